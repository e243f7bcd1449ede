package com.michael.jiayoule.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

import com.michael.jiayoule.ui.widget.MaterialDialog;

import java.util.List;

/**
 * A view interface that have common methods of other views.
 */
public interface IBaseView {
    //show error message on screen using snack bar
    void showSnackBarError(String errorMessage);

    //show error message on top using snack bar
    void showTopSnackBarError(String errorMessage);

    //show loading dialog
    void showLoadingInProgress();

    //hide loading dialog
    void hideLoadingInProgress();

    //show alert dialog
    void showAlertDialog(String message);

    //show alert dialog with Positive Button
    void showAlertDialogOneButton(String title, String content, String positiveButtonText, MaterialDialog.ButtonCallback buttonCallback);

    //show alert dialog with Positive and Negative Button
    void showAlertDialogTwoButtons(String title, String content, String positiveButtonText, String negativeButtonText, MaterialDialog.ButtonCallback buttonCallback);

    //show alert dialog with Positive Button and with extra int type data
    void showAlertDialogOneButtonWithExtraInt(String title, String content, String positiveButtonText, MaterialDialog.ButtonCallback buttonCallback, int extraData);

    //show alert dialog with Positive and Negative Button and with extra int type data
    void showAlertDialogTwoButtonsWithExtraInt(String title, String content, String positiveButtonText, String negativeButtonText, MaterialDialog.ButtonCallback buttonCallback, int extraData);

    //show alert dialog with Positive and Negative Button and with extra string type data
    void showAlertDialogTwoButtonsWithExtraString(String title, String content, String positiveButtonText, String negativeButtonText, MaterialDialog.ButtonCallback buttonCallback, String extraData);

    /**
     * show alert dialog with Positive and Negative Button and with extra data of any type
     */
    void showAlertDialogTwoButtonsWithExtraObject(String title, String content, String positiveButtonText, String negativeButtonText, MaterialDialog.ButtonCallback buttonCallback, Object extraData);

    //show toast message
    void showToastMessage(String errorMessage);

    //Show toolbar loading view
    void showToolbarLoadingView();

    //Hide toolbar loading view;
    void hideToolbarLoadingView();

    /**
     * Show the version update dialog
     *
     * @param versionName  the name of version
     * @param isForceUpdate  whether the update must be installed.
     * @param updateContent  the lines that describe the update.
     * @param apkDownloadUrl the download link of the package.
     */
    void showVersionUpdate(String versionName, String isForceUpdate, List<String> updateContent, String apkDownloadUrl);

    // show setting network dialog
    void showSettingNetworkDialog();

    //get resource, like: getString()
    Resources getResources();

    //finish the activity.
    void finishActivity();

    //pop up window from bottom
    void popupWindowFromBottom(View popupView, PopupWindow.OnDismissListener dismissListener, int height);

    /**
     * dismiss the popup window
     */
    void dismissPopupWindow();

    void hideSoftKeyboard();

    /**
     * go to the login screen
     */
    void gotoLogin();

    /**
     * called after a captcha has been sent successfully
     */
    void sendCaptchaSuccessful();


}
