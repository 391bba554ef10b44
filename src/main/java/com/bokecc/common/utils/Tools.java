/*
 * Writes an info-level message to the Android log under the given tag.
 */
package com.bokecc.common.utils;

import android.util.Log;

public class Tools {

	public static void logi(String tag, String msg) {
		Log.i(tag, msg);
	}

}
