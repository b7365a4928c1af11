/*
 * Serves one-key number login for the SIM in the device. init stores the caller's notifier and
 * checks that app_id and app_secret are present. requestAction then validates the action, matches
 * the SIM's MCC+MNC against OPERATORS, and reads and masks the line number. It then either answers
 * at once or hands the request to OxAuthPageManager to open the auth page. Every outcome, whether
 * immediate or sent later from the page, goes through answer, which reaches the notifier. A
 * non-null appSecret is the initialised flag: init sets it, a failed init or deinit clears it, and
 * requestAction refuses to run without it.
 */
package org.ox.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ox.a.a.b.OxAuthPageManager;
import org.ox.a.e.a.TokenUtil;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;

/** The SDK core: init, the number actions, network info and deinit. Every answer goes to the init's notifier. */
public final class OxCore {
  /**
   * Result codes sent as the answer's "code": 0 is success, and each other code names the step
   * that stopped a request; CODE_CANCEL is sent by the auth page's back press.
   */
  public static final int CODE_SUCCESS = 0;
  public static final int CODE_PARAM_ERROR = 1001;
  public static final int CODE_NOT_INIT = 1002;
  public static final int CODE_NO_NUMBER = 1003;
  public static final int CODE_OPERATOR_UNSUPPORTED = 1004;
  public static final int CODE_CANCEL = 1005;
  public static final int CODE_UNKNOWN_ACTION = 1006;

  /** Each operator: its name, its SIMs' MCC+MNC, its terms' name and page. */
  public static final String[][] OPERATORS = {
    {"中国移动", "46000 46002 46004 46007 46008", "中国移动认证服务条款",
        "https://wap.cmpassport.com/resources/html/contract.html"},
    {"中国联通", "46001 46006 46009", "联通统一认证服务条款",
        "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"},
    {"中国电信", "46003 46005 46011", "天翼账号服务与隐私协议",
        "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"}
  };

  private static final String TAG = "OxSDK";
  private static final OxCore INSTANCE = new OxCore();
  /**
   * When true, requestAction logs each request and answer logs each JSON answer.
   */
  private boolean debug;
  /**
   * Passed to TokenUtil.buildToken by answerToken; setDefaultTimeout changes it for tokens built
   * afterwards.
   */
  private int timeout = 8000;
  /**
   * Set by init and used by requestAction and answerToken; getNetworkType does not use it.
   */
  private Context context;
  private OxNotifier notifier;
  private String appSecret; // null while not initialised

  private OxCore() {}

  public static OxCore getInstance() {
    return INSTANCE;
  }

  public void setDebugMode(boolean isDebug) {
    debug = isDebug;
  }

  public void setDefaultTimeout(int timeOutMillSecond) {
    timeout = timeOutMillSecond;
  }

  /** init_sdk, with {app_id, app_secret}. */
  public int init(Context context, OxRequestParam param, OxNotifier notifier) {
    // Context and notifier are stored before validation, so even a parameter-error answer reaches
    // this notifier.
    this.context = context;
    this.notifier = notifier;
    JSONObject data;
    try {
      data = new JSONObject(param.getStrData());
    } catch (JSONException e) {
      data = new JSONObject();
    }
    appSecret = data.optString("app_secret");
    if (TextUtils.isEmpty(data.optString("app_id")) || TextUtils.isEmpty(appSecret)) {
      // Cleared here too, so a failed re-init leaves the core uninitialised even after an earlier
      // successful init.
      appSecret = null;
      return answer(param, CODE_PARAM_ERROR, "app_id and app_secret are required");
    }
    return answer(param, CODE_SUCCESS, "init success");
  }

  /** pre_login, get_mobile_auth_token or get_onekey_login_token, for the SIM's number. */
  public int requestAction(OxRequestParam param) {
    String type = param.getActionType();
    if (debug) Log.d(TAG, type + " " + param.getStrData());
    // This check comes before any use of context, which stays null until init runs.
    if (appSecret == null) return answer(param, CODE_NOT_INIT, "sdk not initialised");
    boolean onekey = "get_onekey_login_token".equals(type);
    if (!onekey && !"pre_login".equals(type) && !"get_mobile_auth_token".equals(type)) {
      return answer(param, CODE_UNKNOWN_ACTION, "unknown action type: " + type);
    }
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // The SIM's MCC+MNC, e.g. 46001, selects the OPERATORS row whose code list contains it; an
    // unknown or empty code selects none.
    String[] operator = operator(tm.getSimOperator());
    if (operator == null) return answer(param, CODE_OPERATOR_UNSUPPORTED, "operator not supported");
    String number;
    try {
      number = tm.getLine1Number();
    } catch (SecurityException e) {
      number = null;
    }
    // Keeps digits only and then takes the last 11, so a prefixed number works: "+86
    // 138-0013-8000" gives 8613800138000, then 13800138000, masked as 138****8000.
    number = number == null ? "" : number.replaceAll("\\D", "");
    if (number.length() < 11) return answer(param, CODE_NO_NUMBER, "no number readable on the SIM");
    number = number.substring(number.length() - 11);
    String masked = number.substring(0, 3) + "****" + number.substring(7);
    // One-key login returns success with no answer yet; the auth page later answers this same
    // param with a token or CODE_CANCEL.
    if (onekey) {
      OxAuthPageManager.getInstance().openAuthPage(context, param, masked, operator);
      return CODE_SUCCESS;
    }
    if ("get_mobile_auth_token".equals(type)) return answerToken(param);
    return answer(param, CODE_SUCCESS, "pre-login success", "number", masked, "operator", operator[0]);
  }

  /** Answers param with a token that expires after the default timeout. */
  public int answerToken(OxRequestParam param) {
    String token = TokenUtil.buildToken(TokenUtil.hashDeviceKey(context), appSecret, timeout);
    return answer(param, CODE_SUCCESS, "token success", "token", token);
  }

  /** Answers param with code, msg and the extra key-value pairs; returns code. */
  public int answer(OxRequestParam param, int code, String msg, String... extra) {
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("code", code);
    answer.put("msg", msg);
    // extra is read as key, value pairs in order; the LinkedHashMap keeps code and msg first in
    // the JSON.
    for (int i = 0; i < extra.length; i += 2) {
      answer.put(extra[i], extra[i + 1]);
    }
    String json = new JSONObject(answer).toString();
    if (debug) Log.d(TAG, param.getActionType() + " -> " + json);
    // Before init there is no notifier, so answers are only returned as codes.
    if (notifier != null) notifier.onActionResult(new OxRequestResult(param, json));
    return code;
  }

  /** The active network (wifi, mobile or none) and the SIM's operator. */
  public String getNetworkType() {
    Context ctx = currentApplication(); // networkInfo may come before init
    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    String[] operator =
        operator(((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
    Map<String, Object> network = new LinkedHashMap<>();
    // No active network, or one that is not connected, reports none; wifi reports wifi, and any
    // other connected type reports mobile.
    network.put("network", info == null || !info.isConnected() ? "none"
        : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
    network.put("operator", operator == null ? "" : operator[0]);
    return new JSONObject(network).toString();
  }

  /** deinit: later actions answer 'not initialised'. */
  public void deinit() {
    appSecret = null;
  }

  private static String[] operator(String simOperator) {
    for (String[] operator : OPERATORS) {
      // Splits the row's space-separated code list and needs an exact match of the whole code.
      if (Arrays.asList(operator[1].split(" ")).contains(simOperator)) return operator;
    }
    return null;
  }

  private static Context currentApplication() {
    try {
      // Reads the running Application from ActivityThread.currentApplication by reflection; any
      // failure becomes an IllegalStateException.
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
