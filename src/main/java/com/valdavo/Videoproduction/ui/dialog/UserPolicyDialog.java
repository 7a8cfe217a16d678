/*
 * Shows the user agreement and privacy prompt. Agree closes the dialog, stores true under
 * IS_FIRST_START, and then asks the listener to show an ad. Disagree ends the whole process. The
 * two text links open yinsiActivity with a title and an flg of 2 or 1 and leave the dialog open.
 * Being non-cancelable, the dialog can only be answered through its buttons.
 */
package com.valdavo.Videoproduction.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.activity.yinsiActivity;
import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;

public class UserPolicyDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; only the agree case checks it and calls it.
     */
    private OnDialogDismissListener listener;
    private final Context context;
    private String TAG = UserPolicyDialog.class.getSimpleName();

    public UserPolicyDialog(Context context, OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_policy);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();

    }

    private void initView() {

        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
        findViewById(R.id.tv_yonghu).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_agree:
                dismiss();
                // Written after dismiss and before displayAd, so the flag is stored even when no
                // listener was given.
                SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
                if (listener != null) {
                    listener.displayAd();
                }
                break;
            case R.id.tv_dialog_disagree:
                // System.exit(0) stops the process at once. No listener method runs and nothing is
                // stored.
                System.exit(0);
                break;
            case R.id.tv_yonghu:
                // No FLAG_ACTIVITY_NEW_TASK is added. The platform needs that flag to start an
                // activity from a context that is not an Activity, so the context passed in should
                // be an Activity.
                Intent intent1 = new Intent(context, yinsiActivity.class);
                intent1.putExtra("title", "用户协议");
                intent1.putExtra("flg", 2);
                context.startActivity(intent1);
                break;
            case R.id.tv_yinsi:
                Intent intent = new Intent(context, yinsiActivity.class);
                intent.putExtra("title", "隐私声明");
                intent.putExtra("flg", 1);
                context.startActivity(intent);
                break;
        }
    }

    public interface OnDialogDismissListener {
        void displayAd();

    }
}
