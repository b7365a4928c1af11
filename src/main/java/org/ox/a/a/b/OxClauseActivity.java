/*
 * Shows one operator's terms in a web view. The title and url extras come from the auth page's
 * link. The nav bar colours and the back image's size and side are read from the shared theme when
 * the page is created. The back image calls the default onBackPressed, which simply closes this
 * page.
 */
package org.ox.a.a.b;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.ox.base.OxLoginThemeConfig;

/** 条款页: the operator's terms in a WebView, under a nav bar in the clause-page colours. */
public class OxClauseActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OxLoginThemeConfig theme = OxAuthPageManager.getInstance().getLoginThemeConfig();
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(OxAuthActivity.navBar(this, theme.clausePageNavColor, getIntent().getStringExtra("title"),
        theme.clausePageNavTextColor, theme.clausePageBackImgAlignParentLeft, theme.clausePageBackImgWidth, theme.clausePageBackImgHeight),
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    WebView web = new WebView(this);
    web.loadUrl(getIntent().getStringExtra("url"));
    root.addView(web, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    setContentView(root);
  }
}
