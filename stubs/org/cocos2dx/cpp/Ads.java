package org.cocos2dx.cpp;

import android.util.Log;

/** Stand-in for the ad networks (banner, interstitial, AdColony, Chartboost): it only logs each request. */
public class Ads {
	static final String TAG = "Ads";

	public static void banner(boolean show, boolean offset) {
		Log.d(TAG, (show ? "banner shown" : "banner deleted") + (offset ? " with offset" : ""));
	}

	public static void show(String ad) {
		Log.d(TAG, "show " + ad);
	}
}
