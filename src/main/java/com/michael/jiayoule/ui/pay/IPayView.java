/*
 * Marker view contract for the pay screen; it adds nothing to IBaseView.
 */
package com.michael.jiayoule.ui.pay;

import com.michael.jiayoule.ui.IBaseView;

public interface IPayView extends IBaseView {
}
