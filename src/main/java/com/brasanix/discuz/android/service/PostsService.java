/*
 * Post actions against the forum server; the result carries rs and error text, but no data.
 */
package com.brasanix.discuz.android.service;

import com.brasanix.discuz.android.model.BaseResultModel;

public interface PostsService {

	/** Follows ("favorite") or unfollows ("delfavorite") the item of that id and idType. */
	BaseResultModel<Object> favoriteTopic(long id, String idType, String action);
}
