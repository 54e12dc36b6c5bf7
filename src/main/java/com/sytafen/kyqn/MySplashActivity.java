/*
 * Splash screen with a white background; when the splash ends it starts MyAppActivity and finishes
 * itself, so Back does not return to the splash.
 */
package com.sytafen.kyqn;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class MySplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MyAppActivity.class));
        finish();
    }
}
