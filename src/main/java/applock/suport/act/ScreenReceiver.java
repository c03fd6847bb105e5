/*
 * Handles screen on and off broadcasts using preferences that are read again on each broadcast.
 * With "tbHomeLock_check" on, screen-on reloads ThemeModel.locked_list1 and starts
 * MyAppLockService with its flag set when "whatsapp" is also on, and screen-off starts
 * HomeLockService. On every screen-off, whatever the home-lock setting, it sends the home-screen
 * intent and, if "lockScreen" is set, opens War_StartMainActivity.
 */
package applock.suport.act;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import myphoto.applock.photovideovault.war.HomeLockService;
import myphoto.applock.photovideovault.war.War_StartMainActivity;

import utils.ThemeModel;

public class ScreenReceiver extends BroadcastReceiver {
    boolean homeLock;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    boolean lockScreen;
    boolean whatsappLockEnabled;

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        homeLock = prefs.getBoolean("tbHomeLock_check", false);
        lockScreen = prefs.getBoolean("lockScreen", false);
        whatsappLockEnabled = prefs.getBoolean("whatsapp", false);

        if (homeLock) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {


                if (whatsappLockEnabled) {
                    Intent in = new Intent(context, MyAppLockService.class);
                    // Setting flag before the start makes the monitor reload locked_list the next
                    // time a launcher is in front.
                    MyAppLockService.flag = true;

                    AppDBHelper dbHelper;
                    dbHelper = new AppDBHelper(context);
                    // Refreshes the shared fallback list that the monitor reads only when
                    // locked_list is null.
                    ThemeModel.locked_list1 = dbHelper.getApsHasStateTrue();
                    context.startService(in);


                }

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.d("war_main", "Screen off.");
                Intent in = new Intent(context, HomeLockService.class);
                context.startService(in);


            }
        }


        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            // Brings up the home screen, so the app that was open is no longer in front when the
            // screen turns on.
            Intent h = new Intent(Intent.ACTION_MAIN);
            h.addCategory(Intent.CATEGORY_HOME);
            h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(h);


            if (lockScreen) {
                Intent i = new Intent(context, War_StartMainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                // This setFlags replaces the flags added above with NEW_TASK alone, which is
                // needed when starting from a receiver's context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);


            }


        }
    }


}
