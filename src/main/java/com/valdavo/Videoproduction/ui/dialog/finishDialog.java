/*
 * Shown when a task ends, with two choices: one button calls onMain and the other calls onLibrary,
 * and each then closes. Only these two views get click handlers. Being non-cancelable, the dialog
 * closes only through them. After the views are found, an ad is placed in fl_adLayout, which
 * requires the context to be an Activity.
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

import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.valdavo.Videoproduction.R;

public class finishDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private OnClickListener listener;
    private Activity activity;

    public finishDialog(Context context, OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }
    /**
     * Assigned in initView and passed to the ad helper in onCreate right after, so it is null
     * before the dialog is created.
     */
    FrameLayout mAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finish);
        // Binds after setContentView so the layout's views exist; the ad frame itself is found by
        // id in initView.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Coming after the outside-tap setting, this turns cancelling off, so back and outside
        // taps do nothing.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        ADHelper.getInstance().showInfoAD((Activity) context,mAdLayout,20);
    }

    private void initView() {
        mAdLayout=findViewById(R.id.fl_adLayout);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_library).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In both cases the listener is called before dismiss. A null listener is skipped, and
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_finish:
                if (listener != null) {
                    listener.onMain();
                }
                dismiss();
                break;
            case R.id.btn_library:
                if (listener != null) {
                    listener.onLibrary();
                }
                dismiss();
                break;
        }
    }

    protected void onStop() {
        super.onStop();
    }

    public interface OnClickListener {
        void onMain();

        void onLibrary();
    }
}
