package org.ox.face;

import android.content.Context;

import org.ox.a.a.b.h;
import org.ox.a.b_2;
import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;

public final class OxClientEntry {
  public static final String SDK_VERSION = "2.2.0";

  private OxClientEntry() {}

  public static void setDebugMode(boolean isDebug) {
    b_2.a().a(isDebug);
  }

  public static void setDefaultTimeout(int timeOutMillSecond) {
    b_2.a().a(timeOutMillSecond);
  }

  public static int init(Context context, OxRequestParam param, OxNotifier notifier) {
    return b_2.a().a(context, param, notifier);
  }

  public static int requestAction(OxRequestParam param) {
    return b_2.a().a(param);
  }

  public static void setLoginThemeConfig(OxLoginThemeConfig themeConfig) {
    h.a().a(themeConfig);
  }

  public static OxLoginThemeConfig getLoginThemeConfig() {
    return h.a().c();
  }

  public static void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks callbacks) {
    h.a().a(callbacks);
  }

  public static void finishAuthActivity() {
    h.a().d();
  }

  public static String getNetworkType() {
    return b_2.a().g();
  }
  /** 析构SDK */
  public static void deinit() {
    b_2.a().h();
  }
}
