/*
 * Factory that hands out this channel's adapters for activity, pay, SDK, user and extended
 * features. Each method delegates to that class's static getInstance.
 */
package com.elverel.apiadapter.xiaomi;

import com.elverel.apiadapter.IActivityAdapter;
import com.elverel.apiadapter.IAdapterFactory;
import com.elverel.apiadapter.IExtendAdapter;
import com.elverel.apiadapter.IPayAdapter;
import com.elverel.apiadapter.ISdkAdapter;
import com.elverel.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {

	@Override
	public IActivityAdapter adtActivity() {
		// ActivityAdapter and PayAdapter return the same holder-held instance on every call.
		return ActivityAdapter.getInstance();
	}

	@Override
	public IPayAdapter adtPay() {
		return PayAdapter.getInstance();
	}

	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}

	@Override
	public IUserAdapter adtUser() {
		return UserAdapter.getInstance();
	}

	@Override
	public IExtendAdapter adtExtend() {
		return ExtendAdapter.getInstance();
	}


}
