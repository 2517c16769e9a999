/*
 * Lets a board list pass follow-button taps to its host, with isMyFocus marking the follow pane.
 */
package com.brasanix.discuz.module.board.delegate;

import com.brasanix.discuz.android.model.BoardChild;

public interface BoardFocusDelegate {

	/** isFocus is the board's flag before the change: 1 unfollows it, 0 follows it. */
	void changeBoardData(BoardChild boardChild, int isFocus, boolean isMyFocus);
}
