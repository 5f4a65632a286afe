/*
 * Full-screen video page that plays the address passed in the intent's "url" extra in a VideoView
 * with playback controls, between a top and a bottom ad area. A loading view stays visible until
 * the player reports it is prepared; back shows a transition ad before the page closes.
 */
package com.t4t.tnjkidsvideos;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags
		(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_page);
		// Offline, the page closes before any ad or video setup runs.
		if (!Helper.isOnline(this)) {
			finish();
			return;
		}
		Helper.showBannerAds(this, findViewById(R.id.linearLayoutAdsTop));
		Helper.showRectFullAds(this, findViewById(R.id.linearLayoutAdsBottom));

		final VideoView videoView = (VideoView) findViewById(R.id.videoView1);
		videoView.setMediaController(new MediaController(this));
		// Registered before the URI is set, so it is in place when asynchronous preparation
		// finishes.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				findViewById(R.id.loading).setVisibility(View.GONE);
				videoView.start();
			}
		});
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.requestFocus();
	}

	@Override
	public void onBackPressed() {
		// The ad call comes first, while the activity is still running.
		Helper.showTransitionAds(this);
		super.onBackPressed();
		finish();
	}
}
