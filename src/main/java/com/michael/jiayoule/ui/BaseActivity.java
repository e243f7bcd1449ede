/*
 * Base screen that concrete activities extend: each subclass supplies its layout id, status-bar
 * color and presenter, and gets the view-side behaviour of IBaseView, such as dialogs, a loading
 * spinner, toasts, bottom popups, keyboard hiding and a redirect to login. Simple dialogs share
 * one slot, made of materialBuilder and materialDialog, so only one can be open at a time, and
 * dismissing it frees the slot. The app-update flow starts in showVersionUpdate, which shows a
 * full-screen popup. Its OK button queues a DownloadManager download, and downloadReceiver,
 * registered in onCreate and unregistered in onDestroy, installs the result only after a private
 * copy passes a package-name and signature check. Resume and pause report page start and end to
 * the analytics and push SDKs.
 */
package com.michael.jiayoule.ui;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.androidadvance.topsnackbar.TSnackbar;
import com.jakewharton.rxbinding.view.RxView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.ui.login.LoginActivity;
import com.michael.jiayoule.ui.utils.StatusBarCompat;
import com.michael.jiayoule.ui.utils.Utils;
import com.michael.jiayoule.ui.widget.MaterialDialog;
import com.michael.jiayoule.utils.SharedPreferenceManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * P is the presenter type; createPresenter builds it once in onCreate, after initViews has run,
 * and onDestroy detaches it.
 */
public abstract class BaseActivity<P extends BasePresenter<IBaseView>> extends AppCompatActivity implements IBaseView {
    private P mPresenter;
    protected Resources resources;
    protected ProgressDialog inProgressDialog;
    /**
     * A non-null materialDialog means the dialog slot is taken. materialBuilder is only non-null
     * between the start of a show call and its build step.
     */
    protected MaterialDialog.MaterialBuilder materialBuilder;
    protected MaterialDialog materialDialog;
    protected Context context;
    private PopupWindow popupWindow;
    private PopupWindow checkVersionPopupWindow;
    private RelativeLayout versionUpdateLayout;
    private View downloadProgressLayout;
    private View downloadCancelView;
    private View downloadOkView;
    private DownloadManager downloadManager;
    private ContentLoadingProgressBar progressBar;
    /**
     * The id of the queued update download, or -1 before any has been queued; downloadReceiver
     * ignores completions whose id differs.
     */
    private long downloadApkId = -1;
    private int navigationBarHeight;
    /**
     * "1" marks a forced update. The popup then hides its cancel button, and the failure paths
     * keep it hidden when they restore the OK button.
     */
    private String isForceUpdate = "1";

