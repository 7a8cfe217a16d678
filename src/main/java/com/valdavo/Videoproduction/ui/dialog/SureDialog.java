/*
 * Asks the user to confirm, using a title given by the caller. Yes calls onYes and no calls onNo,
 * and each then closes. The close icon closes without reaching either listener method. After the
 * views are found, an ad is placed in the frame fl_adLayout through the ad helper, which casts the
 * context to Activity.
 */
package com.valdavo.Videoproduction.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.valdavo.Videoproduction.R;

public class SureDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private TextView mTv_title;
    private OnClickListener listener;
    private String title;
    private Activity activity;

    public SureDialog(Context context, String title, OnClickListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Found in initView and handed to the ad helper right after, so it is null until onCreate has
     * run.
     */
    FrameLayout mAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sure);
        // Runs after setContentView so the layout exists. The views this class uses are looked up
        // by id in initView.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Placed after the outside-tap setting, this leaves the dialog non-cancelable, so back and
        // outside taps do nothing.
        setCancelable(false);
        // Uses the platform's transparent color rather than one from the app's own resources.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        ADHelper.getInstance().showInfoAD((Activity) context,mAdLayout,20);
    }

    private void initView() {
        mAdLayout=findViewById(R.id.fl_adLayout);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mTv_title = findViewById(R.id.tv_title);
        mTv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (listener != null) {
                    listener.onYes();
                }
                dismiss();
                break;
            case R.id.btn_no:
                // A null listener is skipped, and the dialog still closes.
                if (listener != null) {
                    listener.onNo();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    protected void onStop() {
        super.onStop();
    }

    public interface OnClickListener {
        void onYes();
        void onNo();
    }
}
