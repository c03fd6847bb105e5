/*
 * Theme 0 PIN screen that only passes its layout, its number and its reset extra to
 * War_PinThemeActivity.
 */
package myphoto.applock.photovideovault.war;

/**
 * Theme 0, "Round Lock": the PIN screen on the round keypad (background lock_bg.jpg).
 */
public class War_LActivity_Cir extends War_PinThemeActivity {
    /** Set by the app-lock screens before they open the intruder camera. */
    public static int cameraID = 0;

    public War_LActivity_Cir() {
        super(R.layout.war_activity_lactivity_round, 0, "isFromReset_round_reset");
    }
}
