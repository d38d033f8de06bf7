/*
 * Passes requests to an Android Handler as Messages. Each private send method posts one message to
 * the Handler saved by init, with its own numeric what code and, for some, a payload in obj. Code
 * on the Handler's thread then switches on that code. init must run before any send method,
 * because mHandler starts as null and obtainMessage on null throws a NullPointerException. The
 * three native methods are implemented outside Java and report purchase results and product
 * details back.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class JniTestHelper {
    /**
     * Shared by every send method. Each message is delivered to this Handler's thread, not run on
     * the caller's thread.
     */
    private static Handler mHandler;

    public static void init(Handler handler) {
        mHandler = handler;
    }

    public static native void productPurchased(String inappProductId);
    public static native void productPurchaseFailed();
    public static native void addOneProductItem2MapInJava(String itemId, String itemName, String itemPrice);

    // 내부 함수
    private static void sendBuyItemMsg(String itemId) {  
    	Log.d("JniTestHelper","sendBuyItemMsg item:" + itemId);
    	
    	// obtainMessage binds the message to mHandler, so sendToTarget needs no explicit handler.
    	// The item id travels in obj.
    	Message m = mHandler.obtainMessage();
    	m.what = 1;
    	m.obj = itemId;
    	m.sendToTarget();
    }
    
    private static void sendShowFeedbackMsg() {
    	Log.d("JniTestHelper","sendShowFeedbackMsg");

    	Message m = mHandler.obtainMessage();
    	m.what = 2;
    	m.sendToTarget();
    }

    private static void sendViewInMarketMsg() {
    	Log.d("JniTestHelper","sendViewInMarketMsg");
    	
    	Message m = mHandler.obtainMessage();
    	m.what = 3;
    	m.sendToTarget();
    }

    /**
     * This overload uses code 7 rather than the no-argument version's 3. That lets the handler
     * tell a market view with an item id apart from one without.
     */
    private static void sendViewInMarketMsg(String itemId) {
    	Log.d("JniTestHelper","sendViewInMarketMsg item:" + itemId);
    	
    	Message m = mHandler.obtainMessage();
    	m.what = 7;
    	m.obj = itemId;
    	m.sendToTarget();
    }
    
    //type : 0 => del banner 1 => show banner
    private static void sendShowBannerMsg(int type) {
    	Log.d("JniTestHelper","sendShowBannerMsg");
    	
    	Message m = mHandler.obtainMessage();
    	m.what = 4;
    	// Boxes a Boolean into obj, so the handler must cast obj to Boolean. For example, 0 gives
    	// false and 5 gives true.
    	m.obj = type!=0?true:false;
    	m.sendToTarget();
    }
    
	private static void sendShowBannerWithOffsetMsg(int type) {
		Log.d("JniTestHelper", "sendShowBannerWithOffsetMsg");

		Message m = mHandler.obtainMessage();
		// Uses the same int-to-Boolean rule as sendShowBannerMsg, but with its own code 6.
		m.what = 6;
		m.obj = type != 0 ? true : false;
		m.sendToTarget();
	}
    
    private static void sendShowInterstitialMsg() {
    	Log.d("JniTestHelper","sendShowInterstitialMsg");
    	
    	Message m = mHandler.obtainMessage();
    	m.what = 5;
    	m.sendToTarget();
    }
    
    private static void sendShareMsg() {
    	Log.d("JniTestHelper","sendShowInterstitialMsg");
    	
    	Message m = mHandler.obtainMessage();
    	m.what = 8;
    	m.sendToTarget();
    }
    
    private static void sendPlayAdColonyMsg() {
    	Log.d("JniTestHelper","sendPlayAdColonyMsg");
    	
    	Message m = mHandler.obtainMessage();
    	m.what = 9;
    	m.sendToTarget();
    }
    
    private static void sendPlayChartboostInterstitialMsg() {
    	Log.d("JniTestHelper","sendPlayChartboostInterstitialMsg");
    	
    	Message m = mHandler.obtainMessage();
    	m.what = 16;
    	m.sendToTarget();
    }
    
	private static void sendShowRateDialogMsg() {
		Log.d("JniTestHelper", "sendShowRateDialogMsg");

		Message m = mHandler.obtainMessage();
		m.what = 17;
		m.sendToTarget();
	}
    
    
}
