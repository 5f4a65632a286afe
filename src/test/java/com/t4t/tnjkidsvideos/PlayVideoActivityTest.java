/*
 * Robolectric tests of the video page. Opened with a fixed rtsp address, the page must hand that
 * address to the VideoView, keep the loading view visible until prepared, then hide it and start
 * playback, and close on back. With no active network it must close and show the offline toast.
 */
package com.t4t.tnjkidsvideos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
	private static final String URL = "rtsp://v1.c.youtube.com/kv01.3gp";

	private PlayVideoActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("url", URL);
		// setup() runs create, start and resume, so onCreate's offline check and view wiring have
		// already run.
		return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
	}

	@Test
	public void playsTheUrlHidesLoadingWhenPreparedAndClosesOnBack() {
		PlayVideoActivity page = open();
		ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.videoView1));
		assertEquals(URL, video.getVideoURIString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
		// The listener ignores its MediaPlayer argument, so null is enough to simulate
		// preparation.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
		// ShadowVideoView records START when videoView.start() is called.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void closesWhenOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline to the connectivity check.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertTrue(open().isFinishing());
		assertEquals("No Active Internet Connection.", ShadowToast.getTextOfLatestToast());
	}
}
