/*
 * Builds the one-key login screen entirely in code from the theme held by OxAuthPageManager. The
 * screen has a nav bar, an optional logo, the masked number, the operator slogan, a login button,
 * and a terms line with a check box and a link to OxClauseActivity. It relies on the manager's
 * param, number, operator and callbacks, which openAuthPage and setAuthLoginActivityCallback must
 * set before the page starts. Each lifecycle step is forwarded to the callbacks. Logging in with
 * the terms agreed answers the pending request with a token through OxCore, while back answers it
 * with CODE_CANCEL; both then finish the page.
 */
package org.ox.a.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.ox.a.OxCore;
import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;

/** 授权页: built in code from the theme; logging in answers the get_onekey_login_token request. */
public class OxAuthActivity extends Activity {
  private final OxAuthPageManager manager = OxAuthPageManager.getInstance();
  private OxAuthLoginActivityCallbacks callbacks;
  /**
   * Kept as a field because the login handler checks its state at tap time.
   */
  private CheckBox privacy;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    OxLoginThemeConfig theme = manager.getLoginThemeConfig();
    // setTheme only takes effect before super.onCreate sets up the window, so dialog mode is
    // chosen here.
    if (theme.authWindowModel == 1) setTheme(android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    super.onCreate(savedInstanceState);
    // Registered so that OxAuthPageManager.finishAuthActivity can close this page from outside.
    manager.page = this;
    callbacks = manager.callbacks;
    callbacks.onActivityCreated(this);
    // A layout failure is passed to onLayoutError instead of being thrown, and no content view is
    // set.
    try {
      View root = layout(theme);
      setContentView(root);
      callbacks.onLayoutCompleted(this, root);
    } catch (Exception e) {
      callbacks.onLayoutError(e.getMessage(), e);
    }
  }

