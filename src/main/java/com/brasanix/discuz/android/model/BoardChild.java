/*
 * One board as the server lists it: its id, name and isFocus flag, 1 when followed and 0
 * otherwise. Only the flag can change after construction, through setIsFocus.
 */
package com.brasanix.discuz.android.model;

import java.io.Serializable;

public class BoardChild implements Serializable {

	private long boardId;

	private String boardName;

	private int isFocus;

	public BoardChild(long boardId, String boardName, int isFocus) {
		this.boardId = boardId;
		this.boardName = boardName;
		this.isFocus = isFocus;
	}

	public long getBoardId() {
		return boardId;
	}

	public String getBoardName() {
		return boardName;
	}

	public int getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(int isFocus) {
		this.isFocus = isFocus;
	}
}
