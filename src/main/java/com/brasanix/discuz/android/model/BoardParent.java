/*
 * One board category with its child boards. select marks the entry currently picked in the parent
 * list, which BoardListAdapter3Parent draws on a different background.
 */
package com.brasanix.discuz.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoardParent implements Serializable {

	private String boardCategoryName;

	private boolean select;

	/**
	 * Starts empty and is filled in place through getChildList, as the class has no setter.
	 */
	private List<BoardChild> childList = new ArrayList<BoardChild>();

	public String getBoardCategoryName() {
		return boardCategoryName;
	}

	public void setBoardCategoryName(String boardCategoryName) {
		this.boardCategoryName = boardCategoryName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<BoardChild> getChildList() {
		return childList;
	}
}
