/*
 * Sends the follow or unfollow query through BoardServiceImpl.request and returns only its status.
 * The reply body is dropped, so data stays null.
 */
package com.brasanix.discuz.android.service.impl;

import android.content.Context;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.service.PostsService;

public class PostsServiceImpl implements PostsService {

	private Context context;

	public PostsServiceImpl(Context context) {
		this.context = context;
	}

	@Override
	public BaseResultModel<Object> favoriteTopic(long id, String idType, String action) {
		BaseResultModel<Object> result = new BaseResultModel<Object>();
		// For example, id 3, idType fid and action favorite give
		// r=user/userfavorite&id=3&idType=fid&action=favorite.
		BoardServiceImpl.request(context, "r=user/userfavorite&id=" + id + "&idType=" + idType + "&action=" + action, result);
		return result;
	}
}
