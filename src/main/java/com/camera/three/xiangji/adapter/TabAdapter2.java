/*
 * Shows one row per drawable resource id, with only an image in the item_tab_2 layout.
 */
package com.camera.three.xiangji.adapter;

import com.camera.three.xiangji.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabAdapter2 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TabAdapter2(List<Integer> data) {
        super(R.layout.item_tab_2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer model) {
        // Only the image is bound, since the item carries nothing else.
        holder.setImageResource(R.id.img, model);
    }

}
