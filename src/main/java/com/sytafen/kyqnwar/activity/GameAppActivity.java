/*
 * Hosts the Cocos2d-x game as an Android activity. It keeps the screen on, builds the GL surface
 * with its own EGL buffer sizes, and forwards start, resume, pause, stop and destroy to
 * GameSDKService after each framework callback has run.
 */
package com.sytafen.kyqnwar.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.sytafen.kyqnwar.sdkctrl.GameLogger;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameAppActivity extends Cocos2dxActivity {
    GameLogger _logger = null;

    public GameAppActivity() {
        _logger = GameLogger.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, this keeps the display lit while this activity's window is
        // visible.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(!isTaskRoot()) {
            return;
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView()
        {
        Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
        // The arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 colour
        // buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDKService.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDKService.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDKService.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDKService.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDKService.onStop();
    }
}
