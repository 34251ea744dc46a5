/*
 * Holds the app-specific C2D message permission name as a constant.
 */
package de.BELTEVIA.enovosFutureSummit;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="de.BELTEVIA.enovosFutureSummit.permission.C2D_MESSAGE";
    }
}
