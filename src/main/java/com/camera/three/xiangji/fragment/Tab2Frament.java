/*
 * Articles tab with a horizontal list and a two-column grid, both filled from ArticleModel. A tap
 * in either list stores the tapped item in model and calls showVideoAd. When fragmentAdClose runs,
 * a posted runnable opens ArticleDetailActivity for the stored item and then clears it, so only
 * one detail screen opens per ad close.
 */
package com.camera.three.xiangji.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.activity.ArticleDetailActivity;
import com.camera.three.xiangji.ad.AdFragment;
import com.camera.three.xiangji.adapter.Tab2Adapter;
import com.camera.three.xiangji.adapter.Tab2Adapter2;
import com.camera.three.xiangji.decoration.GridSpaceItemDecoration;
import com.camera.three.xiangji.entity.ArticleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment
{

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;

    private Tab2Adapter adapter1;
    /**
     * Pending selection shared by both lists; the last tap before the ad closes wins.
     */
    private ArticleModel model;

    private Tab2Adapter2 adapter2;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init()
    {
        topBar.setTitle("靓图技巧");
        list1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        );
        adapter1 = new Tab2Adapter(ArticleModel.getData());
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                // getItem returns the adapter's data at the tapped position.
                model= adapter1.getItem(position);
                showVideoAd();
            }
        });

        // Two columns with 20dp spacing, converted to pixels for the decoration.
        list2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list2.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 20), QMUIDisplayHelper.dp2px(mContext, 20)));
        adapter2 = new Tab2Adapter2(ArticleModel.getData1());
        list2.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                model= adapter2.getItem(position);
                showVideoAd();
            }
        });
    }

    @Override
    protected void fragmentAdClose()
    {
        // Posted so that the detail screen starts after the ad-close callback returns.
        list1.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Null when the ad closed with no pending tap, and then nothing opens.
                if(model!=null)
                {
                    ArticleDetailActivity.showDetail(getContext(),model);
                }
                // Cleared after every close, so an ad closing without a new tap reopens nothing.
                model=null;
            }
        });
    }
}
