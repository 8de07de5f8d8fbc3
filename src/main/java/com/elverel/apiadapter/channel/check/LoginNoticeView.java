/*
 * TextView telling the player that the test channel needs no server and that any account plus
 * success logs in.
 */
package com.elverel.apiadapter.channel.check;

import android.app.Activity;
import android.widget.TextView;

/**
 * 登录提示
 */
public class LoginNoticeView extends TextView {

	public LoginNoticeView(Activity activity) {
		super(activity);
		setText("当前是测试渠道，不连接任何渠道服务器。输入任意账号，点击成功即可登录。");
	}
}
