package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.three.xiangji.activity.ArticleDetailActivity;
import com.camera.three.xiangji.entity.ArticleModel;
import com.camera.three.xiangji.fragment.Tab2Frament;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Issue 5: the 靓图技巧 tab and the article screen. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    private static Intent tap(MainActivity main, RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestUtil.idle(0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tapOnEachListOpensItsArticleOnceAfterTheVideoAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        TestUtil.idle(100);
        Tab2Frament tab = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab2Frament) tab = (Tab2Frament) f;
        }
        RecyclerView list1 = tab.getView().findViewById(R.id.list1);
        RecyclerView list2 = tab.getView().findViewById(R.id.list2);
        assertEquals(8, list1.getAdapter().getItemCount());
        assertEquals(8, list2.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list2.getLayoutManager()).getSpanCount());
        ImageView cover = list1.getChildAt(0).findViewById(R.id.img);
        assertEquals(R.mipmap.ic_empty, shadowOf(cover.getDrawable()).getCreatedFromResId());

        // Grid spacing: 20dp between columns, split so both cells are equally wide; 20dp between rows.
        int[][] offsets = new int[3][];
        for (int i = 0; i < 3; i++) {
            Rect r = new Rect();
            list2.getItemDecorationAt(0).getItemOffsets(r, list2.getChildAt(i), list2, new RecyclerView.State());
            offsets[i] = new int[]{r.left, r.right, r.top};
        }
        int s = Math.round(20 * main.getResources().getDisplayMetrics().density);
        assertEquals(java.util.Arrays.deepToString(new int[][]{{0, s / 2, 0}, {s / 2, 0, 0}, {0, s / 2, s}}),
                java.util.Arrays.deepToString(offsets));

        Intent first = tap(main, list1, 0);
        assertEquals(ArticleDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("aone/t1.txt", first.getStringExtra("filePath"));
        assertEquals(ArticleModel.getData().get(0).title, ((ArticleModel) first.getSerializableExtra("model")).title);
        assertEquals("atwo/t2.txt", tap(main, list2, 1).getStringExtra("filePath"));
        // The article is cleared after it opened: an ad closing with no tap opens nothing.
        tab.showVideoAd();
        TestUtil.idle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static ArticleDetailActivity show(String title, String file) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("model", new ArticleModel("", title, "", file)).putExtra("filePath", file);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null; i++) {
            TestUtil.idle(50);
        }
        assertEquals(title, ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString());
        return activity;
    }

    private static Document page(ArticleDetailActivity activity) {
        return Jsoup.parse(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void articleIsCleanedAndShownWithAnEmptyBanner() throws Exception {
        ArticleDetailActivity activity = show("色彩技巧", "aone/t1.txt");
        Document doc = page(activity);
        assertEquals(1, doc.select("img").size());
        assertEquals("100%", doc.select("img").attr("width"));
        assertEquals("auto", doc.select("img").attr("height"));
        assertTrue(doc.select("img[style]").isEmpty());
        assertFalse(doc.select("a").isEmpty());
        assertTrue(doc.select("[href]").isEmpty());
        assertTrue(doc.select(".reply-read").isEmpty());
        assertFalse(doc.body().text().isEmpty());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.bannerView)).getChildCount());

        // ProgressWebView's bar shows while loading and hides once the page is complete.
        WebView web = activity.findViewById(R.id.webView);
        View bar = ((ViewGroup) web).getChildAt(0);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void missingAssetShowsAnEmptyPage() throws Exception {
        ArticleDetailActivity activity = show("无此文章", "aone/none.txt");
        Document doc = page(activity);
        assertNotNull(doc.body());
        assertEquals("", doc.body().html());
        assertFalse(activity.isFinishing());
    }
}
