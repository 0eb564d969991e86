/*
 * Checks the privacy and info screens reached from the start dialog and the 我的 tab. It covers
 * which page type each link or row opens, what PrivacyActivity loads for each type, and the
 * scripts it runs once a page finishes. It also covers feedback submission and the about screen.
 * The `JsLog` shadow and the `enableClicks` reset let clicks and scripts be observed across tests.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.camera.three.xiangji.activity.*;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Issue 4: the privacy dialog's links, the policy pages, the 我的 tab, feedback and about. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineTabTest.JsLog.class)
public class MineTabTest {

    /** ShadowWebView keeps only the last script; this keeps them all. */
    @Implements(WebView.class)
    public static class JsLog extends ShadowWebView {
        /**
         * Static, so it collects scripts across tests and activities. A test must clear it before
         * it records. The callback is never called.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
        }
    }

    /** ButterKnife's click debouncer is static and re-enabled by a post that a test's end drops. */
    @Before
    public void enableClicks() throws Exception {
        // Sets the static `enabled` flag through reflection, because the post that would reset it
        // is dropped between tests.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Checks that the intent targets PrivacyActivity and returns its "type" extra, or -1 when
     * there is none.
     */
    private static int type(Intent intent) {
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("type", -1);
    }

    private static String title(Activity a, int id) {
        return ((QMUITopBarLayout) a.findViewById(id)).getTitleView().getText().toString();
    }

    /**
     * A null `type` builds the activity with no intent extras, to test the default page. It
     * returns the URL the WebView last loaded.
     */
    private static String page(Integer type, String title) {
        Intent intent = type == null ? null : new Intent().putExtra("type", type.intValue());
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, title(activity, R.id.topBar));
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void dialogLinksOpenAgreementAndPolicy() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        StringBuilder opened = new StringBuilder();
        // Walks the dialog's clickable spans in text order. For each, it appends the link text and
        // then the type of the page it started. `getNextStartedActivity` consumes that intent, so
        // each link is read on its own.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            opened.append(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)));
            link.onClick(message);
            opened.append(type(shadowOf(start).getNextStartedActivity()));
        }
        assertEquals("用户协议1隐私政策0", opened.toString());
    }

    @Test
    public void eachPageTypeLoadsItsPageAndFillsItsValues() throws Exception {
        // Both arrays are indexed by page type 0, 1, 2.
        String[] titles = {"隐私政策", "用户协议", "购买须知"}, files = {"privacy_policy.html", "user_agreement.html", "vip.html"};
        for (int type = 0; type < 3; type++) {
            String url = page(type, titles[type]);
            assertEquals("file:///android_asset/" + files[type], url);
            String html = new String(RuntimeEnvironment.getApplication().getAssets().open(files[type]).readAllBytes(), "UTF-8");
            // The three JS functions that `onPageFinished` calls must exist in every page the
            // activity can load.
            assertTrue(files[type], html.contains("function setCompany(") && html.contains("function textModify(")
                    && html.contains("function setQQ("));
        }
        // No intent, so the privacy page loads. Its `onPageFinished` is fired directly, since the
        // shadow WebView never loads a page by itself.
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        JsLog.scripts.clear();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Expects exactly three scripts, in this order: the company name, the app name, then the
        // contact.
        assertEquals("[setCompany('" + activity.getString(R.string.companyname) + "'), textModify('"
                + activity.getString(R.string.app_name) + "'), setQQ('service@mail.example')]", JsLog.scripts.toString());
    }

    @Test
    public void missingTypeShowsThePrivacyPolicy() {
        assertEquals("file:///android_asset/privacy_policy.html", page(null, "隐私政策"));
    }

    @Test
    public void mineTabOpensFeedbackAgreementAndPolicy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        // Lets the tab switch and its fragment finish before the rows are clicked.
        TestUtil.idle(100);
        main.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Runs the debouncer's posted re-enable. Without it, the next `performClick` would be
        // ignored.
        TestUtil.idle(0);
        main.findViewById(R.id.policy).performClick();
        // The agreement row opens type 1 and the privacy row type 0, the same types the start
        // dialog's links use.
        assertEquals(1, type(shadowOf(main).getNextStartedActivity()));
        TestUtil.idle(0);
        main.findViewById(R.id.layoutPrivacy).performClick();
        assertEquals(0, type(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void feedbackSubmitToastsClearsAndCloses() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.etContent);
        content.setText("拍照卡顿");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a submit the input is emptied, the toast is shown and the screen finishes.
        assertEquals("", content.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTitleAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", title(activity, R.id.topbar));
        assertEquals("V1.2", ((TextView) activity.findViewById(R.id.version)).getText().toString());
    }
}
