/*
 * Covers the three exit paths and GameCtrlManager's habit of holding results until the game can
 * take them. Exit either finishes at once, goes through the channel's own dialog, or goes through
 * the app's confirm dialog; only the last two reach Sdk.exit.
 */
package com.sytafen.kyqn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.sytafen.kyqnwar.sdkctrl.GameCtrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitAndCtrlTest extends AppTestBase {

	@Test
	public void exitWithoutPromptFinishesAtOnce() {
		// noPrompt true finishes without calling Sdk.exit at all.
		request("requestExit", "{\"noPrompt\":true}");
		assertTrue(activity.isFinishing());
		assertFalse(lines(Sdk.TAG).contains("exit"));
	}

	@Test
	public void channelExitDialogExitsSdkThenFinishes() {
		initSdk();
		// With the channel's dialog on, no app dialog appears; the exit notifier's success leads
		// straight to finishing.
		QuickSDK.getInstance().setShowExitDialog(true);
		request("requestExit", "{\"noPrompt\":false}");
		assertTrue(lines(Sdk.TAG).contains("exit"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appConfirmDialogExitsOnConfirm() {
		initSdk();
		request("requestExit", "{\"noPrompt\":false}");
		assertEquals("是否退出游戏?", shadowOf(dialog()).getMessage());
		assertFalse(activity.isFinishing());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(lines(Sdk.TAG).contains("exit"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void initResultIsKeptUntilClientInitializedAndSentOnce() {
		GameCtrlManager ctrl = GameCtrlManager.getInstance();
		// Sent before notifyClientInitialized, the result is held. The later result is not sent,
		// so the single line carries the first values: false, "7", true.
		ctrl.notifyInitialized(false, "7", true);
		assertTrue(notified("initialized").isEmpty());
		ctrl.notifyClientInitialized();
		ctrl.notifyInitialized(true, "8", false);
		List<String> initialized = notified("initialized");
		assertEquals(1, initialized.size());
		assertTrue(initialized.get(0).contains(q("isSuc") + ":false," + q("subId") + ":" + q("7") + "," + q("needRequestPermission") + ":true"));
	}

	@Test
	public void loginStateKeptOnlyForRetZeroAndSentAsAntiAddiction() {
		GameCtrlManager ctrl = GameCtrlManager.getInstance();
		// Only the ret 0 call keeps its state, so 3 is kept and the ret 1 call's 5 is dropped; the
		// anti-addiction notify then carries loginState 3 with time 120.
		ctrl.notifyQueryLoginUserState(0, 3);
		ctrl.notifyQueryLoginUserState(1, 5);
		ctrl.notifyAntiAddiction(true, 120);
		idle();
		assertTrue(notified("antiAddiction").get(0).contains(q("loginState") + ":3," + q("isNotify") + ":true," + q("time") + ":120"));
	}
}
