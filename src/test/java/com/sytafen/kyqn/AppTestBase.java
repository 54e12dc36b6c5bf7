/*
 * Gives each test class a freshly started game activity and helpers that drive it: sending game
 * requests, granting the two permissions, clicking the latest AlertDialog, and reading back what
 * was logged. Every helper that acts ends by idling the main looper, so work posted to the main
 * thread has run before a test asserts. What reached the game is read from
 * Cocos2dxJavascriptJavaBridge.TAG lines, and what reached the SDK from Sdk.TAG lines.
 */
package com.sytafen.kyqn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.sytafen.kyqnwar.sdkctrl.GameCtrlManager;
import com.sytafen.kyqnwar.sdkctrl.GameSDKService;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game activity as the app does, with the static state of the bridge and of the SDK
 * stand-in cleared, and reads what reaches the game and the SDK.
 */
abstract class AppTestBase {
	/**
	 * The two permissions that initSdk grants and that the requestPermissions tests expect to be
	 * asked, in this order.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	ActivityController<MyAppActivity> controller;
	MyAppActivity activity;

	@Before
	public void startGame() {
		// Cleared before the activity is built, so the activity starts against a new
		// GameCtrlManager and _gameRole starts null; payBeforeRoleReportIsLoggedAsError depends on
		// that.
		ReflectionHelpers.setStaticField(GameCtrlManager.class, "_inst", null);
		ReflectionHelpers.setStaticField(GameSDKService.class, "_gameRole", null);
		// Each of these getInstance methods makes a new object when instance is null, so a pay
		// answer, channel type or exit-dialog setting from an earlier test is gone.
		for (Class<?> sdk : new Class<?>[]{QuickSDK.class, Sdk.class, User.class, Payment.class, Extend.class}) {
			ReflectionHelpers.setStaticField(sdk, "instance", null);
		}
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MyAppActivity.class).setup();
		activity = controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void request(String cmd, String json) {
		GameSDKService.onRequest(cmd, json);
		idle();
	}

	void grantPermissions() {
		shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
	}

	/** clientInitialized with both permissions held: the SDK inits and shows its sign-in. */
	void initSdk() {
		// Permissions come first; LoginTest shows that clientInitialized without them does not
		// start Sdk.init.
		grantPermissions();
		request("clientInitialized", "{}");
	}

	/**
	 * The latest dialog shown anywhere, cast without a check; callers expect an AlertDialog.
	 */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Types the name into the latest dialog's view, which must be an EditText, then presses its
	 * positive button; in LoginTest an empty name gives loginFailed.
	 */
	static void signIn(String name) {
		((EditText) shadowOf(dialog()).getView()).setText(name);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * The message texts under the tag, in the order they were logged.
	 */
	static List<String> lines(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	static List<String> linesStarting(String tag, String start) {
		List<String> found = new ArrayList<>();
		for (String line : lines(tag)) {
			if (line.startsWith(start)) {
				found.add(line);
			}
		}
		return found;
	}

	/** The text as the game gets it: double quotes become @dquot@. */
	static String q(String text) {
		// Example: q("action") gives @dquot@action@dquot@.
		return "@dquot@" + text + "@dquot@";
	}

	/** Each notify callback with this action that the game got. */
	static List<String> notified(String action) {
		List<String> found = new ArrayList<>();
		// Only notify callbacks are scanned, and the action is matched as the escaped key and
		// value pair, so "action":"logined" must appear as q("action") + ":" + q("logined").
		for (String line : linesStarting(Cocos2dxJavascriptJavaBridge.TAG, "game.sdk.onCallback('notify','")) {
			if (line.contains(q("action") + ":" + q(action))) {
				found.add(line);
			}
		}
		return found;
	}
}
