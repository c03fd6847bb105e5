/*
 * Lets a locked app through after the right pattern, then closes the lock screen's task.
 */
package myphoto.applock.photovideovault.war;

import com.viyu.lockpattern.VerifyLockPatternActivity;

import applock.suport.act.MyAppLockService;

/**
 * The app-lock screen of theme 8 that MyAppLockService puts over a locked app: the right pattern
 * lets MyAppLockService.pack through, as the PIN app-lock screens do.
 */
public class LockPatternVerify extends VerifyLockPatternActivity {
    @Override
    protected void onVerified() {
        if (MyAppLockService.pack != null && MyAppLockService.locked_list != null) {
            // Only the in-memory list loses the package; its database row stays locked.
            MyAppLockService.locked_list.remove(MyAppLockService.pack);
        }
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole task, not just this screen.
        finishAffinity();
        super.onBackPressed();
    }
}
