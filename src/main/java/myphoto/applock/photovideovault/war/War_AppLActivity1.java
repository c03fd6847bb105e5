/*
 * App-lock screen that reuses the round keypad layout and the lock_bg.jpg background stored for
 * theme 0.
 */
package myphoto.applock.photovideovault.war;

/**
 * App-lock screen of theme 0 (Round Lock), on War_LActivity_Cir's layout.
 */
public class War_AppLActivity1 extends War_AppLockScreen {
    public War_AppLActivity1() {
        super(R.layout.war_activity_lactivity_round, "lock_bg.jpg");
    }
}
