/*
 * Base activity that keeps the screen on, tracks resume state through lifecycle callbacks, swaps
 * DJBleBaseFragment pages in one container, and shows progress and corner dialogs. Each fragment
 * swap updates the selected flags and selectedFragment together, so subclasses can read the
 * current page from that field. The back key either shares the log file first, when debug file
 * logging is on, or finishes and kills the process. No instance state is saved across recreation.
 */
package com.jaltetro.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.jaltetro.common.ble.DJBleBaseFragment;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.ui.CornerDialogFragment;
import com.jaltetro.common.ui.MyProgressDialog;

import java.io.File;

public abstract class DJBaseActivity extends FragmentActivity {

    public CornerDialogFragment newFragment;
    protected MyProgressDialog progressDialog;
    protected DJBleBaseFragment selectedFragment;
    /**
     * Request code for the log-share chooser; onActivityResult matches it to finish the deferred
     * back navigation.
     */
    private final static int REQUEST_CODE = 101;

    /**
     * True from onCreate until the first onPause, so it stays true through the first onResume
     * only.
     */
    boolean isFristResume = true;
    /**
     * Set true only in onResume and cleared in both onStart and onPause.
     */
    private boolean isResume = false;

    @Override
    public void onBackPressed() {
        // With debug file logging on, back opens a chooser to send the log file instead of
        // leaving; the back action resumes in onActivityResult when the chooser returns.
        if (LogUtil.SHOW_DEBUG && LogUtil.LOG_2_FILE) {
            File f = new File(LogUtil.targetDirectory, LogUtil.logFileName);
            Uri imageUri = Uri.fromFile(f);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("text/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(Intent.createChooser(shareIntent, "发送日志"), REQUEST_CODE);
        } else {
            super.onBackPressed();
            // Ends the whole app process right after the normal back handling, so leaving this
            // activity also stops every other component in the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Completes the back press that the share chooser deferred, whatever the result code.
            super.onBackPressed();
        }
    }

    /**
     * Hides from rather than removing it, so it keeps its state and can be shown again later. to
     * must be non-null, since isAdded is called on it before any null check; from may be null, as
     * on the first page, and then to is only added or shown.
     */
    public void switchFragment(int containerViewId, DJBleBaseFragment from, DJBleBaseFragment to, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (from != null)
            from.setSelected(false);
        // A from that was never added cannot be hidden, so only to is handled in this branch.
        if (from == null || !from.isAdded()) { // 先判断是否被add过
            if (!to.isAdded()) {
                transaction.add(containerViewId, to, tag).commit(); // add下一个到Activity中
            } else {
                transaction.show(to).commit(); // 显示下一个
            }
        } else {
            if (!to.isAdded()) {
                transaction.hide(from).add(containerViewId, to, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
        if (to != null)
            to.setSelected(true);
        selectedFragment = to;
    }

    /**
     * Same flow as switchFragment, but from is removed, so it is torn down and must be added again
     * to return to it.
     */
    public void replaceFragment(int containerViewId, DJBleBaseFragment from, DJBleBaseFragment to, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (from != null)
            from.setSelected(false);
        if (from == null || !from.isAdded()) { // 先判断是否被add过
            if (!to.isAdded()) {
                transaction.add(containerViewId, to, tag).commit(); // add下一个到Activity中
            } else {
                transaction.show(to).commit(); // 显示下一个
            }
        } else {
            if (!to.isAdded()) {
                transaction.remove(from).add(containerViewId, to, tag).commit(); // 移除当前的fragment，add下一个到Activity中
            } else {
                transaction.remove(from).show(to).commit(); // 移除当前的fragment，显示下一个
            }
        }
        if (to != null)
            to.setSelected(true);
        selectedFragment = to;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while any subclass activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isFristResume = true;
    }

    /**
     * Skips super, so no view or fragment state is written and a recreated activity starts from
     * scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    protected void onStart() {
        super.onStart();
        isResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        isFristResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    /**
     * 获取当前页面是否处于 resume 状态
     *
     * @return 当前页面是否处于 resume 状态
     */
    public final boolean isResume() {
        return isResume;
    }

    /**
     * 是否页面初始化后第一次触发 OnResume，如果存在OnPause，则不再是
     *
     * @return 是否页面初始化后第一次触发 OnResume
     */
    public final boolean isFristResume() {
        return isFristResume;
    }

    /**
     * Reuses a dialog that is already showing, so repeated calls show only one; otherwise a fresh
     * one replaces any dismissed instance.
     */
    public void showProgress() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MyProgressDialog(this, null);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so the next showProgress builds a new dialog.
            progressDialog = null;
        }
    }

    /**
     * Only this variant skips the dialog when the activity is finishing. All dialog helpers add
     * under the tag "dialog", keep the latest in newFragment, and use commitAllowingStateLoss so a
     * commit after state is saved does not throw.
     */
    public void show1BtnDialog(String title, String msg, String ensureStr, CornerDialogFragment.DialogClickListener positiveListener) {
        if (!this.isFinishing()) {
            newFragment = CornerDialogFragment.new1BtnCenterMsgInstance(title, msg, ensureStr, positiveListener);
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(newFragment, "dialog");
            ft.commitAllowingStateLoss();
        }
    }

    public void show2BtnCenterMsgDialog(String title, String msg, String ensureStr, String cancelStr, CornerDialogFragment.DialogClickListener positiveListener, CornerDialogFragment.DialogClickListener cancelListener) {
        newFragment = CornerDialogFragment.new2BtnCenterMsgInstance(title, msg, ensureStr, cancelStr, positiveListener, cancelListener);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(newFragment, "dialog");
        ft.commitAllowingStateLoss();
    }

    public void show2BtnDialogWithCheckBox(String title, String msg, String ensureStr, String cancelStr, CornerDialogFragment.DialogClickListener positiveListener, CornerDialogFragment.DialogClickListener cancelListener, String checkBoxContext, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        newFragment = CornerDialogFragment.new2BtnInstanceWithCheckBox(title, msg, ensureStr, cancelStr, positiveListener, cancelListener, checkBoxContext, checkedChangeListener);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(newFragment, "dialog");
        ft.commitAllowingStateLoss();
    }

    public void show2BtnDialogWithCustomEvent(String title, String msg, String ensureStr, String cancelStr, CornerDialogFragment.DialogClickListener positiveListener, CornerDialogFragment.DialogClickListener cancelListener, CornerDialogFragment.DialogClickListener customListener, boolean cancleable) {
        newFragment = CornerDialogFragment.new2BtnInstanceWithCustomEvent(title, msg, ensureStr, cancelStr, positiveListener, cancelListener, customListener, cancleable);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(newFragment, "dialog");
        ft.commitAllowingStateLoss();
    }
}
