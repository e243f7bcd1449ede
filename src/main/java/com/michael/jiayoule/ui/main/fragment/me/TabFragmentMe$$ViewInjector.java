/*
 * Binds the views of the fragment's inflated layout to its fields and clears them again. inject
 * looks up each resource id in the given source through the finder, casts the result to the
 * field's declared widget type and assigns it to the target. reset sets the same fields back to
 * null. inject has to run before any of those fields are read, and reset releases the views once
 * the layout is no longer in use. The ids handled here must stay in step with the @InjectView
 * fields of TabFragmentMe.
 */
package com.michael.jiayoule.ui.main.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;

/**
 * Holds only static helpers and keeps no state of its own, so the fragment instance passed in
 * carries every binding.
 */
public class TabFragmentMe$$ViewInjector {
  /**
   * source is the root the finder searches, here the layout view that TabFragmentMe passes to
   * ButterKnife.inject. findRequiredView throws when an id is absent from source, and the quoted
   * description names the field in that error. A single missing id therefore stops the whole
   * binding, and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.main.fragment.me.TabFragmentMe target, Object source) {
    View view;
    // Each pair reuses the one view local: it looks up the id, then casts the result. A view whose
    // layout type differs from the field's type fails here with a ClassCastException, not at a
    // later use.
    view = finder.findRequiredView(source, R.id.messageImageView, "field 'messageImageView'");
    target.messageImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.checkUpdateTextView, "field 'checkUpdateTextView'");
    target.checkUpdateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.allOrderTextView, "field 'allOrderTextView'");
    target.allOrderTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.allTextView, "field 'allTextView'");
    target.allTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.unpaidTextView, "field 'unpaidTextView'");
    target.unpaidTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.paidTextView, "field 'paidTextView'");
    target.paidTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.unreceivedTextView, "field 'unreceivedTextView'");
    target.unreceivedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.unverfiedTextView, "field 'unverfiedTextView'");
    target.unverfiedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.completedTextView, "field 'completedTextView'");
    target.completedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.uncommentedTextView, "field 'uncommentedTextView'");
    target.uncommentedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.canceledTextView, "field 'canceledTextView'");
    target.canceledTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressManageTextView, "field 'addressManageTextView'");
    target.addressManageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.deviceInfoTextView, "field 'deviceInfoTextView'");
    target.deviceInfoTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.dealRecordTextView, "field 'dealRecordTextView'");
    target.dealRecordTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommendTextView, "field 'recommendTextView'");
    target.recommendTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.privilegeTextView, "field 'privilegeTextView'");
    target.privilegeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.setPwdTextView, "field 'setPwdTextView'");
    target.setPwdTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.aboutUsTextView, "field 'aboutUsTextView'");
    target.aboutUsTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.balanceTextView, "field 'balanceTextView'");
    target.balanceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.pointTetView, "field 'pointTetView'");
    target.pointTetView = (TextView) view;
    view = finder.findRequiredView(source, R.id.membershipTextView, "field 'membershipTextView'");
    target.membershipTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.customerServiceTelTextView, "field 'customerServiceTelTextView'");
    target.customerServiceTelTextView = (TextView) view;
    // contactLayout is the only field cast to RelativeLayout, so its layout element must be a
    // RelativeLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.contactLayout, "field 'contactLayout'");
    target.contactLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.daiJieDanTextView, "field 'daiJieDanTextView'");
    target.daiJieDanTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.deliveringTextView, "field 'deliveringTextView'");
    target.deliveringTextView = (TextView) view;
  }

  /**
   * Clears every field that inject filled, in the same order, so the fragment stops referencing
   * views of a layout that has been torn down. After this, any read of those fields gives null, so
   * code that touches them must not run until inject is called again.
   */
  public static void reset(com.michael.jiayoule.ui.main.fragment.me.TabFragmentMe target) {
    target.messageImageView = null;
    target.icon = null;
    target.checkUpdateTextView = null;
    target.allOrderTextView = null;
    target.allTextView = null;
    target.unpaidTextView = null;
    target.paidTextView = null;
    target.unreceivedTextView = null;
    target.unverfiedTextView = null;
    target.completedTextView = null;
    target.uncommentedTextView = null;
    target.canceledTextView = null;
    target.addressManageTextView = null;
    target.deviceInfoTextView = null;
    target.dealRecordTextView = null;
    target.recommendTextView = null;
    target.privilegeTextView = null;
    target.setPwdTextView = null;
    target.aboutUsTextView = null;
    target.balanceTextView = null;
    target.pointTetView = null;
    target.membershipTextView = null;
    target.nameTextView = null;
    target.customerServiceTelTextView = null;
    target.contactLayout = null;
    target.daiJieDanTextView = null;
    target.deliveringTextView = null;
  }
}
