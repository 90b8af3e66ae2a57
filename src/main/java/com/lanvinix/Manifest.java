/*
 * Holds the package-scoped cloud-to-device messaging permission name as a constant.
 */
package com.lanvinix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanvinix.gcm.permission.C2D_MESSAGE";
    }
}
