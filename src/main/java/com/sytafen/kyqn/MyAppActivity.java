/*
 * Hosts the game and connects it to the channel SDK. onClientInitialized checks the phone-state
 * and storage permissions, and if both are granted it registers the SDK notifiers and calls init.
 * The _isInitSdk flag is set only by the init success callback. It gates the forwarding of pause,
 * restart, new-intent and activity-result events, and decides whether onRequestLogin logs in or
 * first starts init. Init success reports the channel type to the game controller and then
 * requests login. The login, logout, account-switch, pay and exit callbacks turn SDK results into
 * game-controller notifications.
 */
package com.sytafen.kyqn;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.sytafen.kyqnwar.activity.GameAppActivity;
import com.sytafen.kyqnwar.sdkctrl.GameCtrlManager;
import com.sytafen.kyqnwar.sdkctrl.GameLogger;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;
import com.sytafen.kyqnwar.sdkctrl.LoginInfo;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class MyAppActivity extends GameAppActivity {
	GameLogger _logger = GameLogger.getInstance();
	/**
	 * Stays false until InitNotifier.onSuccess runs and is never reset, so after a failed init the
	 * SDK forwarding stays off and each login request tries init again.
	 */
	private boolean _isInitSdk = false;

	@Override
	protected void onPause() {
		super.onPause();
		// This and the next three overrides forward to the SDK only after a successful init, so
		// the SDK gets none of these events before it is ready.
		if (_isInitSdk) {
			Sdk.getInstance().onPause(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (_isInitSdk) {
			Sdk.getInstance().onNewIntent(intent);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (_isInitSdk) {
			Sdk.getInstance().onRestart(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (_isInitSdk) {
			Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers a new MySdkService with the game framework together with this activity; SDK
		// init is not started here but in onClientInitialized or onRequestLogin.
		GameSDKService.initialize(this, new MySdkService(), MySdkService.StartApp);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked, which is READ_PHONE_STATE for the request made in
		// MySdkService.onRequestPermissions; an empty result array, as delivered for an
		// interrupted request, does nothing.
		if (grantResults != null && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// On grant the game controller is notified; SDK init is not started directly here.
				GameCtrlManager.getInstance().notifyRequestPermissions();
			} else {
				// On denial the process exits, except on the one channel type excluded here, which
				// keeps running without the permission.
				if (Extend.getInstance().getChannelType() != 1012) {
					System.exit(0);
					finish();
				}
			}
		}
	}

	/**
	 * 此接口在游戏启动时会回调，这个时候初始化三方SDK
	 */
	public void onClientInitialized() {
		/*
			根据动态权限管理机制，判断初始化SDK时权限是否已授予
		 */
		try {
			// Init starts right away only if both permissions are already granted; otherwise
			// nothing starts here and init waits for the permission flow or a later
			// onRequestLogin.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				_logger.info("direct initSdk...");
				_startInitSdk(false);
			} else {
				_logger.info("notifyRequestPermissions before initSdk.");
			}
		} catch (Exception ex) {
			_logger.info("initSdk exception:" + ex.getMessage());
		}

		// These two calls run whether init started, was skipped or threw; when init did run,
		// Sdk.onCreate comes after it.
		QuickSDK.getInstance().setIsLandScape(true);
		Sdk.getInstance().onCreate(this);
	}

	private void _startInitSdk(boolean needRequestPermission) {
		_logger.info("initSdk needRequestPermission:" + needRequestPermission);
		// Notifiers are registered before init so the init result callback is already in place;
		// needRequestPermission only travels on to notifyInitialized, and both callers pass false.
		initQkNotifiers(needRequestPermission);
		Sdk.getInstance().init(this, MySdkService.ProductCode, MySdkService.ProductKey);
		_logger.info("Sdk.getInstance().init");
	}
	private void initQkNotifiers(final boolean needRequestPermission) {
		QuickSDK.getInstance()
				.setInitNotifier(new InitNotifier() {
					@Override
					public void onSuccess() {
						// Set before onRequestLogin below so that call takes the login branch
						// instead of starting init again.
						_isInitSdk = true;
						_logger.info("初始化成功");
						int channelType = Extend.getInstance().getChannelType();
						// The channel type is sent as a decimal string, e.g. type 5 becomes "5".
						GameSDKService.getGameCtrl().notifyInitialized(true, ""+channelType, needRequestPermission);
						_logger.info("初始化成功:channelId:" + channelType + ",needRequestPermission:" + needRequestPermission);
						onRequestLogin();
					}

					@Override
					public void onFailed(String code, String msg) {
						_logger.info("初始化失败");
						int channelType = Extend.getInstance().getChannelType();
						GameSDKService.getGameCtrl().notifyInitialized(false, ""+channelType, needRequestPermission);
						_logger.info("初始化失败" + code);
					}
				})
				.setLoginNotifier(new LoginNotifier() {
					@Override
					public void onSuccess(UserInfo info) {
						// A null user is ignored and the game is not notified.
						if (info != null) {
							int channelType = Extend.getInstance().getChannelType();
							_logger.info("登录成功(" + channelType + ")，UserId:" + info.getUID() + ",UserName:"+info.getUserName());
							LoginInfo loginInfo = new LoginInfo();
							loginInfo.setChannelId("" + channelType);
							loginInfo.setUid(info.getUID());
							loginInfo.setUserName(info.getUserName());
							loginInfo.setToken(info.getToken());
							// Channel type, uid, user name and token form the session handed to
							// the game; account switch builds it the same way.
							GameSDKService.getGameCtrl().setLoginInfo(loginInfo, true);
						}
					}

					@Override
					public void onFailed(String code, String msg) {
						GameSDKService.getGameCtrl().notifyLoginFailed();
						_logger.info("登陆失败:"+code);
					}

					@Override
					public void onCancel() {
						GameSDKService.getGameCtrl().notifyLoginCancel();
						_logger.info("取消登陆");
					}
				})
				.setLogoutNotifier(new LogoutNotifier() {
					@Override
					public void onSuccess() {
						GameSDKService.getGameCtrl().notifyLogout();
						_logger.info("注销成功");
					}

					@Override
					public void onFailed(String code, String message) {
						// Logout failure only logs; the game controller is not told.
						_logger.info("注销失败:"+code);
					}
				})
				.setSwitchAccountNotifier(new SwitchAccountNotifier() {
					@Override
					public void onSuccess(UserInfo info) {
						if (info != null) {
							int channelType = Extend.getInstance().getChannelType();
							_logger.info("切换账号成功(" + channelType + ")，UserId:" + info.getUID() + ",UserName:" + info.getUserName());
							LoginInfo loginInfo = new LoginInfo();
							loginInfo.setChannelId("" + channelType);
							loginInfo.setUid(info.getUID());
							loginInfo.setUserName(info.getUserName());
							loginInfo.setToken(info.getToken());
							GameSDKService.getGameCtrl().setLoginInfo(loginInfo, true);
						}
					}

					@Override
					public void onFailed(String code, String message) {
						GameSDKService.getGameCtrl().notifyLoginFailed();
						_logger.info("切换账号失败:"+code);
					}

					@Override
					public void onCancel() {
						// Cancelling an account switch only logs; the game controller is not told.
						_logger.info("取消切换账号");
					}
				})
				.setPayNotifier(new PayNotifier() {
					@Override
					public void onSuccess(String s, String cpOrderID, String orderStatus) {
						GameSDKService.getGameCtrl().notifyPaySuc();
						_logger.info("支付成功，sdkOrderID:"+s+",cpOrderID:"+cpOrderID);
					}

					@Override
					public void onFailed(String cpOrderID, String code, String msg) {
						GameSDKService.getGameCtrl().notifyPayFailed();
						_logger.info("支付失败:pay failed,"+"cpOrderID:"+cpOrderID+",message:"+code);
					}

					@Override
					public void onCancel(String cpOrderID) {
						GameSDKService.getGameCtrl().notifyPayCancel();
						_logger.info("支付取消，cpOrderID:" + cpOrderID);
					}
				})
				.setExitNotifier(new ExitNotifier() {
					@Override
					public void onSuccess() {
						finish();
					}

					@Override
					public void onFailed(String code, String msg) {
						_logger.info("退出失败："+code);
					}
				});
	}

	/**
	 * 请求登录，SDK未初始化时先进行初始化
	 */
	public void onRequestLogin() {
		// Before init, this call starts init and returns without logging in; the login is issued
		// later by the init success callback, which calls back into this method.
		if (!_isInitSdk) {
			_startInitSdk(false);
			_logger.info("isInitSdk  _startInitSdk:"+_isInitSdk);
		    return;
		}
		try {
			// The login result arrives later through the LoginNotifier; only an exception thrown
			// by this call itself is caught.
			User.getInstance().login(MyAppActivity.this);
		} catch (Exception e) {
			_logger.warn("onRequestLogin exception: "+e.getMessage());
		}
	}
}
