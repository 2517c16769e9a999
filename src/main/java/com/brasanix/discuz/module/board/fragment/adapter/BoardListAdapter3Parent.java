/*
 * Draws the category entries from the shared parent list. Selection lives on each BoardParent, so
 * changing the select flags and refreshing the adapter moves the highlight.
 */
package com.brasanix.discuz.module.board.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.List;

/** The parent board list: each entry's name, on white when selected, else on grey. */
public class BoardListAdapter3Parent extends ArrayAdapter<BoardParent> {

	private MCResource resource;

	public BoardListAdapter3Parent(Context context, List<BoardParent> parentList) {
		super(context, 0, parentList);
		// Built once here rather than per row, since getView runs for every visible row.
		resource = new MCResource(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no row is recycled. The name and background are set every time, so a
		// reused row never keeps another entry's highlight.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource.getId("board_parent_item", "layout"), parent, false);
		}
		BoardParent boardParent = getItem(position);
		TextView nameText = convertView.findViewById(resource.getId("board_name_text", "id"));
		nameText.setText(boardParent.getBoardCategoryName());
		convertView.setBackgroundColor(boardParent.isSelect() ? 0xffffffff : 0xffdddddd);
		return convertView;
	}
}
