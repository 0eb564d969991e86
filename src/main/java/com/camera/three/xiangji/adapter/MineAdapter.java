/*
 * Shows one image per row from a list of drawable resource ids, using the item_mine layout.
 */
package com.camera.three.xiangji.adapter;

import com.camera.three.xiangji.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The Integer is unboxed into a resource id, so a null entry would throw here.
        holder.setImageResource(R.id.iv_item, item);
    }

}