  private View layout(OxLoginThemeConfig theme) {
    Window window = getWindow();
    window.setStatusBarColor(theme.statusBarColor);
    if (theme.statusBarLight) window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    // In dialog mode the background goes on the window; otherwise the root view gets
    // authBackgroundResId below.
    if (theme.authWindowModel == 1) window.setBackgroundDrawableResource(theme.dialogWindowBgResId);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER_HORIZONTAL);
    if (theme.authWindowModel != 1) root.setBackgroundResource(theme.authBackgroundResId);
    // The auth page's back image sits on the left at its natural size; tapping it runs
    // onBackPressed and so answers CODE_CANCEL.
    root.addView(navBar(this, theme.navColor, theme.navText, theme.navTextColor, true,
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    if (!theme.logoHidden) {
      ImageView logo = new ImageView(this);
      logo.setImageResource(theme.logoImgResId);
      add(root, logo, 40);
    }
    add(root, text(this, manager.number, theme.numberColor, theme.numberSize), 40);
    add(root, text(this, manager.operator[0] + "提供认证服务", theme.sloganTextColor, theme.sloganTextSize), 8);
    Button login = new Button(this);
    login.setText(theme.loginBtnText);
    login.setTextSize(theme.loginBtnTextSize);
    login.setTextColor(theme.loginBtnTextColor);
    // The pressed state is added first because a StateListDrawable uses the first state that
    // matches, and the empty state set matches everything.
    StateListDrawable background = new StateListDrawable();
    background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(0xff1a3fa8));
    background.addState(new int[0], new ColorDrawable(0xff2459eb));
    login.setBackground(background);
    login.setOnClickListener(v -> login());
    // Widening the returned params after addView still applies at the next layout, so the button
    // spans the width minus its 24dp side margins.
    add(root, login, 32).width = LayoutParams.MATCH_PARENT;

    LinearLayout terms = new LinearLayout(this);
    terms.setGravity(Gravity.CENTER_VERTICAL);
    privacy = new CheckBox(this);
    // A hidden box is forced to checked so that login's agreement check passes without it.
    privacy.setChecked(theme.privacyState || theme.privacyCheckBoxHidden);
    privacy.setVisibility(theme.privacyCheckBoxHidden ? View.GONE : View.VISIBLE);
    terms.addView(privacy);
    String name = "《" + manager.operator[2] + "》";
    SpannableString line = new SpannableString("登录即同意" + name + "并授权获取本机号码");
    // The span starts after the five characters of 登录即同意 and covers the name with its 《》: a
    // 10-character terms name gives 12 characters, so the span runs from 5 to 17.
    line.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // The title drops the 《》 when operatorTermsPunctuationMarks is set; the url is the
        // operator row's fourth column.
        startActivity(new Intent(OxAuthActivity.this, OxClauseActivity.class)
            .putExtra("title", theme.operatorTermsPunctuationMarks ? manager.operator[2] : name)
            .putExtra("url", manager.operator[3]));
      }
    }, 5, 5 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    TextView clause = text(this, line, theme.clauseBaseColor, theme.privacyTextSize);
    clause.setLinkTextColor(theme.clauseColor);
    // Without LinkMovementMethod the ClickableSpan would receive no taps.
    clause.setMovementMethod(LinkMovementMethod.getInstance());
    terms.addView(clause);
    add(root, terms, 16);
    return root;
  }

  private void login() {
    // Reported on every tap, whether or not the terms are agreed.
    callbacks.onClickLoginListener();
    if (!privacy.isChecked()) {
      Toast.makeText(this, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
      return;
    }
    // The token is built and answered synchronously between the two loading callbacks, whose
    // boolean results are ignored.
    callbacks.onStartLoginLoading(this);
    OxCore.getInstance().answerToken(manager.param);
    callbacks.onStopLoginLoading();
    finish();
  }

  @Override
  public void onBackPressed() {
    // The nav bar's back image also ends here, so both routes send the same cancel answer before
    // closing.
    OxCore.getInstance().answer(manager.param, OxCore.CODE_CANCEL, "user cancelled");
    finish();
  }

  private static TextView text(Context context, CharSequence text, int color, float size) {
    TextView view = new TextView(context);
    view.setText(text);
    view.setTextColor(color);
    view.setTextSize(size);
    return view;
  }

  private LinearLayout.LayoutParams add(LinearLayout root, View view, int topMarginDp) {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    float density = getResources().getDisplayMetrics().density;
    // Margins are given in dp and converted to px: at density 2, a 40dp top margin is 80px and
    // each side margin is 48px.
    lp.topMargin = (int) (topMarginDp * density);
    lp.leftMargin = lp.rightMargin = (int) (24 * density);
    root.addView(view, lp);
    return lp;
  }

  /** A nav bar: the title in its middle and a back image that presses back, on its left or right. */
  static View navBar(Activity activity, int color, String title, int textColor, boolean backLeft, int backWidth, int backHeight) {
    RelativeLayout bar = new RelativeLayout(activity);
    bar.setBackgroundColor(color);
    // At least 48dp tall, whatever the title size.
    bar.setMinimumHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    bar.addView(text(activity, title, textColor, 18), lp);
    ImageView back = new ImageView(activity);
    back.setImageResource(android.R.drawable.ic_menu_revert);
    // Calls the hosting activity's onBackPressed, so on the auth page it answers CODE_CANCEL,
    // while on the terms page it just closes.
    back.setOnClickListener(v -> activity.onBackPressed());
    // backWidth and backHeight are raw layout values, px or WRAP_CONTENT, not dp.
    lp = new RelativeLayout.LayoutParams(backWidth, backHeight);
    lp.addRule(backLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
    lp.addRule(RelativeLayout.CENTER_VERTICAL);
    bar.addView(back, lp);
    return bar;
  }

  @Override
  protected void onStart() {
    super.onStart();
    callbacks.onActivityStarted(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    callbacks.onActivityResumed(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    callbacks.onActivityPaused(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    callbacks.onActivityStopped(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    callbacks.onActivityDestroyed(this);
    // Cleared only if the entry is still this page, so a newer auth page registered in the
    // meantime keeps its entry.
    if (manager.page == this) manager.page = null;
  }
}
