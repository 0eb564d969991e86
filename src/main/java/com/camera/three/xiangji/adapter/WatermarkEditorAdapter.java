/*
 * Lists watermark fields with a title, a description and an on or off icon taken from each model's
 * open flag.
 */
package com.camera.three.xiangji.adapter;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.entity.WatermarkModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WatermarkEditorAdapter extends BaseQuickAdapter<WatermarkModel, BaseViewHolder> {

    public WatermarkEditorAdapter(List<WatermarkModel> data) {
        super(R.layout.item_watermark_editor, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WatermarkModel model) {
        // The icon reflects isOpen only when the row is bound, so a toggled model needs its row
        // notified before the icon changes.
        if (model.isOpen())
            holder.setImageResource(R.id.iv_item, R.mipmap.ic_watermark_open);
        else
            holder.setImageResource(R.id.iv_item, R.mipmap.ic_watermark_close);

        // The title and description are read from the model on every bind.
        holder.setText(R.id.tv_item1, model.getTitle());
        holder.setText(R.id.tv_item2, model.getDes());
    }
}
