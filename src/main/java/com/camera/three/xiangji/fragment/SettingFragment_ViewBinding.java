/*
 * ButterKnife-style binder for SettingFragment. It binds topBar and attaches one debounced click
 * listener to each of the feedback, policy and privacy views. Each listener forwards the clicked
 * view to target.viewClick, which switches on its id. The three views are kept in fields so unbind
 * can detach their listeners. It then nulls everything, and a second unbind throws.
 */
package com.camera.three.xiangji.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.three.xiangji.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * Held only so unbind can remove the listeners. Each anonymous listener captures target.
     */
    private View feedbackClickView;
    private View policyClickView;
    private View layoutPrivacyClickView;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // One local is reused for all three lookups; the field assignment right after each lookup
        // keeps each view for unbind.
        View view;
        // findRequiredView throws if the id is missing; the quoted string names the bound method
        // in that error.
        view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        feedbackClickView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been re-enabled, so a quick double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        policyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        layoutPrivacyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;

        // Clearing the listeners releases the references the listeners hold to the fragment.
        feedbackClickView.setOnClickListener(null);
        feedbackClickView = null;
        policyClickView.setOnClickListener(null);
        policyClickView = null;
        layoutPrivacyClickView.setOnClickListener(null);
        layoutPrivacyClickView = null;
    }
}
