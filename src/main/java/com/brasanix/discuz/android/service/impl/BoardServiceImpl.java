/*
 * Fetches board lists from the forum server and turns the JSON replies into model objects. Both
 * public methods pass a query to the shared request helper. That helper writes rs and error text
 * on the result and hands back the parsed JSON only on success, so a null answer leaves data
 * unset. The category reply becomes BoardParent entries holding BoardChild boards, and the follow
 * reply becomes a FocusRecommendBoardModel. PostsServiceImpl reuses request for its own query.
 */
package com.brasanix.discuz.android.service.impl;

import android.content.Context;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.BoardModel;
import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.android.model.FocusRecommendBoardModel;
import com.brasanix.discuz.android.service.BoardService;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

public class BoardServiceImpl implements BoardService {

	private Context context;

	public BoardServiceImpl(Context context) {
		this.context = context;
	}

	@Override
	public BaseResultModel<BoardModel> getBoardModelByNet() {
		BaseResultModel<BoardModel> result = new BaseResultModel<BoardModel>();
		JSONObject json = request(context, "r=forum/forumlist", result);
		if (json != null) {
			BoardModel boardModel = new BoardModel();
			JSONArray list = json.optJSONArray("list");
			// Keeps the server's order, so item i of "list" becomes parent entry i.
			for (int i = 0; i < list.length(); i++) {
				BoardParent boardParent = new BoardParent();
				boardParent.setBoardCategoryName(list.optJSONObject(i).optString("board_category_name"));
				addBoards(list.optJSONObject(i).optJSONArray("board_list"), boardParent.getChildList());
				boardModel.getParentList().add(boardParent);
			}
			result.setData(boardModel);
		}
		return result;
	}

	@Override
	public BaseResultModel<BoardModel> getBoardChildList(String type) {
		BaseResultModel<BoardModel> result = new BaseResultModel<BoardModel>();
		// With type "rec" the query becomes r=forum/forumlist&type=rec, and the reply is read for
		// focus_list and rec_list rather than list.
		JSONObject json = request(context, "r=forum/forumlist&type=" + type, result);
		if (json != null) {
			FocusRecommendBoardModel focusModel = new FocusRecommendBoardModel();
			addBoards(json.optJSONArray("focus_list"), focusModel.getFocusBoardList());
			addBoards(json.optJSONArray("rec_list"), focusModel.getRecommendBoardList());
			BoardModel boardModel = new BoardModel();
			boardModel.setFocusRecommendBoardModel(focusModel);
			result.setData(boardModel);
		}
		return result;
	}

	/**
	 * Appends one BoardChild per entry of boards to list, in order. Absent fields read as 0 or
	 * empty text through the opt getters.
	 */
	private static void addBoards(JSONArray boards, List<BoardChild> list) {
		for (int i = 0; i < boards.length(); i++) {
			JSONObject board = boards.optJSONObject(i);
			list.add(new BoardChild(board.optLong("board_id"), board.optString("board_name"), board.optInt("is_focus")));
		}
	}

	/**
	 * Asks the forum server (the string setting mc_forum_server_url) and puts its rs and error
	 * text on result. Returns the answer when rs is 1, else null; a failed request leaves rs 0.
	 */
	static JSONObject request(Context context, String query, BaseResultModel<?> result) {
		// The query is appended as is after '?', so callers must pass it already in query-string
		// form.
		String url = new MCResource(context).getString("mc_forum_server_url") + "?" + query;
		try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole stream as a single token, so the full
			// body is parsed at once.
			JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
			result.setRs(json.optInt("rs"));
			result.setErrorInfo(json.optString("errcode"));
			// The error text comes from the "errcode" key. A reply without rs reads 0 and so
			// counts as a failure, yet its errcode text is still kept on result.
			return result.getRs() == 1 ? json : null;
		} catch (Exception e) {
			// Network, URL and JSON failures all end here, before anything is set. result keeps
			// its defaults: rs 0 and null error text.
			MCLogUtil.e("BoardServiceImpl", "request failed: " + e);
			return null;
		}
	}
}
