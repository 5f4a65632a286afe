/*
 * Holds static helpers for connectivity checks, ad display and an exit-time cross-promotion. The
 * four title constants double as keys: showExitScreenPromotionAds puts one into the "app" extra,
 * and PromotionalExitScreenActivity compares against the same strings to pick its artwork and
 * link. The banner methods fill a caller-supplied LinearLayout, while the Airpush methods need
 * only a Context.
 */
package com.t4t.tnjkidsvideos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SzbzBDgJ.cAIZDLUB3794.Airpush;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Helper {

	public static String GUESS_THE_BALL = "Guess the Ball";
	public static String CARTOON_VIDEOS = "Cartoon Videos Mega Collection";
	public static String SUPER_HERO = "Super Hero";
	public static String HOLLYWOOD_MOVIES = "Hollywood Movies";

	public static void showToast(Context c, String s) {
		Toast.makeText(c, s, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns true only for a network that is both available and connected; when there is no
	 * active network the info is null, which counts as offline. On false it also shows a long
	 * toast, so callers need not warn the user themselves.
	 */
	public static boolean isOnline(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		} else {
			Helper.showToast(c, "No Active Internet Connection.");
			return false;
		}
	}

	public static void showTransitionAds(Context c) {
		showAirpushSmartAds(c);

	}

	/**
	 * Requires c to be an Activity and v a LinearLayout, because both are cast. Clearing the
	 * layout first means repeated calls swap the banner rather than stack several; the ad unit id
	 * comes from the admob string resource.
	 */
	public static void showBannerAds(Context c, View v) {
		LinearLayout layout = (LinearLayout) v;
		layout.removeAllViews();
		AdView adView = new AdView((Activity) c, AdSize.SMART_BANNER, c
				.getResources().getString(R.string.admob));
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	/**
	 * Follows the same steps as showBannerAds but with the IAB medium-rectangle size, so the same
	 * casts apply.
	 */
	public static void showRectFullAds(Context c, View v) {
		LinearLayout layout = (LinearLayout) v;
		layout.removeAllViews();
		AdView adView = new AdView((Activity) c, AdSize.IAB_MRECT, c
				.getResources().getString(R.string.admob));
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	/**
	 * Checks packages in a fixed order and promotes only the first one that is missing, so at most
	 * one screen opens; only when all four are installed does it fall back to an Airpush ad.
	 */
	public static void showExitScreenPromotionAds(Context c) {
		if (!isAppInstalled(c, "t4t.project.cartoons.sh")) {
			Intent intent = new Intent(c, PromotionalExitScreenActivity.class);
			intent.putExtra("app", Helper.SUPER_HERO);
			c.startActivity(intent);
		}

		else if (!isAppInstalled(c, "com.t4t.guesstheball.lite")) {
			Intent intent = new Intent(c, PromotionalExitScreenActivity.class);
			intent.putExtra("app", Helper.GUESS_THE_BALL);
			c.startActivity(intent);
		}
		else if (!isAppInstalled(c, "com.t4t.hollywood.movies")) {
			Intent intent = new Intent(c, PromotionalExitScreenActivity.class);
			intent.putExtra("app", Helper.HOLLYWOOD_MOVIES);
			c.startActivity(intent);
		} else if (!isAppInstalled(c, "t4t.project.cartoons")) {
			Intent intent = new Intent(c, PromotionalExitScreenActivity.class);
			intent.putExtra("app", Helper.CARTOON_VIDEOS);
			c.startActivity(intent);
		} else {
			showAirpushSmartAds(c);
		}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
	 * that exception is the only signal used here.
	 */
	private static boolean isAppInstalled(Context c, String packageName) {
		PackageManager pm = c.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getApplicationInfo(packageName, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public static Dialog dialog;

	public static void showAirpushSmartAds(Context c) {
		Airpush airpush = new Airpush(c);
		// A double from [0,100) taken mod 3 falls below 1 on 34 of its 100 unit spans (0–1, 3–4, …
		// 99–100). So a is 0 and the smart wall runs about 34% of the time; otherwise a dialog ad
		// runs.
		int a = (int) (Math.random() * 100 % 3);
		if (a == 0)
			airpush.startSmartWallAd();
		else
			airpush.startDialogAd();
	}

	public static void initiateAirpushAds(Context c) {
		Airpush airpush = new Airpush(c);
		airpush.startPushNotification(false);
		airpush.startIconAd();
	}
}
