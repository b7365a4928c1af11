// Stand-in for the APICloud engine (served by no registry): one JS call, its arguments and its callback.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {
    /** The JS side of the call: receives what success is given. */
    public interface Callback {
        void onResult(JSONObject ret, boolean delete);
    }

    private final JSONObject args;
    private final Callback callback;

    public UZModuleContext(JSONObject args, Callback callback) {
        this.args = args;
        this.callback = callback;
    }

    public JSONObject get() {
        return args;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public void success(JSONObject ret, boolean delete) {
        callback.onResult(ret, delete);
    }
}
