/*
 * An ISdkService where every callback does nothing, to extend by overriding only the needed
 * callbacks. Its onRequestExit returns false, so GameSDKService shows its own exit confirmation.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.app.Activity;

public class SdkServiceBase implements ISdkService {

	public SdkServiceBase() {
	}

	public void onClientInitialized() {
	}

	public void onCreate(Activity activity) {
	}

	public void onDestroy() {
	}

	public void onNotifyRoleInfo(GameRole role) {
	}

	public void onPause() {
	}

	public boolean onRequestExit() {
		return false;
	}

	public void onRequestLogin() {
	}

	public void onRequestLogout() {
	}

	public void onRequestPay(GameOrder order, GameRole role) {
	}

	public void onRequestPermissions() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

}
