/*
 * Offers three actions from its layout: two open ChooseVideoActivity with a "type" extra of 4 or
 * 5, and the third opens ChoosePiliangActivity. On Android 6.0 and later each route first needs
 * the external storage write permission. The first two check it through SoulPermission in the
 * no-argument startActivity, and the third checks and requests it directly. One Intent field, made
 * in onCreateView, is reused for every click of the first two actions.
 */
package com.valdavo.Videoproduction.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.activity.ChoosePiliangActivity;
import com.valdavo.Videoproduction.ui.activity.ChooseVideoActivity;
import com.valdavo.Videoproduction.ui.adapter.CaogaoxiangAdapter;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

public class VideoBianshenFragment extends BaseFragment implements View.OnClickListener {

    ImageView ivNull;
    private CaogaoxiangAdapter caogaoxiangAdapter;
    private TextView tvWelcome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvWelcome = view.findViewById(R.id.tv_welcome);
        ivNull = view.findViewById(R.id.iv_null);
        // ll_clip, ll_pinjie and ll_biansu all route to onClick below, which switches on the view
        // id.
        view.findViewById(R.id.ll_clip).setOnClickListener(this);
        view.findViewById(R.id.ll_clip).setClickable(true);
        view.findViewById(R.id.ll_pinjie).setOnClickListener(this);
        view.findViewById(R.id.ll_biansu).setOnClickListener(this);
        // Made once per view; onClick only changes its extra, so this must run before any click.
        intent = new Intent(getContext(), ChooseVideoActivity.class);



        return view;
    }




    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_bianshen;
    }

    /**
     * Shared by both ChooseVideoActivity actions. putExtra replaces the same key, so the activity
     * receives the type from the latest click.
     */
    Intent intent;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_clip:
                // Type 4 here and 5 below are what ChooseVideoActivity receives from this screen;
                // VideoEditFragment sends 1 to 3 from its own buttons.
                intent.putExtra("type", 4);
                startActivity();
                break;
            case R.id.ll_pinjie:
                intent.putExtra("type", 5);
                startActivity();
                break;
            case R.id.ll_biansu:
                // Checked directly rather than through startActivity(). When the permission is
                // missing, this only shows the system request with code 1 and starts nothing on
                // this tap, so the user taps again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }else {
                        startActivity(new Intent(getContext(), ChoosePiliangActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), ChoosePiliangActivity.class));
                }
                break;

        }

    }

    /**
     * A no-argument overload beside Fragment.startActivity(Intent). Below API 23 permissions are
     * granted at install, so it starts the stored intent at once. Otherwise SoulPermission checks
     * the permission, requests it if needed, and the intent starts only from onAllPermissionOk.
     */
    public void startActivity(){
        if (Build.VERSION.SDK_INT >= 23) {
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE), // Permission you apply
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            // Resolves to the fragment's startActivity(Intent), using the shared
                            // field with its current type extra.
                            startActivity(intent);
                        }
                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            // After a denial, false here means the system will not show the prompt
                            // again, so only then does the dialog send the user to the app's
                            // settings page. When it is true nothing is shown, and the next tap
                            // asks again.
                            boolean isAlert = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (!isAlert) {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                                        .setTitle("权限设置")
                                        .setMessage("获取存储权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权")
                                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // This local intent shadows the field, so the
                                                // settings screen opens, not ChooseVideoActivity.
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // The package URI names this app, so the details
                                                // page opens on this app's own permission settings.
                                                Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int which) {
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
