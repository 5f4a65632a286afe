package com.t4t.tnjkidsvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videofeed.FeedServer;

/**
 * The start: mvn -q test -Dtest=StartApp. Runs the app under Robolectric with the feed's replacement
 * and prints the titles of the home screen's first page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		FeedServer feed = FeedServer.startAsProxy();
		try {
			for (String title : titles(waitForList(launch())))
				System.out.println(title);
		} finally {
			// Stops the server even when launching or waiting fails; the proxy properties stay
			// set.
			feed.stop();
		}
	}

	/** Starts the launcher activity that the manifest names. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Null if the manifest names no launcher activity, which then fails with a
		// NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Idles the main looper until the home screen shows its list, for at most ten seconds. */
	static Activity waitForList(Activity home) throws InterruptedException {
		View list = home.findViewById(R.id.linearLayoutMainMain);
		// 200 passes of 50 ms make the ten seconds; on timeout it returns anyway and the caller's
		// asserts report it.
		for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
			// The sleep gives the fetch thread time to finish; idle then runs what it posted to
			// the main looper.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return home;
	}

	static List<String> titles(Activity home) {
		List<String> titles = new ArrayList<String>();
		ViewGroup list = (ViewGroup) home.findViewById(R.id.linearLayoutList);
		// Rows sit at even indices; the odd children carry no title and are skipped.
		for (int i = 0; i < list.getChildCount(); i += 2)
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString());
		return titles;
	}
}
