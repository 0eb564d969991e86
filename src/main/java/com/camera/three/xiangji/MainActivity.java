/*
 * Main screen that shows three fragments in a pager driven by a bottom tab segment. The init
 * override runs three steps in order. It first builds the tabs, then builds the pages and adapter
 * and binds the tabs to the pager. Last, it loads the full-screen video ad and banner unless
 * AdConfig disables ads. Tab and page order must match, since the segment and pager share the
 * selected index. tab1 goes with HomeFrament, tab2 with Tab2Frament and tab3 with SettingFragment.
 */
package com.camera.three.xiangji;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.camera.three.xiangji.ad.AdActivity;
import com.camera.three.xiangji.ad.AdConfig;
import com.camera.three.xiangji.ad.AdManager;
import com.camera.three.xiangji.base.BaseFragment;
import com.camera.three.xiangji.fragment.HomeFrament;
import com.camera.three.xiangji.fragment.SettingFragment;
import com.camera.three.xiangji.fragment.Tab2Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    /**
     * The banner container id comes from the pickmedia library's R class, not the app's.
     */
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;

    private ArrayList<BaseFragment> mPages;
    private Map<String, Boolean> dialogMap = new HashMap<>();

    @Override
    protected void init() {
        // Applies the fade animations to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        // With ads disabled, neither the video ad nor the banner is set up.
        if (AdConfig.adDisable) return;
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        showSecondPage_SmallBanner(bannerView);
    }

    private void initTabs() {
        // One builder is reused for all three tabs. The bold typeface, 13sp text for both states
        // and icon scale 1 carry into each build; only the drawables change per tab.
        QMUITabBuilder mBuilder = tabSegment.tabBuilder();
        mBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        mBuilder.setSelectedIconScale(1f).setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13))
                .setDynamicChangeIconColor(false);
        QMUITab tab1 = mBuilder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab2 = mBuilder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        // The third tab takes the tab5 icon set.
        QMUITab tab3 = mBuilder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        // Called after all three addTab calls so the segment renders the added tabs.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new SettingFragment());

        // The adapter holds the same list instance built above.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // Swiping is off, so pages change only through the tabs.
        viewPager.setSwipeable(false);
        //将tab和viewPager绑定联动
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Serves fragments straight from the list, returning the same instance for a position on every
     * call; the count follows the list size, three here.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }
}
