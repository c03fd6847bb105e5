/*
 * Polls the foreground app on a background thread and, when it matches a locked package, opens the
 * lock screen chosen by the "lock_theme" preference. onCreate reads the theme and locked packages
 * from AppDBHelper, then starts TaskMonitorRunnable, which loops every 100 ms while run is true.
 * Static fields are shared with other components: ScreenReceiver sets flag and
 * ThemeModel.locked_list1 on screen-on, and pack records the package that triggered the lock.
 * onStartCommand returns START_STICKY, and onTaskRemoved schedules a restart through AlarmManager.
 */
package applock.suport.act;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import myphoto.applock.photovideovault.war.LockPatternDot;
import myphoto.applock.photovideovault.war.LockPatternVerify;
import myphoto.applock.photovideovault.war.War_AppLActivity1;
import myphoto.applock.photovideovault.war.War_Applock2nd;
import myphoto.applock.photovideovault.war.War_Applock3rd;
import myphoto.applock.photovideovault.war.War_Applock4th;
import myphoto.applock.photovideovault.war.War_Applock5th;
import myphoto.applock.photovideovault.war.War_Applock6th;
import myphoto.applock.photovideovault.war.War_Applock7th;

import utils.ThemeModel;

public class MyAppLockService extends Service {
    /**
     * Set true by startBackground and false by stopBackground.
     */
    public static boolean isRunning;
    /**
     * Loop condition for TaskMonitorRunnable; onDestroy clears it.
     */
    public boolean run = true;
    String packName;
    Intent launchIntent;
    public static boolean RESET_PASSWORD_BY_PATTERN;
    ActivityManager manager;
    public static boolean isLauncher;
    /**
     * When true and a launcher is in front, the monitor reloads locked_list and clears it again.
     */
    public static boolean flag;
    public static ArrayList<String> locked_list;
    public static Thread th;
    String style;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    public static String pack;
    Boolean flag2;
    public static  int theme_no;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String tag = "war_main";


    @SuppressLint("WrongConstant")
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit = prefs.edit();


        // Read only once here, so a changed theme applies after the service is created anew.
        theme_no=prefs.getInt("lock_theme", 0);

        manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        packName = getApplicationContext().getPackageName();
        // Packages whose stored state is true; the monitor compares the foreground package against
        // these.
        locked_list = new AppDBHelper(getApplicationContext()).getApsHasStateTrue();

        th = new Thread(new TaskMonitorRunnable());
        th.start();


    }

    /**
     * Only marks the service running; the monitoring thread was already started in onCreate.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        startBackground();
        return Service.START_STICKY;
    }


    public void onTaskRemoved(Intent rootIntent) {
        Intent restartService = new Intent(getApplicationContext(), this.getClass());
        restartService.setPackage(getPackageName());
        // FLAG_ONE_SHOT with request code 1 gives a PendingIntent that can fire only once.
        PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // Fires about 100 ms after removal on the elapsed-time clock, which doesn't wake the
        // device.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100, restartServicePI);
    }

    public void onDestroy() {
        if (th != null) {
            // The loop sees run as false only after its current pass and sleep, so one more check
            // may run.
            run = false;
            th = null;
        }
        stopBackground();
        super.onDestroy();
    }


    public void startBackground() {
        isRunning = true;
    }

    void stopBackground() {
        isRunning = false;
        stopForeground(true);
    }


    class TaskMonitorRunnable implements Runnable {
        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            while (run) {

                // The getRunningTasks result is a fallback; Utilitu.getTopAppName replaces it
                // whenever that call does not throw. The list may be empty ("" then).
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                String current = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
                try {
                    current = Utilitu.getTopAppName(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For example, "com.android.launcher3" contains both "com." and "launcher", so
                // being on the home screen triggers a single reload, after which flag is false
                // until set again.
                if (flag) {

                    if (current.contains("com.") && current.contains("launcher")) {

                        AppDBHelper db = new AppDBHelper(getApplicationContext());
                        try {
                            // onCreate loads locked_list, so these loads read the database;
                            // ThemeModel.locked_list1 serves only if the list was cleared.
                            if (locked_list == null) {
                                locked_list = ThemeModel.locked_list1;

                            } else {
                                locked_list = db.getApsHasStateTrue();
                            }
                        } catch (Exception e) {
                        }
                        flag = false;

                    }
                }

                // Lock checks are skipped while a launcher is in front, so the home screen itself
                // is never matched.
                if (!current.contains("com.") || !current.contains("launcher")) {

                    for (String lockedPackage : locked_list) {

                        // A substring test, so a locked "com.foo" also matches a foreground
                        // "com.foobar".
                        if (current.contains(lockedPackage)) {

                            pack = lockedPackage;
                            // Theme 0 picks War_AppLActivity1, and values 1 to 9 each pick one
                            // other lock activity.
                            if (theme_no == 0) {
                                launchIntent = new Intent(getApplicationContext(), War_AppLActivity1.class);
                            } else {
                                try {
                                    if (theme_no == 1) {
                                        launchIntent = new Intent(getApplicationContext(), AppLockActivity.class);
                                    } else if (theme_no == 2) {
                                        launchIntent = new Intent(getApplicationContext(), War_Applock2nd.class);
                                    } else if (theme_no == 3) {
                                        launchIntent = new Intent(getApplicationContext(), War_Applock3rd.class);
                                    } else if (theme_no == 4) {
                                        launchIntent = new Intent(getApplicationContext(), War_Applock4th.class);
                                    } else if (theme_no == 5) {
                                        launchIntent = new Intent(getApplicationContext(), War_Applock5th.class);
                                    } else if (theme_no == 6) {
                                        launchIntent = new Intent(getApplicationContext(), War_Applock6th.class);
                                    } else if (theme_no == 7) {
                                        launchIntent = new Intent(getApplicationContext(), War_Applock7th.class);
                                    } else if (theme_no == 8) {
                                        launchIntent = new Intent(getApplicationContext(), LockPatternVerify.class);
                                    } else if (theme_no == 9) {
                                        launchIntent = new Intent(getApplicationContext(), LockPatternDot.class);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // NEW_TASK is needed because the activity is started from the
                            // application context rather than an activity; setFlags replaces any
                            // earlier flags on the intent.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The "lockPattern" extra is set on every lock screen started here,
                            // whichever theme was chosen.
                            launchIntent.putExtra("lockPattern", true);
                            getApplicationContext().startActivity(launchIntent);


                        }

                        // Set once for each entry of the list whether or not it matched, so any
                        // pass over a non-empty list arms a reload for the next launcher visit.
                        flag = true;
                    }
                }
                // pause between polls of the foreground app
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
