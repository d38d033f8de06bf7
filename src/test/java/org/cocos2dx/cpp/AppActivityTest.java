/*
 * Robolectric tests that drive AppActivity through JniTestHelper's private send methods, called by
 * reflection. After each call the main looper runs the posted message, and the test then checks
 * the started intent, the shown dialog or the last log line. Purchases, ads and rate cancelling
 * are observed through log tags. setUp builds a fresh activity before each test, so onCreate has
 * already given the handler to the bridge.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	static final String MARKET = "market://details?id=";
	static final String GAME = MARKET + "com.prilero.killbugs";
	AppActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Calls a private send method as the native game does, then runs the posted message. */
	void send(String name, Object... args) throws Exception {
		// Parameter types are inferred from the values: an Integer maps to primitive int and
		// anything else, null included, maps to String. A send method with any other parameter
		// type cannot be found this way.
		Class<?>[] types = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = args[i] instanceof Integer ? int.class : String.class;
		}
		Method m = JniTestHelper.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		m.invoke(null, args);
		// Idling runs the message the send method posted, so its effects can be seen as soon as
		// send returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Throws if nothing was logged under the tag, since index -1 is then read.
		return logs.get(logs.size() - 1).msg;
	}

	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchStartsServiceAndBridge() throws Exception {
		// Robolectric records startService calls, so the first recorded service is the one
		// onCreate started.
		assertEquals(MessageService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		send("sendShowFeedbackMsg");
	}

	@Test
	public void serviceNotifiesAfterInterval() throws Exception {
		assertEquals(178888L, Robolectric.buildService(MessageService.class).get().getNotificationDelayTime());
		// The interval is stored before the service is created. The loop then polls for a
		// notification up to 50 times, 100 ms apart, about five seconds in all.
		activity.getSharedPreferences("PRILERO_PREF", 0).edit().putLong("notification_interval", 1).commit();
		MessageService service = Robolectric.buildService(MessageService.class).create().get();
		NotificationManager manager = (NotificationManager) service.getSystemService(MessageService.NOTIFICATION_SERVICE);
		for (int i = 0; i < 50 && shadowOf(manager).size() == 0; i++) {
			Thread.sleep(100);
		}
		// The worker thread is stopped through its private field so it does not outlive the test:
		// isRunning is cleared, and interrupt wakes it if it is sleeping or waiting.
		Field field = MessageService.class.getDeclaredField("messageThread");
		field.setAccessible(true);
		MessageService.MessageThread thread = (MessageService.MessageThread) field.get(service);
		thread.isRunning = false;
		thread.interrupt();
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("The Game", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("The bugs are back. Come and squash them!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(AppActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void buyAnswersFromBilling() throws Exception {
		send("sendBuyItemMsg", "coins");
		assertEquals("productPurchaseFailed", lastLog("NativeGame"));
		// setPaid is reset in finally, so a failing send cannot leave later tests paid.
		Billing.setPaid(true);
		try {
			send("sendBuyItemMsg", "coins");
		} finally {
			Billing.setPaid(false);
		}
		assertEquals("productPurchased coins", lastLog("NativeGame"));
	}

	@Test
	public void feedbackWritesMail() throws Exception {
		send("sendShowFeedbackMsg");
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("The Game", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void storePages() throws Exception {
		// With no argument the page is the game's own package; with an id it is that id's page.
		send("sendViewInMarketMsg");
		assertEquals(GAME, started().getDataString());
		send("sendViewInMarketMsg", "other.game");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(MARKET + "other.game", view.getDataString());
	}

	@Test
	public void shareThroughChooser() throws Exception {
		send("sendShareMsg");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as EXTRA_INTENT. Its text is the app name, a
		// space, and the game's store link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("The Game " + GAME, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bannerShownAndDeleted() throws Exception {
		// The values 2 and 1 show a banner and 0 deletes it; the offset variant adds a suffix to
		// the log line.
		send("sendShowBannerMsg", 2);
		assertEquals("banner shown", lastLog("Ads"));
		send("sendShowBannerMsg", 0);
		assertEquals("banner deleted", lastLog("Ads"));
		send("sendShowBannerWithOffsetMsg", 1);
		assertEquals("banner shown with offset", lastLog("Ads"));
		send("sendShowBannerWithOffsetMsg", 0);
		assertEquals("banner deleted with offset", lastLog("Ads"));
	}

	@Test
	public void fullScreenAds() throws Exception {
		send("sendShowInterstitialMsg");
		assertEquals("show interstitial", lastLog("Ads"));
		send("sendPlayAdColonyMsg");
		assertEquals("show AdColony video", lastLog("Ads"));
		send("sendPlayChartboostInterstitialMsg");
		assertEquals("show Chartboost interstitial", lastLog("Ads"));
	}

	@Test
	public void ratePrompt() throws Exception {
		send("sendShowRateDialogMsg");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate the game", shadowOf(dialog).getTitle());
		assertEquals("Enjoying the game? Please rate it in the store.", shadowOf(dialog).getMessage());
		assertEquals("Rate now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The click's effect is then run by idling the main looper, before the started intent is
		// read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GAME, started().getDataString());
		send("sendShowRateDialogMsg");
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Not now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button closes the dialog and reaches AppActivity.rateCancel, which shows up
		// as its log line.
		assertFalse(dialog.isShowing());
		assertEquals("rateCancel", lastLog("AppActivity"));
	}
}
