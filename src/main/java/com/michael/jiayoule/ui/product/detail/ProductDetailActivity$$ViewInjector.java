/*
 * Binds the fourteen widgets of ProductDetailActivity by resource id and later nulls them, in both
 * cases handling the inherited toolbar views first through ToolBarBaseActivity's injector.
 */
package com.michael.jiayoule.ui.product.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class ProductDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description when its id is absent from
   * source, so every id here must exist in the layout, and each cast then requires the matching
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.product.detail.ProductDetailActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.payBtn, "field 'payBtn'");
    target.payBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.addToCart, "field 'addToCart'");
    target.addToCart = (Button) view;
    view = finder.findRequiredView(source, R.id.productName, "field 'productName'");
    target.productName = (TextView) view;
    view = finder.findRequiredView(source, R.id.litrePriceTextView, "field 'litrePriceTextView'");
    target.litrePriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tonPriceTextView, "field 'tonPriceTextView'");
    target.tonPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.litreHighestPriceTextView, "field 'litreHighestPriceTextView'");
    target.litreHighestPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tonHighestPriceTextView, "field 'tonHighestPriceTextView'");
    target.tonHighestPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.descWebView, "field 'descWebView'");
    target.descWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.addLitreBtn, "field 'addLitreBtn'");
    target.addLitreBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.minusLitreBtn, "field 'minusLitreBtn'");
    target.minusLitreBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.addTonBtn, "field 'addTonBtn'");
    target.addTonBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.minusTonBtn, "field 'minusTonBtn'");
    target.minusTonBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.litreEditText, "field 'litreEditText'");
    target.litreEditText = (EditText) view;
    // tonEditText is bound to the id quantityTextView rather than a ton-named id and is cast to
    // EditText, so that id must be an EditText in the layout.
    view = finder.findRequiredView(source, R.id.quantityTextView, "field 'tonEditText'");
    target.tonEditText = (EditText) view;
  }

  /**
   * Nulls exactly the fields that inject sets, so the activity keeps no view references after
   * reset; any field added to inject needs a matching line here.
   */
  public static void reset(com.michael.jiayoule.ui.product.detail.ProductDetailActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.payBtn = null;
    target.addToCart = null;
    target.productName = null;
    target.litrePriceTextView = null;
    target.tonPriceTextView = null;
    target.litreHighestPriceTextView = null;
    target.tonHighestPriceTextView = null;
    target.descWebView = null;
    target.addLitreBtn = null;
    target.minusLitreBtn = null;
    target.addTonBtn = null;
    target.minusTonBtn = null;
    target.litreEditText = null;
    target.tonEditText = null;
  }
}
