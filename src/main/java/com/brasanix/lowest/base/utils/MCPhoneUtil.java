/*
 * Reads the display width in pixels from the context's current display metrics.
 */
package com.brasanix.lowest.base.utils;

import android.content.Context;

public class MCPhoneUtil {

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
