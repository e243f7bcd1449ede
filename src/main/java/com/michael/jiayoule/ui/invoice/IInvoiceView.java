/*
 * Invoice screen's view contract; adds nothing to IBaseView.
 */
package com.michael.jiayoule.ui.invoice;

import com.michael.jiayoule.ui.IBaseView;

public interface IInvoiceView extends IBaseView {


}
