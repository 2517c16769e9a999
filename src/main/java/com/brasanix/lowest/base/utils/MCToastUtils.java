/*
 * Shows the given text as a short toast in the given context.
 */
package com.brasanix.lowest.base.utils;

import android.content.Context;
import android.widget.Toast;

public class MCToastUtils {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
