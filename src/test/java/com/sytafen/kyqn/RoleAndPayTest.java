/*
 * Checks how notifyRoleInfo becomes Sdk setGameRoleInfo reports and how requestPay becomes a
 * Payment order whose answer is sent back to the game. A role must be reported before paying;
 * without one, the order never reaches Payment.pay. Payment answers unpaid unless a test sets PAID
 * or CANCELLED, and each answer maps to one notify action.
 */
package com.sytafen.kyqn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Payment;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoleAndPayTest extends AppTestBase {

	/**
	 * Builds the role JSON the game sends; only the id, level and create time vary.
	 */
	private static String role(int roleId, int level, String createTime) {
		return "{\"serverId\":3,\"areaName\":\"S3\",\"roleId\":" + roleId + ",\"roleName\":\"hero\",\"roleLevel\":" + level
				+ ",\"roleVipLevel\":2,\"balance\":50,\"roleCreateTime\":\"" + createTime + "\",\"clubId\":\"c1\",\"clubName\":\"club\","
				+ "\"nation\":4,\"nationName\":\"wei\",\"rolePower\":900}";
	}

	private static List<String> reports() {
		return linesStarting(Sdk.TAG, "setGameRoleInfo");
	}

	@Test
	public void newRoleIsReportedAsCreatedOnce() throws Exception {
		request("notifyRoleInfo", role(1001, 1, "20240102030405"));
		List<String> reports = reports();
		assertEquals(2, reports.size());
		assertTrue(reports.get(0).startsWith("setGameRoleInfo isCreate=true"));
		// A 14-digit create time is parsed in the default time zone and sent as seconds since the
		// epoch, hence the division by 1000.
		long seconds = new SimpleDateFormat("yyyyMMddHHmmss").parse("20240102030405").getTime() / 1000;
		// clubId and clubName fill the party fields, nation and nationName fill professionId and
		// profession, roleId and roleName are repeated as partyRoleId and partyRoleName, gender is
		// empty and friendlist is a fixed text.
		assertEquals("setGameRoleInfo isCreate=false,role={serverID=3, serverName=S3, gameRoleName=hero, gameRoleID=1001, "
				+ "gameUserLevel=1, vipLevel=2, gameBalance=50, roleCreateTime=" + seconds + ", partyId=c1, partyName=club, "
				+ "gameRoleGender=, gameRolePower=900, partyRoleId=1001, partyRoleName=hero, professionId=4, profession=wei, "
				+ "friendlist=无}", reports.get(1));

		request("notifyRoleInfo", role(1001, 1, "20240102030405"));
		request("notifyRoleInfo", role(1002, 2, "20240102030405"));
		// The repeated role and the new id add two reports in all, and the last of them is not a
		// create.
		assertEquals(4, reports().size());
		assertTrue(reports().get(3).startsWith("setGameRoleInfo isCreate=false"));
	}

	@Test
	public void shortCreateTimeIsCutOrKept() {
		request("notifyRoleInfo", role(1001, 5, "202401020304"));
		request("notifyRoleInfo", role(1001, 5, "20240102"));
		// A twelve-digit time is cut to its first ten digits, and an eight-digit one is passed as
		// it is; neither is turned into seconds.
		assertTrue(reports().get(0).contains("roleCreateTime=2024010203,"));
		assertTrue(reports().get(1).contains("roleCreateTime=20240102,"));
	}

	@Test
	public void orderReachesSdkAndUnpaidAnswerIsPayFailed() {
		initSdk();
		request("notifyRoleInfo", role(1001, 5, "20240102030405"));
		request("requestPay", "{\"money\":6,\"name\":\"gems\",\"payTypeId\":\"p6\",\"orderId\":\"o-1\"}");
		List<String> orders = linesStarting(Sdk.TAG, "pay order=");
		assertEquals(1, orders.size());
		// money 6 gives amount and price 6.0 with count 1; the item name also fills goodsDesc, and
		// payTypeId also fills extrasParams.
		assertTrue(orders.get(0).startsWith("pay order={cpOrderID=o-1, goodsName=gems, count=1, amount=6.0, price=6.0, "
				+ "goodsID=p6, goodsDesc=gems, extrasParams=p6},role={serverID=3,"));
		// Payment's default answer is unpaid, which reaches the game as payFailed.
		assertEquals(1, notified("payFailed").size());
	}

	@Test
	public void orderWithoutIdsGetsGeneratedOrderAndGoodsOne() {
		initSdk();
		request("notifyRoleInfo", role(1001, 5, "20240102030405"));
		request("requestPay", "{\"money\":6,\"name\":\"gems\"}");
		// Without orderId, a 32-character lower-case hex id is generated, and without payTypeId,
		// goodsID is 1.
		assertTrue(linesStarting(Sdk.TAG, "pay order=").get(0).matches("pay order=\\{cpOrderID=[0-9a-f]{32}, .* goodsID=1, .*"));
	}

	@Test
	public void payBeforeRoleReportIsLoggedAsError() {
		request("requestPay", "{\"money\":6,\"name\":\"gems\"}");
		assertTrue(linesStarting(Sdk.TAG, "pay order=").isEmpty());
		// AppTestBase cleared the role, so the request fails before Payment.pay and the failure is
		// logged.
		assertEquals(1, linesStarting("GameCtrlManager", "[sdk]_onRequestPay exception:").size());
	}

	@Test
	public void paidAndCancelledAnswersReachGame() {
		initSdk();
		request("notifyRoleInfo", role(1001, 5, "20240102030405"));
		Payment.getInstance().setAnswer(Payment.PAID);
		request("requestPay", "{\"money\":6,\"name\":\"gems\"}");
		Payment.getInstance().setAnswer(Payment.CANCELLED);
		request("requestPay", "{\"money\":6,\"name\":\"gems\"}");
		assertEquals(1, notified("paySuc").size());
		assertEquals(1, notified("payCancel").size());
	}
}
