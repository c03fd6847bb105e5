/*
 * Holds one app's label, package and icon for a list row; isSelected starts false and is set from
 * the database by MyAppAdapter.
 */
package applock.suport.act;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in ApplistActivity's list.
 */
public class Pinfo {
    public String appName;
    public String packageName;
    public Drawable icon;
    public boolean isSelected;

    public Pinfo(String appName, String packageName, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }
}
