// Stand-in for the Airpush SDK: it shows no ad, it logs what it was asked.
package com.SzbzBDgJ.cAIZDLUB3794;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
		Log.i("Airpush", "startPushNotification " + test);
	}

	public void startIconAd() {
		Log.i("Airpush", "startIconAd");
	}

	public void startSmartWallAd() {
		Log.i("Airpush", "startSmartWallAd");
	}

	public void startDialogAd() {
		Log.i("Airpush", "startDialogAd");
	}
}
