/*
 * Asks the user to confirm leaving. Yes calls the listener's onClick and then closes; no and the
 * close icon only close. Once the views are set up, an ad is placed in the layout's frame through
 * the ad helper singleton, which casts the given context to Activity, so any other context throws
 * ClassCastException.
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

import com.by.zhangying.adhelper.ADHelper;
import com.valdavo.Videoproduction.R;

public class ExitDialog extends Dialog implements View.OnClickListener {
    private final OnClickListener listener;
    private final Context context;
    private Activity activity;
    private FrameLayout mAdLayout;

    public ExitDialog(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        setCanceledOnTouchOutside(true);
        // Set after setCanceledOnTouchOutside(true), this turns cancelling off again. Dialog only
        // closes on an outside tap while it is cancelable, so neither back nor an outside tap
        // closes this dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.colorTrans)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        // This must follow initView, which is where mAdLayout is found; called earlier, the ad
        // call would get null.
        ADHelper.getInstance().showInfoAD((Activity) context,mAdLayout,20);
    }

    private void initView() {
        findViewById(R.id.btn_yes).setOnClickListener(this);
        mAdLayout=findViewById(R.id.frame_ad);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_yes:
                // The listener runs before dismiss, while the dialog still shows. Without a
                // listener, yes just closes, and ids not listed do nothing.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    protected void onStop() {
        super.onStop();
    }

    public interface OnClickListener {
        void onClick();
    }
}
