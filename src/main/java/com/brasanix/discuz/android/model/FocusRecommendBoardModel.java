/*
 * The two lists behind the follow pane: boards the user follows and recommended boards. Both start
 * empty and are filled in place through their getters, as there are no setters.
 */
package com.brasanix.discuz.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FocusRecommendBoardModel implements Serializable {

	private List<BoardChild> focusBoardList = new ArrayList<BoardChild>();

	private List<BoardChild> recommendBoardList = new ArrayList<BoardChild>();

	public List<BoardChild> getFocusBoardList() {
		return focusBoardList;
	}

	public List<BoardChild> getRecommendBoardList() {
		return recommendBoardList;
	}
}
