/*
 * App-lock screen for theme 7 that drives an 18-tile layout. initKeys maps the digits, clear and
 * backspace onto tiles. showBackground runs once from onCreate when lock7_bg.jpg decodes: it
 * slices the picture over the tiles and puts a blurred copy behind them.
 */
package myphoto.applock.photovideovault.war;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * App-lock screen of theme 7, on War_Theme8's layout: its tiles carry pieces of lock7_bg.jpg
 * and the screen a blurred copy, as War_Applock6th does for War_Theme7.
 */
public class War_Applock7th extends War_AppLockScreen {
    /**
     * Tiles in row-major order, six to a row, so index i sits at column i % 6 and row i / 6.
     */
    static final int[] TILES = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
            R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9,
            R.id.textView10, R.id.textView11, R.id.textView12, R.id.textView13, R.id.textView14,
            R.id.textView15, R.id.textView16, R.id.textView17, R.id.textView18};
    /** The tile of each digit 0 to 9, as War_Theme8's keypad has them. */
    static final int[] DIGITS = {R.id.textView17, R.id.textView1, R.id.textView2, R.id.textView3,
            R.id.textView4, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11,
            R.id.textView15};

    public War_Applock7th() {
        super(R.layout.war_activity_theme8th, "lock7_bg.jpg");
    }

    @Override
    protected void initKeys() {
        for (int i = 0; i < DIGITS.length; i++) {
            findViewById(DIGITS[i]).setOnClickListener(new DigitClickListener(String.valueOf(i)));
        }
        // textView16 clears the entry and textView18 deletes one digit; textView6 and textView13
        // get no listener.
        findViewById(R.id.textView16).setOnClickListener(new ClearClickListener());
        findViewById(R.id.textView18).setOnClickListener(new BackspaceClickListener());
    }

    /** 3 rows of 6 pieces on the tiles (the 6th and 13th stay plain), the blurred picture behind. */
    @Override
    protected void showBackground(Bitmap bmp) {
        // Integer division drops the remainder: a 1080 by 1920 picture gives 180 by 640 pieces,
        // and any leftover pixels at the right or bottom are not shown.
        int w = bmp.getWidth() / 6;
        int h = bmp.getHeight() / 3;
        for (int i = 0; i < TILES.length; i++) {
            if (i != 5 && i != 12) {
                // Index 7, for example, takes the piece at column 1, row 1, that is x = w and y =
                // h.
                Bitmap piece = Bitmap.createBitmap(bmp, (i % 6) * w, (i / 6) * h, w, h);
                findViewById(TILES[i]).setBackgroundDrawable(new BitmapDrawable(getResources(), piece));
            }
        }
        // The picture is shrunk to an eighth, at least 1 pixel each way, before BlurView.doBlur,
        // then scaled back to full size with filtering. A 1080 by 1920 picture is blurred at 135
        // by 240.
        Bitmap small = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 8), Math.max(1, bmp.getHeight() / 8), true);
        Bitmap blurred = Bitmap.createScaledBitmap(BlurView.doBlur(small, 1, true), bmp.getWidth(), bmp.getHeight(), true);
        findViewById(R.id.rel1).setBackgroundDrawable(new BitmapDrawable(getResources(), blurred));
    }
}
