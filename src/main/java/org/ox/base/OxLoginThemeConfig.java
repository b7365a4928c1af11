/*
 * Holds the look of the auth page and its terms page as public fields with defaults; each setter
 * only assigns. OxAuthActivity and OxClauseActivity read the current instance from
 * OxAuthPageManager when they are created. Changes therefore reach the next page opened, not one
 * already showing.
 */
package org.ox.base;

import android.view.ViewGroup;

/** 授权页主题: each setting is read by the auth page or its terms page. */
public class OxLoginThemeConfig {
  /**
   * Only the value 1 is checked; any other value gives the full-screen page.
   */
  public int authWindowModel;
  /**
   * Colours are ARGB ints; the default here is opaque white.
   */
  public int statusBarColor = 0xffffffff;
  public boolean statusBarLight = true;
  /**
   * 0 by default, which leaves the full-screen root with no background.
   */
  public int authBackgroundResId;
  /**
   * Used only in dialog mode.
   */
  public int dialogWindowBgResId;
  public int navColor = 0xff2459eb;
  /**
   * Empty by default, so the nav bar shows no title.
   */
  public String navText = "";
  public int navTextColor = 0xffffffff;
  public int logoImgResId;
  /**
   * When true, no logo view is added at all.
   */
  public boolean logoHidden;
  public int numberColor = 0xff000000;
  /**
   * Text sizes are in sp, the unit that TextView.setTextSize takes.
   */
  public float numberSize = 25f;
  public int sloganTextColor = 0xff888888;
  public float sloganTextSize = 11f;
  public String loginBtnText = "本机号码一键登录";
  public float loginBtnTextSize = 16f;
  public int loginBtnTextColor = 0xffffffff;
  public int clauseBaseColor = 0xff888888;
  public int clauseColor = 0xff2459eb;
  /**
   * The agreement box's starting state; false means the user must tick it before login goes ahead.
   */
  public boolean privacyState;
  public float privacyTextSize = 10f;
  public boolean privacyCheckBoxHidden;
  public boolean clausePageBackImgAlignParentLeft = true;
  public int clausePageNavColor = 0xff2459eb;
  public int clausePageNavTextColor = 0xffffffff;
  /**
   * Raw layout values: WRAP_CONTENT by default, otherwise px.
   */
  public int clausePageBackImgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
  public int clausePageBackImgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
  /**
   * false by default, so the terms page's title keeps the 《》.
   */
  public boolean operatorTermsPunctuationMarks;

  /** 0: full screen; 1: a dialog window on the dialog background. */
  public void setAuthWindowModel(int authWindowModel) {
    this.authWindowModel = authWindowModel;
  }

  /** @param light a light status bar, whose icons are drawn dark */
  public void setStatusBarColor(int color, boolean light) {
    this.statusBarColor = color;
    this.statusBarLight = light;
  }

  public void setAuthBackgroundResId(int authBackgroundResId) {
    this.authBackgroundResId = authBackgroundResId;
  }

  public void setDialogWindowBgResId(int dialogWindowBgResId) {
    this.dialogWindowBgResId = dialogWindowBgResId;
  }

  public void setNavColor(int navColor) {
    this.navColor = navColor;
  }

  public void setNavText(String navText) {
    this.navText = navText;
  }

  public void setNavTextColor(int navTextColor) {
    this.navTextColor = navTextColor;
  }

  public void setLogoImgResId(int logoImgResId) {
    this.logoImgResId = logoImgResId;
  }

  public void setLogoHidden(boolean logoHidden) {
    this.logoHidden = logoHidden;
  }

  public void setNumberColor(int numberColor) {
    this.numberColor = numberColor;
  }

  public void setNumberSize(float numberSize) {
    this.numberSize = numberSize;
  }

  public void setSloganTextColor(int sloganTextColor) {
    this.sloganTextColor = sloganTextColor;
  }

  public void setSloganTextSize(float sloganTextSize) {
    this.sloganTextSize = sloganTextSize;
  }

  public void setLoginBtnText(String loginBtnText) {
    this.loginBtnText = loginBtnText;
  }

  public void setLoginBtnTextSize(float loginBtnTextSize) {
    this.loginBtnTextSize = loginBtnTextSize;
  }

  public void setLoginBtnTextColor(int loginBtnTextColor) {
    this.loginBtnTextColor = loginBtnTextColor;
  }

  /** @param baseColor the terms line's text; clauseColor the terms' name */
  public void setClauseColor(int baseColor, int clauseColor) {
    this.clauseBaseColor = baseColor;
    this.clauseColor = clauseColor;
  }

  public void setPrivacyState(boolean privacyState) {
    this.privacyState = privacyState;
  }

  public void setPrivacyTextSize(float privacyTextSize) {
    this.privacyTextSize = privacyTextSize;
  }

  /** A hidden check box counts as agreed. */
  public void setPrivacyCheckBoxHidden(boolean privacyCheckBoxHidden) {
    this.privacyCheckBoxHidden = privacyCheckBoxHidden;
  }

  public void setClausePageBackImgAlignParentLeft(boolean alignParentLeft) {
    this.clausePageBackImgAlignParentLeft = alignParentLeft;
  }

  public void setClausePageNavColor(int clausePageNavColor) {
    this.clausePageNavColor = clausePageNavColor;
  }

  public void setClausePageNavTextColor(int clausePageNavTextColor) {
    this.clausePageNavTextColor = clausePageNavTextColor;
  }

  /** The terms page's back image, in px. */
  public void setClausePageBackImgParams(int width, int height) {
    this.clausePageBackImgWidth = width;
    this.clausePageBackImgHeight = height;
  }

  /** true: the terms page's title drops the 《》 around the terms' name. */
  public void setOperatorTermsPunctuationMarks(boolean operatorTermsPunctuationMarks) {
    this.operatorTermsPunctuationMarks = operatorTermsPunctuationMarks;
  }
}
