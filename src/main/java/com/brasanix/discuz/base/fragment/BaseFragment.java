/*
 * Base for the board screen's fragments. It resolves layouts and views by resource name rather
 * than generated ids, and fixes the order in which subclasses' setup hooks run.
 */
package com.brasanix.discuz.base.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.discuz.android.model.ModuleModel;
import com.brasanix.lowest.base.utils.MCResource;

/** Builds the view from the layout named by getRootLayoutName, then runs the steps below in order. */
public abstract class BaseFragment extends Fragment {

	protected String TAG = getClass().getSimpleName();

	protected Activity activity;

	protected ModuleModel moduleModel;

	protected MCResource resource;

	/**
	 * Bound to the main looper, so work finishing on another thread can reach views by posting
	 * through it.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// activity and resource are set first because every hook below, and findViewByName, depend
		// on them.
		activity = getActivity();
		resource = new MCResource(activity);
		// Runs before inflation, so subclasses can read arguments or saved state before any view
		// exists.
		initDatas(savedInstanceState);
		View rootView = inflater.inflate(resource.getId(getRootLayoutName(), "layout"), container, false);
		initViews(rootView);
		initActions(rootView);
		// firstCreate runs only on a fresh start, not when the fragment is rebuilt from saved
		// state.
		if (savedInstanceState == null) {
			firstCreate();
		}
		return rootView;
	}

	protected Bundle getBundle() {
		// Never returns null: missing arguments give an empty Bundle, so callers can read defaults
		// without a check.
		return getArguments() == null ? new Bundle() : getArguments();
	}

	protected View findViewByName(View view, String name) {
		return view.findViewById(resource.getId(name, "id"));
	}

	protected abstract String getRootLayoutName();

	protected void initDatas(Bundle savedInstanceState) {
	}

	protected abstract void initViews(View rootView);

	protected void initActions(View rootView) {
	}

	protected void firstCreate() {
	}
}
