/*
 * Holds process-wide static flags, bitmaps, an image URI and a list, which any code can read and
 * overwrite directly with no synchronization or required call order. Each instance separately
 * pairs a path with an optional label.
 */
package utils;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

public class ThemeModel {
    /**
     * Stays null until some other code assigns a list.
     */
    public static ArrayList<String> locked_list1;
    public static boolean locknewface = false;
    public static boolean locRoundRound = false;
    public static boolean abc = false;
    public static boolean lockRound = false;
    public static boolean pattern2 = false;
    public static boolean themeActive = false;
    public static boolean cropImage = false;
    public static boolean theme6 = false;
    public static boolean theme7 = false;
    public static boolean theme8 = false;
    public static boolean lockTheme6 = false;
    public static boolean lockTheme7 = false;
    public static boolean lockTheme8 = false;
    public static boolean lockheart = false;
    public static boolean backgrounf = false;
    public static boolean theme = false;
    public static boolean pattern1 = false;
    public static String imagename;
    public static boolean lockwithoutRound = false;
    public static boolean homelock = false;
    public static boolean startservice = false;
    public static boolean isiseet = false;
    public static boolean cropandSetBackround = false;
    public static boolean patternLock = false;
    /**
     * These image fields start null and keep the last assigned value until replaced.
     */
    public static Bitmap finalbitmap;
    public static Uri selectedImageUri;
    public static Bitmap bits;
    public static Bitmap background;
    public static Bitmap backgroundRound;
    public static final String TEMP_FILE_NAME = "temp.jpg";
    public static final String TEMP_FILE_NAME2 = "temp2.jpg";
    /**
     * Defaults to 0 until assigned.
     */
    public static int position;
    public static boolean patternLock1 = false;
    public static boolean cropimg = false;
    public String path;
    public String label;

    /**
     * The label is left null with this constructor.
     */
    public ThemeModel(String path) {
        this.path = path;
    }

    /**
     * The label comes first here, so swapping the arguments silently swaps the two fields.
     */
    public ThemeModel(String label, String path) {
        this.label = label;
        this.path = path;
    }
}
