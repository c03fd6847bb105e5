/*
 * Theme 1 PIN screen that only passes its plain-keypad layout, its number and its reset extra to
 * War_PinThemeActivity.
 */
package myphoto.applock.photovideovault.war;

/**
 * Theme 1, "Numbers Lock": the PIN screen on the plain keypad (background lock1_bg.jpg).
 */
public class War_LockActivity_wdrund extends War_PinThemeActivity {
    public War_LockActivity_wdrund() {
        super(R.layout.war_activity_lockactivity_without_round, 1, "isFromReset_without_round_reset");
    }
}
