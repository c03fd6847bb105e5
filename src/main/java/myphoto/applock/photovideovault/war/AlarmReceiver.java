/*
 * Starts MyAppLockService on each broadcast it receives, without looking at the intent's action or
 * extras.
 */
package myphoto.applock.photovideovault.war;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import applock.suport.act.MyAppLockService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MyAppLockService.class));
    }
}
