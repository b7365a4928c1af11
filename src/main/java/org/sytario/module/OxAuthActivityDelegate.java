/*
 * Hooks into the authorization page's activity lifecycle to do three things: apply a chosen screen
 * orientation, keep a handle to the other-login button, and show a non-dismissable loading dialog
 * while login runs. onActivityCreated builds the dialog and sets the orientation.
 * onStartLoginLoading shows the dialog, onStopLoginLoading dismisses it, and both return true. The
 * remaining lifecycle callbacks defer to the superclass or do nothing.
 */
package org.sytario.module;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

import org.ox.base.OxAuthLoginActivityCallbacks;

public class OxAuthActivityDelegate extends OxAuthLoginActivityCallbacks {

    private View otherLoginBtn;
    /**
     * Unless setScreenRotation is called before the activity is created, -1 goes to
     * setRequestedOrientation, which Android reads as SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private int screenRotation = -1;
    private LoadingDialog loadingDialog;

    private Activity mActivity;

    public OxAuthActivityDelegate(Activity activity) {
        mActivity = activity;
    }

    public void setScreenRotation(int screenRotation) {
        this.screenRotation = screenRotation;
    }

    @Override
    public void onClickLoginListener() {
    }

    // 当授权页面 给用户生成时候 触发该事件
    @Override
    public void onLayoutCompleted(Activity activity, View view) {
        // Looks the button up inside the page's root view; the result is null if that layout has
        // no such id.
        otherLoginBtn = view.findViewById(R.id.other_login_btn);
    }

    @Override
    public void onLayoutError(String msg, Exception e) {
        Log.e(getClass().getSimpleName(), "onLayoutError: " , e);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // 初始化 登录loading 对话框
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setText("正在登录");
        // 8.0/8.1 上改用构造时传入的 Activity 设置方向
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            mActivity.setRequestedOrientation(this.screenRotation);
        } else {
            activity.setRequestedOrientation(this.screenRotation);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }

    @Override
    public boolean onStartLoginLoading(Activity activity) {
        Log.e("oneKeyDelegate","onStartLoginLoading....");
        // loadingDialog is only created in onActivityCreated, so this call relies on that having
        // run first.
        loadingDialog.show();
        return true;
    }

    @Override
    public boolean onStopLoginLoading() {
        Log.e("oneKeyDelegate","onStopLoginLoading....");
        // The null and showing checks let this run before the dialog exists, or more than once,
        // without error.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        return true;
    }
}
