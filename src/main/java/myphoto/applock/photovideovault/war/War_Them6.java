/*
 * Theme 5's PIN screen: it hands the square keypad layout, theme index 5 and the "tile_from_reset"
 * key to War_PinThemeActivity.
 */
package myphoto.applock.photovideovault.war;

/**
 * Theme 5, "Square Lock": the PIN screen on the square keypad (background lock5_bg.jpg).
 */
public class War_Them6 extends War_PinThemeActivity {
    public War_Them6() {
        super(R.layout.war_activity_square_lock, 5, "tile_from_reset");
    }
}
