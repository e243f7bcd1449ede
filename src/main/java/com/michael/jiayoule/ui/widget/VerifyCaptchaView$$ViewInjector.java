/*
 * ButterKnife injector for VerifyCaptchaView. inject looks up the edit text and the button by id
 * in source and casts them into the target's fields; reset clears both.
 */
package com.michael.jiayoule.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;

public class VerifyCaptchaView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.widget.VerifyCaptchaView target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is not in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = (Button) view;
  }

  public static void reset(com.michael.jiayoule.ui.widget.VerifyCaptchaView target) {
    target.editText = null;
    target.button = null;
  }
}
