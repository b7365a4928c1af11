package org.ox.a.e;

import android.content.Context;

/** The app's identity in the device key. */
public final class a_2 {
  private a_2() {}

  public static String a(Context context) {
    return context.getPackageName();
  }
}
