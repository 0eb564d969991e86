/*
 * ButterKnife-style binder for Tab2Frament. The constructor looks up the title bar and both lists
 * by id and stores them in the fragment's fields; findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind nulls the fields, and calling it twice throws.
 */
package com.camera.three.xiangji.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camera.three.xiangji.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder
{
    private Tab2Frament target;

    public Tab2Frament_ViewBinding(Tab2Frament target, View source)
    {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        Tab2Frament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.list1 = null;
        target.list2 = null;
    }
}
