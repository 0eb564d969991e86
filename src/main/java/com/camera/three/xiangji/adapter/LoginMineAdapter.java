/*
 * Shows a list of drawable resource ids, one image per row, in the login_item_mine layout.
 */
package com.camera.three.xiangji.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.camera.three.xiangji.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public LoginMineAdapter(@Nullable List<Integer> data) {
        super(R.layout.login_item_mine, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        // Each Integer is used directly as a drawable resource id, so the list must hold resource
        // ids, not colours or indices.
        holder.setImageResource(R.id.iv_item, item);
    }

}
