package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game under Robolectric: logs what JniTestHelper's native callbacks get. */
@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {
	static final String TAG = "NativeGame";

	@Implementation
	protected static void productPurchased(String inappProductId) {
		Log.d(TAG, "productPurchased " + inappProductId);
	}

	@Implementation
	protected static void productPurchaseFailed() {
		Log.d(TAG, "productPurchaseFailed");
	}
}
