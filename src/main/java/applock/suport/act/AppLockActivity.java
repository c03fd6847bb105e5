/*
 * Theme 1's app-lock screen only picks the layout and the background picture name passed to
 * War_AppLockScreen.
 */
package applock.suport.act;

import myphoto.applock.photovideovault.war.R;
import myphoto.applock.photovideovault.war.War_AppLockScreen;

/**
 * App-lock screen of theme 1 (Numbers Lock), on War_LockActivity_wdrund's layout.
 */
public class AppLockActivity extends War_AppLockScreen {
    public AppLockActivity() {
        super(R.layout.war_activity_lockactivity_without_round, "lock1_bg.jpg");
    }
}
