package org.sytario.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The host example: does the APICloud engine's part under Robolectric. It makes the device (SIM number and
 * operator, network), an Activity as the app's window and SAI_APIModule on a UZWebView of it, then makes the
 * JS calls of a file, one `NAME {json}` a line, printing each callback's JSON as `NAME -> {json}`.
 * mvn -q test -Dtest=ModuleHost -Dcalls=example.calls -Dsim=13800138000 -Doperator=46000 -Dnetwork=mobile
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {

    /** The device: its SIM's number and operator, its network (wifi, mobile or none); returns the app's window. */
    static Activity device(String sim, String operator, String network) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setLine1Number(sim);
        tm.setSimOperator(operator);
        int type = "wifi".equals(network) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                "none".equals(network) ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        type, 0, true, NetworkInfo.State.CONNECTED));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The JS call NAME(args): callback receives what the module answers. */
    static void call(SAI_APIModule module, String name, JSONObject args, UZModuleContext.Callback callback)
            throws Exception {
        SAI_APIModule.class.getMethod("jsmethod_" + name, UZModuleContext.class)
                .invoke(module, new UZModuleContext(args, callback));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        SAI_APIModule module = new SAI_APIModule(new UZWebView(device(System.getProperty("sim", "13800138000"),
                System.getProperty("operator", "46000"), System.getProperty("network", "mobile"))));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example.calls")))) {
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].isEmpty()) continue;
            call(module, call[0], new JSONObject(call.length > 1 ? call[1] : "{}"),
                    (ret, delete) -> System.out.println(call[0] + " -> " + ret));
        }
    }
}
