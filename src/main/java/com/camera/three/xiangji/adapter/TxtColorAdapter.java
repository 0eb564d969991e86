/*
 * Lists the text colours from ThisUtils.getTxtColor() as swatches, and marks the chosen one
 * through the shared selection index.
 */
package com.camera.three.xiangji.adapter;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.util.ThisUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TxtColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public TxtColorAdapter() {
        super(R.layout.item_txt_color, ThisUtils.getTxtColor());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // Here the Integer is a colour value, not a resource id.
        holder.setBackgroundColor(R.id.qiv2_item, item);
        // Invisible rather than gone keeps every swatch the same size.
        holder.setVisible(R.id.iv_item, getItemPosition(item) == baseCheckPosition);
    }

}
