/*
 * Binds each media item to a row that shows only its image, which Glide loads from the item's
 * path.
 */
package com.camera.three.xiangji.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.three.xiangji.R;
import com.camera.three.xiangji.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public HomeAdapter(List<MediaModel> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // Glide is tied to the adapter's context, and loading into a recycled view replaces that
        // view's earlier request.
        Glide.with(getContext()).load(item.getPath()).into((ImageView) holder.findView(R.id.img));
    }

}
