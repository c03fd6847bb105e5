/*
 * Robolectric tests of the app lock path. The app list marks an installed app as locked in
 * AppDBHelper, and pausing the list starts MyAppLockService. The service's thread sees the app
 * come to the front and starts that theme's lock screen with "lockPattern" set, and typing the
 * stored PIN finishes the screen and drops the package from MyAppLockService.locked_list. The
 * tests share static service state, so setUp resets it. tearDown stops any service a test started
 * and joins its thread, so no screen is started during the next test. Short sleeps and polling are
 * used to wait for the service's own thread.
 */
package applock.suport.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import myphoto.applock.photovideovault.war.R;
import myphoto.applock.photovideovault.war.War_AppLActivity1;
import myphoto.applock.photovideovault.war.War_Applock2nd;
import myphoto.applock.photovideovault.war.War_Applock3rd;
import myphoto.applock.photovideovault.war.War_Applock4th;
import myphoto.applock.photovideovault.war.War_Applock5th;
import myphoto.applock.photovideovault.war.War_Applock6th;
import myphoto.applock.photovideovault.war.War_Applock7th;

/** App list, lock service and the app-lock screens of themes 0 to 7. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * setUp installs this as the only launchable app, so row 0 of the app list is always it.
     */
    static final String PKG = "com.example.chat";
    /**
     * The index is the "lock_theme" value: 0 gives War_AppLActivity1, 1 gives AppLockActivity, and
     * 2 to 7 give War_Applock2nd to War_Applock7th.
     */
    static final Class<?>[] SCREENS = {War_AppLActivity1.class, AppLockActivity.class, War_Applock2nd.class,
            War_Applock3rd.class, War_Applock4th.class, War_Applock5th.class, War_Applock6th.class, War_Applock7th.class};
    /** The keys of 1, 2, 3 and 4 on each theme's screen. */
    static final int[][] KEYS_1234 = {
            {R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four},
            {R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four},
            {R.id.img_one, R.id.img_two, R.id.img_three_new, R.id.img_four},
            {R.id.img_one, R.id.img_two, R.id.img_three, R.id.img_four},
            {R.id.img_oner, R.id.img_twor, R.id.img_threer, R.id.img_fourr},
            {R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four},
            {R.id.textView7, R.id.textView5, R.id.textView3, R.id.textView10},
            {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}};

    Application app;
    ServiceController<MyAppLockService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a single test in the same JVM, so they are cleared here; with
        // locked_list null, the service has to find locked apps without a list left by an earlier
        // test.
        MyAppLockService.locked_list = null;
        MyAppLockService.pack = null;
        MyAppLockService.flag = false;
        // The right PIN is 1234 in every test unless the test overwrites "password".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("password", "1234").commit();
        // The host's part: one launchable app installed.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = PKG;
        ri.activityInfo.name = PKG + ".Main";
        ri.activityInfo.nonLocalizedLabel = "Chat";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = PKG;
        // Without this entry the app list would have no row to switch.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs even when an assertion failed, so a test that fails still does not leave its thread
        // starting screens later.
        stopService();
    }

    void bringToFront(String pkg) {
        // The app is put in front through both the usage events and the running task list, so it
        // is seen whichever source the service reads.
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Opens the app list, waits for its scan and sets the app's lock switch. */
    ActivityController<ApplistActivity> chooseInAppList(boolean locked) throws InterruptedException {
        ActivityController<ApplistActivity> list = Robolectric.buildActivity(ApplistActivity.class).setup();
        ListView lv = list.get().findViewById(R.id.listView1);
        // Waits up to 250 turns of 20 ms, about 5 s. Each turn idles the main looper, so a result
        // posted from the scan can set the adapter.
        for (int i = 0; i < 250 && lv.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getView builds a new row for position 0, which is PKG, and takes its lock switch.
        CompoundButton lock = lv.getAdapter().getView(0, null, lv).findViewById(R.id.app_lock);
        // Clicks only when the state differs, so asking twice for the same state never toggles it
        // back.
        if (lock.isChecked() != locked) {
            lock.performClick();
        }
        return list;
    }

    void startService(int theme) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("lock_theme", theme).commit();
        // Builds a new service each call, with flags 0 and start id 1. The theme is written before
        // create, so the screen it starts matches SCREENS[theme].
        service = Robolectric.buildService(MyAppLockService.class).create().startCommand(0, 1);
    }

    void stopService() throws InterruptedException {
        if (service != null) {
            // The thread is read before destroy, then joined for up to 2 s after, so it has ended
            // before the next turn or test.
            Thread t = MyAppLockService.th;
            service.destroy();
            if (t != null) t.join(2000);
            service = null;
        }
    }

    /** Lets the service's polling thread run until it starts a screen, or 2 s pass. */
    Intent awaitLockScreen() throws InterruptedException {
        return awaitLockScreen(false);
    }

    Intent awaitLockScreen(boolean forgetEarlier) throws InterruptedException {
        // Waits 200 ms and then drops anything started in that time, for example a screen the
        // thread started just before an unlock, so only later starts count.
        if (forgetEarlier) {
            Thread.sleep(200);
            shadowOf(app).clearNextStartedActivities();
        }
        // Polls 100 times at 20 ms, so it gives up after about 2 s and returns null.
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                // Clears the queue after a hit so a later wait does not pick up a second start
                // from the same detection.
                shadowOf(app).clearNextStartedActivities();
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    void type(Activity screen, int[] keys) {
        for (int id : keys) {
            // Each id must exist in the screen's layout, or findViewById returns null and the
            // click throws.
            screen.findViewById(id).performClick();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chosenAppInFrontBringsEachThemesLockScreenAndOnlyTheRightPinLetsItThrough() throws Exception {
        bringToFront(PKG);
        ActivityController<ApplistActivity> list = chooseInAppList(true);
        list.pause();
        // Pausing the list is what starts the service here; the test then builds its own service
        // for each theme.
        assertEquals(MyAppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        for (int theme = 0; theme < 8; theme++) {
            // Reloaded from the database each turn, because the unlock in the turn before removed
            // PKG from the static list.
            MyAppLockService.locked_list = new AppDBHelper(app).getApsHasStateTrue();
            startService(theme);
            Intent lockIntent = awaitLockScreen();
            assertNotNull("theme " + theme, lockIntent);
            assertEquals(SCREENS[theme].getName(), lockIntent.getComponent().getClassName());
            assertTrue(lockIntent.getBooleanExtra("lockPattern", false));
            // Stopped before typing so the thread cannot start another screen while the PIN is
            // entered, and the queue is cleared for the next turn.
            stopService();
            shadowOf(app).clearNextStartedActivities();

            Activity screen = Robolectric.buildActivity((Class<Activity>) SCREENS[theme], lockIntent).setup().get();
            int[] keys = KEYS_1234[theme];
            // 4321 is wrong: the screen stays open and PKG stays locked.
            type(screen, new int[]{keys[3], keys[2], keys[1], keys[0]});
            assertFalse("theme " + theme, screen.isFinishing());
            assertTrue(MyAppLockService.locked_list.contains(PKG));
            // 1234 finishes the screen and removes PKG from locked_list.
            type(screen, keys);
            assertTrue("theme " + theme, screen.isFinishing());
            assertFalse(MyAppLockService.locked_list.contains(PKG));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void heartAndRoundLockScreensTakeAPinWithZero() {
        // A PIN ending in 0 needs each layout's zero key: img_zero on theme 3 and img_zeror on
        // theme 4.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("password", "1230").commit();
        int[][] keys = {{R.id.img_one, R.id.img_two, R.id.img_three, R.id.img_zero},
                {R.id.img_oner, R.id.img_twor, R.id.img_threer, R.id.img_zeror}};
        for (int i = 0; i < 2; i++) {
            // The static state is set directly instead of running the service: PKG is in
            // locked_list, and pack is PKG.
            MyAppLockService.locked_list = new ArrayList<String>(Collections.singletonList(PKG));
            MyAppLockService.pack = PKG;
            // SCREENS[3 + i] covers themes 3 and 4, War_Applock3rd and War_Applock4th.
            Activity screen = Robolectric.buildActivity((Class<Activity>) SCREENS[3 + i],
                    new Intent().putExtra("lockPattern", true)).setup().get();
            type(screen, keys[i]);
            assertTrue("theme " + (3 + i), screen.isFinishing());
            assertFalse(MyAppLockService.locked_list.contains(PKG));
        }
    }

    @Test
    public void serviceStartedByABroadcastInANewProcessLocksTheStoredApp() throws Exception {
        // The app is stored with state 1, and setUp left locked_list null, so the lock can only
        // come from the stored row.
        new AppDBHelper(app).insertApp(PKG, 1);
        bringToFront(PKG);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling runs the broadcast receivers on the main looper; one of them starts
        // MyAppLockService.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyAppLockService.class.getName(), start.getComponent().getClassName());
        // The service is built from the receiver's own intent, so whatever that intent carries
        // reaches onStartCommand.
        service = Robolectric.buildService(MyAppLockService.class, start).create().startCommand(0, 1);
        Intent lockIntent = awaitLockScreen();
        assertNotNull(lockIntent);
        // No "lock_theme" is stored in this test, so theme 0's screen is expected.
        assertEquals(War_AppLActivity1.class.getName(), lockIntent.getComponent().getClassName());
    }

    @Test
    public void lockedAppSeenOnlyInTheUsageEventsIsLocked() throws Exception {
        new AppDBHelper(app).insertApp(PKG, 1);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Only a usage event is added, with no running task list, so the lock must come from the
        // usage events alone.
        shadowOf(usm).addEvent(PKG, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        startService(0);
        Intent lockIntent = awaitLockScreen();
        assertNotNull(lockIntent);
        assertEquals(War_AppLActivity1.class.getName(), lockIntent.getComponent().getClassName());
    }

    @Test
    public void unlockedAppStaysFreeUntilTheLauncherIsSeen() throws Exception {
        bringToFront(PKG);
        chooseInAppList(true);
        startService(1);
        Intent lockIntent = awaitLockScreen();
        Activity screen = Robolectric.buildActivity(AppLockActivity.class, lockIntent).setup().get();
        type(screen, KEYS_1234[1]);
        // Right after the unlock, PKG is still in front, yet no new lock screen starts within
        // about 2 s.
        assertNull(awaitLockScreen(true));

        // Another package comes to the front, and the 300 ms sleep gives the polling thread time
        // to see it. After that, PKG coming back is locked again.
        bringToFront("com.android.launcher3");
        Thread.sleep(300);
        bringToFront(PKG);
        assertNotNull(awaitLockScreen());
    }

    @Test
    public void appListAsksForUsageAccessAndLeavingItWithAChosenAppStartsTheService() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED for usage stats means the app has no usage access. The list then shows a
        // dialog whose button1 opens the system's usage access settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        ActivityController<ApplistActivity> list = chooseInAppList(true);
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.button1).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(list.get()).getNextStartedActivity().getAction());
        list.pause();
        assertEquals(MyAppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchingTheLockOffFreesTheApp() throws Exception {
        bringToFront(PKG);
        ActivityController<ApplistActivity> list = chooseInAppList(true);
        startService(0);
        assertNotNull(awaitLockScreen());
        // The first list is destroyed so the second controller is the only live list when the
        // switch is turned off.
        list.destroy();
        chooseInAppList(false);
        // After the switch is off, no lock screen appears for PKG, and the database holds no app
        // with state true.
        assertNull(awaitLockScreen(true));
        assertEquals(new ArrayList<String>(), new AppDBHelper(app).getApsHasStateTrue());
    }

    @Test
    public void snapshotsOnFourthWrongPinOpensTheCamera() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("snapshotss", 0).commit();
        Activity screen = Robolectric.buildActivity(War_Applock5th.class).setup().get();
        // Three wrong 9999 entries start nothing. The fourth starts an activity for result with
        // request code 999.
        for (int i = 0; i < 3; i++) {
            type(screen, new int[]{R.id.ib_nine, R.id.ib_nine, R.id.ib_nine, R.id.ib_nine});
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(screen, new int[]{R.id.ib_nine, R.id.ib_nine, R.id.ib_nine, R.id.ib_nine});
        assertEquals(999, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backspaceAndClearEditTheEntry() {
        Activity screen = Robolectric.buildActivity(War_Applock7th.class).setup().get();
        // On this layout, textView18 removes the last digit and textView16 clears the entry, as
        // the test's name says. So 1, 2, remove, clear leaves nothing.
        type(screen, new int[]{R.id.textView1, R.id.textView2, R.id.textView18, R.id.textView16});
        // 1, 2, 4, remove, 3, 4 gives 1234, the PIN from setUp, so the screen finishes.
        type(screen, new int[]{R.id.textView1, R.id.textView2, R.id.textView4, R.id.textView18,
                R.id.textView3, R.id.textView4});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void insertKeepsAStoredAppsState() {
        AppDBHelper db = new AppDBHelper(app);
        db.insertApp(PKG, 1);
        // A second insert of PKG with state 0 leaves its stored state 1 in place.
        db.insertApp(PKG, 0);
        // A name with a quote and a semicolon is stored without breaking the query, and with state
        // 0 it does not show in the result.
        db.insertApp("it's; DROP TABLE apps", 0);
        assertEquals(Collections.singletonList(PKG), db.getApsHasStateTrue());
        db.updateApp(PKG, 0);
        assertTrue(db.getApsHasStateTrue().isEmpty());
    }

    @Test
    public void topAppIsTheLatestBroughtToFrontAndNoneThrows() throws Exception {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // With no usage events at all, getTopAppName throws instead of returning a package.
        try {
            Utilitu.getTopAppName(app);
            fail();
        } catch (Exception expected) {
        }
        long now = System.currentTimeMillis();
        // Mail comes to the front at now-2000, PKG at now-1000, and mail goes to the background at
        // now-100. The latest foreground event is PKG's, so PKG is the top app.
        shadowOf(usm).addEvent("com.example.mail", now - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent(PKG, now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usm).addEvent("com.example.mail", now - 100, UsageEvents.Event.MOVE_TO_BACKGROUND);
        assertEquals(PKG, Utilitu.getTopAppName(app));
    }
}
