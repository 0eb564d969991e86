/*
 * Checks the 靓图技巧 tab, which is tab index 1 of MainActivity. Its two lists of eight articles each
 * use a placeholder cover and a two-column grid spacing. A tap opens ArticleDetailActivity with
 * the article's asset path and model. ArticleDetailActivity loads the asset into its WebView, and
 * `show` parses the loaded HTML with Jsoup to check how it was cleaned. A missing asset is
 * expected to give an empty body.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

    /**
     * Clicks the item by adapter position and runs posted work. It returns the next started
     * intent, which also consumes it.
     */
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
        // The tab's fragment is index 1 in the fragment manager, the same index as the selected
        // tab.
        Tab2Frament tab = (Tab2Frament) main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list1 = tab.getView().findViewById(R.id.list1), list2 = tab.getView().findViewById(R.id.list2);
        assertEquals(8, list1.getAdapter().getItemCount());
        assertEquals(8, list2.getAdapter().getItemCount());
        ImageView cover = list1.getChildAt(0).findViewById(R.id.img);
        // Covers show this placeholder drawable.
        assertEquals(R.mipmap.ic_empty, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // Grid of 2: 20dp between columns, split so both cells are equally wide; 20dp between rows.
        StringBuilder offsets = new StringBuilder();
        // Checks the first three cells of list2. Cell 0 gets right 10, cell 1 gets left 10, and
        // cell 2 starts row two with top 20. So each column gap is split 10 and 10, and the first
        // row has no top gap.
        for (int i = 0; i < 3; i++) {
            Rect r = new Rect();
            list2.getItemDecorationAt(0).getItemOffsets(r, list2.getChildAt(i), list2, new RecyclerView.State());
            offsets.append(r.left).append(' ').append(r.right).append(' ').append(r.top).append(',');
        }
        assertEquals("0 10 0,10 0 0,0 10 20,", offsets.toString());

        // The tap shows the video ad first. With no ad, its close starts the article at once.
        Intent first = tap(main, list1, 0);
        assertEquals(ArticleDetailActivity.class.getName(), first.getComponent().getClassName());
        // list1 reads from "aone" and list2 from "atwo". Position 0 maps to t1 and position 1 to
        // t2.
        assertEquals("aone/t1.txt", first.getStringExtra("filePath"));
        assertEquals(ArticleModel.getData().get(0).title, ((ArticleModel) first.getSerializableExtra("model")).title);
        assertEquals("atwo/t2.txt", tap(main, list2, 1).getStringExtra("filePath"));
        // The article is cleared once opened: an ad closing with no tap opens nothing.
        tab.showVideoAd();
        TestUtil.idle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Builds the article screen with a model titled 标题 and the given asset path. It waits up to
     * 100 × 50 ms for `loadDataWithBaseURL`, since the page is built off the main thread. The
     * checks then confirm that the title comes from the model, that no banner ad was added and
     * that the screen stayed open.
     */
    private static Document show(String file) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("model", new ArticleModel("", "标题", "", file)).putExtra("filePath", file);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null; i++) {
            TestUtil.idle(50);
        }
        assertEquals("标题", ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.bannerView)).getChildCount());
        assertFalse(activity.isFinishing());
        return Jsoup.parse(web.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void articleIsCleaned() throws Exception {
        Document doc = show("aone/t1.txt");
        // Images are expected to be sized to the view width, with inline styles removed.
        assertEquals("100%", doc.select("img").attr("width"));
        assertEquals("auto", doc.select("img").attr("height"));
        assertTrue(doc.select("img[style]").isEmpty());
        // Anchors stay in the page, but no element keeps an `href`.
        assertFalse(doc.select("a").isEmpty());
        assertTrue(doc.select("[href]").isEmpty());
        assertTrue(doc.select(".reply-read").isEmpty());
        assertFalse(doc.body().text().isEmpty());
    }

    @Test
    public void missingAssetShowsAnEmptyPage() throws Exception {
        // An asset that doesn't exist still loads a page, with an empty body and without closing
        // the screen.
        assertEquals("", show("aone/none.txt").body().html());
    }
}
