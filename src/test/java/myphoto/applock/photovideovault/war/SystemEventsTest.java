/*
 * Robolectric tests for behaviour driven by system events and settings. They cover settings
 * toggles stored in the default SharedPreferences, the home lock overlay raised on screen off and
 * lifted by the right PIN or by a ringing call, boot and restart broadcasts, the new-app prompt,
 * the dialled code that re-enables the launcher entry, and the SMSServices monitor and its
 * notification. setUp stores PIN "1234" and makes AsyncTask background work run inline; tearDown
 * undoes that because the override is static. Checks read the application shadow's queues of
 * started and stopped services and activities, and each read consumes one entry, so the order of
 * assertions must follow the order of starts. broadcast() idles the main looper so receivers have
 * run before anything is checked.
 */
package myphoto.applock.photovideovault.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import applock.suport.act.AppDBHelper;
import applock.suport.act.MyAppLockHideService;
import applock.suport.act.MyAppLockService;
import applock.suport.act.ScreenReceiver;

/** Settings toggles, home lock, restarts, new-app prompt, dial code and SMSServices. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("password", "1234").commit();
        // Background work of AsyncTasks runs at once, as a free thread pool would.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            public void execute(Runnable r) {
                r.run();
            }
        });
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Returns null once the queue of started services is empty.
     */
    String nextService() {
        Intent it = shadowOf(app).getNextStartedService();
        return it == null ? null : it.getComponent().getClassName();
    }

    String nextActivity() {
        Intent it = shadowOf(app).getNextStartedActivity();
        // Also null for intents without a component, such as the implicit home intent.
        return it == null || it.getComponent() == null ? null : it.getComponent().getClassName();
    }

    void broadcast(Intent intent) {
        // sendBroadcast only queues delivery; the idle below is what runs the receivers.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsTogglesAreStoredAndShownOnReopen() {
        Activity setting = Robolectric.buildActivity(War_Setting.class).setup().get();
        // Each toggle starts unchecked, so one click turns it on.
        for (int id : new int[]{R.id.tbnewApp, R.id.tbHomeLock, R.id.tbsnapPt, R.id.invisiblePatt}) {
            setting.findViewById(id).performClick();
        }
        assertTrue(prefs.getBoolean("newapp", false));
        assertTrue(prefs.getBoolean("tbHomeLock_check", false));
        // The default of 1 means a missing key fails the check, because on is 0.
        assertEquals(0, prefs.getInt("snapshotss", 1));
        assertTrue(prefs.getBoolean("invisiblePattern", false));
        // Turning the home lock on starts MyHomeLockService.
        assertEquals(MyHomeLockService.class.getName(), nextService());

        Activity again = Robolectric.buildActivity(War_Setting.class).setup().get();
        for (int id : new int[]{R.id.tbnewApp, R.id.tbHomeLock, R.id.tbsnapPt, R.id.invisiblePatt}) {
            assertTrue(((ToggleButton) again.findViewById(id)).isChecked());
        }
        // Turning the home lock off stores false, starts MyAppLockService and stops
        // MyHomeLockService.
        again.findViewById(R.id.tbHomeLock).performClick();
        assertFalse(prefs.getBoolean("tbHomeLock_check", true));
        assertEquals(MyAppLockService.class.getName(), nextService());
        assertEquals(MyHomeLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        again.findViewById(R.id.bach_se).performClick();
        // The settings back button leads to the main screen.
        assertEquals(War_MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    boolean screenReceiverRegistered() {
        // Scans the receivers registered on the application for a ScreenReceiver.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof ScreenReceiver) {
                return true;
            }
        }
        return false;
    }

    /** Home lock on: screen off while MyHomeLockService runs starts HomeLockService, started here as the system does. */
    ServiceController<HomeLockService> screenOff(int theme) {
        // Preconditions for a lock: the home lock is on and a lock theme is chosen.
        prefs.edit().putBoolean("tbHomeLock_check", true).putInt("lock_theme", theme).commit();
        Robolectric.buildService(MyHomeLockService.class).create();
        assertTrue(screenReceiverRegistered());
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Peeked rather than taken, so the started intent stays in the queue.
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(HomeLockService.class.getName(), started.getComponent().getClassName());
        // Start flags 0 and start id 1; the idle afterwards runs the posted work that adds the
        // overlay.
        ServiceController<HomeLockService> lock = Robolectric.buildService(HomeLockService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    boolean overlayShown(HomeLockService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The overlay counts as shown only while pagerview is among the views the window manager
        // shadow holds.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.pagerview);
    }

    void type(View v, int... ids) {
        for (int id : ids) {
            v.findViewById(id).performClick();
        }
    }

    @Test
    public void screenOffPutsTheHomeLockUpAndOnlyTheRightPinTakesItAway() {
        ServiceController<HomeLockService> lock = screenOff(1);
        HomeLockService service = lock.get();
        assertTrue(overlayShown(service));

        // A wrong PIN, 5555, clears the entry field and leaves the service running.
        type(service.pagerview, R.id.ib_five, R.id.ib_five, R.id.ib_five, R.id.ib_five);
        assertEquals("", service.mEdtxtPassword.getText().toString());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The stored PIN 1234 makes the service stop itself and start the home screen.
        type(service.pagerview, R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Destroying the service removes the overlay from the window manager.
        lock.destroy();
        assertFalse(overlayShown(service));
        // A later call finds no listener of the unlocked lock left.
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void ringingCallLiftsTheHomeLockAndTheEndOfTheCallRestoresIt() {
        // Theme 0 this time, to cover another lock layout.
        HomeLockService service = screenOff(0).get();
        TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A ringing call stops the lock service.
        assertEquals(HomeLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Cleared so that the next check finds only the restart.
        shadowOf(app).clearStartedServices();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Back to idle, the lock service is started again.
        assertEquals(HomeLockService.class.getName(), nextService());
    }

    @Test
    public void homeLockOffMeansScreenOffOnlyGoesHomeAndStoppedServiceUnregisters() {
        // The home lock was never turned on here, so screen off starts no service.
        ServiceController<MyHomeLockService> home = Robolectric.buildService(MyHomeLockService.class).create();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(nextService());
        home.destroy();
        // Destroying the service unregisters its ScreenReceiver.
        assertFalse(screenReceiverRegistered());
    }

    @Test
    public void screenOnRestartsTheAppLockWhenItIsOn() {
        // With both flags set, screen on must start the app lock service.
        prefs.edit().putBoolean("tbHomeLock_check", true).putBoolean("whatsapp", true).commit();
        Robolectric.buildService(MyHomeLockService.class).create();
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(MyAppLockService.class.getName(), nextService());
    }

    @Test
    public void restartsStartTheAppLock() {
        prefs.edit().putBoolean("tbHomeLock_check", true).commit();
        // Boot with the home lock on starts three services, in this order.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MyHomeLockService.class.getName(), nextService());
        assertEquals(HomeLockService.class.getName(), nextService());
        assertEquals(MyAppLockService.class.getName(), nextService());
        // A custom action, so the intent names BootReciever directly.
        broadcast(new Intent("RESTART_APPLOCK_SERVICE").setClass(app, BootReciever.class));
        assertEquals(MyAppLockService.class.getName(), nextService());
        broadcast(new Intent(app, AlarmReceiver.class));
        assertEquals(MyAppLockService.class.getName(), nextService());
        // The implicit connectivity broadcast also restarts the app lock service.
        broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(MyAppLockService.class.getName(), nextService());
    }

    /** Sent to the receiver itself: Robolectric's manifest filters carry no data scheme. */
    Intent packageAdded(boolean replacing) {
        // The "package:" URI carries the package name, and EXTRA_REPLACING true marks an update of
        // an installed app.
        return new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh"))
                .setClass(app, NewAppReceiver.class).putExtra(Intent.EXTRA_REPLACING, replacing);
    }

    @Test
    public void newAppBringsThePromptOnlyWhenOnAndNotForAnUpdate() {
        // The "newapp" setting is off by default, so no prompt appears.
        broadcast(packageAdded(false));
        assertNull(nextActivity());
        prefs.edit().putBoolean("newapp", true).commit();
        broadcast(packageAdded(true));
        assertNull(nextActivity());
        // A fresh install with the setting on opens the prompt. NEW_TASK is set because the prompt
        // is started from a receiver, outside any activity.
        broadcast(packageAdded(false));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(War_InstallNewActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("com.example.fresh", prompt.getStringExtra("packName"));
        assertTrue((prompt.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Lock stores the app even with the app lock not running, and closes the prompt.
        MyAppLockService.locked_list = null;
        Activity first = Robolectric.buildActivity(War_InstallNewActivity.class, prompt).setup().get();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Lock writes the package to the database through AppDBHelper.
        assertTrue(new AppDBHelper(app).getApsHasStateTrue().contains("com.example.fresh"));
        assertTrue(first.isFinishing());
        // With the app lock running, its list takes the app too; Cancel closes the prompt.
        MyAppLockService.locked_list = new java.util.ArrayList<String>();
        Robolectric.buildActivity(War_InstallNewActivity.class, prompt).setup();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(MyAppLockService.locked_list.contains("com.example.fresh"));
        Activity cancelled = Robolectric.buildActivity(War_InstallNewActivity.class, prompt).setup().get();
        // Cancel finishes the prompt.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void dialCodeWithHidingOnShowsTheLauncherEntryAgain() {
        prefs.edit().putBoolean("hide_chap", true).commit();
        ComponentName start = new ComponentName(app, War_StartMainActivity.class);
        // The launcher entry starts out disabled, as it is with hiding on.
        app.getPackageManager().setComponentEnabledSetting(start, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // "*9999" is not a star followed by the stored PIN, so no service starts.
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "*9999"));
        assertNull(nextService());
        // "*1234", a star and the stored PIN, starts MyAppLockHideService.
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "*1234"));
        Intent hide = shadowOf(app).getNextStartedService();
        assertEquals(MyAppLockHideService.class.getName(), hide.getComponent().getClassName());
        Robolectric.buildService(MyAppLockHideService.class, hide).create();
        // Creating that service turns the launcher entry back on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(start));
    }

    @Test
    public void smsServicesLocksAndItsNotificationStopsIt() throws Exception {
        String pkg = "com.example.chat";
        // The package is stored with state 1, and the lock theme 2 chooses War_Applock2nd below.
        new AppDBHelper(app).insertApp(pkg, 1);
        prefs.edit().putInt("lock_theme", 2).commit();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The locked package's activity is at the top of the only running task.
        task.topActivity = task.baseActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        ServiceController<SMSServices> sms = Robolectric.buildService(SMSServices.class).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        // The notification is posted from a background thread, so this polls for it, at most 100
        // times 20 ms, about 2 s.
        for (int i = 0; i < 100 && posted == null; i++) {
            Thread.sleep(20);
            posted = shadowOf(nm).getNotification(111);
        }
        // Gives the monitor about 300 ms more to run its polls before it is stopped.
        Thread.sleep(300);
        Thread monitor = SMSServices.th;
        sms.destroy();
        // Waits at most 2000 ms, so a monitor that keeps running cannot hang the test.
        monitor.join(2000);
        assertNotNull(posted);
        assertEquals(War_Applock2nd.class.getName(), nextActivity());
        // One poll each 100 ms, not a start of the lock screen on every turn of the loop.
        int more = 0;
        while (nextActivity() != null) {
            more++;
        }
        // A bound of 20 catches a monitor that starts the lock screen on every pass of its loop.
        assertTrue(more + " more starts", more < 20);

        // The notification's tap intent must point at StopSmsSpeakingServices.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(StopSmsSpeakingServices.class.getName(), tap.getComponent().getClassName());
        Activity stop = Robolectric.buildActivity(StopSmsSpeakingServices.class, tap).setup().get();
        // That screen finishes at once and stops SMSServices.
        assertTrue(stop.isFinishing());
        assertEquals(SMSServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
