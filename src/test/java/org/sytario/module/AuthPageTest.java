/*
 * Drives the one-key login flow through the module's JS calls under Robolectric. setUp initialises
 * with an app id and secret, and page() calls onekeyLogin and builds the auth activity from the
 * intent it started. Each test then taps, presses back or dismisses, and checks the JSON answers
 * collected by the callback. Answers and loading states are recorded per callback, so the list
 * sizes also show how many answers were sent. The theme test follows the terms link into
 * OxClauseActivity and checks its nav bar and loaded page.
 */
package org.sytario.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ox.a.a.b.OxAuthActivity;
import org.ox.a.a.b.OxClauseActivity;
import org.ox.face.OxClientEntry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** onekeyLogin's auth page, its theme, its terms page and its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AuthPageTest {
    /**
     * Each JSON answer that the onekeyLogin callback receives, in order.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * For each answer, whether a LoadingDialog was the latest dialog and showing when the answer
     * arrived.
     */
    private final List<Boolean> loading = new ArrayList<>();
    private SAI_APIModule module;

    @Before
    public void setUp() throws Exception {
        module = new SAI_APIModule(new UZWebView(ModuleHost.device("13800138000", "46000", "mobile")));
        ModuleHost.call(module, "initSaiSDK", new JSONObject("{\"app_id\":\"id\",\"app_secret\":\"secret\"}"),
                (ret, delete) -> { });
    }

    @After
    public void tearDown() {
        OxClientEntry.deinit();
    }

    /** JS onekeyLogin, and the page that it starts. */
    private Activity page() throws Exception {
        ModuleHost.call(module, "onekeyLogin", new JSONObject(), (ret, delete) -> {
            answers.add(ret);
            loading.add(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        });
        // setup drives the activity through create, start and resume, so the layout and the
        // lifecycle callbacks have run.
        return Robolectric.buildActivity(OxAuthActivity.class, started(OxAuthActivity.class)).setup().get();
    }

    private static Intent started(Class<?> activity) {
        Intent intent;
        // Skips any other activities started earlier and stops at the first intent for the
        // requested class.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(activity.getName()));
        return intent;
    }

    private static <T extends View> T view(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so a prefix such as 登录即同意
        // finds the whole terms line; the first match is returned.
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (T) found.get(0);
    }

    private static CheckBox privacy(Activity page) {
        // The check box is the terms row's first child, since it is added before the terms text.
        return (CheckBox) ((ViewGroup) view(page, "登录即同意").getParent()).getChildAt(0);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs any work posted by the click before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onekeyLoginAnswersATokenAroundTheLoadingDialog() throws Exception {
        Activity page = page();
        privacy(page).setChecked(true);
        click(view(page, "本机号码一键登录"));
        assertEquals(0, answers.get(0).getInt("code"));
        // 32 hex digits, then 4 digits, then 14 more characters: 50 in all.
        assertTrue(answers.get(0).getString("token").matches("[0-9a-f]{32}\\d{4}.{14}"));
        // Exactly one answer, received while the loading dialog was showing.
        assertEquals(List.of(true), loading);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginWithoutTheTermsAgreedAsksToAgree() throws Exception {
        Activity page = page();
        // privacyState defaults to false, so the box starts unticked.
        assertFalse(privacy(page).isChecked());
        click(view(page, "本机号码一键登录"));
        assertEquals("请先阅读并同意服务条款", ShadowToast.getTextOfLatestToast());
        // The refused login sends no answer and leaves the page open.
        assertTrue(answers.isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aHiddenCheckBoxCountsAsAgreed() throws Exception {
        OxClientEntry.getLoginThemeConfig().setPrivacyCheckBoxHidden(true);
        Activity page = page();
        // Hidden but checked, so login goes ahead.
        assertEquals(View.GONE, privacy(page).getVisibility());
        click(view(page, "本机号码一键登录"));
        assertEquals(0, answers.get(0).getInt("code"));
    }

    @Test
    public void backAnswersCancelAndDismissCloses() throws Exception {
        Activity page = page();
        page.onBackPressed();
        // 1005 is CODE_CANCEL.
        assertEquals(1005, answers.get(0).getInt("code"));
        assertTrue(page.isFinishing());
        page = page();
        // Closing through dismissLoginPage finishes the page without sending an answer, so the
        // count stays at one.
        ModuleHost.call(module, "dismissLoginPage", new JSONObject(), null);
        assertTrue(page.isFinishing());
        assertEquals(1, answers.size());
    }

    @Test
    public void theThemeShowsOnThePageAndItsTermsPage() throws Exception {
        Activity page = page();
        assertEquals(0xffffffff, page.getWindow().getStatusBarColor());
        // The masked form that OxCore builds from 13800138000.
        TextView number = view(page, "138****8000");
        assertEquals(0xff000000, number.getCurrentTextColor());
        // setTextSize works in sp, so the size in pixels is 25 times scaledDensity.
        assertEquals(25f * page.getResources().getDisplayMetrics().scaledDensity, number.getTextSize(), 0.01f);
        assertEquals(0xff000000, ((TextView) view(page, "中国移动提供认证服务")).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) view(page, "本机号码一键登录")).getCurrentTextColor());
        TextView clause = view(page, "登录即同意");
        assertEquals("登录即同意《中国移动认证服务条款》并授权获取本机号码", clause.getText().toString());
        assertEquals(0xff888888, clause.getCurrentTextColor());
        assertEquals(0xffffcc00, clause.getLinkTextColors().getDefaultColor());
        Spanned line = (Spanned) clause.getText();
        // Invoking the span directly starts OxClauseActivity with its title and url extras.
        line.getSpans(0, line.length(), ClickableSpan.class)[0].onClick(clause);

        Intent terms = started(OxClauseActivity.class);
        assertEquals("中国移动认证服务条款", terms.getStringExtra("title"));
        Activity clausePage = Robolectric.buildActivity(OxClauseActivity.class, terms).setup().get();
        View title = view(clausePage, "中国移动认证服务条款");
        RelativeLayout bar = (RelativeLayout) title.getParent();
        assertEquals(0xff2459eb, ((ColorDrawable) bar.getBackground()).getColor());
        // Child 1 is the back image, since navBar adds the title first.
        RelativeLayout.LayoutParams back = (RelativeLayout.LayoutParams) bar.getChildAt(1).getLayoutParams();
        assertEquals(70, back.width);
        assertEquals(RelativeLayout.TRUE, back.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        // The web view is the root's second child, after the nav bar.
        WebView web = (WebView) ((ViewGroup) bar.getParent()).getChildAt(1);
        assertEquals("https://wap.cmpassport.com/resources/html/contract.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void themeClicksReachTheListenerAndClose() throws Exception {
        List<String> clicks = new ArrayList<>();
        MyLoginThemeSetting setting = new MyLoginThemeSetting(module.context());
        setting.setThirdBtnClickListener(new MyLoginThemeSetting.ThirdBtnClickListener() {
            public void titleRightClick(View view) { clicks.add("title"); }
            public void thirdLoginBtnClick(View view) { clicks.add("third"); }
        });
        // Each id gets a fresh page; its click must reach the listener and finish that page.
        for (int id : new int[] {-15584170, -15583351}) {
            Activity page = page();
            View view = new View(page);
            view.setId(id);
            setting.onClick(view);
            assertTrue(page.isFinishing());
        }
        // Each click must reach exactly one listener method, in the order the ids were tried.
        assertEquals(List.of("third", "title"), clicks);
    }
}
