/*
 * Shows three actions, and each opens ChooseVideoActivity with a "type" extra of 1, 2 or 3.
 * onCreateView makes one Intent and sets this fragment as the click listener. onClick sets the
 * extra and calls the no-argument startActivity, which on API 23 and later launches only once
 * SoulPermission reports the external storage write permission as granted. If the user has refused
 * and the system will not ask again, a dialog offers to open the app's settings page.
 */
package com.valdavo.Videoproduction.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.activity.ChooseVideoActivity;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

public class VideoEditFragment extends BaseFragment implements View.OnClickListener {

    ImageView ivNull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ivNull = view.findViewById(R.id.iv_null);
        view.findViewById(R.id.ll_clip).setOnClickListener(this);
        view.findViewById(R.id.ll_clip).setClickable(true);
        view.findViewById(R.id.ll_pinjie).setOnClickListener(this);
        view.findViewById(R.id.ll_biansu).setOnClickListener(this);
        // Every click reuses this Intent, so this setup must run before onClick.
        intent = new Intent(getContext(), ChooseVideoActivity.class);

         return view;
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_clip;
    }

    /**
     * putExtra overwrites "type" each time, so the activity gets the value from the latest click.
     */
    Intent intent;
    @Override
    public void onClick(View v) {
        // Example: tapping ll_pinjie puts type 2, and the activity starts once the permission is
        // in place.
        switch (v.getId()){
            case R.id.ll_clip:
                intent.putExtra("type", 1);
                startActivity();
                break;
            case R.id.ll_pinjie:
                intent.putExtra("type", 2);
                startActivity();
                break;
            case R.id.ll_biansu:
                intent.putExtra("type", 3);
                startActivity();
                break;






        }
    }
    /**
     * Below API 23 no runtime check is needed, so the intent starts at once; otherwise the launch
     * happens only inside onAllPermissionOk.
     */
    public void startActivity() {

        if (Build.VERSION.SDK_INT >= 23) {
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE), // Permission you apply
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            // False after a denial means the prompt will not appear again, so only
                            // then is the dialog built. When it is true, the next tap simply
                            // requests again.
                            boolean isAlert = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (!isAlert) {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                                        .setTitle("权限设置")
                                        .setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权")
                                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Shadows the field, so this package's settings page
                                                // opens, not the video chooser.
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int which) {
                                                // Cancel only closes the dialog, and the chooser
                                                // stays unopened.
                                                dialog.dismiss();
                                            }
                                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                            }
                                        });
                                dialog.show();
                            }
                        }
                    });
        }else {
            startActivity(intent);
        }

    }

}
