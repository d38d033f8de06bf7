/*
 * Runs a started Service that keeps reminding the user with a status-bar notification. onCreate
 * builds one auto-cancelling notification that opens AppActivity when tapped, then starts
 * MessageThread. The thread loops forever: each pass it reads a delay in seconds from preferences,
 * sleeps that long, then posts the notification.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.prilero.killbugs.R;

public class MessageService extends Service{
	final String TAG = "MessageService";
	String NOTIFICATION_PREF_NAME = "notification_interval";

	private MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private int messageNotificationID = 1000;
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon,getString(R.string.app_name),System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		CharSequence contentTitle = getString(R.string.app_name);
		CharSequence contentText = getString(R.string.notificationBody);
		
		Intent notificationIntent = new Intent(this,AppActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this,0,notificationIntent,0);
		
		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();
		
		Log.d(TAG,"onCreate() ");
		
		super.onCreate();
	}

	/**
	 * Read again on every loop pass, so a changed preference takes effect after the current sleep
	 * ends. It falls back to 178888 seconds when the key is absent.
	 */
	public long getNotificationDelayTime(){
		long delaySec = 178888L;
		SharedPreferences pref = getSharedPreferences("PRILERO_PREF",MODE_PRIVATE);

		if(null != pref){
			delaySec = pref.getLong(NOTIFICATION_PREF_NAME,178888L);
		}else{
			Log.w(TAG,"getNotificationDelayTime ERROR!!! SharedPreferences == null");
		}
		return delaySec;
	}
	
	@Override
	public void onDestroy() {
		// Ends the whole process, and with it the looping thread.
		System.exit(0);
	}
	
	class MessageThread extends Thread{
		public boolean isRunning = true;
		@Override
		public void run() {
			while(isRunning){
				try {
					long delaySec = getNotificationDelayTime();
					Log.d(TAG,"delaySec: "+delaySec);
					// Multiplies in long arithmetic because delaySec is long. For example, 178888
					// seconds becomes 178888000 ms, roughly two days.
					Thread.sleep(1000*delaySec);
					// Always posts with id 0, so each post replaces the earlier notification
					// instead of adding another.
					notificationManager.notify(0,notification);
				} catch (InterruptedException e) {
					// After an interrupt the loop keeps going while isRunning stays true.
					e.printStackTrace();
				}
			}
		}
	}
}
