/*
 * App-lock screen that uses the square-lock layout and the lock5_bg.jpg background stored for
 * theme 5.
 */
package myphoto.applock.photovideovault.war;

/**
 * App-lock screen of theme 5 (Square Lock), on War_Them6's layout.
 */
public class War_Applock5th extends War_AppLockScreen {
    public War_Applock5th() {
        super(R.layout.war_activity_square_lock, "lock5_bg.jpg");
    }
}
