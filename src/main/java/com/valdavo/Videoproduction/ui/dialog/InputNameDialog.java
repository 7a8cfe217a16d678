/*
 * Collects a name. Save passes the listener the text typed, then closes. With nothing typed, the
 * listener gets whatever name an earlier save of this instance stored, which is null on the first
 * one. Stopping also closes the dialog, since onStop calls dismiss.
 */
package com.valdavo.Videoproduction.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdavo.Videoproduction.R;

public class InputNameDialog extends Dialog {
    private final Context context;
    private final OnClickListener listener;
    private EditText editInput;
    private TextView tvSave;
    private String name;

    public InputNameDialog(Context context, OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inputname);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        editInput = (EditText) findViewById(R.id.edit_input);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener((v) -> {
            // Only non-empty text replaces name; empty text leaves it as it was, so listeners must
            // accept null.
            if (editInput.getText().length() != 0) {
                name = String.valueOf(editInput.getText());
            }
            if (listener != null) {
                listener.onClick(name);
            }
            dismiss();
        });
    }

    /**
     * Whenever the dialog is stopped, for example when the app goes to the background, it is
     * dismissed and is not shown again on return.
     */
    protected void onStop() {
        dismiss();
    }

    public interface OnClickListener {
        void onClick(String name);
    }
}
