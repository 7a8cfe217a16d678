/*
 * Shows one message, given as title, with a confirm button and a close icon. Confirming calls
 * onSure and then closes; the close icon closes without a callback. The window fills the screen in
 * both directions. After initView finds the ad frame, an ad is placed in it, which requires the
 * context to be an Activity.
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

import com.by.zhangying.adhelper.ADHelper;
import com.valdavo.Videoproduction.R;

/**
 * 提示类型的dialog
 */
public class HintDialog extends Dialog implements View.OnClickListener {
    private final OnClickListener listener;
    private final Context context;
    private String title;
    private Activity activity;
    FrameLayout adLayout;

    public HintDialog(Context context, String title, OnClickListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        setCanceledOnTouchOutside(true);
        // Coming after the outside-tap setting, this leaves the dialog non-cancelable. Outside
        // taps and back then do nothing, so only the two views handled in onClick close it.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        ADHelper.getInstance().showInfoAD((Activity) context,adLayout,20);
    }

    private void initView() {
        // This is assigned here, and onCreate hands it to the ad helper right after initView
        // returns.
        adLayout=findViewById(R.id.frame_ad);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // A null listener is skipped, so yes still closes the dialog.
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
                break;
            case R.id.iv_close:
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
        void onSure();
    }
}
