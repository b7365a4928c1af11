/*
 * Returns a per-install id kept in the private ox_sdk preferences under install_id, creating it
 * with TokenUtil.uuidNoDash on the first call.
 */
package org.ox.a.e;

import android.content.Context;
import android.content.SharedPreferences;

import org.ox.a.e.a.TokenUtil;

/** The install's id: 32 characters, made once and kept. */
public final class InstallId {
  private InstallId() {}

  public static String get(Context context) {
    SharedPreferences sp = context.getSharedPreferences("ox_sdk", Context.MODE_PRIVATE);
    String id = sp.getString("install_id", null);
    if (id == null) {
      id = TokenUtil.uuidNoDash();
      // apply writes in the background; the id returned is valid at once.
      sp.edit().putString("install_id", id).apply();
    }
    return id;
  }
}
