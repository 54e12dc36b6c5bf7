/*
 * Application class that inherits the SDK application setup unchanged.
 */
package com.sytafen.kyqn;

import com.quicksdk.QuickSdkApplication;

public class MyApplication extends QuickSdkApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
