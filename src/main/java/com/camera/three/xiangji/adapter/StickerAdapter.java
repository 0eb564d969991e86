/*
 * Shows the sticker images, one drawable resource per row, from a list the adapter builds itself.
 */
package com.camera.three.xiangji.adapter;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.util.ThisUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter() {
        // The data comes from ThisUtils.getSticker() when the adapter is built, so callers pass no
        // list; WatermarkAdapter reads the same source.
        super(R.layout.item_sticker, ThisUtils.getSticker());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item, item);
    }
}
