/*
 * Result of a board-list request. getBoardModelByNet fills parentList with the categories, while
 * getBoardChildList leaves it empty and sets only the followed-and-recommended model.
 */
package com.brasanix.discuz.android.model;

import java.util.ArrayList;
import java.util.List;

public class BoardModel {

	private List<BoardParent> parentList = new ArrayList<BoardParent>();

	private FocusRecommendBoardModel focusRecommendBoardModel;

	public List<BoardParent> getParentList() {
		return parentList;
	}

	public FocusRecommendBoardModel getFocusRecommendBoardModel() {
		return focusRecommendBoardModel;
	}

	public void setFocusRecommendBoardModel(FocusRecommendBoardModel focusRecommendBoardModel) {
		this.focusRecommendBoardModel = focusRecommendBoardModel;
	}
}
