/*
 * Checks the app's start path under Robolectric: the launcher intent leads to the splash, the
 * splash hands over to the game activity, and the game activity shows the engine view and joins
 * the SDK lifecycle. Every test except the first runs against the game activity that AppTestBase
 * builds beforehand, so lines(Sdk.TAG) already holds that activity's start calls when a test
 * begins.
 */
package com.sytafen.kyqn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quicksdk.Sdk;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

	/**
	 * The activity's own view is the first child of the content frame that setContentView fills.
	 */
	private static View content(android.app.Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launcherShowsWhiteSplashThenHandsOverToGame() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MySplashActivity.class.getName(), launch.getComponent().getClassName());

		MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class, launch).setup().get();
		assertEquals(Color.WHITE, ((ColorDrawable) content(splash).getBackground()).getColor());
		// One second equals QuickSdkSplashActivity.SPLASH_MILLIS, so the delayed handover runs;
		// without idling, no next activity would have been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MyAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameScreenShowsEngineViewKeepsScreenOnAndJoinsSdkService() {
		View view = content(activity);
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		// The chooser's sizes are private fields, so reflection reads them; the expected list is
		// the red, green, blue, alpha, depth and stencil bits, in the order of names.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		int[] sizes = new int[6];
		String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		for (int i = 0; i < names.length; i++) {
			sizes[i] = ReflectionHelpers.getField(chooser, names[i]);
		}
		assertEquals("[5, 6, 5, 0, 16, 8]", Arrays.toString(sizes));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Building the activity must have left a MySdkService in GameSDKService's static
		// _sdkService.
		assertTrue(ReflectionHelpers.getStaticField(GameSDKService.class, "_sdkService") instanceof MySdkService);
	}

	@Test
	public void onInitializeGivesGameTheStartApp() {
		GameSDKService.onInitialize();
		assertTrue(lines(Cocos2dxJavascriptJavaBridge.TAG).contains("window[\"_startApp_\"] = 'kyqnzkbAndroid';"));
	}

	@Test
	public void lifecycleReachesSdkAndAfterInitAlsoDirectly() {
		// Before clientInitialized, only start and resume reach Sdk, with no onCreate.
		assertEquals(Arrays.asList("onStart", "onResume"), lines(Sdk.TAG));
		controller.pause();
		assertEquals(1, Collections.frequency(lines(Sdk.TAG), "onPause"));
		controller.resume();
		// After initSdk each pause reaches Sdk twice, so the count goes from 1 to 1 + 2 = 3.
		initSdk();
		controller.pause();
		assertEquals(3, Collections.frequency(lines(Sdk.TAG), "onPause"));
		controller.stop().restart();
		controller.newIntent(new Intent());
		shadowOf(activity).callOnActivityResult(7, 1, null);
		controller.pause().stop().destroy();
		// containsAll checks only that each line is present, not their order.
		assertTrue(lines(Sdk.TAG).containsAll(Arrays.asList("onStop", "onRestart", "onNewIntent",
				"onActivityResult requestCode=7,resultCode=1", "onDestroy")));
	}
}
