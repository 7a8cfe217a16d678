/*
 * Hosts the home screen: four fragments in a NoScrollViewPager, with pages chosen by the bottom
 * radio buttons, and a record button that starts the system video camera. ButterKnife binds tab_vp
 * and rbt_library and sends clicks on the five buttons to onViewClicked. The list built in
 * initFragmentList fixes the page indices used by the buttons and by receiverBus, which jumps to
 * the library page when a ViewPagerEvent is posted. The activity registers with EventBus in
 * initWidget and unregisters in onDestroy.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Constants;
import com.valdavo.Videoproduction.ad.util.SharedPreUtils;
import com.valdavo.Videoproduction.event.ViewPagerEvent;
import com.valdavo.Videoproduction.ui.adapter.ViewPagerAdapter;
import com.valdavo.Videoproduction.ui.dialog.ExitDialog;
import com.valdavo.Videoproduction.ui.dialog.UserPolicyDialog;
import com.valdavo.Videoproduction.ui.fragment.ThreeFragment;
import com.valdavo.Videoproduction.ui.fragment.VideoBianshenFragment;
import com.valdavo.Videoproduction.ui.fragment.VideoEditFragment;
import com.valdavo.Videoproduction.ui.fragment.VideoLibraryFragment;
import com.valdavo.Videoproduction.ui.view.NoScrollViewPager;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.tab_vp)
    NoScrollViewPager mNoScrollView;
    @BindView(R.id.rbt_library)
    RadioButton rbtLibrary;
    /**
     * Insertion order is page order: 0 edit, 1 bianshen, 2 library, 3 ThreeFragment; the
     * hard-coded indices in onViewClicked and receiverBus rely on it.
     */
    private ArrayList<Fragment> mFragmentArrayList = new ArrayList<>();
    /**
     * Time of the last Back press that only showed the toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime; //再按一次退出程序
    /**
     * Looked up with findViewById rather than bound, and used only to check it at startup.
     */
    private RadioButton rbt_clip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initWidget, which uses mNoScrollView.
        ButterKnife.bind(this);
        // Must run before initWidget, which hands this list to the adapter.
        initFragmentList();
        initWidget();
        rbt_clip = findViewById(R.id.rbt_clip);
        // Checking the clip button makes the selected tab match page 0, set in initWidget.
        rbt_clip.setChecked(true);
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // rebuild fragments.
        mNoScrollView.setOffscreenPageLimit(4);
    }

    private void initWidget() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragmentArrayList);
        mNoScrollView.setAdapter(adapter);
        mNoScrollView.setCurrentItem(MainActivity.HomePage);
        /**
         * 弹出用户隐私协议窗口
         */
        if (!SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false)) {
            // The dialog gets a null callback, so nothing in this method waits for the user's
            // choice.
            new UserPolicyDialog(MainActivity.this, null).show();
        }
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //首页
    private static final int HomePage = 0;


    private void initFragmentList() {
        VideoEditFragment videoEditFragment = new VideoEditFragment();
        VideoBianshenFragment videoBianshenFragment = new VideoBianshenFragment();
        VideoLibraryFragment videoLibraryFragment = new VideoLibraryFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        mFragmentArrayList.add(videoEditFragment);
        mFragmentArrayList.add(videoBianshenFragment);
        mFragmentArrayList.add(videoLibraryFragment);
        mFragmentArrayList.add(threeFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms with mExitTime 0 is over 2000 ms later, so the toast
            // shows and mExitTime becomes 10,000. A press at 11,500 is 1,500 ms later, so
            // ExitDialog opens and its callback finishes the activity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ExitDialog dialog = new ExitDialog(this, () -> finish());
                dialog.show();
            }
            // Returning true consumes Back, so the activity closes only through the exit dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rbt_library, R.id.rbt_clip, R.id.rbt_bianshen, R.id.rbt_record, R.id.rbt_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbt_library:
                /*视频库*/
                mNoScrollView.setCurrentItem(2);
                break;
            case R.id.rbt_clip:
                /*剪辑*/
                mNoScrollView.setCurrentItem(0);
                break;
            case R.id.rbt_bianshen:
                /*活体变身*/
                mNoScrollView.setCurrentItem(1);
                break;
            case R.id.rbt_record:
                /*拍摄视频*/
                requestPermissions();
                break;
            case R.id.rbt_setting:
                /*更多*/
                mNoScrollView.setCurrentItem(3);
                break;
        }
    }

    /**
     * Matched in onActivityResult to spot the result of the capture started in requestPermissions.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    private Intent intent = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK capture shows the saved toast; a cancelled capture returns with no
        // message.
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "已为您保存至相册", Toast.LENGTH_SHORT).show();
            }
        }
        // super runs for every request code so that results meant for hosted fragments still reach
        // them.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 请求相机权限
     */
    private void requestPermissions() {
        // Below 6.0 camera and audio are granted at install time, so the else branch starts
        // capture directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            // The capture intent hands recording to a camera app, and the result
                            // comes back to onActivityResult under this request code.
                            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            //用户拒绝了授予权限时的结果回调
                            boolean flag = !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CAMERA) &&
                                    !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECORD_AUDIO);
                            // flag holds only when the system offers a rationale for neither
                            // permission; after a denial, this typically means the user chose not
                            // to be asked again, so the dialog points to settings. Otherwise
                            // nothing is shown and the next tap asks again.
                            if (flag) {// requeset failure
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle("权限设置")
                                        .setMessage("获取权限失败，将导致部分功能无法正常使用，需要到设置页面手动授权")
                                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转到手机原生设置页面
                                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // The package URI opens the details page of this app
                                                // rather than the general settings list.
                                                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
            );
        } else {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(ViewPagerEvent event){
        // ThreadMode.MAIN delivers this on the UI thread, so it may touch views; checking
        // rbtLibrary keeps the tab bar in step with page 2.
        mNoScrollView.setCurrentItem(2);
        rbtLibrary.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initWidget.
        EventBus.getDefault().unregister(this);
    }
}
