/*
 * Binds MainActivity's views for ButterKnife. The constructor writes tab_vp and rbt_library into
 * the activity's fields and gives each of the five radio buttons a debouncing click listener that
 * forwards to onViewClicked. Each button view is kept in a field so unbind can remove its
 * listener. unbind clears the target, the bound fields and the listeners, and can succeed only
 * once per instance.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rbtLibraryView;
  private View rbtClipView;
  private View rbtBianshenView;
  private View rbtRecordView;
  private View rbtSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field or method in the message, when the id is missing
    // from the layout.
    target.mNoScrollView = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mNoScrollView'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.rbt_library, "field 'rbtLibrary' and method 'onViewClicked'");
    target.rbtLibrary = Utils.castView(view, R.id.rbt_library, "field 'rbtLibrary'", RadioButton.class);
    rbtLibraryView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining buttons have no field in MainActivity, only the click method, so only the view
    // is kept here.
    view = Utils.findRequiredView(source, R.id.rbt_clip, "method 'onViewClicked'");
    rbtClipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_bianshen, "method 'onViewClicked'");
    rbtBianshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_record, "method 'onViewClicked'");
    rbtRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_setting, "method 'onViewClicked'");
    rbtSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws, so the bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoScrollView = null;
    target.rbtLibrary = null;

    // Removing listeners drops the anonymous classes that hold a reference to the activity.
    rbtLibraryView.setOnClickListener(null);
    rbtLibraryView = null;
    rbtClipView.setOnClickListener(null);
    rbtClipView = null;
    rbtBianshenView.setOnClickListener(null);
    rbtBianshenView = null;
    rbtRecordView.setOnClickListener(null);
    rbtRecordView = null;
    rbtSettingView.setOnClickListener(null);
    rbtSettingView = null;
  }
}
