/*
 * Loads the product list for the main screen on top of MainPresenter, whose apiManager it uses,
 * and keeps a flag saying whether a request is in flight. The start and end hooks set and clear
 * that flag, and at the end they tell the view that pull-to-refresh for the product tab has
 * finished.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.ProductListResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.ui.main.IMainView;
import com.michael.jiayoule.ui.main.fragment.product.TabFragmentProduct;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductPresenter extends MainPresenter {
    /**
     * Readable through isLoading(); only the two hook overrides below write it.
     */
    private boolean isLoading;

    public ProductPresenter(IMainView iMainView) {
        super(iMainView);
    }

    public void loadProducts() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());

        Subscription subscription = apiManager.productList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse<ProductListResponseData>>(this) {
            @Override
            public void onNext(ResultResponse<ProductListResponseData> productListResponseDataResultResponse) {
                super.onNext(productListResponseDataResultResponse);

                getView().showProductList(productListResponseDataResultResponse.getData().getProductList());
            }
        });

        addRxSubscription(subscription);
    }

    /**
     * Does exactly what loadProducts does; no state is reset first.
     */
    public void reloadProducts() {
        loadProducts();
    }

    @Override
    public void onStartCalling() {
        super.onStartCalling();
        isLoading = true;
    }

    @Override
    public void onEndCalling() {
        super.onEndCalling();
        isLoading = false;
        // Runs after the flag is cleared, so the view already sees isLoading() as false when the
        // refresh completion reaches it.
        getView().onPullToRefreshCompleted(TabFragmentProduct.POSITION);
    }

    public boolean isLoading() {
        return isLoading;
    }
}
