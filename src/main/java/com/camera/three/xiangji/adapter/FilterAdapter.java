/*
 * Shows each filter type as a thumbnail and name, and shows the check icon only on the row at the
 * shared selected index.
 */
package com.camera.three.xiangji.adapter;

import androidx.annotation.NonNull;

import com.camera.three.xiangji.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter(List<MagicFilterType> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MagicFilterType item) {
        holder.setImageResource(R.id.qiv2_item, FilterTypeHelper.FilterType2Thumb(item));
        holder.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        // The icon is gone unless this item's position equals baseCheckPosition; the position
        // comes from looking the item up in the data list.
        holder.setGone(R.id.iv_item, baseCheckPosition != getItemPosition(item));
    }

}
