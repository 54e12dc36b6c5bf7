/*
 * Lenient JSON field readers that return the field's value, or a default instead of throwing when
 * the key is absent or cannot be converted: false for booleans, 0 for numbers and null for
 * strings. One bad field therefore does not abort a whole payload.
 */
package com.sytafen.kyqnwar.sdkctrl;

import org.json.JSONObject;

public class JsonHelper {
	
	public static boolean getBooleanValue(JSONObject data, String field) {
		try {
			if (!data.has(field)) {
				return false;
			}

			return data.getBoolean(field);
		} catch (Exception e) {
			return false;
		}
	}
	
	public static double getDoubleValue(JSONObject data, String field) {
		try {
			if (!data.has(field)) {
				return 0;
			}

			return data.getDouble(field);
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static int getIntValue(JSONObject data, String field) {
		try {
			if (!data.has(field)) {
				return 0;
			}

			return data.getInt(field);
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static String getStringValue(JSONObject data, String field) {
		try {
			if (!data.has(field)) {
				return null;
			}

			return data.getString(field);
		} catch (Exception e) {
			return null;
		}
	}

}
