/*
 * Payment operations a channel implements: pay takes both the game's order ID and the channel's
 * order ID, charge takes only order and role data, and getPayParams returns pay parameters as a
 * string.
 */
package com.elverel.apiadapter;

import android.app.Activity;

import com.elverel.entity.GameRoleInfo;
import com.elverel.entity.OrderInfo;

public interface IPayAdapter {
	void pay(Activity activity, String orderId, String channelOrderID, OrderInfo orderInfo, GameRoleInfo roleInfo);

	void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getPayParams();
}
