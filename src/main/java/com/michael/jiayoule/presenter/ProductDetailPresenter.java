/*
 * Loads one product and works out the prices for adding it to the cart. showProductDetail must
 * succeed first: it stores the product and its litre and ton discount tiers, which
 * addToShoppingCart, the price methods and the highest-price getters all read. A price starts from
 * the product's upper price per unit and may be replaced by a tiered discount. A cart request
 * carries the product id, the amount and the unit type, and a successful add posts a refresh event
 * on RxBus.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.ProductDetailResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.RefreshShoppingCartEvent;
import com.michael.jiayoule.ui.product.detail.IProductDetailView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductDetailPresenter extends BasePresenter<IProductDetailView> {
    @Inject
    ApiManager apiManager;
    /**
     * Null until showProductDetail's reply arrives; addToShoppingCart checks for this, but the
     * price methods dereference it directly and throw NullPointerException before then.
     */
    private ProductDetailResponseData.ProductDetail productDetail;
    /**
     * Both lists start empty, so the price loops do nothing before data loads; the lists from the
     * reply replace them outright.
     */
    private List<ProductDetailResponseData.Discount> litreDiscountList = new ArrayList<>();
    private List<ProductDetailResponseData.Discount> tonDiscountList = new ArrayList<>();

    public ProductDetailPresenter(IProductDetailView iProductDetailView) {
        super(iProductDetailView);
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);
    }

    /**
     * unitType and amount go straight into the request; gotoShoppingCart is final so the callback
     * can decide whether to navigate after success.
     */
    public void addToShoppingCart(final int unitType, int amount, final boolean gotoShoppingCart) {
        if (productDetail == null) {
            getView().showSnackBarError("请稍后，正在加载数据");
        } else {
            Map<String, Object> params = createTrolleyAddParameters(amount, unitType);

            Subscription subscription = apiManager.addToShoppingCart(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse>(this) {
                @Override
                public void onNext(ResultResponse resultResponse) {
                    // showSnackBarError is used here to show the success message.
                    getView().showSnackBarError(resources.getString(R.string.add_oil_to_cart_successfully));
                    // Other subscribers to RefreshShoppingCartEvent are told to reload the cart
                    // whether or not gotoShoppingCart is set.
                    RxBus.getDefault().post(new RefreshShoppingCartEvent());

                    if (gotoShoppingCart) {
                        getView().gotoShoppingCart();
                    }
                }
            });

            addRxSubscription(subscription);
        }
    }

    /**
     * Only called after the null check in addToShoppingCart, since it reads productDetail's id.
     */
    private Map<String, Object> createTrolleyAddParameters(int amount, int unitType) {
        Map<String, Object> params = new HashMap<>();
        params.put("num", amount);
        params.put("productID", productDetail.getProductID());
        params.put("token", JiaYouLeApplication.get().getToken());
        params.put("unitType", unitType);
        return params;
    }

    public void showProductDetail(String productId) {
        Subscription subscription = apiManager.productDetail(productId, JiaYouLeApplication.get().getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse<ProductDetailResponseData>>(this) {
            @Override
            public void onNext(ResultResponse<ProductDetailResponseData> productDetailResponseDataResultResponse) {
                super.onNext(productDetailResponseDataResultResponse);

                productDetail = productDetailResponseDataResultResponse.getData().getProductDetail();
                litreDiscountList = productDetailResponseDataResultResponse.getData().getLitreDiscountList();
                tonDiscountList = productDetailResponseDataResultResponse.getData().getTonDiscountList();

                getView().showProductDetail(productDetail, litreDiscountList);
            }
        });

        addRxSubscription(subscription);
    }

    /**
     * Walks litreDiscountList from its last entry to its first, and every tier whose gradient is
     * at most amount overwrites price, so the matching tier with the lowest index wins. Example
     * with upper price 7.00 and tiers [500 at 0.9, 100 at 0.95]: amount 600 sets 6.65 at index 1,
     * then 6.30 at index 0, giving 6.3; amount 200 gives 6.65; amount 50 matches nothing and keeps
     * 7.00.
     */
    public double getLitrePrice(int amount) throws Exception {
        // This parse sits outside the try, so a bad upper price surfaces as the original
        // NumberFormatException.
        double price = Double.parseDouble(productDetail.getLitreUperPrice());

        try {
            for (int i = litreDiscountList.size() - 1; i >= 0; i--) {
                ProductDetailResponseData.Discount discount = litreDiscountList.get(i);
                int gradient = Integer.parseInt(discount.getGradient());

                if (amount >= gradient) {
                    // The discount factor and the upper price are parsed as decimal strings and
                    // multiplied exactly with BigDecimal before converting back to double.
                    price = new BigDecimal(discount.getDiscount()).multiply(new BigDecimal(productDetail.getLitreUperPrice())).doubleValue();
                }
            }

            // The discount is applied in decimal, and BigDecimal.valueOf reads price as its shortest
            // decimal, so HALF_UP to 2 places works on the printed decimal, not on the binary value.
            return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            // Parse failures in the gradient or discount strings are rethrown as a plain Exception
            // carrying only the message; the original type and stack trace are not kept.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Same tier walk as getLitrePrice, over tonDiscountList and the ton upper price.
     */
    public double getTonPrice(int amount) throws Exception {
        double price = Double.parseDouble(productDetail.getTonUperPrice());

        try {
            for (int i = tonDiscountList.size() - 1; i >= 0; i--) {
                ProductDetailResponseData.Discount discount = tonDiscountList.get(i);
                int gradient = Integer.parseInt(discount.getGradient());

                if (amount >= gradient) {
                    price = new BigDecimal(discount.getDiscount()).multiply(new BigDecimal(productDetail.getTonUperPrice())).doubleValue();
                }
            }

            return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public void onStartCalling() {
        getView().hideSoftKeyboard();
        getView().showLoadingInProgress();
    }

    @Override
    public void onEndCalling() {
        getView().hideLoadingInProgress();
    }

    /**
     * Returns the undiscounted ton upper price and needs productDetail loaded.
     */
    public double getHighestTonPrice() throws Exception {
        return Double.parseDouble(productDetail.getTonUperPrice());
    }

    public double getHighestLitrePrice() throws Exception {
        return Double.parseDouble(productDetail.getLitreUperPrice());
    }

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }
}
