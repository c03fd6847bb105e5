/*
 * Re-enables the War_StartMainActivity component as soon as the service is created, using
 * DONT_KILL_APP so the running process is not stopped; binding returns null and the service does
 * nothing more.
 */
package applock.suport.act;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import myphoto.applock.photovideovault.war.War_StartMainActivity;

public class MyAppLockHideService extends Service {


    Boolean hide_flag;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PackageManager packageManager = getPackageManager();
        ComponentName componentName = new ComponentName(MyAppLockHideService.this, War_StartMainActivity.class);

        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

}
