/*
 * Shows a two-pane board browser: a parent-category list on the left and, in one shared container
 * on the right, either the recommended/followed boards pane or the child boards of the chosen
 * category. On first creation, after a 500 ms delay, a background task fetches both the recommend
 * data and the parent list, then inserts a synthetic "my follow" entry at index 0. That is why
 * index 0 refetches recommend data while any other index shows that category's children.
 * Follow/unfollow requests come back through changeBoardData, run FavoriteBoardAsyncTask, and then
 * refresh either the recommend pane or the focus flags held in dataModel. dataModel is saved and
 * restored through instance state under "tempData".
 */
package com.brasanix.discuz.module.board.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.BoardModel;
import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.android.model.FocusRecommendBoardModel;
import com.brasanix.discuz.android.service.BoardService;
import com.brasanix.discuz.android.service.PostsService;
import com.brasanix.discuz.android.service.impl.BoardServiceImpl;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.base.helper.FragmentOptHelper;
import com.brasanix.discuz.module.board.delegate.BoardFocusDelegate;
import com.brasanix.discuz.module.board.fragment.adapter.BoardListAdapter3Parent;
import com.brasanix.discuz.module.board.model.BoardDataModel;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BoardListFragment3 extends BaseFragment implements BoardFocusDelegate {
	
	/**
	 * Read from the "position" bundle argument; here it only appears in log output.
	 */
	private int currentPosition = -1;

	protected ListView parentListView = null;
	
	protected BoardListAdapter3Parent parentAdapter;

	protected BoardService boardService;

	protected PostsService postsService;
	
	private LinearLayout dataShowLayout;

	private FocusRecommendBoardFragment focusRecommendFragment;

	private ChildBoardFragment3 childBoardFragment;

	private View lineView;

	private RelativeLayout listLayout;
	
	private BoardDataModel dataModel;
	
	protected BaseResultModel<BoardModel> boardData;
	
	private FragmentOptHelper helper;

	private FrameLayout childBoardBox;

	/**
	 * Takes the module's forum id, with 0 mapped to -1 so that one value marks "no forum".
	 */
	protected long fid = -1;
	
	private TextView statusText;

	private FrameLayout statusBox;

	private View failedIcon;

	private ProgressBar mcProgressBar;
	
	/**
	 * Origin tag passed as the fourth FavoriteBoardAsyncTask argument for requests from the
	 * recommend pane; on success it makes the task reload the recommend list instead of patching
	 * child flags locally.
	 */
	private String REQ_RECOMEND_BOARD_LIST = "boardRecomendList";
	
	/**
	 * Request key given to getBoardChildList to fetch the recommend/followed data behind the
	 * index-0 entry.
	 */
	private String REC_TEXT = "rec";

	@Override
	protected String getRootLayoutName() {

		return "board_list_fragment3";
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		super.initDatas(savedInstanceState);
		
		// Bundle.getInt returns 0 when the key is absent.
		currentPosition = getBundle().getInt("position");
		MCLogUtil.e(TAG, "===initDatas()"+currentPosition);
		
		boardService = new BoardServiceImpl(activity);
		postsService = new PostsServiceImpl(activity);
		
		dataModel = new BoardDataModel();
		if (moduleModel != null) {
			fid = moduleModel.getForumId();
			if (fid == 0) {
				fid = -1;
			}
		}
		
		if (helper == null) {
			helper = new FragmentOptHelper(getChildFragmentManager());
		}
		// Replaces the fresh model with the saved one; initViews builds the adapter over this
		// model's parent list, so the restore has to happen before it.
		if (savedInstanceState != null) {
			dataModel = (BoardDataModel) savedInstanceState.getSerializable("tempData");
		}

	}
	
	@Override
	protected void initViews(View rootView) {
		listLayout = (RelativeLayout) findViewByName(rootView, "board_listview_layout");
		lineView = findViewByName(rootView, "list_view_right_line");
		parentListView = (ListView) findViewByName(rootView, "parent_board_refresh_list");
		childBoardBox = (FrameLayout) findViewByName(rootView, "child_board_layout");
		dataShowLayout = (LinearLayout) findViewByName(rootView, "data_show_layout");
		
		statusBox = (FrameLayout) findViewByName(rootView, "status_layout");
		failedIcon = findViewByName(rootView, "failed_icon");
		statusText = (TextView) findViewByName(rootView, "status_text");
		mcProgressBar = (ProgressBar) findViewByName(rootView, "mc_forum_web_progressbar");
		
		// parent list takes 84/320 of the screen width
		ViewGroup.LayoutParams lp = listLayout.getLayoutParams();
		int screenWidth = MCPhoneUtil.getDisplayWidth(getActivity());
		// Multiplying before dividing keeps integer precision; for a 1080 px wide display, 1080 *
		// 84 / 320 = 283 (283.5 truncated).
		lp.width = (screenWidth * 84) / 320;
		listLayout.setLayoutParams(lp);
		
		// The adapter wraps dataModel's parent list object, so later updates go through that same
		// list rather than a new adapter.
		if (parentAdapter == null) {
			parentAdapter = new BoardListAdapter3Parent(getActivity(), dataModel.getParentBoardList());
		}
		
		ViewGroup.LayoutParams lineLayoutParams = lineView.getLayoutParams();
		lineView.setPadding(0, 0, 1, 0);
		lineView.setLayoutParams(lineLayoutParams);
		parentListView.setAdapter(parentAdapter);
		
		// With no data yet, this just clears and redraws the empty list, and the focus pane is
		// added and shown without a model.
		showParentBoardFragment(dataModel.getParentBoardList());
		showFocusFragment(dataModel.getFocusModel());
		
		// When restored data exists, the loading view is dropped and the selected entry's pane is
		// shown again without a network request.
		if (dataModel != null && !MCListUtils.isEmpty(dataModel.getParentBoardList())) {
			MCLogUtil.e(TAG, "==============!=dataModel==============");
			hideLoading();
			dataShowLayout.setVisibility(View.VISIBLE);
			showParentBoardFragment(dataModel.getParentBoardList());
			showFocusFragment(dataModel.getFocusModel());
			switchFragment(dataModel);
		}
	}

	@Override
	protected void initActions(View rootView) {
		parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked index is stored as itemLocationTag so that switchFragment and
				// FavoriteBoardAsyncTask know which category is current.
				dataModel.setItemLocationTag(position);
				switchFragment(dataModel);
				int len = dataModel.getParentBoardList().size();
				// Exactly one entry ends up flagged as selected, and the adapter redraws the
				// highlight from those flags.
				for (int i = 0; i < len; i++) {
					if(i==position){
						dataModel.getParentBoardList().get(i).setSelect(true);
					}else{
						dataModel.getParentBoardList().get(i).setSelect(false);
					}
				}
				parentAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Index 0 is the synthetic "my follow" entry, so it refetches recommend data with empty id and
	 * action, which only shows the focus pane. Any other index shows that category's children
	 * straight from dataModel.
	 */
	private void switchFragment(BoardDataModel dataModel) {
		if (dataModel != null && !MCListUtils.isEmpty(dataModel.getParentBoardList())) {
			if (dataModel.itemLocationTag == 0) {
				RequestBoardsAsyncTask task = new RequestBoardsAsyncTask();
				task.execute(REC_TEXT,"","");
			} else {
				showChildBoardFragment(dataModel.getParentBoardList().get(dataModel.getItemLocationTag()).getChildList());
			}
		}
	}
	
	@Override
	protected void firstCreate() {
		super.firstCreate();
		// Runs only on first creation; a recreated fragment reuses the restored dataModel instead.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RequestBoardParentAsyncTask task = new RequestBoardParentAsyncTask();
				task.execute();
			}
		}, 500);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in initDatas.
		outState.putSerializable("tempData", dataModel);
	}
	
	/**
	 * Parameters are request key, board id and action. Only the key reaches the service; a
	 * non-empty id and action are kept so that, after success, the child focus flags can be
	 * synced.
	 */
	public class RequestBoardsAsyncTask extends AsyncTask<String, Void, BaseResultModel<BoardModel>> {
		String reqString = "";
		String boardId = "";
		String boardAction = "";
		@Override
		protected BaseResultModel<BoardModel> doInBackground(String... params) {
			reqString = params[0];
			if (params[1]!= null && !params[1].equals("")) {
				boardId = params[1];
			}
			if (params[2]!= null && !params[2].equals("")) {
				boardAction = params[2];
			}
			return boardService.getBoardChildList(params[0]);
		}

		@Override
		protected void onPostExecute(BaseResultModel<BoardModel> result) {
			super.onPostExecute(result);
			if (result != null && result.getRs() == 1) {
				showFocusFragment(result.getData().getFocusRecommendBoardModel());
				if (boardId != null && !boardId.equals("")
						&& boardAction != null && !boardAction.equals("")) {
					// boardId comes from String.valueOf of a long in FavoriteBoardAsyncTask, so it
					// parses back cleanly.
					updateChildBoardStatus(Long.parseLong(boardId), boardAction);
				}
			}
		}
	}

	/**
	 * "favorite" sets isFocus to 1 and any other action to 0. The loop starts at 1 to skip the
	 * synthetic "my follow" entry, which is given no child list. Every matching child under every
	 * category is updated, so a board listed twice stays consistent. Example: id 42 with
	 * "favorite" sets each child 42 whose flag is 0 to 1.
	 */
	private void updateChildBoardStatus(Long boardId, String boardAction) {
		int isFocus = 0;
		if (boardAction.equals("favorite")) {
			isFocus = 1;
		}
		for (int i = 1; i < dataModel.getParentBoardList().size(); i++) {
			for (int j = 0; j < dataModel.getParentBoardList().get(i).getChildList().size(); j++) {
				if (dataModel.getParentBoardList().get(i).getChildList().get(j).getBoardId() == boardId.longValue()
						&& dataModel.getParentBoardList().get(i).getChildList().get(j).getIsFocus() != isFocus) {
					dataModel.getParentBoardList().get(i).getChildList().get(j).setIsFocus(isFocus);
				}
			}
		}
	}
	
	/**
	 * Both panes share childBoardBox; each is created once and then hidden or shown rather than
	 * replaced, so the focus pane is hidden before the child pane is shown.
	 */
	private void showChildBoardFragment(List<BoardChild> childBoardList) {
		if (childBoardFragment == null) {
			childBoardFragment = new ChildBoardFragment3(moduleModel);
			childBoardFragment.setBoardFocusDelegate(this);
			helper.addFragment(childBoardBox.getId(), childBoardFragment);
		}
		if (focusRecommendFragment != null) {
			helper.hideFragment(focusRecommendFragment);
		}
		childBoardFragment.setBoardLists(childBoardList);
		childBoardFragment.notifyDataChange();
		helper.showFragment(childBoardFragment);
	}
	
	private void showParentBoardFragment(List<BoardParent> parentBoardList) {
		// The adapter was built over this same list object. Its contents are replaced in place,
		// not the reference, so notifyDataSetChanged sees the new rows. A copy is taken first,
		// since the list given may be that same object.
		List<BoardParent> list = new ArrayList<BoardParent>(parentBoardList);
		dataModel.getParentBoardList().clear();
		dataModel.getParentBoardList().addAll(list);
		parentAdapter.notifyDataSetChanged();
	}
	
	/**
	 * A null model leaves the pane's current content untouched but still brings the pane to the
	 * front, hiding the child pane.
	 */
	private void showFocusFragment(FocusRecommendBoardModel model) {
		MCLogUtil.e(TAG, "showFocusFragment===currentPosition === "+ currentPosition);
		if (focusRecommendFragment == null) {
			focusRecommendFragment = new FocusRecommendBoardFragment(moduleModel);
			focusRecommendFragment.setBoardFocusDelegate(this);
			helper.addFragment(childBoardBox.getId(), focusRecommendFragment);
		}
		if (childBoardFragment != null) {
			helper.hideFragment(childBoardFragment);
		}
		if (model != null) {
			dataModel.setFocusModel(model);
			focusRecommendFragment.setModel(dataModel.getFocusModel());
			focusRecommendFragment.notifyDataChange();
		}
		helper.showFragment(focusRecommendFragment);
	}
	
	/**
	 * Fetches recommend data and then the parent list one after the other on the background
	 * thread. Both results are kept in fields, because onPostExecute needs both and only one can
	 * be returned.
	 */
	public class RequestBoardParentAsyncTask extends AsyncTask<Void, Void, BaseResultModel<BoardModel>> {
		BaseResultModel<BoardModel> parentBoardResult;
		BaseResultModel<BoardModel> focusResult;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}
		
		@Override
		protected BaseResultModel<BoardModel> doInBackground(Void... params) {
			focusResult = boardService.getBoardChildList(REC_TEXT);
			parentBoardResult = boardService.getBoardModelByNet();
			return parentBoardResult;
		}
		
		@Override
		protected void onPostExecute(BaseResultModel<BoardModel> result) {
			super.onPostExecute(result);
			// Both requests must report rs 1; otherwise the error view with tap-to-retry is shown.
			if (focusResult != null && parentBoardResult != null &&
					focusResult.getRs() == 1 && parentBoardResult.getRs() == 1) {
				hideLoading();
				dataShowLayout.setVisibility(View.VISIBLE);
				BoardParent boardParent = null;
				if (parentBoardResult.getData() != null && parentBoardResult.getData().getParentList() != null) {
					// The synthetic entry goes in at index 0, preselected, which shifts the real
					// categories to 1 and up, matching the index checks in switchFragment and
					// updateChildBoardStatus.
					boardParent = new BoardParent();
					boardParent.setBoardCategoryName(resource.getString("mc_forum_my_follow"));
					boardParent.setSelect(true);
					parentBoardResult.getData().getParentList().add(0, boardParent);
					showParentBoardFragment(parentBoardResult.getData().getParentList());
				}
				if (focusResult.getData() != null && focusResult.getData().getFocusRecommendBoardModel() != null) {
					dataModel.setFocusModel(focusResult.getData().getFocusRecommendBoardModel());
					focusRecommendFragment.setModel(dataModel.getFocusModel());
					focusRecommendFragment.notifyDataChange();
				}
			} else {
				showError();
			}
		}

	}
	
	/**
	 * Parameters are board id, id type ("fid"), action ("favorite" or "delfavorite") and origin
	 * tag ("" or REQ_RECOMEND_BOARD_LIST).
	 */
	public class FavoriteBoardAsyncTask extends AsyncTask<String, Void, BaseResultModel<Object>> {
		Long boardId;
		String typeString = "";
		String boardAction = "";
		@Override
		protected BaseResultModel<Object> doInBackground(String... params) {
			typeString = params[3];
			boardId = Long.valueOf(params[0]);
			boardAction = params[2];
			return postsService.favoriteTopic(Long.valueOf(params[0]), params[1], params[2]);
		}

		@Override
		protected void onPostExecute(BaseResultModel<Object> result) {
			MCLogUtil.d(TAG, "==FavoriteBoardAsyncTask=" + result.getRs());
			// On rs 0, the server's errorInfo is preferred; otherwise a generic failure message is
			// chosen by action.
			if (result.getRs() == 0) {
				if (!MCStringUtil.isEmpty(result.getErrorInfo())) {
				MCToastUtils.toast(activity, result.getErrorInfo());
				}else{
					String toastStr="";
					if ("delfavorite".equals(boardAction)) {
						toastStr = resource.getString("mc_forum_cancel_favor_fail");
					} else if ("favorite".equals(boardAction)) {
						toastStr = resource.getString("mc_forum_favor_fail");
					}
					if (!MCStringUtil.isEmpty(toastStr)) {
						MCToastUtils.toast(activity, toastStr);
					}
				}
			} else {
				// Recommend-pane origin: after the toast, the recommend list is fetched again with
				// the id and action, so child flags are synced once the refreshed focus model is
				// shown.
				if (result.getRs() == 1 && typeString.equals(REQ_RECOMEND_BOARD_LIST)) {
					if (boardAction.equals("delfavorite")) {
						MCToastUtils.toast(activity, resource.getString("mc_forum_cancel_favor_succ"));
					} else {
						MCToastUtils.toast(activity, resource.getString("mc_forum_favor_succ"));
					}
					RequestBoardsAsyncTask boardsTask = new RequestBoardsAsyncTask();
					boardsTask.execute(REC_TEXT, String.valueOf(boardId), boardAction);
				}
				// Child-pane origin: flags are patched locally, and the selected category's child
				// list is pushed back into the child fragment to redraw it.
				if (result.getRs() == 1 && typeString.equals("")) {
					if (boardAction.equals("delfavorite")) {
						MCToastUtils.toast(activity, resource.getString("mc_forum_cancel_favor_succ"));
					} else {
						MCToastUtils.toast(activity, resource.getString("mc_forum_favor_succ"));
					}
					updateChildBoardStatus(boardId, boardAction);
					childBoardFragment.setBoardLists(dataModel.getParentBoardList().get(dataModel.getItemLocationTag()).getChildList());
					childBoardFragment.notifyDataChange();
				}
			}
		}
	}
	
	/**
	 * The failure icon is not touched here; the retry click hides it before calling this through a
	 * new task.
	 */
	private void showLoading() {
		statusBox.setVisibility(View.VISIBLE);
		mcProgressBar.setVisibility(View.VISIBLE);
		statusText.setText(resource.getString("mc_forum_loading"));

	}

	private void hideLoading() {
		mcProgressBar.setVisibility(View.GONE);
		// The status box stays visible while the failure icon is showing, so the error message is
		// not hidden.
		if (failedIcon.getVisibility() != View.VISIBLE) {
			statusBox.setVisibility(View.GONE);
		}
	}
	
	private void showError() {
		MCLogUtil.e(TAG, "=====showError========");
		mcProgressBar.setVisibility(View.GONE);
		statusBox.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		failedIcon.setVisibility(View.VISIBLE);
		statusText.setText(resource.getString("mc_forum_web_loaded_failed"));
		// The listener is removed on the first tap, so repeated taps don't start parallel reloads.
		statusBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				failedIcon.setVisibility(View.GONE);
				statusBox.setOnClickListener(null);
				RequestBoardParentAsyncTask task = new RequestBoardParentAsyncTask();
				task.execute();
			}
		});
	}

	/**
	 * isFocus 1 means the board is currently followed, so "delfavorite" is sent; otherwise
	 * "favorite". isMyFocus picks the origin tag, which decides how FavoriteBoardAsyncTask
	 * refreshes afterwards.
	 */
	@Override
	public void changeBoardData(BoardChild boardChild, int isFocus, boolean isMyFocus) {
		MCLogUtil.e(TAG, "changeBoardData=========currentPosition===="+ currentPosition);
		if (isMyFocus) {
			MCLogUtil.e(TAG, boardChild.getBoardName()+ "==" + boardChild.getBoardId() + "==" + isFocus + "=isMyFocus=" + isMyFocus);
			FavoriteBoardAsyncTask task = new FavoriteBoardAsyncTask();
			if (isFocus == 1) {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "delfavorite", REQ_RECOMEND_BOARD_LIST);
			} else {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "favorite", REQ_RECOMEND_BOARD_LIST);
			}
		} else {
			FavoriteBoardAsyncTask task = new FavoriteBoardAsyncTask();
			if (isFocus == 1) {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "delfavorite", "");
			} else {
				task.execute(String.valueOf(boardChild.getBoardId()), "fid", "favorite", "");
			}
		}
	}

}
