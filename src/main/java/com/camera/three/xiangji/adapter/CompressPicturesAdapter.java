/*
 * Lists picked images with a thumbnail, name, size and pixel dimensions, and lets each row delete
 * its own item from the adapter's data.
 */
package com.camera.three.xiangji.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.three.xiangji.R;
import com.camera.three.xiangji.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompressPicturesAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    private int position = 0;

    public CompressPicturesAdapter(List<MediaModel> data) {
        super(R.layout.item_compress_pictures, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView imageView = holder.getView(R.id.iv_item1);
        Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.icon_default).into(imageView);
        // The handler captures this row's item, so remove(item) looks that entry up in the data
        // instead of using the row's position at click time.
        holder.getView(R.id.iv_item2).setOnClickListener(v -> {
            remove(item);
        });
        holder.setText(R.id.tv_item1, item.getName());
        holder.setText(R.id.size, item.getSize());
        // Height comes before width, so a 1920 by 1080 landscape image reads 高=1080宽=1920.
        holder.setText(R.id.xiangsu, "高=" + item.getHeight() + "宽=" + item.getWidth());
    }

    /**
     * Returns a new list, so adding or removing entries in it does not change the adapter's rows.
     */
    public ArrayList<MediaModel> getArrayListData() {
        return new ArrayList<>(getData());
    }

}
