/*
 * Shows a list of boards with follow buttons and hands each tap to a BoardFocusDelegate instead of
 * calling the server. The host fills boardList through setBoardLists and then calls
 * notifyDataChange. The adapter reads boardList directly, so the list changes in place.
 */
package com.brasanix.discuz.module.board.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.ModuleModel;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.module.board.delegate.BoardFocusDelegate;

import java.util.ArrayList;
import java.util.List;

/** The child boards of one parent entry, each with a follow or unfollow button. */
public class ChildBoardFragment3 extends BaseFragment {

	/**
	 * The adapter holds this same list. Replace its contents, never the reference, or the adapter
	 * keeps showing the old rows.
	 */
	protected List<BoardChild> boardList = new ArrayList<BoardChild>();

	/**
	 * Sent to the delegate with every tap; FocusRecommendBoardFragment sets it to true.
	 */
	protected boolean isMyFocus = false;

	private BoardFocusDelegate boardFocusDelegate;

	private ArrayAdapter<BoardChild> adapter;

	public ChildBoardFragment3() {
	}

	public ChildBoardFragment3(ModuleModel moduleModel) {
		this.moduleModel = moduleModel;
	}

	@Override
	protected String getRootLayoutName() {
		return "board_child_fragment3";
	}

	@Override
	protected void initViews(View rootView) {
		ListView listView = (ListView) findViewByName(rootView, "child_board_list");
		// Resource id 0 is passed because getView is overridden and inflates each row itself.
		adapter = new ArrayAdapter<BoardChild>(activity, 0, boardList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled. The text and click listener are set on every call, so a
				// reused row never keeps another board's data.
				if (convertView == null) {
					convertView = activity.getLayoutInflater().inflate(resource.getId("board_child_item", "layout"), parent, false);
				}
				final BoardChild boardChild = getItem(position);
				((TextView) findViewByName(convertView, "board_name_text")).setText(boardChild.getBoardName());
				Button focusButton = (Button) findViewByName(convertView, "board_focus_btn");
				// For example, isFocus 1 shows the mc_forum_cancel_focus text, and any other value
				// shows the mc_forum_focus text.
				focusButton.setText(resource.getString(boardChild.getIsFocus() == 1 ? "mc_forum_cancel_focus" : "mc_forum_focus"));
				focusButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is read at tap time, not when the row was drawn, so it reflects
						// changes made since.
						boardFocusDelegate.changeBoardData(boardChild, boardChild.getIsFocus(), isMyFocus);
					}
				});
				return convertView;
			}
		};
		listView.setAdapter(adapter);
	}

	public void setBoardFocusDelegate(BoardFocusDelegate boardFocusDelegate) {
		this.boardFocusDelegate = boardFocusDelegate;
	}

	public void setBoardLists(List<BoardChild> list) {
		boardList.clear();
		boardList.addAll(list);
	}

	/**
	 * Does nothing before initViews has built the adapter; in that case the adapter picks up
	 * boardList when it is created.
	 */
	public void notifyDataChange() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
