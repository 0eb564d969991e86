/*
 * Shows the watermark choices, one drawable resource per row, from a list the adapter builds
 * itself.
 */
package com.camera.three.xiangji.adapter;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.util.ThisUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WatermarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public WatermarkAdapter() {
        // Built from ThisUtils.getSticker(), the same source StickerAdapter uses, so both lists
        // show the same images.
        super(R.layout.item_watermark, ThisUtils.getSticker());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item, item);
    }
}
