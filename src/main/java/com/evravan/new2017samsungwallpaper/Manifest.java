/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.evravan.new2017samsungwallpaper;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evravan.new2017samsungwallpaper.permission.C2D_MESSAGE";
  }
}
