/*
 * Checks the game's display and log requests and how bad requests are handled. Each failure is
 * logged under the GameCtrlManager tag with an [sdk] prefix and then dropped, so no dialog and no
 * gameLog line follow. GameLogger lines go both to logcat and to the game's 'log' callback.
 */
package com.sytafen.kyqn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.sytafen.kyqnwar.sdkctrl.GameLogger;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

	@Test
	public void showMessageIsOneButtonDialogOrToast() {
		request("showMessage", "{\"msg\":\"hello\",\"isAlert\":true}");
		assertTrue(dialog().isShowing());
		assertEquals("hello", shadowOf(dialog()).getMessage());
		// An alert keeps only its positive button; the negative one is hidden.
		assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		request("showMessage", "{\"msg\":\"saved\",\"isAlert\":false}");
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showLogWritesOneLogcatLine() {
		request("showLog", "{\"msg\":\"from game\"}");
		assertEquals(Collections.singletonList("from game"), lines("gameLog"));
	}

	@Test
	public void unknownCommandBadJsonAndMissingFieldsAreLoggedAndDropped() {
		request("noSuchCommand", "{}");
		request("showMessage", "not json");
		request("showMessage", "{\"isAlert\":true}");
		request("showLog", "{}");
		// The unknown command, the body that is not JSON and the two bodies missing fields give
		// one unknown-request line, one onRequest exception and two _onDealRequest exceptions.
		assertEquals(1, linesStarting("GameCtrlManager", "[sdk]unknown request:noSuchCommand").size());
		assertEquals(1, linesStarting("GameCtrlManager", "[sdk]sdk onRequest exception:").size());
		assertEquals(2, linesStarting("GameCtrlManager", "[sdk]_onDealRequest exception:").size());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(lines("gameLog").isEmpty());
	}

	@Test
	public void loggerLineGoesToLogcatAndToGameWithQuotesEscaped() {
		// The apostrophe becomes @squot@ because the callback's JSON sits inside a single-quoted
		// script string; type 2 is the level that warn sends.
		GameLogger.getInstance().warn("it's \"on\"");
		assertTrue(lines("GameCtrlManager").contains("[sdk]it's \"on\""));
		// JSON's backslash before a quote is doubled, so the script's string literal keeps it.
		assertTrue(lines(Cocos2dxJavascriptJavaBridge.TAG).contains("game.sdk.onCallback('log','{"
				+ q("type") + ":2," + q("msg") + ":" + q("[sdk]it@squot@s \\\\" + q("on\\\\")) + "}' );"));
	}
}
