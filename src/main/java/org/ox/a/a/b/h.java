package org.ox.a.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxRequestParam;

/** The auth page's manager: keeps the theme and the callbacks, opens the page and closes it. */
public final class h {
  private static final h INSTANCE = new h();
  private OxLoginThemeConfig theme = new OxLoginThemeConfig();
  OxAuthLoginActivityCallbacks callbacks;
  OxRequestParam param; // the get_onekey_login_token request that the page answers
  String number;
  String[] operator;
  Activity page;

  private h() {}

  public static h a() {
    return INSTANCE;
  }

  public void a(OxLoginThemeConfig themeConfig) {
    theme = themeConfig;
  }

  public OxLoginThemeConfig c() {
    return theme;
  }

  public void a(OxAuthLoginActivityCallbacks activityCallbacks) {
    callbacks = activityCallbacks;
  }

  /** Closes the auth page. */
  public void d() {
    if (page != null) page.finish();
  }

  /** Opens the auth page for param, with the masked number and the operator's row of b_2.OPERATORS. */
  public void a(Context context, OxRequestParam param, String number, String[] operator) {
    this.param = param;
    this.number = number;
    this.operator = operator;
    context.startActivity(new Intent(context, OxAuthActivity.class));
  }
}
