/*
 * Carries SDK events from the native side into the game script. Each notify method builds a
 * JSONObject whose "action" names the event and passes it to callJs, which escapes the JSON and
 * evaluates game.sdk.onCallback on the GL thread. Nothing reaches the script until initCtrlManager
 * has supplied the activity. The SDK's initialization result and the script's readiness can arrive
 * in either order, so the result is held in fields and sent once both are known, and the login
 * state from the SDK query is cached for anti-addiction notices.
 */
package com.sytafen.kyqnwar.sdkctrl;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class GameCtrlManager {
    private Cocos2dxActivity _activity = null;
    private static GameLogger _logger = GameLogger.getInstance();
    private static GameCtrlManager _inst = null;
    /**
     * These flags track both halves of the initialization handshake: whether the script is ready,
     * whether the result has already been sent, and whether a stored result is waiting to be
     * replayed.
     */
    private boolean _isClientInitialized = false;
    private boolean _isNotifyClientInitialized = false;
    private boolean _hasInitializeResult = false;
    private boolean _notifyClientInitializeSuc = false;
    private boolean _needRequestPermissions = false;
    private String _notifyClientInitializeSubId = null;
    private String _startApp = null;
    private int _loginStateType = 0;

    private String _transferStr(String cstr) {
        return cstr.replace("\\", "\\\\").replaceAll("\"", "@dquot@").replaceAll("'", "@squot@");
    }

    private void _tryInitStartApp() {
        try {
            // If initCtrlManager has not run, _startApp is null and the concatenation sets the
            // script global to the four-character text null.
            Cocos2dxJavascriptJavaBridge.evalString("window[\"_startApp_\"] = '" + _startApp + "';");
            _logger.info("set start app :" + _startApp);
        } catch (Exception e) {
            _logger.error("set start app failed:" + e.getMessage());
        }
    }

    private void callJs(final String method, final JSONObject params) {
        if (_activity == null) {
            System.out.println("callJs with null activity.");
            return;
        }

        // Queued for the GL thread, params is turned into text only when the runnable runs, so
        // later changes to the same object would also be sent; each caller here builds a fresh
        // object.
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String cstr = params.toString();
                System.out.println("callJs:" + cstr);
                String transferred = _transferStr(cstr);
                try {
                    String evalStr = "game.sdk.onCallback('" + method + "','" + transferred + "' );";
                    Cocos2dxJavascriptJavaBridge.evalString(evalStr);
                } catch (Exception e) {
                    Log.e("GameCtrlManager", "Cocos2dxJavascriptJavaBridge.evalString exception:" + e.getMessage() + ",evalStr:" + cstr);
                }
            }
        });
    }

    /**
     * Lazily creates the shared instance on its first call.
     */
    public static GameCtrlManager getInstance() {
        if (_inst == null) {
            _inst = new GameCtrlManager();
        }

        return _inst;
    }

    /**
     * Must run before any notification, since callJs drops every call while _activity is null.
     */
    void initCtrlManager(Cocos2dxActivity activity, String startApp) {
        _activity = activity;
        _startApp = startApp;
    }

    /**
     * Besides logcat, the tagged message goes to the script as a "log" callback with its level, so
     * GameLogger messages sent before initCtrlManager reach only logcat.
     */
    public void LogInfo(int type, String log) {
        log = "[sdk]" + log;
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("msg", log);
            Log.i("GameCtrlManager", log);
            callJs("log", params);
        } catch (Exception e) {
            Log.e("log", e.getMessage());
        }
    }

    public int getLoginUserState() {
        return _loginStateType;
    }

    /**
     * If the SDK result comes first, it is stored and later sent by notifyClientInitialized; if
     * the script is ready first, the result goes out here at once. After one send,
     * _isNotifyClientInitialized makes every later call return without sending.
     */
    public void notifyInitialized(boolean isSuc, String subId, boolean needRequestPermission) {
        if (!_isClientInitialized) {
            _notifyClientInitializeSuc = isSuc;
            _notifyClientInitializeSubId = subId;
            _needRequestPermissions = needRequestPermission;
            _hasInitializeResult = true;
            return;
        }

        // init just once
        if (_isNotifyClientInitialized) {
            return;
        }
        _isNotifyClientInitialized = true;

        _notifyClientInitializeSuc = isSuc;
        _notifyClientInitializeSubId = subId;
        try {
            JSONObject params = new JSONObject();
            params.put("action", "initialized");
            params.put("isSuc", isSuc);
            params.put("subId", subId);
            params.put("needRequestPermission", needRequestPermission);
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("notifyInitialized exception:" + e.getMessage());
        }
    }

    /**
     * Sends the login state cached by notifyQueryLoginUserState, which is 0 if no successful query
     * has been seen.
     */
    public void notifyAntiAddiction(boolean isNotify, long time) {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "antiAddiction");
            params.put("loginState", _loginStateType);
            params.put("isNotify", isNotify);
            params.put("time", time);
            callJs("notify", params);
        } catch (Exception e) {
            Log.e("GameCtrlManager", "notifyAntiAddiction exception: " + e.getMessage());
        }
    }

    /**
     * Replays the stored result. If no SDK result has arrived yet, nothing is sent now and the
     * result is sent when it arrives.
     */
    public void notifyClientInitialized() {
        _isClientInitialized = true;
        if (_hasInitializeResult) {
            notifyInitialized(_notifyClientInitializeSuc, _notifyClientInitializeSubId, _needRequestPermissions);
        }
    }

    public void notifyLoginCancel() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "loginCancel");
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("notifyLoginCancel exception:" + e.getMessage());
        }
    }

    public void notifyLoginFailed() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "loginFailed");
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("notifyLoginFailed exception:" + e.getMessage());
        }
    }

    public void notifyLogout() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "loginout");
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("notifyLogout exception:" + e.getMessage());
        }
    }

    public void notifyPayCancel() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "payCancel");
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("notifyPayCancel exception:" + e.getMessage());
        }
    }

    public void notifyPayFailed() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "payFailed");
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("notifyPayFailed exception:" + e.getMessage());
        }
    }

    public void notifyPaySuc() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "paySuc");
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("notifyPaySuc exception:" + e.getMessage());
        }
    }

    /**
     * Only a ret of 0 updates the cache, and any other ret keeps the previous state; for example,
     * a failed query after state 2 leaves 2 in place.
     */
    public void notifyQueryLoginUserState(int ret, int loginUserState) {
        if (ret == 0) {
            _loginStateType = loginUserState;
        }
    }

    public void notifyRequestPermissions() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "requestPermissionsResult");
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("requestPermissions exception:" + e.getMessage());
        }
    }

    public void onInitializeSdk() {
        _tryInitStartApp();
    }

    /**
     * A null li makes the first getter throw, and the catch logs it as an error, so no logined
     * notice is sent; the token is passed to the script as given.
     */
    public void setLoginInfo(LoginInfo li, boolean isNewLogin) {
        try {
            JSONObject params = new JSONObject();
            params.put("action", "logined");
            params.put("isNewLogin", isNewLogin);
            params.put("channelId", li.getChannelId());
            params.put("userId", li.getUID());
            params.put("userName", li.getUserName());
            params.put("token", li.getToken());
            callJs("notify", params);
        } catch (Exception e) {
            _logger.error("setLoginInfo exception:" + e.getMessage());
        }
    }
}
