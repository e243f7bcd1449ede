/*
 * Binds GalleryActivity's recyclerView field to R.id.recyclerView after the ToolBarBaseActivity
 * bindings. reset undoes the base bindings and then nulls the field, which must be non-private for
 * these direct assignments.
 */
package com.michael.jiayoule.ui.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class GalleryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GalleryActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(GalleryActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);

    target.recyclerView = null;
  }
}
