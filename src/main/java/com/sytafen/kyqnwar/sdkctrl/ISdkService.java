/*
 * Callbacks that GameSDKService invokes: lifecycle hooks that mirror the activity, plus game
 * requests. onRequestExit returns true when the implementation has handled the exit itself, and
 * otherwise a confirmation dialog is shown.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.app.Activity;

public interface ISdkService {

	public void onCreate(Activity activity);
	
	public void onDestroy(); 
	
	public void onPause(); 

	public void onResume();
	
	public void onStart();
	
	public void onStop();
	
	public void onClientInitialized(); 
	
	public void onRequestPermissions();
	
	public void onRequestLogin();
	
	public void onRequestLogout();
	
	public void onNotifyRoleInfo(GameRole role);
	
	public void onRequestPay(GameOrder order, GameRole role);
	
	public boolean onRequestExit();
	
}
