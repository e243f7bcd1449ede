/*
 * Binds the modify-password screen's submit button and its original, new and confirmation password
 * fields, after the toolbar base injector has handled the inherited views. reset clears them in
 * the same parent-first order. Each id is required, so inject fails rather than leaving any field
 * null.
 */
package com.michael.jiayoule.ui.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class ModifyPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.password.ModifyPasswordActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
    target.submitBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.originalPwdEditText, "field 'originalPwdEditText'");
    target.originalPwdEditText = (EditText) view;
    // These two ids match the forgot-password screen's fields, but each is resolved only within
    // the source view passed in.
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'");
    target.confirmPasswordEditText = (EditText) view;
  }

  public static void reset(com.michael.jiayoule.ui.password.ModifyPasswordActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);

    target.submitBtn = null;
    target.originalPwdEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
  }
}
