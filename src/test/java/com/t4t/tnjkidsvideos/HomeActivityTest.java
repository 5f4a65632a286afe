/*
 * Robolectric tests of the launcher screen: the first page of titles, an unreachable feed, paging
 * with More and back, opening a video by row click or thumbnail touch, the disclaimer dialog, and
 * the exit promotion. Before each test a local FeedServer starts and becomes the JVM's http proxy,
 * so the app's feed requests reach it; it stops after each test. Screens are started and read
 * through StartApp's launch, waitForList and titles.
 */
package com.t4t.tnjkidsvideos;

import static com.t4t.tnjkidsvideos.StartApp.launch;
import static com.t4t.tnjkidsvideos.StartApp.titles;
import static com.t4t.tnjkidsvideos.StartApp.waitForList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import com.google.ads.AdView;

import videofeed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * One server per test, started in startFeed and stopped in stopFeed.
	 */
	private FeedServer feed;

	@Before
	public void startFeed() throws Exception {
		feed = FeedServer.startAsProxy();
	}

	@After
	public void stopFeed() {
		feed.stop();
	}

	/**
	 * Returns the first view in the window whose text contains the given text, ignoring case;
	 * throws IndexOutOfBoundsException when none matches.
	 */
	static View withText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void listsFirstPageSkipsIncompleteItemAndShowsBanner() throws Exception {
		// Expects 11 rows with "Colours Song for Kids" first and no "Five Little Ducks" row, a
		// banner AdView in the top ad slot, and "startIconAd" as the second ad call logged under
		// the Airpush tag.
		Activity home = waitForList(launch());
		assertEquals(11, titles(home).size());
		assertEquals("Colours Song for Kids", titles(home).get(0));
		assertFalse(titles(home).contains("Five Little Ducks"));
		assertTrue(((ViewGroup) home.findViewById(R.id.linearLayoutAds)).getChildAt(0) instanceof AdView);
		assertEquals("startIconAd", ShadowLog.getLogsForTag("Airpush").get(1).msg);
	}

	@Test
	public void unreachableFeedLeavesEmptyList() throws Exception {
		// Stopping the server before launch makes the fetch fail. The list area must still become
		// visible, with no rows.
		feed.stop();
		Activity home = waitForList(launch());
		assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayoutMainMain).getVisibility());
		assertEquals(0, titles(home).size());
	}

	@Test
	public void moreShowsNextPageAndBackShowsFirstAgain() throws Exception {
		Activity home = waitForList(launch());
		// More loads a page of three titles. Back then restores the 11-row first page instead of
		// closing the screen.
		home.findViewById(R.id.buttonMore).performClick();
		assertEquals("[Fruits and Vegetables, Rainbow Colours, Goodnight Moon Lullaby]",
				titles(waitForList(home)).toString());
		home.onBackPressed();
		assertEquals(11, titles(waitForList(home)).size());
		assertFalse(home.isFinishing());
	}

	@Test
	public void rowClickAndThumbnailTouchOpenTheVideo() throws Exception {
		Activity home = waitForList(launch());
		ViewGroup list = (ViewGroup) home.findViewById(R.id.linearLayoutList);
		// titles() reads every other child, so child 2 is the second row, which opens kv02.
		list.getChildAt(2).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("rtsp://v1.c.youtube.com/kv02.3gp", opened.getStringExtra("url"));

		View thumbnail = ((ViewGroup) list.getChildAt(8)).getChildAt(0);
		// The touch goes down at y=1 and moves to y=9. Nothing opens on the move; the video starts
		// only on the up event, here kv06 for child 8.
		thumbnail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		thumbnail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 9, 0));
		assertNull(shadowOf(home).getNextStartedActivity());
		thumbnail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 9, 0));
		assertEquals("rtsp://v1.c.youtube.com/kv06.3gp", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void infoOpensDisclaimerAndCloseClosesIt() throws Exception {
		Activity home = waitForList(launch());
		withText(home, "Info").performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(home.getString(R.string.disclaimer),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backOnFirstPageOpensPromotionOfFirstAppNotInstalledAndCloses() throws Exception {
		String[] apps = { "t4t.project.cartoons.sh", "com.t4t.guesstheball.lite", "com.t4t.hollywood.movies", "t4t.project.cartoons" };
		String[] promoted = { Helper.SUPER_HERO, Helper.GUESS_THE_BALL, Helper.HOLLYWOOD_MOVIES, Helper.CARTOON_VIDEOS };
		// The loop runs five times for four apps. Each round launches, presses back and expects
		// the screen to close and promote the first app not yet installed. That package is then
		// installed in the shadow package manager, where it stays for later rounds, so the next
		// round promotes the next app. In the fifth round all four are installed and nothing
		// starts. The last ad call logged must be a smart-wall or dialog ad.
		for (int i = 0; i <= apps.length; i++) {
			Activity home = launch();
			home.onBackPressed();
			assertTrue(home.isFinishing());
			Intent promotion = shadowOf(home).getNextStartedActivity();
			if (i < apps.length) {
				assertEquals(PromotionalExitScreenActivity.class.getName(), promotion.getComponent().getClassName());
				assertEquals(promoted[i], promotion.getStringExtra("app"));
				PackageInfo installed = new PackageInfo();
				installed.packageName = apps[i];
				installed.applicationInfo = new ApplicationInfo();
				installed.applicationInfo.packageName = apps[i];
				shadowOf(home.getPackageManager()).installPackage(installed);
			} else {
				assertNull(promotion);
			}
		}
		List<LogItem> asked = ShadowLog.getLogsForTag("Airpush");
		assertTrue(asked.get(asked.size() - 1).msg.matches("startSmartWallAd|startDialogAd"));
	}
}
