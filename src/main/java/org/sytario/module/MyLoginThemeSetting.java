/*
 * Configures the look of the one-key login authorization page and routes clicks on two custom
 * views. The static initLoginThemeConfig builds an OxLoginThemeConfig with fixed colours, sizes,
 * texts and privacy settings, then registers it through OxClientEntry; no instance is needed. An
 * instance can build a third-party-login body view and a title-bar image button, each tagged with
 * a fixed id. onClick dispatches by those ids to the optional ThirdBtnClickListener and then
 * closes the auth page.
 */
package org.sytario.module;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.ox.base.OxLoginThemeConfig;
import org.ox.face.OxClientEntry;

public class MyLoginThemeSetting implements View.OnClickListener {

  /**
   * Fixed ids put on the custom views so onClick can tell them apart. They must stay distinct from
   * each other.
   */
  private  static  final  int VIEW_ID_THIRD_LOGIN = -15584170;
  private  static  final  int VIEW_ID_TITLE_BUTTON = -15583351;
  private Context mContext;
  private ThirdBtnClickListener thirdBtnClickListener;

  public void setThirdBtnClickListener(ThirdBtnClickListener thirdBtnClickListener) {
    this.thirdBtnClickListener = thirdBtnClickListener;
  }

  public MyLoginThemeSetting(Context context){
    mContext = context;
  }

  public Context getContext() {
    return mContext;
  }
  public static void initLoginThemeConfig(){
    OxLoginThemeConfig themeConfig = new OxLoginThemeConfig();

    themeConfig.setAuthWindowModel(0);//设置授权页窗口模式
    themeConfig.setNavColor(0x00ffffff);//设置导航栏颜色
    themeConfig.setNavText(""); // 标题
    themeConfig.setNavTextColor(0xffffffff);

    themeConfig.setLogoImgResId(R.drawable.umcsdk_mobile_logo);//logo
    themeConfig.setLogoHidden(true); //是否隐藏授权页的Logo图标


    themeConfig.setNumberColor(0xff000000); //号码颜色
    themeConfig.setNumberSize(25f);//字体大小

    themeConfig.setSloganTextColor(0xff000000);//颜色
    themeConfig.setSloganTextSize(11f);//字体大小

    themeConfig.setLoginBtnText("本机号码一键登录");  //按钮文字，eg：一键登录 、本机号码一键登录、中国移动提供认证服务
    themeConfig.setLoginBtnTextSize(16f); //按钮文字大小
    themeConfig.setLoginBtnTextColor(0xffffffff);//按钮文字颜色

    themeConfig.setClauseColor(0xff888888, 0xffffcc00);//运营商协议文字颜色，协议条款名字颜色
    // The privacy checkbox starts unchecked and, per the next settings, stays visible.
    themeConfig.setPrivacyState(false); //隐私条款默认勾选状态

    themeConfig.setPrivacyTextSize(10f);

    themeConfig.setPrivacyCheckBoxHidden(false);//是否隐藏隐私协议的复选框
    themeConfig.setAuthBackgroundResId(R.color.umcsdk_white);//设置授权页背景图

    // 弹出自定义
    themeConfig.setDialogWindowBgResId(R.drawable.umcsdk_shap_layout_bg);// 只对 弹窗有效果
    // 条款详细页面相关属性设置
    themeConfig.setClausePageBackImgAlignParentLeft(true);
    themeConfig.setClausePageNavColor(0xff2459eb);
    themeConfig.setClausePageNavTextColor(0xffffffff);
    themeConfig.setClausePageBackImgParams(70,70);
    themeConfig.setOperatorTermsPunctuationMarks(true); // 协议详情 字符 【取消】》
    themeConfig.setStatusBarColor(0xffffffff,true);

    // None of the settings above take effect until the config is handed over here, so every setter
    // must run before this call.
    OxClientEntry.setLoginThemeConfig(themeConfig);
  }

  private View createBodyBtnView(Context context) {
    // Inflated with a null parent, so the RelativeLayout params set below are the ones the view
    // carries.
    View body = LayoutInflater.from(context).inflate(R.layout.third_party_btn, null, false);
    RelativeLayout.LayoutParams loginBtnLP =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // 320 dp from the top; at density 3 that is 960 px.
    loginBtnLP.topMargin = dp2px(context, 320);
    body.setLayoutParams(loginBtnLP);

    body.setId(VIEW_ID_THIRD_LOGIN);
    return  body;
  }

  private ImageView createTitleRightButton(Context context) {
    ImageView titleRightButton = new ImageView(context);
    titleRightButton.setAdjustViewBounds(false);
    titleRightButton.setScaleType(ImageView.ScaleType.CENTER);
    Drawable drawable = context.getResources().getDrawable(R.drawable.change);
    titleRightButton.setImageDrawable(drawable);
    RelativeLayout.LayoutParams buttonLP =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    buttonLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    buttonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    // rightMargin is raw pixels, unlike the body view's top margin, which is converted from dp.
    buttonLP.rightMargin = 50;
    titleRightButton.setLayoutParams(buttonLP);
    titleRightButton.setId(VIEW_ID_TITLE_BUTTON);
    return titleRightButton;
  }


  public int dp2px(Context context, int dp) {
    Resources r = context.getResources();
    final float scale = r.getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 11 dp at density
    // 1.5 gives 16.5 + 0.5 = 17, where truncation would give 16.
    return (int) (dp * scale + 0.5f);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case VIEW_ID_THIRD_LOGIN:
        // 当授权界面选择了用户 使用第三方方式登录
        if (thirdBtnClickListener != null){
          thirdBtnClickListener.thirdLoginBtnClick(v);
        }
        // Runs after the listener call, so the listener sees the click while the page is still
        // open. It runs even when no listener is set.
        OxClientEntry.finishAuthActivity();
        break;
      case VIEW_ID_TITLE_BUTTON:
        // 点击了标题栏右侧按钮
        if (thirdBtnClickListener != null){
          thirdBtnClickListener.titleRightClick(v);
        }
        OxClientEntry.finishAuthActivity();
        break;
      default: break;
    }
  }

  /**
   * Callbacks for the two custom views; each is called before the auth page is finished.
   */
  public interface ThirdBtnClickListener {
    void titleRightClick(View view);
    void thirdLoginBtnClick(View view);
  }
}
