/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.solsavo.scm_leavenworth;

public final class Manifest {
   public static final class permission {
     public static final String C2D_MESSAGE = "com.solsavo.scm_leavenworth.permission.C2D_MESSAGE";
   }
}
