/*
 * Theme 9's check uses the black-dot layout and lock9_bg.jpg.
 */
package myphoto.applock.photovideovault.war;

/** The app-lock screen of theme 9, on the black-dot grid. */
public class LockPatternDot extends LockPatternVerify {
    @Override
    protected int theme() {
        return 9;
    }
}
