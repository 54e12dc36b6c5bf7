/*
 * Routes named commands with JSON payloads to a pluggable ISdkService, and passes activity
 * lifecycle events on to it. initialize must run first, because it stores the activity and service
 * in static fields that every other method reads; until then, handlers that check _sdkService log
 * a warning and return. onRequest parses the payload and _onDealRequest picks a handler by command
 * name. Most handlers copy payload fields into the shared GameRole or a new GameOrder, then post
 * the service call to the activity's UI thread. Exceptions are caught and logged at each level
 * instead of reaching callers.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.sytafen.kyqnwar.activity.GameAppActivity;

import java.util.UUID;

import org.json.JSONObject;

public class GameSDKService {
	private static GameLogger _logger = GameLogger.getInstance();
	/**
	 * All state is static, so this instance carries none; getInstance only hands out this one
	 * object.
	 */
	private static GameSDKService _inst = new GameSDKService();
	
	private static GameAppActivity _activity = null;
	private static ISdkService _sdkService = null;
	/**
	 * Created lazily by getGameRole, refilled by each notifyRoleInfo and handed to the service
	 * with every pay request.
	 */
	private static GameRole _gameRole = null;
	private static String _startApp = null;
	
	/**
	 * The service call runs inside the posted Runnable, after this method has returned, so its
	 * exceptions are caught and logged there rather than by the caller's try.
	 */
	private static void _onClientInitialized() {
		if (_sdkService == null) {
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("onClientInitialized."); 
		 
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				try { 
					_sdkService.onClientInitialized(); 
				} catch (Exception e) {
					_logger.error("_onClientInitialized exception:" + e.getMessage());
				}
			}
		});
	}
	
	/**
	 * Names are matched exactly and case-sensitively; the first match runs and returns, and
	 * unknown names are only logged. A JSON error in any branch is caught here, so one bad request
	 * does not break later ones.
	 */
	private static void _onDealRequest(final String cmd, final JSONObject data) {
		try {
			if (cmd.equals("showMessage")) {
				// JSONObject.getString and getBoolean throw when the key is absent, unlike the
				// JsonHelper readers, so a showMessage payload without "isAlert" shows nothing.
				_showMessage(data.getString("msg"), data.getBoolean("isAlert"));
				return;
			}
			
			if (cmd.equals("showLog")) {
				Log.i("gameLog", data.getString("msg"));
				return;
			}
			
			if (cmd.equals("clientInitialized")) {
				_onClientInitialized();
				// The control manager is notified even when _sdkService is null, because the early
				// return in _onClientInitialized only leaves that helper.
				GameCtrlManager.getInstance().notifyClientInitialized();
				return;
			}

			if (cmd.equals("notifyRoleInfo")) {
				_logger.info("invoke notifyRoleInfo.");
				_onNotifyRoleInfo(data);
				return;
			}

			if (cmd.equals("requestPay")) {
				_logger.info("invoke requestPay.");
				_onRequestPay(data);
				return;
			}
			
			if (cmd.equals("requestExit")) {
				_logger.info("invoke requestExit.");
				// "noPrompt" is required; if it is missing, getBoolean throws and exit is never
				// called.
				exit(data.getBoolean("noPrompt"));
				return;
			}
			
			if (cmd.equals("requestLogin")) {
				_logger.info("invoke requestLogin."); 
				_onRequestLogin();
				return;
			}
			
			if (cmd.equals("requestLogout")) {
				_logger.info("invoke requestLogout."); 
				_onRequestLogout();
				return;
			}
			
			if (cmd.equals("requestPermissions")) {
				_logger.info("invoke requestPermissions.");
				_onRequestPermissions();
				return;
			} 
			
			_logger.warn("unknown request:" + cmd);
		} catch (Exception e) {
			_logger.error("_onDealRequest exception:" + e.getMessage());
		}
	}
	
	/**
	 * Fields are read through JsonHelper, so missing or unconvertible keys become 0, false or null
	 * instead of aborting the update. For example, a payload without "roleLevel" sets level 0, and
	 * a string "42" for roleId is converted to 42 by org.json.
	 */
	private static void _onNotifyRoleInfo(final JSONObject data) {
		try {
			if (_sdkService == null) {
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			
			final boolean isCreate = JsonHelper.getBooleanValue(data, "isCreate");
			final int serverId = JsonHelper.getIntValue(data, "serverId");
			final String areaId = JsonHelper.getStringValue(data, "areaId");
			final String areaName = JsonHelper.getStringValue(data, "areaName");
			
			final int roleId = JsonHelper.getIntValue(data, "roleId");
			final int centerRid = JsonHelper.getIntValue(data, "centerRid");
			final String roleName = JsonHelper.getStringValue(data, "roleName");
			final int roleLevel = JsonHelper.getIntValue(data, "roleLevel");
			final int roleVipLevel = JsonHelper.getIntValue(data, "roleVipLevel");
			final String clubId = JsonHelper.getStringValue(data, "clubId");
			final String clubName = JsonHelper.getStringValue(data, "clubName");
			final int nationKind = JsonHelper.getIntValue(data, "nation");
			final String nationName = JsonHelper.getStringValue(data, "nationName");
			final int rolePower = JsonHelper.getIntValue(data, "rolePower");
			final int balance = JsonHelper.getIntValue(data, "balance");
			final String roleCreateTime = JsonHelper.getStringValue(data, "roleCreateTime");
			final String sdkLoginId = JsonHelper.getStringValue(data, "sdkLoginId");
			
			// The shared role is updated in place, so the object already handed to the service in
			// earlier calls carries the new values too.
			final GameRole role = getGameRole();
			role.setSdkLoginId(sdkLoginId);
			role.setServerId(serverId);
			role.setAreaId(areaId);
			role.setAreaName(areaName);
			role.setRoleId(roleId);
			role.setRoleName(roleName);
			role.setCenterRid(centerRid);
			role.setRoleLevel(roleLevel);
			role.setRoleVipLevel(roleVipLevel);
			role.setBalance(balance);
			role.setRoleCreateTime(roleCreateTime);
			role.setClubId(clubId);
			role.setClubName(clubName);
			role.setRolePower(rolePower);
			role.setNationKind(nationKind);
			role.setNationName(nationName);
			
			_gameRole = role;
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						_sdkService.onNotifyRoleInfo(role);
					} catch (Exception e) {
						_logger.error("onNotifyRoleInfo exception:" + e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			_logger.error("notifyRoleInfo exception:" + e.getMessage());
		}
	}
	
	private static void _onRequestLogin() {
		if (_sdkService == null) {
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("requestLogin.");
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					_sdkService.onRequestLogin();
				} catch (Exception e) {
					_logger.error("_onRequestLogin exception:" + e.getMessage());
				}
			}
		});
	}

	private static void _onRequestLogout() {
		if (_sdkService == null) {
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("requestLogout.");
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					_sdkService.onRequestLogout();
				} catch (Exception e) {
					_logger.error("_onRequestLogout exception:" + e.getMessage());
				}
			}
		});
	}
	
	/**
	 * A missing orderId or payTypeId does not stop the order; each is replaced or passed on as
	 * null, as the steps below show.
	 */
	private static void _onRequestPay(final JSONObject data) {
		try {
			if (_sdkService == null) {
				Log.w("gameSdk", "sdkService not initialized.");
				return;
			}
			
			final double money = JsonHelper.getDoubleValue(data, "money");
			final double price = JsonHelper.getDoubleValue(data, "price");
			final int count = JsonHelper.getIntValue(data, "count");
			final String guid = JsonHelper.getStringValue(data, "guid");
			final String name = JsonHelper.getStringValue(data, "name");
			String payTypeId = JsonHelper.getStringValue(data, "payTypeId");
			String orderId = JsonHelper.getStringValue(data, "orderId");
			String payToken = JsonHelper.getStringValue(data, "payToken");
			
			// goods id falls back to "1" when no pay type is given
			String goodsId = payTypeId == null ? "1" : payTypeId;
			
			final GameRole role = getGameRole();
			final GameOrder order = new GameOrder();
			// With no orderId in the payload, a random UUID with its dashes removed (32 hex
			// characters) becomes the client order id.
			if (orderId == null) {
				orderId = UUID.randomUUID().toString().replace("-", "");
			}
			
			order.setCpOrderID(orderId);
			order.setGoodsName(name);
			
			_logger.info("pay order:money=" + money + ",name=" + name + ",orderId=" + orderId + ",payTypeId=" + payTypeId);
			
			order.setGuid(guid);
			// The amount is narrowed from double to float, which keeps about seven significant
			// digits.
			order.setAmount((float) money);
			order.setGoodsID(goodsId);
			order.setGoodsDesc(name);
			
			// The extras carry the raw payTypeId, which can be null even though goodsId fell back
			// to "1" above.
			order.setExtrasParams(payTypeId);
			order.setPayToken(payToken);
			
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						_sdkService.onRequestPay(order, role);
					} catch (Exception e) {
						_logger.error("_onRequestPay exception:" + e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			_logger.error("requestPay exception:" + e.getMessage());
		}
	}
	
	private static void _onRequestPermissions() {
		if (_sdkService == null) {
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("onRequestPermissions.");
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					_sdkService.onRequestPermissions();
				} catch (Exception e) {
					_logger.error("_onRequestPermissions exception:" + e.getMessage());
				}
			}
		});
	}
	
	/**
	 * Nothing is shown until initialize has set the activity. isAlert selects a modal dialog whose
	 * single button just closes it; otherwise a short toast appears.
	 */
	private static void _showMessage(final String message, boolean isAlert) {
		if (_activity == null) return;

		if (isAlert) {
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(_activity)
						.setTitle("提示")
						.setMessage(message)
						.setPositiveButton("提示", null).show();
				}
			});
		} else {
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(_activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * With noPrompt the activity finishes at once. Otherwise the service is asked first: true
	 * means it handled the exit itself and nothing more happens, and false shows a confirm dialog
	 * whose positive button finishes the activity.
	 */
	private static void exit(final boolean noPrompt) {
		if (_sdkService == null) {
			Log.w("gameSdk", "sdkService not initialized.");
			return;
		}
		
		_logger.info("request exit.");
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (noPrompt) {
						_activity.finish();
						return;
					}
					
					if (!_sdkService.onRequestExit()) {
						new AlertDialog.Builder(_activity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								_activity.finish();
							}}).setNegativeButton("取消", null).show();
					}
				} catch (Exception e) {
					_logger.error("onRequestExit exception:" + e.getMessage());
				}
			}
		});
	}
	
	public static GameCtrlManager getGameCtrl() {
		return GameCtrlManager.getInstance();
	}
	
	/**
	 * Callers never receive null; the same object is returned until _gameRole is replaced.
	 */
	public static GameRole getGameRole() {
		if (_gameRole == null) {
			_gameRole = new GameRole();
		}
		return _gameRole;
	}
	
	public static GameSDKService getInstance() {
		return _inst;
	}
	
	/**
	 * Fields are stored before the control manager and the service are set up, so code those calls
	 * reach through this class already sees them. A null sdkService throws at onCreate, which is
	 * not caught here.
	 */
	public static void initialize(GameAppActivity activity, ISdkService sdkService, String appName) {
		_activity = activity;
		_sdkService = sdkService;
		_startApp = appName;
		
		GameCtrlManager.getInstance().initCtrlManager(_activity, appName);
		
		_sdkService.onCreate(activity);
		_logger.info("gameSdkService initialized.");
	}
	
	/**
	 * Like the other lifecycle forwarders below, this skips an uninitialized service and catches
	 * exceptions, so SDK failures do not reach the activity's lifecycle code.
	 */
	public static void onDestroy() {
        try {
            if (_sdkService == null) {
                Log.w("gameSdk", "sdkService not initialized.");
                return;
            }

            _sdkService.onDestroy();
        } catch (Exception e) {
            _logger.error("gameSdk onDestroy exception:" + e.getMessage());
        }
	}
	
	/**
	 * Goes straight to the control manager and does not need _sdkService.
	 */
	public static void onInitialize() {
		try {
			GameCtrlManager.getInstance().onInitializeSdk();
		} catch (Exception e) {
			_logger.error("sdk onInitialize exception:" + e.getMessage());
		}
	}

	public static void onPause() {
        try {
            if (_sdkService == null) {
                Log.w("gameSdk", "sdkService not initialized.");
                return;
            }

            _sdkService.onPause();
        } catch (Exception e) {
            _logger.error("gameSdk onPause exception:" + e.getMessage());
        }
	}
	
	/**
	 * jsonData must be the text of a JSON object; commands without a payload still need "{}". Null
	 * or malformed text throws inside the try, and the command is dropped after logging.
	 */
	public static void onRequest(String cmd, String jsonData) {
		try {
			_logger.info("onRequest:" + cmd);
			JSONObject data = new JSONObject(jsonData);
			_onDealRequest(cmd, data);
		} catch (Exception e) {
			_logger.error("sdk onRequest exception:" + e.getMessage());
		}
	}
	
	public static void onResume() {
        try {
            if (_sdkService == null) {
                Log.w("gameSdk", "sdkService not initialized.");
                return;
            }

            _sdkService.onResume();
        } catch (Exception e) {
            _logger.error("gameSdk onResume exception:" + e.getMessage());
        }
	}
	
	public static void onStart() {
        try {
            if (_sdkService == null) {
                Log.w("gameSdk", "sdkService not initialized.");
                return;
            }

            _sdkService.onStart();
        } catch (Exception e) {
            _logger.error("gameSdk onStart exception:" + e.getMessage());
        }
	}
	
	public static void onStop() {
        try {
            if (_sdkService == null) {
                Log.w("gameSdk", "sdkService not initialized.");
                return;
            }

            _sdkService.onStop();
        } catch (Exception e) {
            _logger.error("gameSdk onStop exception:" + e.getMessage());
        }
	}
	
}
