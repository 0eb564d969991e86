/*
 * ButterKnife-style binder for HomeFrament. The constructor looks up four views by id in source
 * and stores them in the fragment's fields. unbind clears those fields and drops the fragment
 * reference.
 */
package com.camera.three.xiangji.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camera.three.xiangji.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder
{
    private HomeFrament target;

    public HomeFrament_ViewBinding(HomeFrament target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        HomeFrament target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.list1 = null;
        target.list2 = null;
        target.camera = null;
    }
}
