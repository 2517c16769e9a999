/*
 * A child list flagged as the follow pane, with the recommended boards listed after the followed
 * ones.
 */
package com.brasanix.discuz.module.board.fragment;

import com.brasanix.discuz.android.model.FocusRecommendBoardModel;
import com.brasanix.discuz.android.model.ModuleModel;

/** The "my follow" pane: the followed boards, then the recommended ones. */
public class FocusRecommendBoardFragment extends ChildBoardFragment3 {

	{
		// Set in an instance initializer, so both constructors mark the follow pane.
		isMyFocus = true;
	}

	public FocusRecommendBoardFragment() {
	}

	public FocusRecommendBoardFragment(ModuleModel moduleModel) {
		super(moduleModel);
	}

	/**
	 * setBoardLists replaces the list and then the recommended boards are appended. For example,
	 * focus [Photography] and rec [Android, Travel] give three rows in that order.
	 */
	public void setModel(FocusRecommendBoardModel model) {
		setBoardLists(model.getFocusBoardList());
		boardList.addAll(model.getRecommendBoardList());
	}
}
