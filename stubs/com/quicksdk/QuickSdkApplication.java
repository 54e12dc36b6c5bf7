/*
 * Stand-in for the channel SDK's application class (the SDK is not part of this project): it has
 * no application-level setup of its own.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
