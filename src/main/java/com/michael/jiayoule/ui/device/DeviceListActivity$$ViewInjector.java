/*
 * Binds the device list screen's views. inject first runs the toolbar base binding so the
 * inherited fields are set, then looks up each required view by id and casts it into its field.
 * The plate view's id, devicePlateTextView, fills the field carPlateTextView. reset clears the
 * base fields and then these five.
 */
package com.michael.jiayoule.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class DeviceListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DeviceListActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.devicePlateTextView, "field 'carPlateTextView'");
    target.carPlateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.capacityTextView, "field 'capacityTextView'");
    target.capacityTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
    target.addBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.deviceListContainer, "field 'deviceListContainer'");
    target.deviceListContainer = (LinearLayout) view;
  }

  /**
   * Nulls the fields so the screen no longer holds its views after unbinding.
   */
  public static void reset(DeviceListActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.nameTextView = null;
    target.carPlateTextView = null;
    target.capacityTextView = null;
    target.addBtn = null;
    target.deviceListContainer = null;
  }
}
