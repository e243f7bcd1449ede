/*
 * Binds the sign-up activity's seven required widgets to its fields and clears them again on
 * reset. Both methods first delegate to the toolbar base injector, so the inherited fields are
 * handled before this class's own. Each lookup casts the found view to the field's declared type.
 */
package com.michael.jiayoule.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;
import com.michael.jiayoule.ui.widget.VerifyCaptchaView;

public class SignUpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.signup.SignUpActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Each lookup fails with the quoted field description if the id is absent, and a view of
    // another type fails at the cast.
    view = finder.findRequiredView(source, R.id.phoneEditText, "field 'phoneEditText'");
    target.phoneEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'");
    target.confirmPasswordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.referralPhoneEditText, "field 'referralPhoneEditText'");
    target.referralPhoneEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.signUpBtn, "field 'signUpBtn'");
    target.signUpBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.agreementTextView, "field 'agreementTextView'");
    target.agreementTextView = (TextView) view;
    // The custom captcha widget is bound like any other view; the activity later reaches its
    // countdown button through it.
    view = finder.findRequiredView(source, R.id.verifyCaptchaView, "field 'verifyCaptchaView'");
    target.verifyCaptchaView = (VerifyCaptchaView) view;
  }

  public static void reset(com.michael.jiayoule.ui.signup.SignUpActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    // Nulling every field drops the activity's references to views of the torn-down layout.
    target.phoneEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.referralPhoneEditText = null;
    target.signUpBtn = null;
    target.agreementTextView = null;
    target.verifyCaptchaView = null;
  }
}
