/*
 * Connects CompressActivity to its layout. It looks up thirty row views by id, casts each to its
 * field type and stores it in the activity, then routes taps on the back, start and stop views to
 * onViewClicked. ButterKnife.bind(this) in onCreate creates it with the activity's decor view as
 * the source. The three tapped views are kept in fields so unbind can detach their listeners.
 * unbind also nulls every view field and works only once.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.view.RoundImageView;

public class CompressActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  private CompressActivity target;

  /**
   * The back view, kept only so unbind can remove its listener.
   */
  private View view2131230869;

  /**
   * The start view, kept only so unbind can remove its listener.
   */
  private View view2131231324;

  /**
   * The stop view, kept only so unbind can remove its listener.
   */
  private View view2131231326;

  public CompressActivity_ViewBinding(CompressActivity target) {
    // Uses the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public CompressActivity_ViewBinding(final CompressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error, and no later field is assigned.
    target.ivBgOne = Utils.findRequiredViewAsType(source, R.id.iv_bg_one, "field 'ivBgOne'", RoundImageView.class);
    target.tvVideoNameOne = Utils.findRequiredViewAsType(source, R.id.tv_videoName_one, "field 'tvVideoNameOne'", TextView.class);
    target.tvTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_time_one, "field 'tvTimeOne'", TextView.class);
    target.tvPressOne = Utils.findRequiredViewAsType(source, R.id.tv_press_one, "field 'tvPressOne'", TextView.class);
    target.ProgressBarOne = Utils.findRequiredViewAsType(source, R.id.ProgressBar_one, "field 'ProgressBarOne'", ProgressBar.class);
    target.llItemOne = Utils.findRequiredViewAsType(source, R.id.ll_item_one, "field 'llItemOne'", LinearLayout.class);
    target.ivBgTwo = Utils.findRequiredViewAsType(source, R.id.iv_bg_two, "field 'ivBgTwo'", RoundImageView.class);
    target.tvVideoNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_videoName_two, "field 'tvVideoNameTwo'", TextView.class);
    target.tvTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_time_two, "field 'tvTimeTwo'", TextView.class);
    target.tvPressTwo = Utils.findRequiredViewAsType(source, R.id.tv_press_two, "field 'tvPressTwo'", TextView.class);
    target.ProgressBarTwo = Utils.findRequiredViewAsType(source, R.id.ProgressBar_two, "field 'ProgressBarTwo'", ProgressBar.class);
    target.llItemTwo = Utils.findRequiredViewAsType(source, R.id.ll_item_two, "field 'llItemTwo'", LinearLayout.class);
    target.ivBgThree = Utils.findRequiredViewAsType(source, R.id.iv_bg_three, "field 'ivBgThree'", RoundImageView.class);
    target.tvVideoNameThree = Utils.findRequiredViewAsType(source, R.id.tv_videoName_three, "field 'tvVideoNameThree'", TextView.class);
    target.tvTimeThree = Utils.findRequiredViewAsType(source, R.id.tv_time_three, "field 'tvTimeThree'", TextView.class);
    target.tvPressThree = Utils.findRequiredViewAsType(source, R.id.tv_press_three, "field 'tvPressThree'", TextView.class);
    target.ProgressBarThree = Utils.findRequiredViewAsType(source, R.id.ProgressBar_three, "field 'ProgressBarThree'", ProgressBar.class);
    target.llItemThree = Utils.findRequiredViewAsType(source, R.id.ll_item_three, "field 'llItemThree'", LinearLayout.class);
    target.ivBgFour = Utils.findRequiredViewAsType(source, R.id.iv_bg_four, "field 'ivBgFour'", RoundImageView.class);
    target.tvVideoNameFour = Utils.findRequiredViewAsType(source, R.id.tv_videoName_four, "field 'tvVideoNameFour'", TextView.class);
    target.tvTimeFour = Utils.findRequiredViewAsType(source, R.id.tv_time_four, "field 'tvTimeFour'", TextView.class);
    target.tvPressFour = Utils.findRequiredViewAsType(source, R.id.tv_press_four, "field 'tvPressFour'", TextView.class);
    target.ProgressBarFour = Utils.findRequiredViewAsType(source, R.id.ProgressBar_four, "field 'ProgressBarFour'", ProgressBar.class);
    target.llItemFour = Utils.findRequiredViewAsType(source, R.id.ll_item_four, "field 'llItemFour'", LinearLayout.class);
    target.ivBgFive = Utils.findRequiredViewAsType(source, R.id.iv_bg_five, "field 'ivBgFive'", RoundImageView.class);
    target.tvVideoNameFive = Utils.findRequiredViewAsType(source, R.id.tv_videoName_five, "field 'tvVideoNameFive'", TextView.class);
    target.tvTimeFive = Utils.findRequiredViewAsType(source, R.id.tv_time_five, "field 'tvTimeFive'", TextView.class);
    target.tvPressFive = Utils.findRequiredViewAsType(source, R.id.tv_press_five, "field 'tvPressFive'", TextView.class);
    target.ProgressBarFive = Utils.findRequiredViewAsType(source, R.id.ProgressBar_five, "field 'ProgressBarFive'", ProgressBar.class);
    target.llItemFive = Utils.findRequiredViewAsType(source, R.id.ll_item_five, "field 'llItemFive'", LinearLayout.class);
    // Only a plain View is needed here, since it is used just to attach a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230869 = view;
    // The debouncing wrapper drops a tap that comes too soon after one just handled, so a fast
    // double tap on start or stop gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "method 'onViewClicked'");
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CompressActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.ivBgOne = null;
    target.tvVideoNameOne = null;
    target.tvTimeOne = null;
    target.tvPressOne = null;
    target.ProgressBarOne = null;
    target.llItemOne = null;
    target.ivBgTwo = null;
    target.tvVideoNameTwo = null;
    target.tvTimeTwo = null;
    target.tvPressTwo = null;
    target.ProgressBarTwo = null;
    target.llItemTwo = null;
    target.ivBgThree = null;
    target.tvVideoNameThree = null;
    target.tvTimeThree = null;
    target.tvPressThree = null;
    target.ProgressBarThree = null;
    target.llItemThree = null;
    target.ivBgFour = null;
    target.tvVideoNameFour = null;
    target.tvTimeFour = null;
    target.tvPressFour = null;
    target.ProgressBarFour = null;
    target.llItemFour = null;
    target.ivBgFive = null;
    target.tvVideoNameFive = null;
    target.tvTimeFive = null;
    target.tvPressFive = null;
    target.ProgressBarFive = null;
    target.llItemFive = null;

    // Without its listener the view can no longer call into the activity.
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
  }
}
