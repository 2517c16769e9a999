/*
 * Board-list queries. Each returns the server's rs and error text, and the implementation fills
 * the BoardModel only when the reply succeeds.
 */
package com.brasanix.discuz.android.service;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.BoardModel;

public interface BoardService {

	/** The board categories with their child boards. */
	BaseResultModel<BoardModel> getBoardModelByNet();

	/** The followed and recommended boards, for type "rec". */
	BaseResultModel<BoardModel> getBoardChildList(String type);
}
