/*
 * Optional channel features addressed by an integer function type; support can be checked with
 * isFunctionSupported, then invoked with no parameters, with parameters, or with a BaseCallBack
 * that receives a JSON result.
 */
package com.elverel.apiadapter;

import android.app.Activity;

import com.elverel.BaseCallBack;

public interface IExtendAdapter {
	String callFunction(Activity activity, int funcType);

	boolean isFunctionSupported(int funcType);

	void callFunctionWithParams(Activity activity, int funcType, Object... params);

	void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... params);
}
