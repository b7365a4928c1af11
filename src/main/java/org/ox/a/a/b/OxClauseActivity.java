package org.ox.a.a.b;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.ox.base.OxLoginThemeConfig;

/** 条款页: the operator's terms in a WebView, under a nav bar in the clause-page colours. */
public class OxClauseActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OxLoginThemeConfig t = OxAuthPageManager.getInstance().getLoginThemeConfig();
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(OxAuthActivity.navBar(this, t.clausePageNavColor, getIntent().getStringExtra("title"),
        t.clausePageNavTextColor, t.clausePageBackImgAlignParentLeft, t.clausePageBackImgWidth, t.clausePageBackImgHeight), -1, -2);
    WebView web = new WebView(this);
    web.loadUrl(getIntent().getStringExtra("url"));
    root.addView(web, -1, -1);
    setContentView(root);
  }
}
