/*
 * Binds DrawBaseActivity2's views by id from a root view and sends clicks on four of them to its
 * onViewClick. The constructor looks up each required view, sets the ones the activity keeps as
 * fields, and holds every clicked view here so unbind can detach its listener. unbind is valid
 * only once, after binding.
 */
package com.camera.three.xiangji.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.three.xiangji.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DrawBaseActivity2_ViewBinding implements Unbinder {
  private DrawBaseActivity2 target;

  /**
   * Clicked views are kept here so unbind can clear the listeners on xpc and tvxx, which the
   * activity has no field for.
   */
  private View qbClickView;

  private View mskClickView;

  private View xpcClickView;

  private View tvxxClickView;

  public DrawBaseActivity2_ViewBinding(DrawBaseActivity2 target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DrawBaseActivity2_ViewBinding(final DrawBaseActivity2 target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.qb, "field 'qb' and method 'onViewClick'");
    target.qb = Utils.castView(view, R.id.qb, "field 'qb'", TextView.class);
    qbClickView = view;
    // A debouncing listener drops a rapid second click before it reaches onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msk, "field 'msk' and method 'onViewClick'");
    target.msk = Utils.castView(view, R.id.msk, "field 'msk'", TextView.class);
    mskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // bannerView's id comes from the pickmedialib module's R class, not this app's.
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.xpc, "method 'onViewClick'");
    xpcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvxx, "method 'onViewClick'");
    tvxxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrawBaseActivity2 target = this.target;
    // A second unbind fails here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.qb = null;
    target.msk = null;
    target.bannerView = null;

    qbClickView.setOnClickListener(null);
    qbClickView = null;
    mskClickView.setOnClickListener(null);
    mskClickView = null;
    xpcClickView.setOnClickListener(null);
    xpcClickView = null;
    tvxxClickView.setOnClickListener(null);
    tvxxClickView = null;
  }
}
