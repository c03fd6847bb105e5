/*
 * Holds public static bitmaps, a package name and a list of bitmap chunks as shared process-wide
 * state, with no methods.
 */
package myphoto.applock.photovideovault.war;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Util {
    public static Bitmap image;
    public static Bitmap bit;
    public static Bitmap bits;
    public static Bitmap temp;
    public static String packageName;
    /**
     * The only field given an initial value; the others start as null.
     */
    public static ArrayList<Bitmap> chunkedImages = new ArrayList<Bitmap>();
}
