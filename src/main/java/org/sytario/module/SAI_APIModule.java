/*
 * Exposes the login SDK to JavaScript pages through methods named jsmethod_. Each request method
 * wraps its JS arguments in an OxRequestParam with an action type string, keeps the calling
 * UZModuleContext as the param's extra, and sends it through OxClientEntry. The shared oxNotifier
 * later parses the result data as JSON and answers that same context. Init also applies the login
 * theme, registers the auth activity delegate, and asks for phone permissions, with this class
 * supplying the rationale dialog. Further methods show toasts and alerts.
 */
package org.sytario.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;
import org.ox.face.OxClientEntry;

public class SAI_APIModule extends UZModule implements Rationale {
    public static String TAG = "SAI_APIModule";
    public UZModuleContext jsCallBack;
    /**
     * Rebuilt on every alert, so each one starts with fresh title, message and button.
     */
    private AlertDialog.Builder mAlert ;

    public SAI_APIModule(UZWebView webView) {
        super(webView);
        closeAndroidPDialog();//用于解决androidp问题
    }

    /**
     * sdk version
     */
    public void jsmethod_sdkVersion(UZModuleContext moduleContext) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("version", OxClientEntry.SDK_VERSION);
            moduleContext.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * network info
     */
    public void jsmethod_networkInfo(UZModuleContext moduleContext) {
        try {
            // getNetworkType must return JSON object text; otherwise the JSONException is only
            // printed and the JS caller gets no answer.
            moduleContext.success(new JSONObject(OxClientEntry.getNetworkType()), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

  /**
   * 初始化SDK
   * @param moduleContext
   */
    public void jsmethod_initSaiSDK(final UZModuleContext moduleContext) {
        // Debug output is switched off on every init call.
        OxClientEntry.setDebugMode(false);

        JSONObject object = new JSONObject();

        try {
            // optString gives an empty string for a missing key, so absent credentials are still
            // sent, as empty values.
            String app_id = moduleContext.get().optString("app_id");
            String app_secret = moduleContext.get().optString("app_secret");

            object.put("app_id",app_id);
            object.put("app_secret",app_secret);
            OxRequestParam param = new OxRequestParam();
            param.setActionType("init_sdk");
            param.setStrData(object.toString());
            // The context rides along as the param's extra so oxNotifier can answer this exact JS
            // call when the result arrives.
            param.setExtra(moduleContext);
            OxClientEntry.init(activity(), param, oxNotifier); // 初始化

            // Theme and delegate are set right after init, on every call. The delegate takes the
            // current activity for its 8.0/8.1 orientation path.
            MyLoginThemeSetting.initLoginThemeConfig();
            OxClientEntry.setAuthLoginActivityCallback(new OxAuthActivityDelegate(activity()));
            // rationale(this) sends the explanation step to showRationale below.
            AndPermission.with(activity()).permission(Permission.Group.PHONE).rationale(this).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 本机号码一键登录
    public void jsmethod_onekeyLogin(final UZModuleContext moduleContext) {
        OxRequestParam param = new OxRequestParam();
        param.setActionType("get_onekey_login_token");
        // The JS arguments are forwarded as a JSON string without inspection; the action type
        // string selects the request.
        param.setStrData(moduleContext.get().toString());
        param.setExtra(moduleContext);
        OxClientEntry.requestAction(param);
    }

    // 获取号码认证 token
    public void jsmethod_mobileAuth(final UZModuleContext moduleContext) {
        OxRequestParam param = new OxRequestParam();
        param.setActionType("get_mobile_auth_token");
        param.setStrData(moduleContext.get().toString());
        param.setExtra(moduleContext);
        OxClientEntry.requestAction(param);
    }

    // 预登录
    public void jsmethod_preLogin(final UZModuleContext moduleContext) {
        OxRequestParam param = new OxRequestParam();
        param.setActionType("pre_login");
        param.setStrData(moduleContext.get().toString());
        param.setExtra(moduleContext);
        OxClientEntry.requestAction(param);
    }

    // 消失授权登录页面
    public void jsmethod_dismissLoginPage(final UZModuleContext moduleContext) {
        // No answer is sent back to the JS context.
        OxClientEntry.finishAuthActivity();
    }

  /**
   * tost 提示框
   * @param moduleContext API js
   */
  public void jsmethod_toast(final UZModuleContext moduleContext) {
        // A missing msg gives an empty string and so an empty toast.
        Toast.makeText(context(),moduleContext.optString("msg"),Toast.LENGTH_SHORT).show();
    }

  /**
   *  show alert dialog
   * @param moduleContext API js异步调用
   */
  public void jsmethod_showAlert(final UZModuleContext moduleContext) {
        Log.i(TAG,"showAlert");
        String msg =  moduleContext.optString("msg");
        String title = moduleContext.optString("title");
        mAlert = new AlertDialog.Builder(context());
        mAlert.setTitle(title);
        mAlert.setMessage(msg);
        // Not cancelable, so only the button closes it.
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
        });
        mAlert.show();
    }

  /**
   *  show alert dialog
   * @param msg 提示信息
   */
  public void showAlert(String msg ) {
        // Same as the JS alert but without a title, for calls from Java code.
        mAlert = new AlertDialog.Builder(context());
        mAlert.setMessage(msg);
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
        });
        mAlert.show();
    }

  /**
   * Shared by every request. Each result finds its caller through the UZModuleContext that the
   * requesting jsmethod_ stored as the param's extra.
   */
  private OxNotifier oxNotifier=new OxNotifier() {
        @Override
        public void onActionResult(OxRequestResult result) {
            Log.e(SAI_APIModule.TAG,"onVerifyResult:" + result.getStrData());
            try {
                JSONObject js = new JSONObject(result.getStrData());
                ((UZModuleContext)result.getParam().getExtra()).success(js, true);
            } catch (JSONException e) {
                // Non-JSON result data is only printed, and the JS side gets no callback.
                e.printStackTrace();
            }
        }
    };

  /**
   * 显示权限申请说明
   * @param context
   * @param permissions
   * @param executor
   */
  @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        String message = "请授权该下的权限\n" + Permission.transformText(context, permissions);
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("授权管理")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues the pending permission request; the negative button's cancel
                        // ends it instead.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }

    /**
     * 用于解决androidp问题
     */
    private void closeAndroidPDialog(){
        // Each reflective step has its own try, so a failure in the first block does not skip the
        // second. All exceptions are ignored.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets the flag on the ActivityThread instance returned by currentActivityThread
            // above.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }
}
