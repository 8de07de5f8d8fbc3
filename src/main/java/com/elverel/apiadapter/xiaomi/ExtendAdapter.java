/*
 * Answers extension calls only for function type 105 by reporting the logged-in user's UID, age
 * and real-name flag. The age and adult flag come from the two setters and stay 0 and false until
 * set. All three call entry points route type 105 to getVerifiedInfoWork, which reads the shared
 * user from UserAdapter. It does nothing when no user is logged in. Otherwise it builds a JSON
 * result for the callback, writes the flags onto the UserInfo, and then calls plugin 10086 with
 * that user.
 */
package com.elverel.apiadapter.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.elverel.BaseCallBack;
import com.elverel.Extend;
import com.elverel.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
	@SuppressWarnings("unused")
	private final String tag = "channel.xiaomi";
	
	private boolean adultChannel;
	private int ageChannel;
	
	public void setAdultChannel(boolean adultChannel) {
		this.adultChannel = adultChannel;
		Log.d(tag, "adultChannel=======" + adultChannel);
	}
	
	public void setAgeChannel(int ageChannel) {
		this.ageChannel = ageChannel;
		Log.d(tag, "ageChannel=======" + ageChannel);
	}

	@Override
	public String callFunction(Activity activity, int funcType) {
		Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcType);
		// Every type returns an empty string; 105 only triggers the report.
		if (funcType == 105) {
			getVerifiedInfoWork(activity, null);
		}
		return "";
	}

	@Override
	public boolean isFunctionSupported(int funcType) {
		Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcType);
		// Every type other than 105 is reported as unsupported.
		if (funcType == 105) {
			return true;
		} 
		return false;
	}

	private static class AdapterHolder {
		private static ExtendAdapter adapter = new ExtendAdapter();
	}
	
	public static ExtendAdapter getInstance() {
		return AdapterHolder.adapter;
	}
	
	private void getVerifiedInfoWork(Activity activity, BaseCallBack callBack) {
		Log.d(tag, "UserAdapter.getInstance().getUserInfo(activity)========="
				+ UserAdapter.getInstance().getUserInfo(activity));
		// With no logged-in user the method returns silently and the callback is never called.
		if (UserAdapter.getInstance().getUserInfo(activity) != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
				json.put("age", ageChannel);
				// The realName key carries the boolean adult flag, not a name.
				json.put("realName", adultChannel);
				json.put("resumeGame", true);						
				json.put("other", "");
			} catch (JSONException e) {
			}
			Log.d(tag, json.toString());
			if (callBack != null) {
				callBack.onSuccess(json);
			}
			// Worked values: age 17 stores "0", age 18 or 25 stores "18"; the adult flag stores
			// "1" or "0".
			UserAdapter.getInstance().getUserInfo(activity).setRealName(adultChannel ? "1" : "0");
			UserAdapter.getInstance().getUserInfo(activity).setAge(ageChannel >= 18 ? "18" : "0");						
			// The plugin is called after the fields are written, so it receives the updated user.
			Extend.getInstance().callPlugin(
					activity,
					10086,
					UserAdapter.getInstance().getUserInfo(activity));
		}		
	}

	@Override
	public void callFunctionWithParams(Activity activity, int funcType,
			Object... params) {
		Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType==="
				+ funcType);
		if (funcType == 105) {
			getVerifiedInfoWork(activity, null);
		}
		
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack,
			Object... params) {
		Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType==="
				+ funcType);
		if (funcType == 105) {
			// This is the only entry point that passes a callback; the other two pass null, so
			// they only log and call the plugin.
			getVerifiedInfoWork(activity, callBack);
		}
	}

}
