/*
 * Asks the user to agree or disagree, with one button for each. Each button calls the matching
 * listener method and then closes. Because setCancelable(false) follows the outside-tap setting,
 * neither back nor an outside tap closes it; only the two buttons do.
 */
package com.valdavo.Videoproduction.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valdavo.Videoproduction.R;

public class RequestPesmissionDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; onClick checks it before each call.
     */
    private OnDialogDismissListener listener;
    private final Context context;

    public RequestPesmissionDialog(Context context, OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In both cases the listener runs before dismiss, so it sees the dialog still showing. Any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.tv_dialog_agree:
                if (listener != null) {
                    listener.agree();
                }
                dismiss();
                break;
            case R.id.tv_dialog_disagree:
                if (listener != null) {
                    listener.disagree();
                }
                dismiss();
                break;
        }
    }

    public interface OnDialogDismissListener {
        void agree();
        void disagree();

    }
}
