/*
 * Blurs a bitmap with a separable box blur: one pass averages along rows, a second along columns.
 */
package myphoto.applock.photovideovault.war;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap, for the blurred backgrounds of the strip themes.
 */
public class BlurView {
    /** Blurs with the given radius: the same bitmap when it may be reused, else a blurred copy. */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // A copy is made when reuse is not allowed or the input is immutable, since setPixels
        // needs a mutable bitmap.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // In the row pass the lines are the h rows, each w long, with neighbours 1 apart; in the
        // column pass the lines are the w columns, each h long, with neighbours w apart.
        pix = blurPass(pix, w, h, radius, 1, w);
        pix = blurPass(pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours along one direction (step), line by line. */
    private static int[] blurPass(int[] in, int len, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer values, e.g.
                // radius 2 at i 0 uses k 0 to 2 and n 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // >>> keeps alpha non-negative; each channel is averaged on its own and
                    // truncated.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
