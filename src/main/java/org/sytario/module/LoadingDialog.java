/*
 * An untitled dialog that shows a loading layout with an optional message. Non-empty text makes
 * the tip view visible; null or empty text hides it.
 */
package org.sytario.module;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    /**
     * Default message shown until setText replaces it.
     */
    private String str = "加载中...";
    private TextView tvText;
    public static  Dialog dialog ;


    public LoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    private void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before findViewById, or tvText would be null and setText would
        // throw.
        this.setContentView(R.layout.dialog_loading);
        tvText = findViewById(R.id.tipTextView);
        setText(str);
    }

    public void setText(String txt){
        if (!TextUtils.isEmpty(txt)){
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(txt);

        }else tvText.setVisibility(View.GONE);
    }
}
