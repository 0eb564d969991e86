/*
 * Lists place search results, and each row shows the result's title and snippet text.
 */
package com.camera.three.xiangji.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.camera.three.xiangji.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LocationSearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public LocationSearchAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_location_search, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PoiItem item) {
        holder.setText(R.id.tv_item1, item.getTitle());
        holder.setText(R.id.tv_item2, item.getSnippet());

        // The divider shows on every row but the last; with 4 results, position 3 equals 4 - 1 and
        // hides it, while setVisible keeps its space.
        holder.setVisible(R.id.v_item, getItemPosition(item) != getItemCount() - 1);
    }

}
