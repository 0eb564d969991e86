/*
 * Shows tab entries from TabModel, each with a local drawable and a title.
 */
package com.camera.three.xiangji.adapter;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.entity.TabModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<TabModel, BaseViewHolder> {

    public TabAdapter(List<TabModel> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TabModel model) {
        // Here model.img is a resource id set directly on the view, with no Glide load as in the
        // article adapters.
        holder.setImageResource(R.id.img, model.img);
        holder.setText(R.id.title, model.title);
    }

}
