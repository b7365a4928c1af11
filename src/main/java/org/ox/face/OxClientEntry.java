/*
 * A static facade that forwards SDK calls to two singletons. Init, action requests, timeout, debug
 * mode, network type and teardown go to OxCore. Login theme, activity callbacks and closing the
 * auth page go to OxAuthPageManager. It keeps no state beyond the SDK_VERSION constant, and the
 * private constructor prevents instances.
 */
package org.ox.face;

import android.content.Context;

import org.ox.a.OxCore;
import org.ox.a.a.b.OxAuthPageManager;
import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;

public final class OxClientEntry {
  public static final String SDK_VERSION = "2.2.0";

  private OxClientEntry() {}

  public static void setDebugMode(boolean isDebug) {
    OxCore.getInstance().setDebugMode(isDebug);
  }

  public static void setDefaultTimeout(int timeOutMillSecond) {
    OxCore.getInstance().setDefaultTimeout(timeOutMillSecond);
  }

  public static int init(Context context, OxRequestParam param, OxNotifier notifier) {
    // The int result from OxCore is passed back unchanged.
    return OxCore.getInstance().init(context, param, notifier);
  }

  public static int requestAction(OxRequestParam param) {
    return OxCore.getInstance().requestAction(param);
  }

  public static void setLoginThemeConfig(OxLoginThemeConfig themeConfig) {
    OxAuthPageManager.getInstance().setLoginThemeConfig(themeConfig);
  }

  public static OxLoginThemeConfig getLoginThemeConfig() {
    return OxAuthPageManager.getInstance().getLoginThemeConfig();
  }

  public static void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks callbacks) {
    OxAuthPageManager.getInstance().setAuthLoginActivityCallback(callbacks);
  }

  public static void finishAuthActivity() {
    OxAuthPageManager.getInstance().finishAuthActivity();
  }

  public static String getNetworkType() {
    return OxCore.getInstance().getNetworkType();
  }
  /** 析构SDK */
  public static void deinit() {
    OxCore.getInstance().deinit();
  }
}
