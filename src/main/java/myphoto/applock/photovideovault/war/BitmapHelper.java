/*
 * Picks BitmapFactory's sample size from a picture's size.
 */
package myphoto.applock.photovideovault.war;

import android.graphics.BitmapFactory;

/**
 * Sample size for decoding a picture no larger than it must be.
 */
public class BitmapHelper {
    /** The largest power of two that keeps the decoded picture at least reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // options must already hold the picture's size; e.g. 4000 x 3000 with a target of 1000 x
        // 700 steps to 2, then 4 (1000 x 750), and stops before 8 (500 x 375).
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
