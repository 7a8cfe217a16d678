/*
 * Stand-in for the SoulPermission library (com.qw.soul.permission), which is not served. It
 * checks the permissions' real state through Android and answers ok when all are granted, else
 * denied with the refused ones; it asks the user nothing.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final SoulPermission instance = new SoulPermission();
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static SoulPermission getInstance() {
        return instance;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        List<Permission> granted = new ArrayList<>();
        List<Permission> refused = new ArrayList<>();
        for (String name : permissions.getPermissionNames()) {
            int result = ContextCompat.checkSelfPermission(application, name);
            (result == PackageManager.PERMISSION_GRANTED ? granted : refused).add(new Permission(name, result));
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(granted.toArray(new Permission[0]));
        } else {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }
}
