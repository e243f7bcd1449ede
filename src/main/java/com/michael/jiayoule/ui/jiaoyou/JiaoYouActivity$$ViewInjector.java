/*
 * Binds the view fields of JiaoYouActivity to views found by id in a source, and clears them
 * again. inject first runs the parent toolbar binder, then for each of ten ids asks the finder for
 * a required view and casts it to the field's widget type. reset runs the parent reset, then sets
 * those same ten fields to null. The ids here match the @InjectView annotations on the activity's
 * fields, so a field added there needs a line in both methods.
 */
package com.michael.jiayoule.ui.jiaoyou;

import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

@SuppressWarnings("all")
public class JiaoYouActivity$$ViewInjector {

  /**
   * A required lookup fails, with the quoted field description in its message, when the id is
   * absent from source; a view of another widget class fails at the cast instead.
   */
  public static void inject(final ButterKnife.Finder finder, final JiaoYouActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.takePhotoLayout, "field 'takePhotoLayout'");
    target.takePhotoLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
    target.submitBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.quantityTextView, "field 'quantityTextView'");
    target.quantityTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.unitTextView, "field 'unitTextView'");
    target.unitTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.oilNumberTextView, "field 'oilNumberTextView'");
    target.oilNumberTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.oilTypeTextView, "field 'oilTypeTextView'");
    target.oilTypeTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView'");
    target.priceTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.retakePhotoBtn, "field 'retakePhotoBtn'");
    target.retakePhotoBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.totalMoneyTextView, "field 'totalMoneyTextView'");
    target.totalMoneyTextView = (android.widget.TextView) view;
  }

  public static void reset(JiaoYouActivity target) {
    // Parent fields are cleared first, mirroring the order used in inject.
    ToolBarBaseActivity$$ViewInjector.reset(target);

    target.takePhotoLayout = null;
    target.submitBtn = null;
    target.imageView = null;
    target.quantityTextView = null;
    target.unitTextView = null;
    target.oilNumberTextView = null;
    target.oilTypeTextView = null;
    target.priceTextView = null;
    target.retakePhotoBtn = null;
    target.totalMoneyTextView = null;
  }
}
