/*
 * Drives the cart tab of the main view: loading the cart, pricing items by quantity discount,
 * selecting and removing items, and the settle sequence that prepares an order. The constructor
 * registers this presenter for edit-cart and refresh-cart events. Edit events go straight to the
 * view, and refresh events reload the cart. Each request puts the application's token into a
 * parameter map and calls apiManager on the io scheduler. Results reach the view on the main
 * thread through an APISubscriber, and each subscription goes to addRxSubscription. onEndCalling
 * also stops the cart tab's pull-to-refresh.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.exception.ApiException;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.SelectedCartItemResponseData;
import com.michael.jiayoule.api.response.data.SettleResponseData;
import com.michael.jiayoule.api.response.data.ShoppingCartResponseData;
import com.michael.jiayoule.api.response.data.UserInfoResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.rxbus.event.EditCartEvent;
import com.michael.jiayoule.rxbus.event.RefreshShoppingCartEvent;
import com.michael.jiayoule.ui.main.IMainView;
import com.michael.jiayoule.ui.main.fragment.cart.TabFragmentCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShoppingCartPresenter extends MainPresenter implements EditCartEvent.EventHandler, RefreshShoppingCartEvent.EventHandler {
    public ShoppingCartPresenter(IMainView view) {
        super(view);
        subscribeEditCartEvent();
        subscribeRefreshShoppingCartEvent();
    }

    private void subscribeRefreshShoppingCartEvent() {
        subscribeEvent(new RefreshShoppingCartEvent().setEventHandler(this));
    }

    private void subscribeEditCartEvent() {
        subscribeEvent(new EditCartEvent().setEventHandler(this));
    }

    @Override
    public void handleEditCartEvent(EditCartEvent eventObj) {
        getView().handleEditCartEvent(eventObj);
    }

    @Override
    public void resubscribeEditCartEvent() {
        subscribeEditCartEvent();
    }


    /**
     * Also runs for every RefreshShoppingCartEvent. A response without data shows an empty cart.
     */
    public void loadShoppingCart() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", JiaYouLeApplication.get().getToken());
        Subscription subscription = apiManager.shoppingCartList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<ShoppingCartResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<ShoppingCartResponseData> shoppingCartResponseDataResultResponse) {
                        super.onNext(shoppingCartResponseDataResultResponse);
                        ShoppingCartResponseData data = shoppingCartResponseDataResultResponse.getData();
                        List<ShoppingCartResponseData.ShoppingCart> shoppingCarts = data == null
                                ? new ArrayList<ShoppingCartResponseData.ShoppingCart>() : data.getShoppingCartList();
                        getView().showCartList(shoppingCarts);
                    }
                });
        addRxSubscription(subscription);
    }

    /**
     * Returns the unit price after the matching quantity discount with the lowest list index,
     * rounded to two decimals. The list is scanned from last to first. Every tier whose integer
     * gradient is at most quantity overwrites price with discount × currentPrice, so discounts
     * never compound. Example: tiers [("10","0.9"), ("5","0.95")], quantity 12, price 7.0. Index 1
     * gives 6.65, then index 0 gives 6.30, so the result is 6.3. With no match, currentPrice comes
     * back rounded.
     */
    public double getDiscountedPrice(int quantity, double currentPrice, List<ShoppingCartResponseData.Discount> discountList) throws Exception{
        double price = currentPrice;
        // Any failure inside is rethrown as a plain Exception carrying only the original message,
        // so the original type and stack trace are lost. Examples are a gradient that is not an
        // integer, a discount string BigDecimal cannot parse, or a null list.
        try {
            for (int i = discountList.size() - 1; i >= 0; i--) {
                ShoppingCartResponseData.Discount discount = discountList.get(i);
                int gradient = Integer.parseInt(discount.getGradient());
                if (quantity >= gradient) {
                    // The discount string is parsed exactly, and currentPrice enters through its
                    // shortest decimal form. So 0.9 × 7.0 is exactly 6.30 before converting back
                    // to double.
                    price = new BigDecimal(discount.getDiscount()).multiply(BigDecimal.valueOf(currentPrice)).doubleValue();
                }
            }
            // The discount is applied in decimal, and BigDecimal.valueOf reads price as its shortest
            // decimal, so the two-decimal half-up rounding applies to the decimal price: 6.305
            // gives 6.31.
            BigDecimal bigDecimal = BigDecimal.valueOf(price);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public void removeItems(final Set<String> removeIdList) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("token", JiaYouLeApplication.get().getToken());
        // IDs are joined by putting a comma before each and dropping the first character, so
        // {"3","8"} becomes "3,8" in set iteration order. For an empty set, the shoppingCartID
        // parameter is left out of the request entirely.
        StringBuffer sb = new StringBuffer();
        for (String id : removeIdList) {
            sb.append(",").append(id);
        }
        if (sb.length() > 0) {
            String shoppingCartIdList = sb.substring(1);
            map.put("shoppingCartID", shoppingCartIdList);
        }

        Subscription subscription = apiManager.deleteShoppingCartItem(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse>(this) {
                    @Override
                    public void onNext(ResultResponse resultResponse) {
                        getView().removeCartItems(removeIdList);
                    }
                });
        addRxSubscription(subscription);
    }

    @Override
    public void onEndCalling() {
        // Base end-of-call handling runs first; then the view ends pull-to-refresh on the tab
        // identified by TabFragmentCart.POSITION.
        super.onEndCalling();
        getView().onPullToRefreshCompleted(TabFragmentCart.POSITION);
    }

    @Override
    public void handleRefreshShoppingCartEvent(RefreshShoppingCartEvent event) {
        loadShoppingCart();
    }

    @Override
    public void resubscribeRefreshShoppingCartEvent() {
        subscribeRefreshShoppingCartEvent();
    }


    /**
     * Fetches settlement totals for one cart item at the given quantity and unit type. On success
     * the view receives the discount, real-pay and total amounts as the server's strings.
     */
    public void selectedCartItem(int quantity, String shoppingCartID, int unitType) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", JiaYouLeApplication.get().getToken());
        map.put("quantity", quantity);
        map.put("shoppingCartID", shoppingCartID);
        map.put("unitType", unitType);
        Subscription subscription = apiManager.selectShoppingCartItem(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<SelectedCartItemResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<SelectedCartItemResponseData> selectedCartItemResponseDataResultResponse) {

                        SelectedCartItemResponseData data = selectedCartItemResponseDataResultResponse.getData();
                        // A reply without data, or without its settlement part, shows the no_data
                        // message and skips onSelectCartItemSuccessful.
                        if (data == null || data.getSettlement() == null) {
                            getView().showSnackBarError(resources.getString(R.string.no_data));
                            return;
                        }
                        String discount = data.getSettlement().getDiscount();
                        String realPayMoney = data.getSettlement().getRealPayMoney();
                        String totalMoney = data.getSettlement().getTotalMoney();
                        getView().onSelectCartItemSuccessful(discount, realPayMoney, totalMoney);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Failures reach the view through selectCartItemFailed, in addition to
                        // APISubscriber's own error handling.
                        super.onError(e);
                        getView().selectCartItemFailed();
                    }
                });
        addRxSubscription(subscription);
    }

    /**
     * Runs three requests in sequence with the same token and shoppingCartID map: the device list,
     * then the user info, then the settle call. Results of the first two are kept in the final
     * locals deviceList and balance. Locals are used because anonymous functions can only capture
     * effectively final variables. Both are read in the last onNext together with the settle
     * response.
     */
    public void settle(final String shoppingCartID) {

        final Map<String, Object> map = new HashMap<>();
        map.put("token", JiaYouLeApplication.get().getToken());
        map.put("shoppingCartID", shoppingCartID);

        final ArrayList<DeviceListResponseData.Device> deviceList = new ArrayList<>();
        final StringBuilder balance = new StringBuilder();
        // The chained flatMap steps run on an io thread, and only the final onNext runs on the
        // main thread. An exception in either step ends the chain through the subscriber's error
        // path, and no settle request is sent. One example is a reply with null data.
        Subscription subscription = apiManager.deviceList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ResultResponse<DeviceListResponseData>, Observable<ResultResponse<UserInfoResponseData>>>() {
                    @Override
                    public Observable<ResultResponse<UserInfoResponseData>> call(ResultResponse<DeviceListResponseData> deviceListResponse) {
                        deviceList.addAll(deviceListResponse.getData().getDeviceList());
                        return apiManager.getUserInfo(map);
                    }
                })
                .flatMap(new Func1<ResultResponse<UserInfoResponseData>, Observable<ResultResponse<SettleResponseData>>>() {
                    @Override
                    public Observable<ResultResponse<SettleResponseData>> call(ResultResponse<UserInfoResponseData> userInfoData) {
                        UserInfoResponseData data = userInfoData.getData();
                        String amount = data.getAmount();
                        balance.append(amount);
                        // The balance is stored on the application here, so it is updated even if
                        // the settle call then fails.
                        JiaYouLeApplication.get().setBalance(amount);
                        return apiManager.settle(map);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<SettleResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<SettleResponseData> settleResponse) {

                        SettleResponseData data = settleResponse.getData();
                        // With data present, the view gets the order, product and money fields as
                        // strings, plus the collected devices, the cart ID and the balance text. A
                        // null data shows the data_empty message instead.
                        if (data != null) {
                            String carriage = data.getCarriage();
                            String discountMoney = data.getDiscountMoney();
                            SettleResponseData.ProductDetail detailData = data.getProductDetail();
                            getView().settleSuccessful(
                                    carriage,
                                    discountMoney,
                                    detailData.getOrderID(),
                                    detailData.getCurrentPrice(),
                                    detailData.getCurrentUnit(),
                                    detailData.getGift(),
                                    detailData.getProductImageUrl(),
                                    detailData.getQuantity(),
                                    detailData.getTotalMoney(),
                                    data.getRealPayMoney(),
                                    data.getShippingNote(),
                                    data.getShouldPayMoney(),
                                    detailData.getProductName(),
                                    deviceList,
                                    shoppingCartID,
                                    balance.toString(),
                                    detailData.getGiftNumber());
                        } else {
                            getView().showSnackBarError(resources.getString(R.string.data_empty));
                        }
                    }
                });
        addRxSubscription(subscription);
    }
}
