package org.ox.a.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxRequestParam;

/** The auth page's manager: keeps the theme and the callbacks, opens the page and closes it. */
public final class OxAuthPageManager {
  private static final OxAuthPageManager INSTANCE = new OxAuthPageManager();
  private OxLoginThemeConfig theme = new OxLoginThemeConfig();
  OxAuthLoginActivityCallbacks callbacks;
  OxRequestParam param; // the get_onekey_login_token request that the page answers
  String number;
  String[] operator;
  Activity page;

  private OxAuthPageManager() {}

  public static OxAuthPageManager getInstance() {
    return INSTANCE;
  }

  public void setLoginThemeConfig(OxLoginThemeConfig themeConfig) {
    theme = themeConfig;
  }

  public OxLoginThemeConfig getLoginThemeConfig() {
    return theme;
  }

  public void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks activityCallbacks) {
    callbacks = activityCallbacks;
  }

  /** Closes the auth page. */
  public void finishAuthActivity() {
    if (page != null) page.finish();
  }

  /** Opens the auth page for param, with the masked number and the operator's row of OxCore.OPERATORS. */
  public void openAuthPage(Context context, OxRequestParam param, String number, String[] operator) {
    this.param = param;
    this.number = number;
    this.operator = operator;
    context.startActivity(new Intent(context, OxAuthActivity.class));
  }
}
