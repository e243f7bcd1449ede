/*
 * Drives the order screen: each public method builds a parameter map holding the session token
 * and, where needed, the order id, sends it through the injected ApiManager, and forwards the
 * reply to OrderListView. Requests run on the RxJava IO scheduler, and results come back on the
 * Android main thread, where the view is touched. Every subscription is handed to the base
 * presenter through addRxSubscription. The constructor fills the ApiManager field, so the request
 * methods rely on construction having finished.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.GetJiaoYouInfoResponseData;
import com.michael.jiayoule.api.response.data.OrderDetailResponseData;
import com.michael.jiayoule.api.response.data.OrderListResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.order.OrderListView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListPresenter extends BasePresenter<OrderListView> {
    /**
     * Package-private so the members injector in the same package can assign it; it stays null
     * until the constructor's inject call returns.
     */
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    public OrderListPresenter(OrderListView view) {
        super(view);
        // Builds a fresh component from the application's component on every construction and
        // injects this instance, which sets apiManager; this runs after super(view), so the field
        // is still null while the base constructor executes.
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);
    }

    /**
     * Only the token is sent, and the whole order list from the reply goes to the view in one
     * call, with no paging and no merging with earlier results.
     */
    public void loadOrderList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());

        // subscribeOn moves the network call onto the IO scheduler and observeOn delivers onNext
        // on the main thread, which the getView() call below needs.
        Subscription subscription = apiManager.orderList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse<OrderListResponseData>>(this) {
            @Override
            public void onNext(ResultResponse<OrderListResponseData> orderListResponseDataResultResponse) {
                super.onNext(orderListResponseDataResultResponse);

                getView().showOrderList(orderListResponseDataResultResponse.getData().getOrderList());
            }
        });

        addRxSubscription(subscription);
    }

    /**
     * Only orderID goes to the server; quantity, price and money are final so the callback can
     * capture them, and they are passed back to the view unchanged alongside the reply's image
     * URL, oil type and oil number.
     */
    public void getJiaoYouInfo(final String orderID, final String quantity, final String price, final String money) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());
        params.put("orderId", orderID);

        Subscription subscription = apiManager.getJiaoYouInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse<GetJiaoYouInfoResponseData>>(this) {
            @Override
            public void onNext(ResultResponse<GetJiaoYouInfoResponseData> getJiaoYouInfoResponseDataResultResponse) {
                super.onNext(getJiaoYouInfoResponseDataResultResponse);

                String imgUrl = getJiaoYouInfoResponseDataResultResponse.getData().getImageUrl();
                String oilType = getJiaoYouInfoResponseDataResultResponse.getData().getOilType();
                String oilNumber = getJiaoYouInfoResponseDataResultResponse.getData().getOilNumber();

                // Argument order must match getJiaoYouInfoSuccessful: the four caller values
                // first, then the three reply fields.
                getView().getJiaoYouInfoSuccessful(orderID, quantity, price, money, imgUrl, oilType, oilNumber);
            }
        });

        addRxSubscription(subscription);
    }

    /**
     * The reply body is ignored and any onNext counts as success; unlike loadOrderList, this
     * callback does not call super.onNext.
     */
    public void cancelOrder(String orderID) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());
        params.put("orderId", orderID);

        Subscription subscription = apiManager.cancelOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse>(this) {
            @Override
            public void onNext(ResultResponse resultResponse) {
                getView().cancelOrderSuccessful();
            }
        });

        addRxSubscription(subscription);
    }

    /**
     * result is sent as given under the key "result" together with the order id; as in
     * cancelOrder, the reply content is not read and only acceptOrderSuccessful is called.
     */
    public void acceptOrder(final String orderID, final String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());
        params.put("orderId", orderID);
        params.put("result", result);

        Subscription subscription = apiManager.acceptOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse>(this) {
            @Override
            public void onNext(ResultResponse resultResponse) {
                getView().acceptOrderSuccessful();
            }
        });

        addRxSubscription(subscription);
    }

    /**
     * statusName is not sent to the server; it is captured for the callback and placed in the view
     * call between the invoice and the shipping note.
     */
    public void getOrderDetail(String orderId, final String statusName) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());
        params.put("orderId", orderId);

        Subscription subscription = apiManager.getOrderDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse<OrderDetailResponseData>>(this) {
            @Override
            public void onNext(ResultResponse<OrderDetailResponseData> orderDetailResponseDataResultResponse) {
                // Arguments are positional, so their order must match loadOrderDetailSuccessful's
                // parameters exactly; getData() is called again for each field rather than held in
                // a local.
                getView().loadOrderDetailSuccessful(
                        orderDetailResponseDataResultResponse.getData().getCarriage(),
                        orderDetailResponseDataResultResponse.getData().getDiscountMoney(),
                        orderDetailResponseDataResultResponse.getData().getProductPrice(),
                        orderDetailResponseDataResultResponse.getData().getGift(),
                        orderDetailResponseDataResultResponse.getData().getProductImageUrl(),
                        orderDetailResponseDataResultResponse.getData().getQuantity(),
                        orderDetailResponseDataResultResponse.getData().getTotalMoney(),
                        orderDetailResponseDataResultResponse.getData().getRealPayMoney(),
                        orderDetailResponseDataResultResponse.getData().getComment(),
                        orderDetailResponseDataResultResponse.getData().getShouldPayMoney(),
                        orderDetailResponseDataResultResponse.getData().getProductName(),
                        orderDetailResponseDataResultResponse.getData().getDevice(),
                        orderDetailResponseDataResultResponse.getData().getAddress(),
                        orderDetailResponseDataResultResponse.getData().getDeliveryType(),
                        orderDetailResponseDataResultResponse.getData().getUnloadType(),
                        orderDetailResponseDataResultResponse.getData().getDeliveryTime(),
                        orderDetailResponseDataResultResponse.getData().getPayType(),
                        orderDetailResponseDataResultResponse.getData().getInvoice(),
                        statusName,
                        orderDetailResponseDataResultResponse.getData().getShippingNote(),
                        orderDetailResponseDataResultResponse.getData().getGiftNumber());
            }
        });

        addRxSubscription(subscription);
    }
}
