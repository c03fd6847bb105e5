/*
 * Restarts the lock services after a broadcast, choosing them from the action and two stored
 * settings. On boot completed, tbHomeLock_check (default false) starts MyHomeLockService and
 * HomeLockService, and whatsapp (default true) starts MyAppLockService, reloads the locked-app
 * list into ThemeModel and sets MyAppLockService.flag. The custom action RESTART_APPLOCK_SERVICE
 * starts only the app lock service, and any other action starts MyHomeLockService. Exceptions,
 * including one from a null action, are caught and ignored, so a failure stops the remaining steps
 * without an error.
 */
package myphoto.applock.photovideovault.war;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import applock.suport.act.AppDBHelper;
import applock.suport.act.MyAppLockService;
import applock.suport.act.ScreenReceiver;

import utils.ThemeModel;

public class BootReciever extends BroadcastReceiver {
    /**
     * 1000 * 60 * 5 = 300000 milliseconds, which is five minutes.
     */
    private static final int PERIOD = 1000 * 60 * 5;
    SharedPreferences.Editor edit;
    boolean whatsAppLock;
    SharedPreferences prefs;
    static int receiveCount = 0;
    ScreenReceiver screen;
    boolean tbHomeLock_check;

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(context);
        edit = mypref.edit();
        whatsAppLock = mypref.getBoolean("whatsapp", true);
        tbHomeLock_check = mypref.getBoolean("tbHomeLock_check", false);
        try {
            // The boot action is matched ignoring case, while the restart action below must match
            // exactly.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                if (tbHomeLock_check) {
                    context.startService(new Intent(context, MyHomeLockService.class));
                    context.startService(new Intent(context, HomeLockService.class));
                }
                if (whatsAppLock) {
                    context.startService(new Intent(context, MyAppLockService.class));
                    ThemeModel.locked_list1 = new AppDBHelper(context).getApsHasStateTrue();
                    MyAppLockService.flag = true;
                }
            } else {
                if (intent.getAction().equals("RESTART_APPLOCK_SERVICE")) {
                    context.startService(new Intent(context, MyAppLockService.class));
                } else {
                    try {
                        context.startService(new Intent(context, MyHomeLockService.class));
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
