/*
 * Binds article models to rows that show a Glide-loaded image with a placeholder and the article
 * title.
 */
package com.camera.three.xiangji.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.three.xiangji.R;
import com.camera.three.xiangji.entity.ArticleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class Tab2Adapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public Tab2Adapter(List<ArticleModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleModel model) {
        // The placeholder shows while loading and when the load fails, so a recycled row does not
        // keep the previous article's image.
        Glide.with(getContext())
                .load(model.img)
                .placeholder(R.mipmap.ic_empty)
                .into(((ImageView) holder.findView(R.id.img)));
        holder.setText(R.id.title, model.title);
    }

}
