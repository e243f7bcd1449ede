/*
 * Binds the single web view of WebViewActivity through the finder on inject, failing if the id is
 * absent, and sets the field back to null on reset.
 */
package com.michael.jiayoule.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (android.webkit.WebView) view;
  }

  public static void reset(com.michael.jiayoule.ui.WebViewActivity target) {
    target.webView = null;
  }
}
