/*
 * Drives the board screen end to end under Robolectric, with a local Python forum server started
 * by each test that needs it and stopped afterwards. A test launches BoardListActivity and waits
 * until the data layout is visible. It then taps parent entries and follow buttons and reads the
 * parent list and both panes back as compact strings. Replies arrive on other threads, so checks
 * poll by advancing the main looper instead of asserting once.
 */
package com.brasanix.discuz.module.board.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.module.board.activity.BoardListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the board screen from its launcher against the stand-in forum server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class BoardListFragment3Test {

	/**
	 * Tags under which the panes are looked up: each pane's full class name.
	 */
	private static final String CHILD = ChildBoardFragment3.class.getName();

	private static final String FOCUS = FocusRecommendBoardFragment.class.getName();

	private Process server;

	private ActivityController<BoardListActivity> controller;

	@After
	public void stopServer() throws Exception {
		// Tests that never start the server leave it null.
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	private void startServer() throws Exception {
		// The server reads its boards from boards.json, and inheritIO shows its output in the test
		// log.
		server = new ProcessBuilder("python3", "stubs/forum_server.py", "stubs/boards.json").inheritIO().start();
		// Tries to connect up to 100 times, 50 ms apart, for about five seconds. If no connection
		// succeeds, the loop just ends and the test fails later.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", 8765)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
	}

	private void launchLoaded() throws Exception {
		controller = Robolectric.buildActivity(BoardListActivity.class).setup();
		waitUntil(this::shown);
	}

	private boolean shown() {
		return view("data_show_layout").getVisibility() == View.VISIBLE;
	}

	private void waitUntil(BooleanSupplier done) throws Exception {
		// Runs up to 100 rounds. Each advances the main looper by 100 ms of clock time and sleeps
		// 20 ms of real time so background requests can finish. The final assert fails the test if
		// done never became true.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private BoardListFragment3 board() {
		// BoardListActivity adds the fragment to the content view, so it is found by that
		// container id.
		return (BoardListFragment3) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
	}

	private View view(String name) {
		Activity activity = controller.get();
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	/** The parent entries, the selected one marked with a star. */
	private String parents() {
		// Reads the adapter's items rather than drawn rows, so the string follows the model order.
		ListView list = (ListView) view("parent_board_refresh_list");
		String text = "";
		for (int i = 0; i < list.getCount(); i++) {
			BoardParent parent = (BoardParent) list.getItemAtPosition(i);
			// For example, My follow (selected), Technology and Life give "My follow* Technology
			// Life" once the trailing space is trimmed.
			text += parent.getBoardCategoryName() + (parent.isSelect() ? "* " : " ");
		}
		return text.trim();
	}

	private void pick(int position) {
		((ListView) view("parent_board_refresh_list")).performItemClick(null, position, 0);
		// Runs whatever the click queued on the main looper before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment pane(String tag) {
		return board().getChildFragmentManager().findFragmentByTag(tag);
	}

	private ViewGroup row(String tag, int position) {
		ListView list = (ListView) pane(tag).getView();
		// A null convertView forces a fresh row, so rows that are off screen can be checked as
		// well.
		return (ViewGroup) list.getAdapter().getView(position, null, list);
	}

	/** The rows of a pane as name/button text. */
	private String rows(String tag) {
		String text = "";
		for (int i = 0; i < ((ListView) pane(tag).getView()).getCount(); i++) {
			ViewGroup row = row(tag, i);
			// Child 0 is read as the name and child 1 as the follow button, giving text such as
			// "Android/Follow".
			text += ((TextView) row.getChildAt(0)).getText() + "/" + ((TextView) row.getChildAt(1)).getText() + " ";
		}
		return text.trim();
	}

	@Test
	public void opensWithMyFollowFirstAndTheRecommendedBoards() throws Exception {
		startServer();
		controller = Robolectric.buildActivity(BoardListActivity.class).setup();
		// Checks the loading state before waitUntil gives the reply time to arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Loading…", ((TextView) view("status_text")).getText().toString());
		assertEquals(View.VISIBLE, view("mc_forum_web_progressbar").getVisibility());
		waitUntil(this::shown);
		assertEquals(View.GONE, view("status_layout").getVisibility());
		assertEquals("My follow* Technology Life", parents());
		assertEquals("Android/Follow Travel/Follow", rows(FOCUS));
		int width = controller.get().getResources().getDisplayMetrics().widthPixels;
		// The list column is 84/320 of the display width; a 480-pixel display, for example, gives
		// 126.
		assertEquals(width * 84 / 320, view("board_listview_layout").getLayoutParams().width);
	}

	@Test
	public void failedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
		// No server is running yet, so the first load must fail.
		controller = Robolectric.buildActivity(BoardListActivity.class).setup();
		waitUntil(() -> view("failed_icon").getVisibility() == View.VISIBLE);
		assertEquals("Loading failed, tap to retry", ((TextView) view("status_text")).getText().toString());
		startServer();
		// Tapping the status layout retries the load, this time against the running server.
		view("status_layout").performClick();
		waitUntil(this::shown);
		assertEquals(View.GONE, view("status_layout").getVisibility());
		assertEquals("My follow* Technology Life", parents());
	}

	@Test
	public void pickingAnEntryShowsItsBoardsAndMyFollowReloads() throws Exception {
		startServer();
		launchLoaded();
		// Picking a category hides the follow pane and shows that category's boards in the child
		// pane.
		pick(1);
		assertEquals("My follow Technology* Life", parents());
		assertEquals("Android/Follow Linux/Follow Photography/Follow", rows(CHILD));
		assertTrue(pane(FOCUS).isHidden());
		pick(2);
		assertEquals("Travel/Follow Photography/Follow Cooking/Follow", rows(CHILD));
		pick(0);
		// Going back to My follow hides the child pane; the wait also covers reloading the follow
		// lists.
		waitUntil(() -> pane(CHILD).isHidden());
		assertFalse(pane(FOCUS).isHidden());
		assertEquals("My follow* Technology Life", parents());
	}

	@Test
	public void followFromAChildListUpdatesEveryCategory() throws Exception {
		startServer();
		launchLoaded();
		pick(1);
		// Row 2 under Technology is Photography, and its button follows it.
		row(CHILD, 2).getChildAt(1).performClick();
		waitUntil(() -> "Board followed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Android/Follow Linux/Follow Photography/Unfollow", rows(CHILD));
		pick(2);
		// Photography is listed under both categories, and both now show it as followed.
		assertEquals("Travel/Follow Photography/Unfollow Cooking/Follow", rows(CHILD));
		pick(0);
		// The followed board now leads the follow pane, ahead of the recommended ones.
		waitUntil(() -> rows(FOCUS).equals("Photography/Unfollow Android/Follow Travel/Follow"));
	}

	@Test
	public void unfollowFromMyFollowReloadsItAndUpdatesTheCategories() throws Exception {
		startServer();
		// Follows board 3 on the server before launch, so the screen opens with one followed
		// board.
		new URL("http://127.0.0.1:8765/?r=user/userfavorite&id=3&idType=fid&action=favorite").openStream().close();
		launchLoaded();
		assertEquals("Photography/Unfollow Android/Follow Travel/Follow", rows(FOCUS));
		row(FOCUS, 0).getChildAt(1).performClick();
		waitUntil(() -> rows(FOCUS).equals("Android/Follow Travel/Follow"));
		assertEquals("Board unfollowed", ShadowToast.getTextOfLatestToast());
		pick(2);
		assertEquals("Travel/Follow Photography/Follow Cooking/Follow", rows(CHILD));
	}

	@Test
	public void failedFollowToastsTheServerTextOrTheFailureAndChangesNothing() throws Exception {
		startServer();
		launchLoaded();
		pick(1);
		// Board 9 is not on the server, so the reply's error text is toasted.
		board().changeBoardData(new BoardChild(9, "Unknown", 0), 0, false);
		waitUntil(() -> "Board 9 does not exist".equals(ShadowToast.getTextOfLatestToast()));
		// With the server stopped the request fails, and the generic failure text is toasted
		// instead.
		stopServer();
		row(CHILD, 1).getChildAt(1).performClick();
		waitUntil(() -> "Follow failed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Android/Follow Linux/Follow Photography/Follow", rows(CHILD));
	}

	@Test
	public void recreationShowsTheSavedListsWithoutANewLoad() throws Exception {
		startServer();
		launchLoaded();
		pick(2);
		stopServer();
		// The server is down, so any new load would show the failed icon; recreation must
		// therefore restore from saved state.
		controller.recreate();
		// The pick survives recreation, with Life still selected.
		assertEquals("My follow Technology Life*", parents());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, view("failed_icon").getVisibility());
		assertEquals("Travel/Follow Photography/Follow Cooking/Follow", rows(CHILD));
	}
}
