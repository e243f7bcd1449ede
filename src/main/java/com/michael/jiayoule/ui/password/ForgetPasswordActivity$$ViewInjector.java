/*
 * Fills the forgot-password screen's phone, password, confirmation, reset button and captcha
 * widget fields from a source view, after the toolbar base injector has bound the inherited
 * fields. reset clears them in the same parent-first order. Every lookup is required, so a layout
 * missing any of these ids makes inject fail instead of leaving a field null.
 */
package com.michael.jiayoule.ui.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;
import com.michael.jiayoule.ui.widget.VerifyCaptchaView;

// Generated code from Butter Knife. Do not modify!
public class ForgetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.password.ForgetPasswordActivity target, Object source) {
    // Parent fields are bound first, so the base activity's views are available alongside these.
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.phoneEditText, "field 'phoneEditText'");
    target.phoneEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'");
    target.confirmPasswordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.resetPwdBtn, "field 'resetPwdBtn'");
    target.resetPwdBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.verifyCaptchaView, "field 'verifyCaptchaView'");
    // The cast assumes this id is a VerifyCaptchaView in the layout; any other view type throws
    // ClassCastException here.
    target.verifyCaptchaView = (VerifyCaptchaView) view;
  }

  public static void reset(com.michael.jiayoule.ui.password.ForgetPasswordActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);

    target.phoneEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.resetPwdBtn = null;
    target.verifyCaptchaView = null;
  }
}
