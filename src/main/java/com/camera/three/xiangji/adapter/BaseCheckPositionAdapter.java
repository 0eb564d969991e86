/*
 * Keeps one selected row index for a quick adapter and redraws only the rows it affects when it
 * changes; subclasses read baseCheckPosition while binding to draw the selected look.
 */
package com.camera.three.xiangji.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0, so the first row shows as selected before any update.
     */
    protected int baseCheckPosition = 0;

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * @return 更新了选中的索引
     */
    public boolean updateCheckPosition(int position) {
        // Returning false for the same index lets callers skip work when the selected row is
        // tapped again.
        if (baseCheckPosition == position)
            return false;
        int oldPosition = baseCheckPosition;
        baseCheckPosition = position;
        // Both rows are rebound, the old one to clear its mark and the new one to show it; moving
        // from 2 to 5 refreshes rows 2 and 5 only.
        notifyItemChanged(oldPosition);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    /**
     * @return 选中的索引
     */
    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

}
