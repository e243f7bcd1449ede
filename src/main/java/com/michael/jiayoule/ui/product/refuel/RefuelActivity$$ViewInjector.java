/*
 * Binds the refuel screen's layout views to the fields of RefuelActivity and later clears them.
 * inject first runs the superclass injector so the toolbar views are bound, then looks up each
 * required view by id in source through the finder and casts it to its field's type. reset mirrors
 * that order: it calls the superclass reset and then nulls the same eleven fields.
 */
package com.michael.jiayoule.ui.product.refuel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

/**
 * Pairs inject and reset over one field set, so a field added to RefuelActivity must be bound here
 * and nulled in reset.
 */
public class RefuelActivity$$ViewInjector {
    /**
     * source is the object the finder searches, such as the activity itself. Each lookup is
     * required: a missing id makes the finder throw, and the quoted field description goes into
     * that error message.
     */
    public static void inject(ButterKnife.Finder finder, final RefuelActivity target, Object source) {
        // The parent injector runs first so the inherited toolbar fields are set before this
        // class's own fields.
        ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.takePhotoLayout, "field 'takePhotoLayout'");
        target.takePhotoLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.retakePhotoBtn, "field 'retakePhotoBtn'");
        target.retakePhotoBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
        target.submitBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = (ImageView) view;
        // The view with id quantityTextView is assigned to tonEditText, so the layout must give
        // that id to an EditText; any other widget type fails this cast.
        view = finder.findRequiredView(source, R.id.quantityTextView, "field 'tonEditText'");
        target.tonEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.litreEditText, "field 'litreEditText'");
        target.litreEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.oilDepotNameTextView, "field 'oilDepotNameTextView'");
        target.oilDepotNameTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.productNameTextView, "field 'productNameTextView'");
        target.productNameTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.oilTypeTextView, "field 'oilTypeTextView'");
        target.oilTypeTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.oilNumberTextView, "field 'oilNumberTextView'");
        target.oilNumberTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.totalAmountLitreEditText, "field 'totalAmountLitreEditText'");
        target.totalAmountLitreEditText = (EditText) view;
    }

    /**
     * Drops every view reference set by inject, parent fields included, so the destroyed view tree
     * is not kept reachable through the activity.
     */
    public static void reset(RefuelActivity target) {
        ToolBarBaseActivity$$ViewInjector.reset(target);
        target.takePhotoLayout = null;
        target.retakePhotoBtn = null;
        target.submitBtn = null;
        target.imageView = null;
        target.tonEditText = null;
        target.litreEditText = null;
        target.oilDepotNameTextView = null;
        target.productNameTextView = null;
        target.oilTypeTextView = null;
        target.oilNumberTextView = null;
        target.totalAmountLitreEditText = null;
    }
}
