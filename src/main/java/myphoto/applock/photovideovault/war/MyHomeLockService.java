/*
 * Keeps a ScreenReceiver registered for screen on and off from the service's creation until its
 * destruction.
 */
package myphoto.applock.photovideovault.war;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import applock.suport.act.ScreenReceiver;

/**
 * Home lock: while it runs, ScreenReceiver hears screen on and off (broadcasts that reach only
 * receivers registered at run time).
 */
public class MyHomeLockService extends Service {
	ScreenReceiver screenReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed, and onCreate then registers
		// the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
}
