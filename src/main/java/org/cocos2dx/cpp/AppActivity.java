/*
 * Carries out, on the UI thread, the requests the game raises through JniTestHelper. Each request
 * arrives as a Message whose what code picks a purchase, a mail, a store page, a share chooser, an
 * ad call or the rate dialog. onCreate must run first, because it stores the static instance that
 * rateOK uses and hands the handler to JniTestHelper.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.prilero.killbugs.R;

public class AppActivity extends Activity {
	static final String TAG = "AppActivity";
	private static AppActivity mActivity;

	/**
	 * The what code decides how obj is cast: String for codes 1 and 7, Boolean for 4 and 6. Codes
	 * not listed here match no case and are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A true result from Billing.buy reports the same product id back, while false
				// reports only the failure.
				if (Billing.buy((String) msg.obj)) {
					JniTestHelper.productPurchased((String) msg.obj);
				} else {
					JniTestHelper.productPurchaseFailed();
				}
				break;
			case 2:
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				startActivity(mail);
				break;
			case 3:
				viewInMarket(getPackageName());
				break;
			case 4:
				Ads.banner((Boolean) msg.obj, false);
				break;
			case 5:
				Ads.show("interstitial");
				break;
			case 6:
				Ads.banner((Boolean) msg.obj, true);
				break;
			case 7:
				viewInMarket((String) msg.obj);
				break;
			case 8:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + marketUri(getPackageName()));
				startActivity(Intent.createChooser(share, getString(R.string.app_name)));
				break;
			case 9:
				Ads.show("AdColony video");
				break;
			case 16:
				Ads.show("Chartboost interstitial");
				break;
			case 17:
				MyDialogFragment.newInstance().show(getFragmentManager(), "rate");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		JniTestHelper.init(mHandler);
		startService(new Intent(this, MessageService.class));
	}

	static Uri marketUri(String id) {
		return Uri.parse("market://details?id=" + id);
	}

	void viewInMarket(String id) {
		startActivity(new Intent(Intent.ACTION_VIEW, marketUri(id)));
	}

	/**
	 * mActivity is null until onCreate has run, so this needs a created activity.
	 */
	public static void rateOK() {
		mActivity.viewInMarket(mActivity.getPackageName());
	}

	public static void rateCancel() {
		Log.d(TAG, "rateCancel");
	}
}
