/*
 * Factory through which one channel implementation supplies its activity, pay, SDK, user and
 * extension adapters.
 */
package com.elverel.apiadapter;

public interface IAdapterFactory {
	IActivityAdapter adtActivity();

	IPayAdapter adtPay();

	ISdkAdapter adtSdk();

	IUserAdapter adtUser();

	IExtendAdapter adtExtend();
}
