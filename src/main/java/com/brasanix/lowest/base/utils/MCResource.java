/*
 * Resolves resources by name at run time through getIdentifier, looking them up in the app's own
 * package.
 */
package com.brasanix.lowest.base.utils;

import android.content.Context;

/** Looks up the app's resources by name. */
public class MCResource {

	private Context context;

	public MCResource(Context context) {
		// Keeps the application context, so holding this object does not keep an activity alive.
		this.context = context.getApplicationContext();
	}

	public int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public String getString(String name) {
		return context.getString(getId(name, "string"));
	}
}
