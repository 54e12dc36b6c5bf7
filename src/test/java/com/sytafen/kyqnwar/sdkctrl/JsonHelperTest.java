/*
 * Checks JsonHelper's fallbacks: a missing key gives 0, null or false; a numeric string is read as
 * a number; a fraction is cut, so 3.9 gives 3; a non-numeric string gives 0 for both int and
 * double; and "maybe" is read as false.
 */
package com.sytafen.kyqnwar.sdkctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class JsonHelperTest {

	@Test
	public void missingWrongTypeAndNumericStringFields() throws Exception {
		JSONObject data = new JSONObject("{\"n\":\"3\",\"d\":3.9,\"s\":\"x\",\"b\":\"maybe\"}");
		assertEquals(0, JsonHelper.getIntValue(data, "missing"));
		assertNull(JsonHelper.getStringValue(data, "missing"));
		assertFalse(JsonHelper.getBooleanValue(data, "missing"));
		assertEquals(3, JsonHelper.getIntValue(data, "n"));
		assertEquals(3, JsonHelper.getIntValue(data, "d"));
		assertEquals(0, JsonHelper.getIntValue(data, "s"));
		assertEquals(0, JsonHelper.getDoubleValue(data, "s"), 0);
		assertFalse(JsonHelper.getBooleanValue(data, "b"));
	}
}