    /**
     * ACTION_DOWNLOAD_COMPLETE arrives for finished downloads, not only this app's, so the id
     * match below selects ours. The downloadManager null check stops a broadcast without an id
     * (read as -1) from matching before any download has been queued.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadApkId == reference && downloadManager != null) {
                DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                myDownloadQuery.setFilterById(reference);
                Cursor cursor = downloadManager.query(myDownloadQuery);
                // An empty cursor, for example after the download entry was removed, leaves the
                // popup unchanged.
                if (cursor.moveToFirst()) {
                    int columnStatusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnStatusIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        int fileNameIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        String fileName = cursor.getString(fileNameIdx);
                        // The installer is launched only for an archive that passes the package
                        // and signature check. Both run on a private copy, which no other app can
                        // replace between the check and the install. On success the progress bar
                        // is hidden and the update popup closed.
                        String archivePath = copyToPrivateFile(fileName);
                        if (isOwnPackageArchive(archivePath)) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.setDataAndType(Uri.fromFile(new File(archivePath)), "application/vnd.android.package-archive");
                            context.startActivity(install);
                            progressBar.hide();
                            checkVersionPopupWindow.dismiss();
                        } else {
                            // A rejected or uncopyable archive is deleted from shared storage, so
                            // the next attempt starts from a fresh file.
                            if (fileName != null) {
                                new File(fileName).delete();
                            }
                            showSnackBarError("下载失败");
                            // Restoring the OK button lets the user retry. The cancel button comes
                            // back only when the update is optional.
                            downloadOkView.setVisibility(View.VISIBLE);
                            if (!isForceUpdate.equals("1")) {
                                downloadCancelView.setVisibility(View.VISIBLE);
                            }
                            downloadProgressLayout.setVisibility(View.INVISIBLE);
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        int columnReasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                        String failedReason = cursor.getString(columnReasonIndex);
                        showSnackBarError("下载失败");
                        downloadOkView.setVisibility(View.VISIBLE);
                        if (!isForceUpdate.equals("1")) {
                            downloadCancelView.setVisibility(View.VISIBLE);
                        }
                        downloadProgressLayout.setVisibility(View.INVISIBLE);
                    }
                }

                // The cursor is closed whether or not it had a row.
                cursor.close();
            }
        }
    };

    /**
     * Copies the file to this app's files folder, where the installer may read it and no other app
     * may write it. Returns the copy's path, or null when the file can't be copied.
     */
    private String copyToPrivateFile(String path) {
        if (path == null) {
            return null;
        }
        // The fixed name means each successful download overwrites the previous private copy.
        File copy = new File(getFilesDir(), "JiaYouLe.apk");
        try {
            InputStream in = new FileInputStream(path);
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at end of file. A partial copy
                    // left by an IOException is still reported as null.
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        // ownerOnly=false makes the copy world-readable, so the package installer, which runs as
        // another process, can open it. Write permission stays with this app.
        copy.setReadable(true, false);
        return copy.getAbsolutePath();
    }

    /**
     * Accepts the archive only when it parses, declares this app's package name, has at least one
     * signature and its signature array equals the installed app's element by element and in the
     * same order. A null path, an unparsable archive or a lookup failure all yield false.
     */
    private boolean isOwnPackageArchive(String archivePath) {
        if (archivePath == null) {
            return false;
        }
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Button handler for the no-network dialog shown by showSettingNetworkDialog.
     */
    private NetworkCallback networkCallback = new NetworkCallback();

    //获取view的布局id
    protected abstract
    @LayoutRes
    int getContentViewLayout();

    //设置view呈现需要 ，0 获取view的UI   1  设置相应的监听  2 设置相应的数据
    protected void initViews() {

    }


    protected abstract
    @ColorRes
    int getStatusBarColor();

    //创建Presnter
    protected abstract P createPresenter();

    /**
     * The order matters: the no-title feature must be requested before any content is set, and
     * saved account info is put back into the application before super.onCreate restores any saved
     * state.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-null bundle means the system is recreating this activity, so the account and token
        // are reloaded from shared preferences.
        if (savedInstanceState != null) {
            onActivityRecreated();
        }
        super.onCreate(savedInstanceState);
        context = this;
        resources = getResources();
        // getStatusBarColor returns a color resource id, which is resolved to an ARGB value here.
        StatusBarCompat.compat(this, getResources().getColor(getStatusBarColor()));
        setContentView(getContentViewLayout());
        ButterKnife.inject(this);
        initViews();
        mPresenter = createPresenter();
        // Measured once, this height is used as the bottom offset of both popups, so they sit
        // above the navigation bar.
        navigationBarHeight = Utils.getNavigationBarHeight(findViewById(android.R.id.content));
        // Stays registered for the activity's whole life; onDestroy unregisters it.
        registerReceiver(downloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void setThrottleClickListener(View view, Action1 action) {
        setThrottleClickListener(view, action, JiaYouLeConstants.DEFAULT_THROTTLE);
    }

    /**
     * throttleFirst passes the first click and drops the rest until duration ms have passed. With
     * 500 ms and clicks at 0, 200 and 600 ms, the action runs at 0 and at 600.
     */
    public void setThrottleClickListener(View view, Action1 action, long duration) {
        RxView.clicks(view).throttleFirst(duration, TimeUnit.MILLISECONDS).subscribe(action);
    }

    /**
     * Posts to the UI thread, so it can be called from background callbacks. While a dialog is
     * open the call does nothing, because both the builder and the build step are skipped.
     */
    private void showDialogTwoButtonsWithExtra(final String title, final String body, final String positiveButtonName, final String negativeButtonName, final MaterialDialog.ButtonCallback buttonCallback, final Object extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null texts become empty strings, and a null callback falls back to
                // defaultCallback, whose handlers do nothing. Because the dialog is not
                // cancelable, only its buttons or an explicit dismiss close it.
                if (materialBuilder == null && materialDialog == null) {
                    materialBuilder = new MaterialDialog.MaterialBuilder(BaseActivity.this);
                    materialBuilder = materialBuilder.title(title != null ? title : "")
                            .content(body != null ? body : "")
                            .positiveText(positiveButtonName != null ? positiveButtonName : "")
                            .negativeText(negativeButtonName != null ? negativeButtonName : "")
                            .callback(buttonCallback == null ? defaultCallback : buttonCallback)
                            .dismissListener(onDismissListener)
                            .cancelable(false);
                }
                if (materialDialog == null) {
                    materialDialog = materialBuilder.build();
                    if (extra != null) {
                        // The extra is routed by its runtime type: an int from the WithExtraInt
                        // variant arrives boxed as Integer, a String goes to setExtraString, and
                        // anything else is stored as an object.
                        if (extra instanceof Integer) {
                            materialDialog.setExtraInt((int) extra);
                        } else if (extra instanceof String) {
                            materialDialog.setExtraString((String) extra);
                        } else {
                            materialDialog.setExtraObject(extra);
                        }
                    }
                    // Clearing the builder after build means the next call starts a new one once
                    // the dialog slot is free again.
                    materialBuilder = null;
                }
            }
        });
    }

    /**
     * Frees the single dialog slot so the next show call can build a new dialog. onDismissListener
     * calls it, so however the dialog closes, the slot is released.
     */
    protected void resetMaterialDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            resetMaterialDialog();
        }
    };

    @Override
    public void showAlertDialog(String errorMessage) {

    }


    /**
     * The same single-slot logic as the two-button helper, but with no negative button and no
     * extra.
     */
    @Override
    public void showAlertDialogOneButton(final String title, final String body, final String positiveButtonName, final MaterialDialog.ButtonCallback buttonCallback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (materialBuilder == null && materialDialog == null) {
                    materialBuilder = new MaterialDialog.MaterialBuilder(BaseActivity.this);
                    materialBuilder = materialBuilder.title(title != null ? title : "")
                            .content(body != null ? body : "")
                            .positiveText(positiveButtonName != null ? positiveButtonName : "")
                            .callback(buttonCallback == null ? defaultCallback : buttonCallback)
                            .dismissListener(onDismissListener)
                            .cancelable(false);
                }
                if (materialDialog == null) {
                    materialDialog = materialBuilder.build();
                    materialBuilder = null;
                }
            }
        });

    }

    @Override
    public void showAlertDialogOneButtonWithExtraInt(String title, String body, String positiveButtonName, MaterialDialog.ButtonCallback buttonCallback, int extra) {

    }


    @Override
    public void showAlertDialogTwoButtons(String title, String body, String positiveButtonName, String negativeButtonName, MaterialDialog.ButtonCallback buttonCallback) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, buttonCallback, null);
    }

    /**
     * Shows a long Toast rather than a snackbar. Posting to the UI thread lets presenters call it
     * from any thread.
     */
    @Override
    public void showSnackBarError(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Unlike the other show methods this does not post to the UI thread, so callers must already
     * be on it. It anchors a top snackbar to the content view and recolors its background and
     * text.
     */
    @Override
    public void showTopSnackBarError(final String errorMessage) {
        final TSnackbar tSnackbar = TSnackbar.make(findViewById(android.R.id.content), errorMessage, TSnackbar.LENGTH_LONG);
        View snackbarView = tSnackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.orange));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor((R.color.white)));
        tSnackbar.show();
    }

    @Override
    public void showToastMessage(String errorMessage) {

    }

    /**
     * One ProgressDialog is created lazily and then reused. It is shown again only when hidden,
     * and because it is not cancelable, only hideLoadingInProgress closes it.
     */
    @Override
    public void showLoadingInProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inProgressDialog == null) {
                    inProgressDialog = new ProgressDialog(BaseActivity.this);
                    inProgressDialog.setIndeterminate(true);
                    inProgressDialog.setCancelable(false);
                    inProgressDialog.show();
                } else if (!inProgressDialog.isShowing()) {
                    inProgressDialog.show();
                }
            }
        });
    }

    @Override
    public void hideLoadingInProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inProgressDialog != null && inProgressDialog.isShowing()) {
                    inProgressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Dismisses both popups so their windows don't outlive the activity, and pairs the receiver
     * unregistration with its registration in onCreate. The sticky-event removal clears the shared
     * default bus each time any subclass is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (checkVersionPopupWindow != null) {
            checkVersionPopupWindow.dismiss();
        }
        RxBus.getDefault().removeAllStickyEvents();
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Walks from the decor view to its first child, then to that child's first child.
     */
    private View getContentView() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        ViewGroup content = (ViewGroup) view.getChildAt(0);
        return content.getChildAt(0);
    }


    @Override
    public void showAlertDialogTwoButtonsWithExtraInt(String title, String body, String positiveButtonName, String negativeButtonName, MaterialDialog.ButtonCallback buttonCallback, int extra) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, buttonCallback, extra);
    }

    @Override
    public void showAlertDialogTwoButtonsWithExtraString(String title, String body, String positiveButtonName, String negativeButtonName, MaterialDialog.ButtonCallback buttonCallback, String extra) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, buttonCallback, extra);
    }

    @Override
    public void showAlertDialogTwoButtonsWithExtraObject(String title, String body, String positiveButtonName, String negativeButtonName, MaterialDialog.ButtonCallback buttonCallback, Object extra) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, buttonCallback, extra);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }


    public void showNetworkAlertDialog(String errorMessage) {
    }

    /**
     * One PopupWindow is reused across calls. Each call replaces its content, height and dismiss
     * listener, then shows it full-width at the bottom, raised by navigationBarHeight.
     */
    @Override
    public void popupWindowFromBottom(View view, PopupWindow.OnDismissListener onDismissListener, int height) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so the focusable popup can be closed by touching outside it
        // or by the back key. A transparent one keeps the content's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.popupwindow_animation);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, navigationBarHeight);
    }

    @Override
    public void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Hides the keyboard left open by the previous screen, then starts the analytics page and
     * reports resume to the analytics and push SDKs; onPause undoes each step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideSoftKeyboard();
        onPageStar();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * Uses the concrete subclass's simple name as the page name, so it matches the name passed to
     * onPageStar.
     */
    protected void onPageEnd() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    protected void onPageStar() {
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * Does nothing when no view has focus, because the focused view's window token is needed to
     * hide the keyboard.
     */
    @Override
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses networkCallback: OK opens the system settings and cancel only closes the dialog.
     */
    @Override
    public void showSettingNetworkDialog() {
        showAlertDialogTwoButtons(resources.getString(R.string.check_network), resources.getString(R.string.check_network_description),
                resources.getString(R.string.ok), resources.getString(R.string.cancel), networkCallback);
    }


    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Copies the signed-up account and token saved in shared preferences back into the application
     * object.
     */
    public void onActivityRecreated() {
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance();
        String account = sharedPreferenceManager.getStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME,
                JiaYouLeConstants.SIGNED_UP_ACCOUNT_SHARED_PREFERENCE_KEY);
        String token = sharedPreferenceManager.getStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME,
                JiaYouLeConstants.SIGNED_UP_ACCOUNT_TOKEN_SHARED_PREFERENCE_KEY);
        JiaYouLeApplication.get().setCurrentAccountInfo(account, token);
    }

    @Override
    public void sendCaptchaSuccessful() {
        showSnackBarError(getResources().getString(R.string.send_captcha_successful));
    }


    /**
     * Returns true only when the network is available and the phone field is not empty. With no
     * network it opens the settings dialog, and it never checks the field in that case.
     */
    protected boolean isAbleToGetCpatcha(TextView phoneTextView) {
        boolean flag = false;
        if (!com.michael.jiayoule.utils.Utils.isNetworkAvailable()) {
            showSettingNetworkDialog();
        } else if (!Utils.isEditTextEmpty(phoneTextView, this, R.string.please_enter_phone_number)) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void showToolbarLoadingView() {

    }

    @Override
    public void hideToolbarLoadingView() {

    }

    /**
     * Sets the alpha of the whole window, where 1 is opaque and 0 is fully transparent; for
     * example, 0.5 lets half of what lies behind show through.
     */
    public void setWindowBackgroundAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }


    /**
     * The activity finishes after starting login, so back from the login screen does not return to
     * it.
     */
    @Override
    public void gotoLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The fallback callback for dialogs opened without one: every button just lets the dialog
     * close.
     */
    public class DefaultCallback extends MaterialDialog.ButtonCallback {

        @Override
        public void onPositive(MaterialDialog dialog) {

        }

        @Override
        public void onNegative(MaterialDialog dialog) {

        }

        @Override
        public void onAny(MaterialDialog dialog) {

        }

        @Override
        public void onNeutral(MaterialDialog dialog) {

        }
    }

    class NetworkCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onNegative(MaterialDialog dialog) {
            dialog.dismiss();
        }

        /**
         * The intent is started through the application context, which has no task of its own, so
         * FLAG_ACTIVITY_NEW_TASK is required.
         */
        @Override
        public void onPositive(MaterialDialog dialog) {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JiaYouLeApplication.get().startActivity(intent);
        }
    }

    public DefaultCallback defaultCallback = new DefaultCallback();

    private PermissionCallback permissionCallback = new PermissionCallback();

    /**
     * Entries are paired by index, and the loop runs over the descriptions, so permissions must
     * have at least as many entries as permissionsDescription. The dialog appears only if at least
     * one permission is not yet granted.
     */
    protected void checkPermission(String[] permissions, String[] permissionsDescription) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < permissionsDescription.length; i++) {
            String permission = permissions[i];
            String permissionDescription = permissionsDescription[i];
            if(PermissionChecker.checkSelfPermission(this,permission)!= PermissionChecker.PERMISSION_GRANTED){
                // Each missing description gets a leading separator, and substring(1) drops the
                // first one. With "A" and "B" missing, "、A、B" becomes "A、B".
                stringBuilder.append("、").append(permissionDescription);
            }
        }
       if(stringBuilder.length()!=0){
           showAlertDialogTwoButtons("","您需要到应用详情里设置"+stringBuilder.substring(1)+"权限","设置","取消",permissionCallback);
       }
    }

    /**
     * Cancel finishes the screen, since it cannot work without the permissions. OK opens this
     * app's settings page.
     */
    class PermissionCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onNegative(MaterialDialog dialog) {
            finish();
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and
            // recent tasks once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    /**
     * The isShowing check runs on the calling thread before posting, so a call while the popup is
     * visible is dropped. A check is still possible between posting and running.
     */
    @Override
    public void showVersionUpdate(final String versionName, final String isForceUpdate , final List<String> updateContent, final String apkDownloadUrl) {
        if(checkVersionPopupWindow==null || !checkVersionPopupWindow.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stored in the field so downloadReceiver's failure path knows whether to
                    // bring back the cancel button.
                    BaseActivity.this.isForceUpdate = isForceUpdate;
                    // Inflated once and reused, so views keep state from earlier calls; the
                    // visibility reset below clears it.
                    if (versionUpdateLayout == null) {
                        versionUpdateLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.update_version_layout, null, false);
                    }
                    TextView titleTextView = (TextView) versionUpdateLayout.findViewById(R.id.titleTextView);
                    titleTextView.setText("更新版本");
                    TextView versionNameTextView = (TextView) versionUpdateLayout.findViewById(R.id.versionNameTextView);
                    versionNameTextView.setText("版本号:" + versionName);
                    // Numbers the items from 1 on separate lines: for ["a", "b"] the header is
                    // followed by "1.a\n2.b\n". A null list would throw here.
                    StringBuilder stringBuilder = new StringBuilder("更新内容:\n");
                    for (int i = 0; i < updateContent.size(); i++) {
                        String updateContentString = updateContent.get(i);
                        stringBuilder.append(String.valueOf(i + 1)).append(".").append(updateContentString).append("\n");
                    }
                    TextView updateContentTextView = (TextView) versionUpdateLayout.findViewById(R.id.updateContentTextView);
                    updateContentTextView.setText(stringBuilder.toString());
                    // These fields are refreshed on each call so downloadReceiver updates the
                    // views of the layout currently shown.
                    downloadCancelView = versionUpdateLayout.findViewById(R.id.cancelTextView);
                    downloadProgressLayout = versionUpdateLayout.findViewById(R.id.progressBarLayout);
                    downloadOkView = versionUpdateLayout.findViewById(R.id.okTextView);
                    progressBar = (ContentLoadingProgressBar) versionUpdateLayout.findViewById(R.id.progressBar);
                    // The reused layout may still show an earlier download's progress.
                    downloadOkView.setVisibility(View.VISIBLE);
                    downloadProgressLayout.setVisibility(View.INVISIBLE);

                    // When the update is forced, cancel is hidden and onBackPressed ignores back,
                    // so the popup can only be left by downloading.
                    if ("1".equals(isForceUpdate)) {
                        downloadCancelView.setVisibility(View.INVISIBLE);
                    } else {
                        downloadCancelView.setVisibility(View.VISIBLE);
                        downloadCancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkVersionPopupWindow.dismiss();
                            }
                        });
                    }
                    // Each tap with network queues a new download and replaces downloadApkId, so
                    // only the newest download is handled on completion. The buttons are hidden
                    // meanwhile to prevent a second tap.
                    downloadOkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.michael.jiayoule.utils.Utils.isNetworkAvailable()) {
                                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                Uri uri = Uri.parse(apkDownloadUrl);
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                File myTempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "加油了" + File.separator + "JiaYouLe.apk");
                                // Removes a leftover file so the new download is written to the
                                // same fixed path.
                                if (myTempFile.exists()) {
                                    myTempFile.delete();
                                }
                                request.setDestinationUri(Uri.fromFile(myTempFile));
                                downloadApkId = downloadManager.enqueue(request);
                                downloadOkView.setVisibility(View.INVISIBLE);
                                downloadCancelView.setVisibility(View.INVISIBLE);
                                downloadProgressLayout.setVisibility(View.VISIBLE);
                                progressBar.show();
                            } else {
                                showSnackBarError("请检查网络");
                            }
                        }
                    });
                    // Built once and then reused; later calls only show it again with the
                    // refreshed layout content.
                    if (checkVersionPopupWindow == null) {
                        checkVersionPopupWindow = new PopupWindow(BaseActivity.this);
                        checkVersionPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        checkVersionPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        checkVersionPopupWindow.setContentView(versionUpdateLayout);
                        checkVersionPopupWindow.setAnimationStyle(R.style.popupwindow_animation);
                        checkVersionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                        checkVersionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    checkVersionPopupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, navigationBarHeight);
                }
            });
        }
    }

    /**
     * While the update popup is showing, back presses are swallowed, so a forced update cannot be
     * skipped by going back.
     */
    @Override
    public void onBackPressed() {
        if(checkVersionPopupWindow==null || !checkVersionPopupWindow.isShowing()) {
            super.onBackPressed();
        }
    }
}
