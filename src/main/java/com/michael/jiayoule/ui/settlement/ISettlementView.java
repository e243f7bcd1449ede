/*
 * Marker view contract for the settlement screen, adding nothing to IBaseView.
 */
package com.michael.jiayoule.ui.settlement;

import com.michael.jiayoule.ui.IBaseView;

public interface ISettlementView extends IBaseView {
}
