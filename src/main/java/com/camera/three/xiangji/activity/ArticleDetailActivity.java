/*
 * Article screen. showDetail packs an ArticleModel and its file path into the intent, and init
 * reads them back, sets the title, loads the asset HTML and shows a banner. getArticle cleans that
 * HTML with Jsoup on a background thread: images are stretched to full width, links lose their
 * targets, and reply-read blocks are dropped. It then posts back through topBar to hide the
 * loading indicator and show the page in the web view, or an error tip if parsing threw.
 */
package com.camera.three.xiangji.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.camera.three.xiangji.ad.AdActivity;
import com.camera.three.xiangji.entity.ArticleModel;
import com.camera.three.xiangji.util.ThisUtils;
import com.camera.three.xiangji.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(com.camera.three.xiangji.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.camera.three.xiangji.R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * The file path goes in twice, inside the model and as its own extra, and init reads the
     * separate extra. The model is read back with getSerializableExtra.
     */
    public static void showDetail(Context context, ArticleModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("filePath", model.filePath);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(com.camera.three.xiangji.R.mipmap.back_white_icon, com.camera.three.xiangji.R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init expects an intent built by showDetail, with the model extra present.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        String filePath = getIntent().getStringExtra("filePath");
        // The asset content is HTML text, which getArticle parses.
        getArticle(ThisUtils.getStringFromAssets(filePath));
        showSecondPage_SmallBanner(bannerView);
    }


    private void getArticle(String html) {
        showLoading("加载中...");
        // Parsing runs off the main thread; views are only touched inside the posted runnables.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document document = Jsoup.parse(html);
                    Elements imgs = document.getElementsByTag("img");
                    for (Element img : imgs) {
                        img.removeAttr("style");
                        // The inline style is removed first so these width and height attributes
                        // take effect. For example, an image styled to 300px ends up as width 100%
                        // and height auto.
                        img.attr("width", "100%").attr("height", "auto");
                    }
                    Elements links = document.getElementsByTag("a");
                    for (Element link : links) {
                        // Anchors keep their text but lose href, so nothing in the page navigates.
                        link.removeAttr("href");
                    }
                    Elements elements = document.getElementsByClass("reply-read");
                    if (elements != null) {
                        // Removes each matched element together with its children.
                        elements.remove();
                    }
                    String finalResult = document.html();
                    // post runs on the UI thread, where hideLoading and the WebView must be
                    // called.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // Loads the cleaned HTML as a UTF-8 string with no base URL.
                            webView.loadDataWithBaseURL(null, finalResult
                                    , "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    // Any exception ends in the same hide-then-tip path, so the loading indicator
                    // is hidden in both outcomes.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected int getContentViewId() {
        return com.camera.three.xiangji.R.layout.web_ui;
    }
}
