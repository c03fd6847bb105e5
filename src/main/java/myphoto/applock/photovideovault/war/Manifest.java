/*
 * Declares the app-specific permission name string used for C2D messaging.
 */
package myphoto.applock.photovideovault.war;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE= "myphoto.applock.photovideovault.war.permission.C2D_MESSAGE";

	}
}
