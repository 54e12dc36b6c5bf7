/*
 * Level-tagged logging that hands each message to GameCtrlManager.LogInfo, which writes it to
 * logcat and forwards it to the game script; the levels are 1 for info, 2 for warn and 3 for
 * error.
 */
package com.sytafen.kyqnwar.sdkctrl;

public class GameLogger {
    private static GameLogger _inst = null;

    public static GameLogger getInstance() {
        if (_inst == null) {
            _inst = new GameLogger();
        }
        return _inst;
    }

    private void _printLog(int type, String message) {
        GameCtrlManager.getInstance().LogInfo(type, message);
    }

    public void error(String message) {
        _printLog(3, message);
    }

    public void info(String message) {
        _printLog(1, message);
    }

    public void warn(String message) {
        _printLog(2, message);
    }
}
