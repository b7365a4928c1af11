package org.ox.a.e;

import android.content.Context;

/** The app's identity in the device key. */
public final class AppInfo {
  private AppInfo() {}

  public static String packageName(Context context) {
    return context.getPackageName();
  }
}
