// Stand-in for the old AdMob SDK's AdView: a grey slot of the ad's size that logs the request; it shows no ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + adUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec)
				: (int) (adSize.width * density);
		setMeasuredDimension(width, (int) (adSize.height * density));
	}
}
