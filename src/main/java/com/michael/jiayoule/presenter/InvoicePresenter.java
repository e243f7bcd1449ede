/*
 * Presenter for the invoice view that runs Dagger injection in its constructor but makes no
 * requests of its own; its getApiManager returns null.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.invoice.IInvoiceView;

public class InvoicePresenter extends BasePresenter<IInvoiceView> {

	public InvoicePresenter(IInvoiceView view) {
		super(view);
		DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);
	}

	@Override
	protected ApiManager getApiManager() {
		return null;
	}

}
