/*
 * Singleton that starts a purchase through MiCommplatform.miUniPay and maps the result code to the
 * platform pay notifier's success, failure or cancel callbacks. It then reports delivery status
 * back with miReportOrder. pay stores orderID and orderInfo in fields that the asynchronous
 * callbacks read later. pay must therefore run first, and a second pay before the first result
 * arrives overwrites the order being reported.
 */
package com.elverel.apiadapter.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.elverel.Platform;
import com.elverel.apiadapter.IPayAdapter;
import com.elverel.entity.GameRoleInfo;
import com.elverel.entity.OrderInfo;
import com.elverel.ex.ExCollector;
import com.elverel.ex.ExNode;
import com.elverel.ex.ExUtils;

public class PayAdapter implements IPayAdapter{
	@SuppressWarnings("unused")
	private final String tag = "channel.xiaomi";
	private String orderID;
	private OrderInfo orderInfo;
	
	@Override
	public void pay(final Activity activity, String orderId, String channelOrderID, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		// A null order is reported as a failure with empty ids and returns before any field is
		// changed.
		if (orderInfo == null) {
			if (Platform.getInstance().getPayNotifier() != null)
				Platform.getInstance().getPayNotifier().onFailed("", "支付失败,没有订单号", "");
			return;
		}
		// These fields must be set before miUniPay, because the result listener reads them through
		// getOrderId and the pay* handlers.
		this.orderID = orderId;
		this.orderInfo = orderInfo;
		try {
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			miBuyInfo.setCpOrderId(getOrderId());
			miBuyInfo.setCpUserInfo("");
			// The int cast drops any fractional part of the amount.
			miBuyInfo.setAmount((int) orderInfo.getAmount());			
			// A null roleInfo throws here. The catch block below then reports that exception as a
			// failed payment.
			Log.d(tag, "pay gameBalcance = " + roleInfo.getGameBalance());
			Log.d(tag, "pay vipLevel = " + roleInfo.getVipLevel());
			Log.d(tag, "pay roleLevel = " + roleInfo.getGameRoleLevel());
			Log.d(tag, "pay partyName = " + roleInfo.getPartyName());
			Log.d(tag, "pay roleName = " + roleInfo.getGameRoleName());
			Log.d(tag, "pay roleId = " + roleInfo.getGameRoleID());
			Log.d(tag, "pay serverName = " + roleInfo.getServerName());

			MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, 
					new OnPayProcessListener() {
						@Override
						public void finishPayProcess(int code) {
							// Code 0 is success and -18004 is cancel. Codes -18003 and -18006 fail
							// with the cpOrderID passed as the error text, and any other code
							// fails with a fixed message.
							switch (code) {
							case 0:
								paySuccessed();
								break;
							case -18003:
								payFailed(orderInfo.getCpOrderID());
								break;
							case -18004:
								payCanceled();
								break;
							case -18006:
								payFailed(orderInfo.getCpOrderID());
								break;
							default:
								payFailed("pay failed, unkonw error");
								break;
							}
						}
					});
		} catch (Exception e) {
			Log.e(tag, "pay Exception");
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.PAY);
			// This exception path reports to ExCollector under the PAY node but sends no
			// miReportOrder.
			if (Platform.getInstance().getPayNotifier() != null)
				Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), e.getStackTrace().toString());
		}
	}
	
	/**
	 * Empty body: a charge call does nothing and notifies no one.
	 */
	@Override
	public void charge(final Activity activity, final OrderInfo orderInfo,
			GameRoleInfo roleInfo) {
	}
	
	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}
	
	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}
	
	/**
	 * isDelivery is true only when called from paySuccessed. The failure and cancel handlers pass
	 * false.
	 */
	private void callMiReportOrder(boolean isDelivery) {
		MiReportOrder report = new MiReportOrder();
		report.setCpOrderId(getOrderId());
		report.setDelivery(isDelivery);
		MiCommplatform.getInstance().miReportOrder(report);
	}

	public String getOrderId () {
		// The orderId passed to pay wins when it is non-empty. If it is null or "", cpOrderID is
		// used instead, so orderId "" with cpOrderID "A1" yields "A1". Calling this before any pay
		// throws, because orderInfo is null.
		return TextUtils.isEmpty(orderID) ? this.orderInfo.getCpOrderID() : this.orderID;
	}
	
	/**
	 * 支付成功的处理方式
	 */
	public void paySuccessed() {
		Log.d(tag, "pay success");
		// Both the notifier callback and the delivery report are skipped when no notifier is
		// registered.
		if (Platform.getInstance().getPayNotifier() != null) {
			Platform.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
			callMiReportOrder(true);
		}
	}

	/**
	 * 支付以异常的方式失败了
	 * @param e 可以是自定义的异常
	 */
	public void payFailed(Throwable e) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(e);
		if (Platform.getInstance().getPayNotifier() != null) {
			Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
			callMiReportOrder(false);
		}
	}
	
	/**
	 * 判断并处理 String 类型的参数
	 * @param error 失败信息
	 */
	public void payFailed(String error) {
		Log.e(tag, "pay failed: " + error);
		if (Platform.getInstance().getPayNotifier() != null) {
			// A null error is sent as "" so the notifier never receives null text.
			Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), error == null ? "" : error, "");
			callMiReportOrder(false);
		}
	}
	
	/**
	 * 支付取消的处理方式
	 */
	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (Platform.getInstance().getPayNotifier() != null) {
			Platform.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
			callMiReportOrder(false);
			
		}
	}

	@Override
	public String getPayParams() {
		// This channel supplies no pay parameters.
		return null;
	}
	
}
