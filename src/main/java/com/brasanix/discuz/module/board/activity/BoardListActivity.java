/*
 * Hosts the board screen by putting a BoardListFragment3 in the content view.
 */
package com.brasanix.discuz.module.board.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brasanix.discuz.module.board.fragment.BoardListFragment3;

public class BoardListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the earlier fragment, so adding again would
		// stack two copies.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new BoardListFragment3()).commit();
		}
	}
}
