/*
 * Starts MyAppLockService on each broadcast it receives; the intent is not read, so every
 * delivered action has the same effect.
 */
package myphoto.applock.photovideovault.war;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import applock.suport.act.MyAppLockService;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MyAppLockService.class));
    }
}
