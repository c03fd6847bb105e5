/*
 * Holds shared static selection state that PhotoListAdapter reads and updates across screens and
 * instances.
 */
package galmerix.adapter;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

public class Util {
    /**
     * True means multi-select with a 10 photo limit; false means a check opens the cropper.
     */
    public static boolean isMaxSelect = false;
    public static boolean isMinSelect = false;
    public static boolean isMultiSelect = false;
    public static int currentIndex = 0;
    public static int ii = 0;
    public static int se;
    public static ArrayList<String> path = new ArrayList<>();
    /**
     * Selected photo URIs, appended and removed as boxes change.
     */
    public static ArrayList<Uri> uri = new ArrayList<>();
    /**
     * Counts URIs in uri for the limit; selected drives the displayed number.
     */
    public static int selectedUriCount = 0;
    public static String imgPath;
    public static int imagePo;
    public static int image;
    View cachedView;
    public  static int selected;
    public  static  String buckname1;
    public static  int AllP;
    public static  String[] buckname;
    public static int[] imgPo;
    public static  int positiomn1;
    public static int totalimg;
    public static   int noofImage;
    public static  int[] buckedid;


}
