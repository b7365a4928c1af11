/*
 * Hooks the auth page calls as it is created and laid out, as login is tapped, and at each later
 * lifecycle step. The first seven must be implemented; the last four do nothing unless overridden.
 */
package org.ox.base;

import android.app.Activity;
import android.view.View;

/** 授权页回调: the auth page calls these as it is built, lives and logs in. */
public abstract class OxAuthLoginActivityCallbacks {
  public abstract void onActivityCreated(Activity activity);

  public abstract void onLayoutCompleted(Activity activity, View view);

  /**
   * Gets the exception's message and the exception when building the page's layout fails.
   */
  public abstract void onLayoutError(String msg, Exception e);

  public abstract void onClickLoginListener();

  /**
   * OxAuthActivity ignores the returned boolean.
   */
  public abstract boolean onStartLoginLoading(Activity activity);

  public abstract boolean onStopLoginLoading();

  public abstract void onActivityStarted(Activity activity);

  public void onActivityResumed(Activity activity) {}

  public void onActivityPaused(Activity activity) {}

  public void onActivityStopped(Activity activity) {}

  public void onActivityDestroyed(Activity activity) {}
}
