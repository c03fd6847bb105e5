/*
 * Watches which app is in the foreground from a background thread and, when that app's package
 * name contains an entry of the locked list, starts a lock screen chosen by the stored theme
 * number. It also posts a notification that stops this service when tapped. onCreate loads the
 * theme and locked list and then starts the TopAppMonitor thread. onDestroy clears run so the loop
 * ends at its next check. The public static fields, such as flag, locked_list, theme_no and pack,
 * can be read or changed by other classes while polling goes on.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;

import applock.suport.act.AppDBHelper;
import applock.suport.act.AppLockActivity;
import applock.suport.act.Utilitu;

import java.util.ArrayList;
import java.util.List;

import utils.ThemeModel;

public class SMSServices extends Service {
    /**
     * Set to true after each locked-list entry is checked, whether it matched or not. When the
     * launcher is next seen while this is true, the locked list is reloaded and this is cleared.
     */
    public static boolean flag;
    /**
     * Read from the "lock_theme" preference in onCreate. The values 0 to 9 each select a lock
     * activity in the monitor loop.
     */
    public static int theme_no;
    public static ArrayList<String> locked_list;
    public static Thread th;
    public static boolean isRunning = false;
    public static boolean isLauncher = false;
    public static boolean RESET_PASSWORD_BY_PATTERN = false;
    public static String pack;
    public static NotificationManager mNotificationManager;
    /**
     * Used both as the notification id and as the PendingIntent request code. onUtteranceCompleted
     * compares it as the decimal string "111".
     */
    public int mId = 111;
    /**
     * Loop condition of TopAppMonitor; onDestroy sets it to false to end polling.
     */
    public boolean run = true;
    Intent it;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    ActivityManager manager;
    String packName;
    //TTS Related work
    String before_announcnmnt_pref, after_announcment_pref;
    Boolean flag2;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private TextToSpeech textToSpeech;
    private boolean str2;
    private String tag = "war_main";
    String specific_name_4_unknow;
    Boolean Announce_unknow_pref_switch_sms;
    String style;

    /**
     * Posts an ongoing notification and puts the service in the foreground. flashTask calls it
     * from a pool thread.
     */
    public void startBackground() {
        isRunning = true;
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText("Running")
                .setSmallIcon(R.drawable.ic_launcher).setContentIntent(null).
                        setOngoing(true).build();

        // Id 9999 differs from mId (111), so the foreground notification and the announcement
        // notification never replace each other.
        startForeground(9999, notification);
    }

    /**
     * Undoes startBackground by clearing isRunning and removing the foreground notification.
     */
    void stopBackground() {
        isRunning = false;
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed. That runs
        // onCreate again, which starts a fresh monitor thread.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit = prefs.edit();
        // Read once here, so a later preference change only takes effect when the service is
        // recreated or theme_no is assigned directly.
        theme_no = prefs.getInt("lock_theme", 0);
        manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        packName = getApplicationContext().getPackageName();
        locked_list = new AppDBHelper(getApplicationContext()).getApsHasStateTrue();

        th = new Thread(new TopAppMonitor());
        th.start();
        super.onCreate();
    }

    /**
     * Tapping this notification opens StopSmsSpeakingServices, which stops this service. Because
     * the id and request code are both mId, repeated calls replace one notification instead of
     * stacking new ones.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getNotificationBar() {

        //notifaction on action bar
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.announcing))
                .setContentText(getResources().getString(R.string.remove_tab))
                .setAutoCancel(true);
        //action intent for cancel SMS speaking
        Intent resultIntent = new Intent(this, StopSmsSpeakingServices.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(StopSmsSpeakingServices.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(mId, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // FLAG_ONLY_ALERT_ONCE keeps each replacement from sounding or vibrating again while the
        // notification is still shown.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        // mId allows you to update the notification later on.
        mNotificationManager.notify(mId, notification);
    }

    @Override
    public void onDestroy() {
        if (th != null) {
            // The thread is not interrupted, so it can finish its current sleep and pass before it
            // sees run is false and exits.
            run = false;
            th = null;
        }
        super.onDestroy();


    }

    /**
     * An utterance id of "111" matches mId and removes the announcement notification.
     */
    public void onUtteranceCompleted(String UtteranceId) {
        if (UtteranceId.equals("" + mId))
            mNotificationManager.cancel(mId);
    }

    class TopAppMonitor implements Runnable {

        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            // If Utilitu.getTopAppName throws, the package name from getRunningTasks is used
            // instead, or "" when that list is empty. Each poll waits 100 ms first, so the
            // launcher's continue below waits too.
            while (run) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
                String name = list.isEmpty() ? "" : list.get(0).topActivity.getPackageName();
                try {
                    name = Utilitu.getTopAppName(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reloads the locked list on return to the home screen, for example when name is
                // "com.android.launcher3". A null list falls back to ThemeModel.locked_list1;
                // otherwise the database is queried. Any exception is swallowed and the previous
                // list is kept.
                if (flag) {
                    if (name.contains("com.")) {
                        if (name.contains("launcher")) {
                            AppDBHelper db = new AppDBHelper(getApplicationContext());
                            try {
                                if (SMSServices.locked_list == null) {
                                    locked_list = ThemeModel.locked_list1;
                                } else {
                                    locked_list = db.getApsHasStateTrue();
                                }
                            } catch (Exception e) {
                            }
                            flag = false;
                        }
                    }
                }
                // Launcher packages are never matched against the locked list, so the rest of the
                // pass is skipped.
                if (name.contains("com.")) {
                    if (name.contains("launcher")) {
                        continue;
                    }

                }
                // The match is by substring, so an entry "com.foo" also matches the running app
                // "com.foobar". The loop does not break, so each matching entry starts the lock
                // screen again.
                for (String pack_name : locked_list) {
                    if (name.contains(pack_name)) {

                        // Remembers the entry that matched most recently.
                        pack = pack_name;

                        // Theme 0 also moves the service to the foreground. THREAD_POOL_EXECUTOR
                        // lets that task run in parallel instead of waiting on AsyncTask's serial
                        // executor.
                        if (theme_no == 0) {
                            it = new Intent(getApplicationContext(), War_AppLActivity1.class);

                            new flashTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            try {
                                if (theme_no == 1) {
                                    it = new Intent(getApplicationContext(), AppLockActivity.class);
                                } else if (theme_no == 2) {
                                    it = new Intent(getApplicationContext(), War_Applock2nd.class);
                                } else if (theme_no == 3) {
                                    it = new Intent(getApplicationContext(), War_Applock3rd.class);
                                } else if (theme_no == 4) {
                                    it = new Intent(getApplicationContext(), War_Applock4th.class);
                                } else if (theme_no == 5) {
                                    it = new Intent(getApplicationContext(), War_Applock5th.class);
                                } else if (theme_no == 6) {
                                    it = new Intent(getApplicationContext(), War_Applock6th.class);
                                } else if (theme_no == 7) {
                                    it = new Intent(getApplicationContext(), War_Applock7th.class);
                                }else if (theme_no==8){
                                    it=new Intent(getApplicationContext(), LockPatternVerify.class);
                                }else if (theme_no==9){
                                    it=new Intent(getApplicationContext(), LockPatternDot.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // NEW_TASK is required when starting an activity from the application
                        // context rather than from an activity.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        it.putExtra("lockPattern", true);
                        getApplicationContext().startActivity(it);

                        // Called after every launch. Because the same id is reused, it only
                        // refreshes the one notification.
                        getNotificationBar();

                    }
                    // With an empty locked list this line never runs, so flag keeps its value.
                    flag = true;
                }
            }
        }

    }

    /**
     * Runs startBackground on a pool thread rather than the monitor thread.
     */
    class flashTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            startBackground();

            return null;
        }
    }
}
