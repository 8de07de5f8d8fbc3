/*
 * Callback contract that hands a JSON object back to the caller when an operation succeeds.
 */
package com.elverel;

import org.json.JSONObject;

public interface BaseCallBack {
	void onSuccess(JSONObject result);
}
