/*
 * Home screen with three buttons that open the app list, War_LockActivity and the settings. Each
 * button starts its screen and finishes this one, so this screen is not left under the new one in
 * the task.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import applock.suport.act.ApplistActivity;

/**
 * The main screen that the other screens return to: the way into the app list, the theme
 * chooser and the settings.
 */
public class War_MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_activity_main);
        findViewById(R.id.main_applist).setOnClickListener(new OpenClickListener(ApplistActivity.class));
        findViewById(R.id.main_themes).setOnClickListener(new OpenClickListener(War_LockActivity.class));
        findViewById(R.id.main_setting).setOnClickListener(new OpenClickListener(War_Setting.class));
    }

    /** Opens a screen and leaves this one: each of them comes back by starting a new main screen. */
    class OpenClickListener implements View.OnClickListener {
        /**
         * The screen class this button opens.
         */
        final Class<?> target;

        OpenClickListener(Class<?> target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(War_MainActivity.this, target));
            finish();
        }
    }
}
