/*
 * Pattern check screen that only tells VerifyLockPatternActivity to use theme 9.
 */
package myphoto.applock.photovideovault.war;

import com.viyu.lockpattern.VerifyLockPatternActivity;

/** The start's pattern check of theme 9, on the black-dot grid. */
public class VerifyLockPatternDot extends VerifyLockPatternActivity {
    @Override
    protected int theme() {
        return 9;
    }
}
