/*
 * Runs the app's start and a scripted session for a person to read, printing every log line and
 * the state after each step. The splash and the activity it starts are both found from intents
 * rather than named in code. After onInitialize, each line of the requests file is replayed in
 * order, the main looper is idled, and any showing dialog, new toast or finishing is printed. At
 * the end the game activity is taken through pause, stop and destroy.
 */
package com.sytafen.kyqn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.User;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The app's start under Robolectric, its Android host here: the manifest's launcher and its splash,
 * then the game activity, then the game script's requests, one a line of the file named by
 * -Drequests: "command {json}", or a user's action: "!grant" (both permissions), "!type NAME" and
 * "!press LABEL" (the showing dialog), "!switchAccount" (the channel's menu). Not a test: run it
 * with mvn -q test -Dtest=RunApp -Drequests=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() throws Exception {
		// Sending ShadowLog to standard output prints every logcat line as it is written,
		// including the Sdk and bridge lines.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		System.out.println("launcher: " + splash.getClass().getName());
		// Idling for SPLASH_MILLIS runs the splash's delayed onSplashStop, which starts the next
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash finishing: " + splash.isFinishing() + ", started: " + next.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(next), next).setup();
		Activity game = controller.get();

		// Called once, before any request line.
		GameSDKService.onInitialize();
		Toast shownToast = null;
		ShadowActivity.PermissionsRequest answered = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] parts = line.split(" ", 2);
			// Example: showLog {"msg":"hi"} gives the command showLog with the JSON as rest, and a
			// bare word gives an empty rest.
			String rest = parts.length > 1 ? parts[1].trim() : "";
			if (parts[0].equals("!grant")) {
				shadowOf(app).grantPermissions(AppTestBase.PERMISSIONS);
				ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
				// answered remembers the request already answered, so a second !grant only grants
				// and does not deliver the same result twice; with no request pending, only the
				// grant happens.
				if (asked != null && asked != answered) {
					answered = asked;
					int[] results = new int[asked.requestedPermissions.length];
					java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
					game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
				}
			} else if (parts[0].equals("!type")) {
				((EditText) shadowOf(AppTestBase.dialog()).getView()).setText(rest);
			} else if (parts[0].equals("!press")) {
				AlertDialog dialog = AppTestBase.dialog();
				for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
					Button button = dialog.getButton(which);
					// Each button whose label equals rest is clicked, and a button the dialog
					// lacks comes back null and is skipped; when no label matches, nothing is
					// clicked.
					if (button != null && button.getText().toString().equals(rest)) {
						button.performClick();
					}
				}
			} else if (parts[0].equals("!switchAccount")) {
				User.getInstance().switchAccount(game);
			} else {
				GameSDKService.onRequest(parts[0], rest);
			}
			// Idling runs whatever the step posted to the main thread before the state is printed.
			AppTestBase.idle();

			Dialog dialog = ShadowDialog.getLatestDialog();
			// The latest dialog is printed after every step for as long as it shows, so one dialog
			// may be printed several times.
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
			}
			// Toasts are compared by identity, so each one is printed once.
			if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
				shownToast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			if (game.isFinishing()) {
				System.out.println("game activity finishing");
			}
		}
		controller.pause().stop().destroy();
	}

	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// Loads the class named by the intent's component and requires it to be an Activity.
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}
}
