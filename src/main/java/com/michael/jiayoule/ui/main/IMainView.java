/*
 * Contract the main screen implements for its presenter: it sets the portrait, title and edit-cart
 * text, switches tabs, shows product and cart lists, and reports cart selection and settlement
 * results. Tab-specific calls take a position, and toolbar loading and pull-to-refresh completion
 * are both reported per position. Money values cross this interface as strings. Three handlers
 * take bus events for district selection, user info updates and cart edits.
 */
package com.michael.jiayoule.ui.main;

import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.ProductListResponseData;
import com.michael.jiayoule.api.response.data.ShoppingCartResponseData;
import com.michael.jiayoule.rxbus.event.EditCartEvent;
import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;
import com.michael.jiayoule.rxbus.event.UpdateUserInfoEvent;
import com.michael.jiayoule.ui.IBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface IMainView extends IBaseView {

    void setPortrait(String portrait);

    void setTitle(String title);

    void setEditCartText(String text);

    void setCartSettlementStatus();

    /**
     * Items are given by id in a Set, so each id appears at most once.
     */
    void removeCartItems(Set<String> cartItemIds);

    /**
     * Amount, role, name and portrait URL arrive together as strings after user info loads.
     */
    void loadUserInfoSuccessful(String amount, String role, String name, String headUrl);

    /**
     * The position says which tab's toolbar shows the loading view; the hide call takes the same
     * value.
     */
    void showToolbarLoadingView(int position);

    void hideToolbarLoadingView(int position);

    void hideEditActionView();

    void showEditActionView();

    void showLocationActionView();

    void hideActionView();

    void showProductList(List<ProductListResponseData.Product> dataList);

    void showCartList(List<ShoppingCartResponseData.ShoppingCart> dataList);

    /**
     * Discount, amount to pay and total are passed as strings, ready to show.
     */
    void onSelectCartItemSuccessful(String discount, String realPayMoney, String totalMoney);

    void selectCartItemFailed();

    /**
     * Tells the page at this position that its refresh has finished.
     */
    void onPullToRefreshCompleted(int position);

    /**
     * 切换Tab
     *
     * @param position
     */
    void changePage(int position);

    /**
     * Prices, freight and discount arrive as strings, so no arithmetic or formatting happens at
     * this boundary.
     */
    void settleSuccessful(String carriage, String discountMoney, String orderID,
                          String currentPrice, String currentUnit, String gift, String productImageUrl,
                          String quantity, String totalMoney, String realPayMoney, String shippingNote,
                          String shouldPayMoney, String productName, ArrayList<DeviceListResponseData.Device> deviceList,
                          String shoppingCartId, String balance, String giftNumber);

    /**
     * Takes the event object itself, so the main screen reads the selected district from it.
     */
    void handleSelectDistrictEvent(SelectDistrictEvent event);

    void handleUpdateUserInfoEvent(UpdateUserInfoEvent event);

    /**
     * Receives cart edit events passed on to the main screen.
     */
    void handleEditCartEvent(EditCartEvent event);

}
