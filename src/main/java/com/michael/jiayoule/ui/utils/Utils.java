/*
 * Helpers for view code: measuring how much of the root view lies outside the window's visible
 * frame, checking a text field for empty input and alerting the user through the activity, and
 * removing a global layout listener with the method that matches the running API level.
 */
package com.michael.jiayoule.ui.utils;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.michael.jiayoule.ui.BaseActivity;

public class Utils {

    /**
     * contentView must be a FrameLayout with at least one child. The result is root height minus
     * visible frame height; for example, a root of 1920 px with a frame from 72 to 1776 gives 1920
     * - 1704 = 216.
     */
    public static int getNavigationBarHeight(View contentView){
        FrameLayout content = (FrameLayout)contentView;
        Rect rect =new Rect();
        content.getChildAt(0).getWindowVisibleDisplayFrame(rect);
        int visibleHeight=rect.bottom-rect.top;
        int contentviewHeight=content.getChildAt(0).getRootView().getHeight();
        return contentviewHeight - visibleHeight;
    }

    /**
     * 检测是否包含空文本
     */
    public static  boolean isEditTextEmpty(TextView editText, BaseActivity activity, int tipMessage){
        // Starts as true, so a null field reports empty without any message being shown.
        boolean isEmpty=true;
        if(editText!=null) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                // Hiding the keyboard and focusing the field before the error snackbar leaves the
                // user on the field that needs input; tipMessage is a string resource id.
                activity.hideSoftKeyboard();
                editText.requestFocus();
                activity.showSnackBarError(activity.getResources().getString(tipMessage));
            }else {
                isEmpty=false;
            }
        }
        return isEmpty;
    }

    public static void removeGlobalLayoutListener(ViewTreeObserver vto,
                                                  ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean); older releases offer
        // only the deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeOnGlobalLayoutListener(listener);
        } else {
            vto.removeGlobalOnLayoutListener(listener);
        }
    }
}
