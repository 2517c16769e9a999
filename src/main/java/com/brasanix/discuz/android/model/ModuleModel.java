/*
 * Wraps a forum id; with no setter, a new instance reads 0.
 */
package com.brasanix.discuz.android.model;

import java.io.Serializable;

public class ModuleModel implements Serializable {

	private long forumId;

	public long getForumId() {
		return forumId;
	}
}
