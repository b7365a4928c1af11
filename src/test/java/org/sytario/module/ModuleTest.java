/*
 * Drives the module's JS calls the way ModuleHost does and checks the JSON each one answers, plus
 * the dialogs, toasts and permission screens some calls open. setUp builds a module on a mobile
 * device with a SIM number, and some tests rebuild it for another network or operator. Each call's
 * callback adds its answer to one shared list, and the test reads the latest answer. OxClientEntry
 * keeps its state across tests, so tearDown deinitialises it and gives back the phone-state
 * permission.
 */
package org.sytario.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ox.base.OxRequestParam;
import org.ox.face.OxClientEntry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** The module's JS calls, through SAI_APIModule as the host example makes it. */
@RunWith(RobolectricTestRunner.class)
public class ModuleTest {
    /**
     * Collects every callback answer for the whole test, so a later call that sends no answer
     * would leave the previous answer as the latest one.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private SAI_APIModule module;
    private ShadowTelephonyManager sim;

    /**
     * Replaces the module and the SIM shadow, so tests that call this again must call initSaiSDK
     * again on the new module.
     */
    private void device(String number, String operator, String network) {
        module = new SAI_APIModule(new UZWebView(ModuleHost.device(number, operator, network)));
        sim = shadowOf(module.context().getSystemService(TelephonyManager.class));
    }

    /**
     * Returns the newest answer after the main looper has been idled, or null if no call has
     * answered yet.
     */
    private JSONObject call(String name, String args) throws Exception {
        ModuleHost.call(module, name, new JSONObject(args), (ret, delete) -> answers.add(ret));
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    @Before
    public void setUp() {
        // The number has a country prefix, spaces and dashes; preLoginMasksTheNumber expects
        // 138****8000 from it, so the module has to strip these before masking.
        device("+86 138-0013-8000", "46000", "mobile");
    }

    @After
    public void tearDown() {
        // numberActionsFailWithoutANumberOrASupportedOperator turns this permission off; restoring
        // it here keeps that from carrying over.
        sim.setReadPhoneStatePermission(true);
        OxClientEntry.deinit();
    }

    @Test
    public void sdkVersion() throws Exception {
        assertEquals("2.2.0", call("sdkVersion", "{}").getString("version"));
    }

    @Test
    public void networkInfoSaysTheNetworkAndTheOperator() throws Exception {
        device("13800138000", "46001", "wifi");
        // Operator 46001 on wifi must give exactly these two fields in this order.
        assertEquals("{\"network\":\"wifi\",\"operator\":\"中国联通\"}", call("networkInfo", "{}").toString());
        // With no active network and an operator code outside the known ones, both fields come
        // back but the operator is an empty string.
        device("13800138000", "31026", "none");
        assertEquals("{\"network\":\"none\",\"operator\":\"\"}", call("networkInfo", "{}").toString());
    }

    @Test
    public void initHandsTheRationaleToAndPermission() throws Exception {
        // Having the rationale shown makes the permission request open the module's own dialog
        // before the system request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        assertEquals(0, call("initSaiSDK", "{\"app_id\":\"id\",\"app_secret\":\"secret\"}").getInt("code"));
        // A successful init also sets the login theme, with a number size of 25.
        assertEquals(25f, OxClientEntry.getLoginThemeConfig().numberSize, 0f);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("授权管理", shadowOf(rationale).getTitle().toString());
        // Pressing the positive button runs the request, and after the looper runs, the next
        // started activity is the permission library's PermissionActivity.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initNeedsAppIdAndSecret() throws Exception {
        // An empty app_secret gives 1001, and init does not complete, so the preLogin that follows
        // gives 1002 for not being initialised.
        assertEquals(1001, call("initSaiSDK", "{\"app_id\":\"id\",\"app_secret\":\"\"}").getInt("code"));
        assertEquals(1002, call("preLogin", "{}").getInt("code"));
    }

    @Test
    public void preLoginMasksTheNumber() throws Exception {
        call("initSaiSDK", "{\"app_id\":\"id\",\"app_secret\":\"secret\"}");
        JSONObject answer = call("preLogin", "{}");
        assertEquals(0, answer.getInt("code"));
        assertEquals("138****8000", answer.getString("number"));
        assertEquals("中国移动", answer.getString("operator"));
    }

    @Test
    public void mobileAuthMakesAToken() throws Exception {
        call("initSaiSDK", "{\"app_id\":\"id\",\"app_secret\":\"secret\"}");
        JSONObject answer = call("mobileAuth", "{}");
        assertEquals(0, answer.getInt("code"));
        // The token is 32 hex characters, then 4 digits, then 14 more characters, which is the
        // same layout UtilTest takes apart.
        assertTrue(answer.getString("token"), answer.getString("token").matches("[0-9a-f]{32}\\d{4}.{14}"));
    }

    @Test
    public void numberActionsFailWithoutANumberOrASupportedOperator() throws Exception {
        call("initSaiSDK", "{\"app_id\":\"id\",\"app_secret\":\"secret\"}");
        // Without the phone-state permission the number can't be read, so the call gives 1003, the
        // same code as for a missing number.
        sim.setReadPhoneStatePermission(false);
        assertEquals(1003, call("mobileAuth", "{}").getInt("code"));
        sim.setReadPhoneStatePermission(true);
        sim.setLine1Number(null);
        assertEquals(1003, call("preLogin", "{}").getInt("code"));
        // The number is still cleared, yet onekeyLogin must answer 1004 for the unsupported
        // operator, so the operator check has to come before the number check.
        sim.setSimOperator("31026");
        assertEquals(1004, call("onekeyLogin", "{}").getInt("code"));
    }

    @Test
    public void actionsFailAfterDeinitAndForAnUnknownType() throws Exception {
        call("initSaiSDK", "{\"app_id\":\"id\",\"app_secret\":\"secret\"}");
        OxRequestParam param = new OxRequestParam();
        param.setActionType("get_user_info");
        // The answer goes back through the UZModuleContext passed as extra; its args are null, so
        // this type must answer without reading them.
        param.setExtra(new UZModuleContext(null, (ret, delete) -> answers.add(ret)));
        // An unknown action type returns 1006 and also sends 1006 to the callback.
        assertEquals(1006, OxClientEntry.requestAction(param));
        assertEquals(1006, answers.get(answers.size() - 1).getInt("code"));
        OxClientEntry.deinit();
        // After deinit, actions give 1002 again, as if init had never run.
        assertEquals(1002, call("mobileAuth", "{}").getInt("code"));
    }

    @Test
    public void toastAndAlert() throws Exception {
        call("toast", "{\"msg\":\"hello\"}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        call("showAlert", "{\"title\":\"T\",\"msg\":\"M\"}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("M", shadowOf(alert).getMessage().toString());
        // Pressing the alert's positive button must dismiss it.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void rationaleButtonsReachTheExecutor() {
        List<String> ran = new ArrayList<>();
        RequestExecutor executor = new RequestExecutor() {
            public void execute() { ran.add("execute"); }
            public void cancel() { ran.add("cancel"); }
        };
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Runs once per button, positive first and then negative, so each click has a fresh
            // dialog. The message has to end with the permission's readable name in brackets.
            module.showRationale(module.context(), Arrays.asList(Manifest.permission.READ_PHONE_STATE), executor);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().endsWith("[Phone]"));
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Positive must reach execute and negative must reach cancel, in that order.
        assertEquals(Arrays.asList("execute", "cancel"), ran);
    }
}
