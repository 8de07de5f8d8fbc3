// Stand-in for the Xiaomi game-center SDK, which no registry serves: a sign-in and billing service,
// not rebuilt. There is no Xiaomi screen: miLogin answers what setLoginResult set (-102 until then),
// miUniPay answers unpaid (-18003) unless a test calls setPayResult, miAppExit answers 10001.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	private int loginCode = -102;
	private MiAccountInfo loginAccount;
	private int payCode = -18003;
	private MiReportOrder lastReport;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void setLoginResult(int code, MiAccountInfo account) {
		loginCode = code;
		loginAccount = account;
	}

	public void setPayResult(int code) {
		payCode = code;
	}

	public MiReportOrder getLastReport() {
		return lastReport;
	}

	public void onUserAgreed(Activity activity) {
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode, loginAccount);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(payCode);
	}

	public void miReportOrder(MiReportOrder report) {
		lastReport = report;
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(10001);
	}
}
