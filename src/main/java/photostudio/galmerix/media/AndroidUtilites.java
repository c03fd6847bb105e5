/*
 * Gives the display width in pixels from ApplicationLoader's static context, so
 * ApplicationLoader.onCreate must already have run.
 */
package photostudio.galmerix.media;

/**
 * Screen measures for the gallery grids.
 */
public class AndroidUtilites {
    public static int getScreenWidth() {
        return ApplicationLoader.applicationContext.getResources().getDisplayMetrics().widthPixels;
    }
}
