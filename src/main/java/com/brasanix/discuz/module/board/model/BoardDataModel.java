/*
 * Bundles the board screen's categories, its follow pane model and an int kept as itemLocationTag.
 * Every field type shown is Serializable, so the whole model can be written as one object.
 */
package com.brasanix.discuz.module.board.model;

import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.android.model.FocusRecommendBoardModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoardDataModel implements Serializable {

	/**
	 * Starts empty and is filled in place, as the class has no setter.
	 */
	private List<BoardParent> parentBoardList = new ArrayList<BoardParent>();

	private FocusRecommendBoardModel focusModel;

	public int itemLocationTag;

	public List<BoardParent> getParentBoardList() {
		return parentBoardList;
	}

	public FocusRecommendBoardModel getFocusModel() {
		return focusModel;
	}

	public void setFocusModel(FocusRecommendBoardModel focusModel) {
		this.focusModel = focusModel;
	}

	public int getItemLocationTag() {
		return itemLocationTag;
	}

	public void setItemLocationTag(int itemLocationTag) {
		this.itemLocationTag = itemLocationTag;
	}
}
