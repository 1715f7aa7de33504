/*
 * Gates app start behind a user agreement dialog. On creation it reads a stored agreement flag and
 * either opens the splash screen at once or shows the dialog. Accepting leads to a runtime
 * permission check, which opens the splash directly when every listed permission is held, or
 * requests the missing ones first. Declining or closing the dialog just finishes the activity.
 * Each path that reaches the splash also calls finish, so this activity does not stay on the back
 * stack.
 */
package org.cocos2dx.javascript.ads.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sihai.sudokuking.huawei.R;

import org.cocos2dx.javascript.ads.SplashActivity;
import org.cocos2dx.javascript.ads.util.PermissionUtil;
import org.cocos2dx.javascript.ads.util.SharedInfoService;

/**
 * 协议页面
 */
public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocalDialogCallback, ICloseDlgListener {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; no content view is set, so the dialog or an immediate
        // redirect is all this activity ever shows.
        initProtocol();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 展示用户协议
     */
    private void initProtocol() {
        //如果已经同意过用户协议，忽略
        if (!SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            showProtocol();
        } else {
            enterSplash();
        }
    }

    /**
     * 展示协议
     */
    private void showProtocol() {
        View view = LayoutInflater.from(this).inflate(R.layout.protocol_dialog_content, null);
        ProtocolDialog dialog = new ProtocolDialog(this, this.getString(R.string.protocol_title), view);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        // Outside touches do not dismiss the dialog, leaving its own controls to drive okCallback,
        // cancelCallback or onCloseDlg.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 进入开屏页面
     */
    private void enterSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        // Finishing here means pressing back on the splash does not return to this screen.
        finish();
    }

    @Override
    public void okCallback(boolean dontShowAgain) {
        // Acceptance goes through the permission check rather than straight to the splash.
        hanldeRuntimePermission();
    }

    @Override
    public void cancelCallback() {
        finish();
    }

    @Override
    public void onCloseDlg() {
        finish();
    }

    /**
     * 动态权限申请
     */
    private void hanldeRuntimePermission() {
        if (PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) { // 已经获得权限
            enterSplash();
        } else {
            String[] dinyPermissions = PermissionUtil.getDenyPermissions(this, PermissionUtil.PERMISSIONS);// 缺少的权限
            // If the check failed yet no denied permission comes back (null or empty), there is
            // nothing to request, so the activity closes without reaching the splash.
            if (dinyPermissions != null && dinyPermissions.length != 0) {
                // Request code 0 is the value onRequestPermissionsResult matches on.
                PermissionUtil.requestPermissions(this, dinyPermissions, 0);
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 opens the splash without reading grantResults, so it opens whatever the user
        // chose; any other code only finishes.
        switch (requestCode) {
            case 0:
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                break;
        }
        finish();
    }
}
