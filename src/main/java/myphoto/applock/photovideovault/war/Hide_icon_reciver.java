/*
 * Opens a hidden screen when the user dials a code made from the lock password, if the hide-icon
 * setting hide_chap is on. The dialed number comes from the outgoing-call extra and is compared
 * with "*" followed by the stored password. On a match it starts MyAppLockHideService and launches
 * an activity of another package in a new task.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import applock.suport.act.MyAppLockHideService;

public class Hide_icon_reciver extends BroadcastReceiver {

    SharedPreferences prefs;
    Context ctx;

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {

        String dialedNumber = "";
        String dialCode = "";
        dialedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

        Log.d(Hide_icon_reciver.class.getSimpleName(), intent.toString());
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        pass = prefs.getString("password", "123");
        hide_flag = prefs.getBoolean("hide_chap", false);
        // Example: with no password stored, the default 123 gives the code *123.
        dialCode = "*" + pass;

        if (hide_flag && dialedNumber.equals(dialCode)) {

            context.startService(new Intent(context, MyAppLockHideService.class));

            Intent launchIntent = new Intent();
            launchIntent.setClassName("com.fake.whatsuplock", "com.fake.whatsuplock.WhatsAppFakeMainActivity");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }

    Boolean hide_flag;
    String pass;
    String Nameclass;
    SharedPreferences.Editor edit;
}
