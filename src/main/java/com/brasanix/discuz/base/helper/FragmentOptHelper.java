/*
 * Wraps a FragmentManager to add, show and hide fragments. Each call runs in its own transaction,
 * committed with state loss allowed so that calls made after the state is saved do not throw.
 */
package com.brasanix.discuz.base.helper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class FragmentOptHelper {

	private FragmentManager fragmentManager;

	public FragmentOptHelper(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/** Adds the fragment under its class name, in place of one of that name restored with the screen. */
	public void addFragment(int containerId, Fragment fragment) {
		// The full class name is the tag, so one fragment per class can be found again; a
		// ChildBoardFragment3, for example, is tagged with its qualified class name.
		String tag = fragment.getClass().getName();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment restored = fragmentManager.findFragmentByTag(tag);
		if (restored != null) {
			transaction.remove(restored);
		}
		transaction.add(containerId, fragment, tag).commitAllowingStateLoss();
	}

	public void showFragment(Fragment fragment) {
		fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
	}

	public void hideFragment(Fragment fragment) {
		fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
	}
}
