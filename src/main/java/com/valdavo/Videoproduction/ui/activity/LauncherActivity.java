/*
 * Runs the app's launch sequence and ends by opening the next screen. On a first start it shows
 * the user policy dialog and, on Android 6.0 and later, a permission dialog before the system
 * permission request. Every path then requests the ad on/off switches. The activity implements
 * both switch listeners: onOffSuccess and onOffFail issue the Tencent request, and both Tencent
 * callbacks call skipToGuidePagerActivity.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.Logger;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;
import com.valdavo.Videoproduction.base.BaseActivity;
import com.valdavo.Videoproduction.ui.dialog.RequestPesmissionDialog;
import com.valdavo.Videoproduction.ui.dialog.UserPolicyDialog;

public class LauncherActivity extends BaseActivity implements OnOFFListener, OnTencentOFFListener {

    final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request code checked in onRequestPermissionsResult; results that arrive with any other code
     * are ignored.
     */
    private final int PERMISSION_CODE = 200;

    private String TAG = "LaunchActivity";

    private boolean isFirst = true;

    @Override
    protected int getContentId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // While IS_FIRST_START is unset or false, the dialog chain runs first; once it is true,
        // the switch request starts at once.
        if (!SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false)) {
            // Nothing in this lambda runs until the policy dialog calls it back.
            new UserPolicyDialog(this, () -> {
                /*--------- request permission ---------*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Agree asks the system for PERMISSIONS; disagree goes straight to the switch
                    // request, so launch continues either way.
                    RequestPesmissionDialog requestPesmissionDialog = new RequestPesmissionDialog(this, new RequestPesmissionDialog.OnDialogDismissListener() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void agree() {
                            requestPermissions(PERMISSIONS, PERMISSION_CODE);
                        }

                        @Override
                        public void disagree() {
                            ADRequestManager.getInstance().requestOFF(LauncherActivity.this, "YOUR_APP_ID");
                        }
                    });
                    requestPesmissionDialog.show();
                } else {
                    // Before 6.0, dangerous permissions are granted at install time, so no dialog
                    // is shown.
                    ADRequestManager.getInstance().requestOFF(LauncherActivity.this, "YOUR_APP_ID");
                }
                /*--------- request permission end ---------*/
            }).show();
        } else {
            ADRequestManager.getInstance().requestOFF(this, "YOUR_APP_ID");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE:
                //是否允许申请权限
                boolean[] showStatus = new boolean[permissions.length];
                // Entries stay false below 6.0, the default for a new boolean array.
                for (int j = 0; j < permissions.length; j++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {    //在6.0以上轮训
                        showStatus[j] = shouldShowRequestPermissionRationale(permissions[j]);
                    }
                }
                onRequestPermissionsResult(permissions, grantResults, showStatus);
                break;
            default:
                break;
        }
    }

    public void onRequestPermissionsResult(String[] permissionList, int[] grantResults, boolean[] shouldGoToSet) {
        int allPermissionCount = permissionList.length;
        int grantPermissionCount = 0;
        // Counts granted results; e.g. two permissions with {GRANTED, DENIED} give 1 of 2, so the
        // else branch runs.
        for (int i = 0; i < allPermissionCount; i++) {
            if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                grantPermissionCount++;
            }
        }
        // Both branches issue the same switch request, so launch goes on whether or not every
        // permission was granted.
        if (allPermissionCount == grantPermissionCount) {
            ADRequestManager.getInstance().requestOFF(this, "YOUR_APP_ID");
        } else {
            ADRequestManager.getInstance().requestOFF(this, "YOUR_APP_ID");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onOffSuccess(int code) {
        Logger.outPut("kd", "code = " + code);
        // Only code 1 sets the flag; any other code clears it. The Tencent request then follows,
        // so the two switches are fetched one after the other.
        if (code == 1) {
            Constants.AD_JRTT_OFF = true;
        } else {
            Constants.AD_JRTT_OFF = false;
        }
        ADRequestManager.getInstance().requestTencentOFF(this, "YOUR_APP_ID");
    }

    @Override
    public void onOffFail(int code, String message) {
        Logger.outPut("kd", "onOffFail = " + message);
        // On failure AD_JRTT_OFF keeps its previous value, and the chain still moves on to the
        // Tencent request.
        ADRequestManager.getInstance().requestTencentOFF(this, "YOUR_APP_ID");
    }

    /**
     * 加载广告，广告结束后进项下个页面
     */
    private void skipToGuidePagerActivity() {
        // Called only from the Tencent callbacks, so both switch values stored in Constants are
        // settled before ADHelper reads them.
        ADHelper.init(LauncherActivity.this, Constants.AD_JRTT_OFF, Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER, Constants.getID());
        // Navigation waits for this callback, which runs once the opening ad is done.
        ADHelper.createPageFactory(this).showCoopenAD(this, () -> {
            // An unset or false isGuide opens the guide pages, otherwise the main screen. finish()
            // in both branches keeps Back from returning to the launcher.
            if (!SharedPreUtils.getInstance().getBoolean(Constants.isGuide, false)) {/*If it is the first startup*/
                Intent mIntent = new Intent(LauncherActivity.this, GuidePageActivity.class);
                startActivity(mIntent);
                finish();
            } else {
                Intent mIntent = new Intent(LauncherActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

    }

    @Override
    public void onTencentOffSuccess(int code) {
        Logger.outPut(TAG, "Tencetcode = " + code);
        // Same rule as onOffSuccess: code 1 sets AD_Tencent_OFF and any other code clears it, then
        // the ad and navigation step runs.
        if (code == 1) {
            Constants.AD_Tencent_OFF = true;
        } else {
            Constants.AD_Tencent_OFF = false;
        }
        skipToGuidePagerActivity();
    }

    @Override
    public void onTencentOffFail(int code, String message) {
        Logger.outPut(TAG, "onTencentOffFail = " + message);
        // A failed request still reaches the ad and navigation, leaving AD_Tencent_OFF unchanged.
        skipToGuidePagerActivity();
    }
}
