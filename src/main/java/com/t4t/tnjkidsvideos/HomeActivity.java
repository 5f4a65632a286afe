/*
 * Shows a paged list of videos read from a JSON feed and opens PlayVideoActivity with the chosen
 * video's URL. Each load runs getUrls on a new worker thread, with index appended to the url_home
 * string. getUrls parses into fresh lists and posts them to handler, which alone assigns the list
 * fields and rebuilds the rows on the UI thread. The More button moves index forward by 12; Back
 * moves it back by 12 or, on the first page, exits through the promotion screen. selectedId tracks
 * the last highlighted view so its highlight can be cleared later.
 */
package com.t4t.tnjkidsvideos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HomeActivity extends Activity {

	private Button moreButton;
	private LinearLayout listLayout;
	private ArrayList<String> thumbnailUrls;
	private ArrayList<String> titles;
	private ArrayList<String> videoUrls;
	/**
	 * Query offset for the feed; it starts at 1 and moves in steps of 12, so pages sit at 1, 13,
	 * 25 and so on.
	 */
	private int index = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags
		(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);
		moreButton = (Button) findViewById(R.id.buttonMore);
		listLayout = (LinearLayout) findViewById(R.id.linearLayoutList);
		listLayout.setOrientation(LinearLayout.VERTICAL);

		moreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setBackgroundColor(Color.GRAY);
				// Advances before the thread starts, so the worker reads the new offset. The grey
				// button background stays until handler resets it to the frame drawable after the
				// load.
				index+=12;
				// The secondary layout stays visible while a load is in flight; handler hides it
				// again once the rows are built.
				findViewById(R.id.linearLayoutMainSecondary).setVisibility(
						View.VISIBLE);
				findViewById(R.id.linearLayoutMainMain).setVisibility(
						View.GONE);
				Thread th = new Thread(new Runnable() {

					public void run() {
						getUrls(getResources().getString(R.string.url_home)+index);

					}
				});
				th.start();
			}
		});
		
		// Loads the first page, at index 1, as soon as the activity is created.
		Thread th = new Thread(new Runnable() {

			public void run() {
				getUrls(getResources().getString(R.string.url_home)+index);
			}
		});
		th.start();

	}

	/**
	 * Runs on a worker thread, so it touches no views or fields; it builds new lists and hands
	 * them over by message. Items missing hqDefault, title or content "1" are skipped by the inner
	 * catch. A failure outside that catch, such as a missing data.items or thumbnail object, stops
	 * parsing, but the lists collected so far are still posted. The screen then redraws with fewer
	 * rows or none.
	 */
	private void getUrls(String url) {
		JSONObject json = JSONHelpers.getJSONfromURL(url,
				getApplicationContext());
		ArrayList<String> thumbnailUrls = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> videoUrls = new ArrayList<String>();
		try {
			JSONArray jarray = json.getJSONObject("data").getJSONArray("items");
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj = jarray.getJSONObject(i);
				JSONObject thumbnail = obj.getJSONObject("thumbnail");
				String thumbnailurl = null;
				String title = null;
				String videourl = null;
				try {
					thumbnailurl = thumbnail.getString("hqDefault");
					title = obj.getString("title");
					videourl = obj.getJSONObject("content").getString("1");
				} catch (Exception e) {
				}
				if (thumbnailurl != null && title != null && videourl != null) {
					thumbnailUrls.add(thumbnailurl);
					titles.add(title);
					videoUrls.add(videourl);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// hand this load's lists to the UI thread, which alone sets the fields
		handler.obtainMessage(0, new Object[] { thumbnailUrls, titles, videoUrls }).sendToTarget();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that
	 * thread's looper and can change views. Each message rebuilds the whole list: old rows are
	 * removed, then one row and one black, padded divider are added per video.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			Object[] lists = (Object[]) msg.obj;
			thumbnailUrls = (ArrayList<String>) lists[0];
			titles = (ArrayList<String>) lists[1];
			videoUrls = (ArrayList<String>) lists[2];
			// Ads are started again on every page load, not only on the first.
			Helper.initiateAirpushAds(HomeActivity.this);
			Helper.showBannerAds(HomeActivity.this,
					findViewById(R.id.linearLayoutAds));
			listLayout.removeAllViews();
			findViewById(R.id.linearLayoutMainMain).setVisibility(
					View.GONE);
			findViewById(R.id.linearLayoutMainSecondary).setVisibility(
					View.VISIBLE);
			for (int i = 0; i < videoUrls.size(); i++) {
				View v = View.inflate(getApplicationContext(),
						R.layout.customlistrow, null);

				WebView webViewImage = (WebView) v.findViewById(R.id.webView1);
				webViewImage.setBackgroundColor(Color.TRANSPARENT);
				// The URL is HTML-escaped before it goes into the src attribute of the inline page
				// that draws the 100x72 thumbnail.
				String urlstr = TextUtils.htmlEncode(thumbnailUrls.get(i));
				String data = "<html><head> <meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />   </head>\t <body style=\"margin: 0; padding: 0\"><img height=\"72\" width=\"100\" src=\""
						+ urlstr + "\"></body></html>";

				webViewImage.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				webViewImage.setScrollbarFadingEnabled(true);
				webViewImage.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				webViewImage.loadData(data, "text/html", "utf-8");
				// Ids encode the row position: the thumbnail gets i+1000 and the row i+2000, so
				// the listeners recover i by subtracting the offset. For the third row (i=2) the
				// thumbnail is 1002 and the row is 2002.
				webViewImage.setId(i + 1000);
				webViewImage
						.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent e) {
								if (e.getAction() == MotionEvent.ACTION_DOWN) {
									v.setBackgroundColor(Color.LTGRAY);
									selectedId = v.getId();

								} else if (e.getAction() == MotionEvent.ACTION_UP) {
									// highlight the whole row that holds this thumbnail
									findViewById(v.getId() + 1000)
											.setBackgroundColor(Color.LTGRAY);
									// For thumbnail 1002 the highlighted row is 2002, which
									// becomes selectedId so a later clear reaches the row, and pos
									// works out to 2.
									selectedId = v.getId() + 1000;
									final int pos = v.getId() - 1000;
									String video_uri = videoUrls.get(pos);
									Intent intent = new Intent(
											HomeActivity.this,
											PlayVideoActivity.class);
									intent.putExtra("url", video_uri);
									startActivity(intent);
								} else if (e.getAction() != MotionEvent.ACTION_MOVE) {
									// Any other action except a move, such as a cancel, clears the
									// last highlight.
									findViewById(selectedId).setBackgroundColor(
											Color.TRANSPARENT);
								}
								// Returning false leaves the event unconsumed, so normal touch
								// handling continues.
								return false;
							}
						});
				TextView textViewTitle = (TextView) v
						.findViewById(R.id.textViewTitle);
				textViewTitle.setLines(3);
				textViewTitle
						.setText(titles.get(i));
				v.setId(i + 2000);
				v.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent e) {
						// Down highlights the row. Moves and lifts keep the highlight so onClick
						// can open the video, and any other action clears it.
						if (e.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundColor(Color.LTGRAY);
							selectedId = v.getId();
						} else if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_UP ){
						} else {
							findViewById(selectedId).setBackgroundColor(Color.TRANSPARENT);
						}
							return false;
					}
				});
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						v.setBackgroundColor(Color.LTGRAY);
						selectedId = v.getId();
						// Row id 2002 gives pos 2, the same index used for titles and thumbnails.
						final int pos = v.getId() - 2000;
						String video_uri = videoUrls.get(pos);
						Intent intent = new Intent(HomeActivity.this,
								PlayVideoActivity.class);
						intent.putExtra("url", video_uri);
						startActivity(intent);
						}
				});
				listLayout.addView(v);
				LinearLayout linearLayoutSpace = new LinearLayout(
						getApplicationContext());
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayoutSpace.setLayoutParams(params);
				linearLayoutSpace.setPadding(0, 1, 0, 1);
				linearLayoutSpace.setBackgroundColor(Color.BLACK);
				listLayout.addView(linearLayoutSpace);
			}
			((ScrollView) findViewById(R.id.scrollView1)).fullScroll(ScrollView.FOCUS_UP);
			findViewById(R.id.linearLayoutMainSecondary).setVisibility(
					View.GONE);
			findViewById(R.id.linearLayoutMainMain).setVisibility(
					View.VISIBLE);
			moreButton.setBackgroundResource(R.drawable.frame);
		}
	};
	/**
	 * Id of the most recently highlighted view; it stays 0 until the first touch.
	 */
	private int selectedId;

	@Override
	protected void onResume() {
		super.onResume();

	}

	protected void onRestart() {
		super.onRestart();
		// Clears the highlight left on screen when returning from the video. findViewById returns
		// null when no view has that id, for example before any touch, and the catch absorbs the
		// resulting exception.
		try{findViewById(selectedId).setBackgroundColor(Color.TRANSPARENT);
		}catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Any page after the first has an index of 13 or more. So from 25 this reloads 13, while
		// at 1 it exits.
		if(index>5){
			index-=12;
			findViewById(R.id.linearLayoutMainSecondary).setVisibility(
					View.VISIBLE);
			findViewById(R.id.linearLayoutMainMain).setVisibility(
					View.GONE);
			Thread th = new Thread(new Runnable() {
				public void run() {
					getUrls(getResources().getString(R.string.url_home)+index);
				}
			});
			th.start();
		}else{
		// The promotion starts before finish, so the promo screen comes up as this activity
		// closes.
		Helper.showExitScreenPromotionAds(this);
		finish();
		}
	}

	/**
	 * The disclaimer is not cancelable, so only Close dismisses it.
	 */
	public void onInfoClick(View v) {
		// Disclaimer Popup
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.disclaimer))
						.setCancelable(false)
						.setPositiveButton("Close",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.setTitle("Disclaimer");
				alert.show();
	}
}
