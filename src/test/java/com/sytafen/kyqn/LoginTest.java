/*
 * Drives sign-in through game requests and the sign-in dialog, and checks what the game is told.
 * Sdk.init starts either at clientInitialized, when both permissions are held, or at the first
 * requestLogin, and the tests count init lines to show it runs once. Each outcome of the dialog
 * maps to one notify action: logined, loginCancel or loginFailed, while logout gives loginout.
 */
package com.sytafen.kyqn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.quicksdk.Extend;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

	@Test
	public void clientInitializedWithPermissionsInitsSdkAndStartsLogin() {
		initSdk();
		List<String> initialized = notified("initialized");
		assertEquals(1, initialized.size());
		// isSuc true shows Sdk.init got both a product code and a key; with the permissions held,
		// the game is not told to request them.
		assertTrue(initialized.get(0).contains(q("isSuc") + ":true," + q("subId") + ":" + q("0") + "," + q("needRequestPermission") + ":false"));
		assertEquals("Sign in", shadowOf(dialog()).getTitle());
		assertTrue(lines(Sdk.TAG).contains("onCreate"));
	}

	@Test
	public void clientInitializedWithoutPermissionsLeavesInitForLater() {
		// Without permissions, clientInitialized still logs onCreate but neither calls Sdk.init
		// nor notifies initialized; the held-back init runs on requestLogin.
		request("clientInitialized", "{}");
		assertTrue(linesStarting(Sdk.TAG, "init").isEmpty());
		assertTrue(lines(Sdk.TAG).contains("onCreate"));
		assertTrue(notified("initialized").isEmpty());
		request("requestLogin", "{}");
		List<String> initialized = notified("initialized");
		assertEquals(1, initialized.size());
		assertTrue(initialized.get(0).contains(q("isSuc") + ":true"));
	}

	@Test
	public void missingPermissionsAreAskedAndGrantReachesGame() {
		request("requestPermissions", "{}");
		// The request must ask for exactly PERMISSIONS, and its request code is read back so the
		// result answers that same request.
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
		grantPermissions();
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		idle();
		assertEquals(1, notified("requestPermissionsResult").size());
	}

	@Test
	public void heldPermissionsAreNotAskedAgain() {
		grantPermissions();
		request("requestPermissions", "{}");
		// Both permissions are held, so no request is made at all.
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void deniedPermissionsKeepRunningOnChannel1012() {
		// Channel type 1012 is set before the request. The test passes request code 1 itself and
		// expects the activity to keep running, with no requestPermissionsResult notify, after
		// both permissions are denied.
		Extend.getInstance().setChannelType(1012);
		request("requestPermissions", "{}");
		activity.onRequestPermissionsResult(1, PERMISSIONS,
				new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertFalse(activity.isFinishing());
		assertTrue(notified("requestPermissionsResult").isEmpty());
	}

	@Test
	public void loginBeforeInitStartsInitThenSignsIn() {
		request("requestLogin", "{}");
		// A single init line shows that requestLogin started the init itself.
		assertEquals(1, linesStarting(Sdk.TAG, "init").size());
		signIn("alice");
		String logined = notified("logined").get(0);
		assertTrue(logined.contains(q("isNewLogin") + ":true," + q("channelId") + ":" + q("0") + "," + q("userId") + ":"));
		assertTrue(logined.contains(q("userName") + ":" + q("alice") + "," + q("token") + ":"));
	}

	@Test
	public void cancelledOrEmptySignInReachesGame() {
		initSdk();
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, notified("loginCancel").size());
		request("requestLogin", "{}");
		// The second login reuses the first init, so there is still only one init line.
		assertEquals(1, linesStarting(Sdk.TAG, "init").size());
		signIn("");
		assertEquals(1, notified("loginFailed").size());
		assertTrue(notified("logined").isEmpty());
	}

	@Test
	public void channelAccountSwitchSendsNewAccountOrFailure() {
		initSdk();
		signIn("alice");
		// switchAccount opens the sign-in dialog again; a new name gives a second logined, and an
		// empty one gives loginFailed.
		User.getInstance().switchAccount(activity);
		signIn("bob");
		List<String> logined = notified("logined");
		assertEquals(2, logined.size());
		assertTrue(logined.get(1).contains(q("userName") + ":" + q("bob")));
		User.getInstance().switchAccount(activity);
		signIn("");
		assertEquals(1, notified("loginFailed").size());
	}

	@Test
	public void logoutReachesGame() {
		initSdk();
		signIn("alice");
		request("requestLogout", "{}");
		assertEquals(1, notified("loginout").size());
	}
}
