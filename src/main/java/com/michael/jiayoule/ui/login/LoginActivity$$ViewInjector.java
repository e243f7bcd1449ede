/*
 * Binds each login screen view, looked up by resource id in the given source, to the matching
 * package-visible field of a LoginActivity, and clears those fields again. LoginActivity's
 * onCreate reads several of these fields right after super.onCreate, so binding has to be done by
 * then. ButterKnife's findRequiredView fails instead of returning null when an id is missing from
 * the source, so a layout without any one of these views stops inject partway.
 */
package com.michael.jiayoule.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.widget.ResizableLinearLayout;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.login.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
    target.loginBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.logoImage, "field 'logoImage'");
    target.logoImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.accountEditText, "field 'accountEditText'");
    target.accountEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.signUpTextView, "field 'signUpTextView'");
    target.signUpTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.forgetPwdTextView, "field 'forgetPwdTextView'");
    target.forgetPwdTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.resizableLinearLayout, "field 'resizableLinearLayout'");
    target.resizableLinearLayout = (ResizableLinearLayout) view;
    view = finder.findRequiredView(source, R.id.testBtn, "field 'testBtn'");
    target.testBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.bottomEmptyView, "field 'bottomEmptyView'");
    target.bottomEmptyView = view;
    // The view with id progressBarLayout is cast to ProgressBar, so that layout element must be a
    // ProgressBar or the cast fails.
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views; any use of them
   * after this gets a NullPointerException.
   */
  public static void reset(com.michael.jiayoule.ui.login.LoginActivity target) {
    target.loginBtn = null;
    target.logoImage = null;
    target.accountEditText = null;
    target.passwordEditText = null;
    target.signUpTextView = null;
    target.forgetPwdTextView = null;
    target.resizableLinearLayout = null;
    target.testBtn = null;
    target.bottomEmptyView = null;
    target.progressBar = null;
  }
}
