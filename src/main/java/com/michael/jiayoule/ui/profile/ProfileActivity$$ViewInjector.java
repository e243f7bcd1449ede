/*
 * Binds the profile screen's view fields to views in a layout and clears them again. inject first
 * lets ToolBarBaseActivity$$ViewInjector bind the base class's fields, then looks up each id with
 * findRequiredView and casts the result to the field's type. reset mirrors this: it clears the
 * base fields first, then sets every field bound here back to null.
 */
package com.michael.jiayoule.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;
import com.michael.jiayoule.ui.widget.RoundImageView;

public class ProfileActivity$$ViewInjector {
  /**
   * Each lookup is required, so Butter Knife's finder throws when an id is missing from the
   * source, and the quoted field name is used in that error. A cast fails if the layout gives an
   * id a different widget class. Every field assigned here is package-private in ProfileActivity,
   * which is why this class lives in the same package.
   */
  public static void inject(ButterKnife.Finder finder, com.michael.jiayoule.ui.profile.ProfileActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.portraitLayout, "field 'portraitLayout'");
    target.portraitLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.telLayout, "field 'telLayout'");
    target.telLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ageLayout, "field 'ageLayout'");
    target.ageLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.authenticationLayout, "field 'authenticationLayout'");
    target.authenticationLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ageTextView, "field 'ageTextView'");
    target.ageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.privacyTextView, "field 'privacyTextView'");
    target.privacyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.authenticationTextView, "field 'authenticationTextView'");
    target.authenticationTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.genderRadioGroup, "field 'genderRadioGroup'");
    target.genderRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'");
    target.portraitImageView = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn'");
    target.logoutBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.maleRadioButton, "field 'maleRadioButton'");
    target.maleRadioButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.femaleRadioButton, "field 'femaleRadioButton'");
    target.femaleRadioButton = (RadioButton) view;
  }

  /**
   * Nulling the fields lets the target stop holding view references; any field added to inject
   * needs a matching line here.
   */
  public static void reset(com.michael.jiayoule.ui.profile.ProfileActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.portraitLayout = null;
    target.telLayout = null;
    target.ageLayout = null;
    target.authenticationLayout = null;
    target.phoneNumberTextView = null;
    target.ageTextView = null;
    target.privacyTextView = null;
    target.authenticationTextView = null;
    target.genderRadioGroup = null;
    target.portraitImageView = null;
    target.logoutBtn = null;
    target.maleRadioButton = null;
    target.femaleRadioButton = null;
  }
}
