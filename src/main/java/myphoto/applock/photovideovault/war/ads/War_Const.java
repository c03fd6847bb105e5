/*
 * Static ad settings that can be changed at runtime: is_Ads_Active starts false, and each id field
 * holds an empty string.
 */
package myphoto.applock.photovideovault.war.ads;

/**
 * Ad settings. No ad account exists for this build, so ads are off and the ids are empty.
 */
public class War_Const {
    public static boolean is_Ads_Active = false;
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID1 = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID1 = "";
    public static String START_APP_ID = "";
}
