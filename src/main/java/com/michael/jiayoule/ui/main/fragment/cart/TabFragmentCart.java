/*
 * Shows the shopping cart as a stack of rows inside a pull-to-refresh scroll view, and switches
 * between a settlement mode and an edit mode. showCartList builds one row per cart entry through
 * createCartItemView. Each row's checkbox, minus and add buttons update its price and, in
 * settlement mode, report the selection to the presenter, whose totals come back through
 * onSelectItemSuccessful. checkedIdSet and cartStatus are shared by every row listener. In
 * settlement mode the bottom button settles the checked row; in edit mode it deletes all checked
 * rows.
 */
package com.michael.jiayoule.ui.main.fragment.cart;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.ShoppingCartResponseData;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.listener.CustomCheckedChangedListener;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.ShoppingCartPresenter;
import com.michael.jiayoule.rxbus.event.EditCartEvent;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.main.fragment.cart.widget.CustomCheckBox;
import com.michael.jiayoule.ui.order.OrderInfoActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class TabFragmentCart extends SelectableFragment<ShoppingCartPresenter> implements
        CompoundButton.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2 {

    public final static int POSITION = 2;

    /**
     * Compared against EditCartEvent.getStatus in handleEditCartEvent; any status other than
     * STATUS_CART_EDIT leads to settlement mode.
     */
    public final static int STATUS_CART_EDIT = 100;
    public final static int STATUS_CART_SETTLEMENT = 101;

    @InjectView(R.id.cartItemListLayout)
    LinearLayout cartItemListLayout;

    /**
     * Shopping-cart ids, taken from the row tags, of the checked rows. check adds to it and
     * unCheck removes from it. showCartList and deleteItemsViews empty it, and removeItems sends
     * it to the presenter.
     */
    private Set<String> checkedIdSet = new HashSet<>();


    @InjectView(R.id.refreshScrollView)
    PullToRefreshScrollView refreshScrollView;

    @InjectView(R.id.settlementTextView)
    TextView settlementTextView;

    @InjectView(R.id.finalPayAmountTextView)
    TextView finalPayAmountTextView;

    @InjectView(R.id.totalLabelTextView)
    TextView totalLabelTextView;

    @InjectView(R.id.privilegeTextView)
    TextView privilegeTextView;

    @InjectView(R.id.privilegeLabelTextView)
    TextView privilegeLabelTextView;

    @InjectView(R.id.settlementTotalLabelTextView)
    TextView settlementTotalLabelTextView;

    @InjectView(R.id.settlementTotalTextView)
    TextView settlementTotalTextView;

    @InjectView(R.id.delCheckBox)
    CustomCheckBox delCheckBox;


    /**
     * The row listeners read this to decide whether a check or an amount change is reported to the
     * presenter. Only setSettlementStatus and setEditStatus change it.
     */
    private int cartStatus = STATUS_CART_SETTLEMENT;


    /**
     * Walks the rows in display order and returns the ShoppingCart stored on the first checked
     * row's checkbox, or null when no row is checked or the list is empty. In settlement mode a
     * new check clears the other rows first, so this is the selected row.
     */
    private ShoppingCartResponseData.ShoppingCart getCheckedItem() {
        ShoppingCartResponseData.ShoppingCart item = null;

        int itemCount = cartItemListLayout.getChildCount();

        for (int i=0; i<itemCount; i++) {
            View itemView = cartItemListLayout.getChildAt(i);
            CustomCheckBox checkBox = (CustomCheckBox) itemView.findViewById(R.id.checkBox);

            if (checkBox.isChecked()) {
                item = (ShoppingCartResponseData.ShoppingCart) checkBox.getTag();
                break;
            }

        }

        return item;
    }

    /**
     * Bound to the bottom button in settlement mode. It settles by the checked row's shopping-cart
     * id; with no row checked it shows an error instead.
     */
    private Action1 settleListener = new Action1() {
        @Override
        public void call(Object o) {

            ShoppingCartResponseData.ShoppingCart item = getCheckedItem();

            if (item == null) {
                presenter.getView().showSnackBarError(getResources().getString(R.string.please_select_an_product));
            }
            else {
                presenter.settle(item.getProductDetail().getShoppingCartID());

            }

        }
    };

    /**
     * setEditStatus binds this to the same bottom button, so in edit mode that button deletes the
     * checked rows.
     */
    private Action1 deleteListener = new Action1() {
        @Override
        public void call(Object o) {
            removeItems();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment returns the view and the container adds it.
        View view=inflater.inflate(R.layout.tab_shopping_cart, container,false);

        // Must come before the listener setup below, since injection fills the fields those calls
        // use.
        ButterKnife.inject(this, view);

        // setSettlementStatus binds the settle listener again, and clears the click listener when
        // the cart is empty.
        getBaseActivity().setThrottleClickListener(settlementTextView, settleListener);

        delCheckBox.setOnCheckedChangeListener(this);

        refreshScrollView.setOnRefreshListener(this);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the activity exists; pull-to-refresh later calls the same load.
        presenter.loadShoppingCart();
    }

    /**
     * Builds one row for a cart entry. The row view's tag is the shopping-cart id and the
     * checkbox's tag is the entry itself; check, unCheck, deleteItemsViews and getCheckedItem rely
     * on these tags. Quantity and both highest prices are parsed here, so a non-numeric value
     * throws out of this method and showCartList reports it.
     */
    private View createCartItemView(ShoppingCartResponseData.ShoppingCart item) throws Exception {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View itemView = inflater.inflate(R.layout.cart_item, cartItemListLayout, false);

        final CustomCheckBox checkBox = (CustomCheckBox) itemView.findViewById(R.id.checkBox);

        checkBox.setTag(item);

        TextView nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        nameTextView.setText(item.getProductDetail().getProductName());

        int unitType;

        // Only the unit value "1" selects litres; any other value, null included, is treated as
        // tons.
        if ("1".equals(item.getProductDetail().getUnit())) {
            unitType = JiaYouLeConstants.UNIT_TYPE_LITRE;
        }
        else {
            unitType = JiaYouLeConstants.UNIT_TYPE_TON;
        }

        final String shoppingCartID = item.getProductDetail().getShoppingCartID();

        // The starting amount comes from the server quantity. The buttons later read the text
        // field instead, so this value only sets the initial price and the minus button's first
        // visibility.
        final int amount = Integer.parseInt(item.getProductDetail().getQuantity());

        final double litreHighestPrice = Double.parseDouble(item.getProductDetail().getLitreUperPrice());
        final double tonHighestPrice = Double.parseDouble(item.getProductDetail().getTonUperPrice());

        final List<ShoppingCartResponseData.Discount> litreDiscounts = item.getProductDetail().getLitreDiscountList();
        final List<ShoppingCartResponseData.Discount> tonDiscounts = item.getProductDetail().getTonDiscountList();

        final EditText amountEditText = (EditText) itemView.findViewById(R.id.purchasedAmountTextView);
        final ImageButton minusBtn = (ImageButton) itemView.findViewById(R.id.minusBtn);
        ImageButton addBtn = (ImageButton) itemView.findViewById(R.id.addBtn);

        final TextView priceTextView = (TextView) itemView.findViewById(R.id.priceTextView);

        TextView highestPriceTextView = (TextView) itemView.findViewById(R.id.highestPriceTextView);

        String highestPrice;
        double currentPrice;

        final String unit;


        final int step;

        final int minLimit;

        // Picks the price, discount list, minimum and step for the unit; the listeners below
        // capture these final values.
        if (unitType == JiaYouLeConstants.UNIT_TYPE_LITRE) {
            unit = "\u5347";
            currentPrice = presenter.getDiscountedPrice(amount, litreHighestPrice, litreDiscounts);

            // A double concatenates in Java's default form: a price of 6.5 shows as 6.5 followed
            // by "/" and the unit.
            highestPrice = litreHighestPrice + "/" + unit;
            minLimit = JiaYouLeConstants.MIN_AMOUNT_LITRE;
            step = JiaYouLeConstants.LITRE_INCREMENT;
        }
        else {
            unit = "\u5428";

            currentPrice = presenter.getDiscountedPrice(amount, tonHighestPrice, tonDiscounts);

            highestPrice = tonHighestPrice + "/" + unit;
            minLimit = JiaYouLeConstants.MIN_AMOUNT_TON;
            step = JiaYouLeConstants.TON_INCREMENT;
        }

        // The minus button starts hidden at or below the minimum, so an amount already at the
        // minimum cannot be lowered.
        if (amount <= minLimit){
            minusBtn.setVisibility(View.INVISIBLE);
        }

        highestPriceTextView.setText(highestPrice);

        // setFlags replaces the paint's flags with strike-through, so the highest price is drawn
        // crossed out beside the discounted one.
        highestPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        TextView unitTextView = (TextView) itemView.findViewById(R.id.unitTextView);
        unitTextView.setText(unit);

        // A discounted price of 6.0, for example, shows as ￥6.0/ followed by the unit.
        priceTextView.setText("￥" + currentPrice + "/" + unit);

        amountEditText.setText(item.getProductDetail().getQuantity());


        getBaseActivity().setThrottleClickListener(minusBtn, new ThrottleClickListener<ShoppingCartResponseData.ShoppingCart>(item) {
            @Override
            public void onClick(ShoppingCartResponseData.ShoppingCart item) {

                // The amount is read from the text field, so a value typed by the user is the base
                // for the step. A field that holds no number is reported and changes nothing.
                Integer typed = readAmount(amountEditText);
                if (typed == null) {
                    return;
                }
                int amount = typed;

                // Assuming a step of 100 and a minimum of 100: a field holding 300 becomes 200 and
                // the button stays; 200 becomes 100 and the button hides.
                amount -= step;

                amountEditText.setText(String.valueOf(amount));

                // Only this handler hides the minus button, and only the add handler shows it
                // again.
                if (amount <= minLimit) {
                    minusBtn.setVisibility(View.INVISIBLE);
                }

                // Recomputes the discounted price for the new amount. On failure an error is shown
                // and the old price text stays.
                if (unitType == JiaYouLeConstants.UNIT_TYPE_LITRE) {
                    try {
                        double price = presenter.getDiscountedPrice(amount, litreHighestPrice, litreDiscounts);
                        priceTextView.setText("￥" + price + "/" + unit);
                    } catch (Exception e) {
                        presenter.showSnackError(e.getMessage());
                    }
                }
                else {
                    try {
                        double price = presenter.getDiscountedPrice(amount, tonHighestPrice, tonDiscounts);
                        priceTextView.setText("￥" + price + "/" + unit);
                    } catch (Exception e) {
                        presenter.showSnackError(e.getMessage());
                    }
                }

                // Only a checked row in settlement mode is sent again, so the presenter can
                // refresh the totals for the new amount. In edit mode the change stays on screen
                // only.
                if (checkBox.isChecked() && cartStatus == STATUS_CART_SETTLEMENT) {
                    presenter.selectedCartItem(amount, shoppingCartID, unitType);
                }

            }
        });

        getBaseActivity().setThrottleClickListener(addBtn, new ThrottleClickListener<ShoppingCartResponseData.ShoppingCart>(item) {
            @Override
            public void onClick(ShoppingCartResponseData.ShoppingCart item) {

                Integer typed = readAmount(amountEditText);
                if (typed == null) {
                    return;
                }
                int amount = typed;

                // With a step of 100 and a minimum of 100, a field holding 100 becomes 200 and the
                // minus button reappears.
                amount += step;

                amountEditText.setText(String.valueOf(amount));

                if (amount > minLimit) {
                    minusBtn.setVisibility(View.VISIBLE);
                }

                if (unitType == JiaYouLeConstants.UNIT_TYPE_LITRE) {
                    try {
                        double price = presenter.getDiscountedPrice(amount, litreHighestPrice, litreDiscounts);
                        priceTextView.setText("￥" + price + "/" + unit);
                    } catch (Exception e) {
                        presenter.showSnackError(e.getMessage());
                    }
                }
                else {
                    try {
                        double price = presenter.getDiscountedPrice(amount, tonHighestPrice, tonDiscounts);
                        priceTextView.setText("￥" + price + "/" + unit);
                    } catch (Exception e) {
                        presenter.showSnackError(e.getMessage());
                    }
                }

                if (checkBox.isChecked() && cartStatus == STATUS_CART_SETTLEMENT) {
                    presenter.selectedCartItem(amount, shoppingCartID, unitType);
                }

            }
        });


        // The listener gets the row view, so check and unCheck can reach the row's id tag.
        checkBox.setOnCheckedChangeListener(new CustomCheckedChangedListener<View>(itemView) {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, View view) {
                if (isChecked) {

                    // In settlement mode a new check first clears every row and zeroes the totals.
                    // It then reports this row with its typed amount and checks it again, so it
                    // ends up the only selected row. In edit mode checks accumulate.
                    if (cartStatus == STATUS_CART_SETTLEMENT) {
                        unCheckAll();

                        // Without a number the row stays unchecked, as unCheckAll left it.
                        Integer amount = readAmount(amountEditText);
                        if (amount == null) {
                            return;
                        }

                        presenter.selectedCartItem(amount, shoppingCartID, unitType);
                    }

                    check(view);
                }
                else {
                    // Unchecking any row also clears the select-all box.
                    unCheck(view);
                }
            }
        });

        // This id tag links the row to checkedIdSet and to the ids handed to deleteItemsViews.
        itemView.setTag(item.getProductDetail().getShoppingCartID());

        return itemView;
    }

    /**
     * The number in a row's amount field, or null after asking for one when the field holds none.
     */
    private Integer readAmount(EditText amountEditText) {
        // Integer.parseInt throws NumberFormatException for empty text, letters, or a value
        // outside int range such as 3000000000; all of these end in the catch below.
        try {
            return Integer.parseInt(amountEditText.getText().toString());
        } catch (NumberFormatException e) {
            presenter.showSnackError("请输入数量");
            return null;
        }
    }

    /**
     * Clears the row's box and drops its id from checkedIdSet. It also clears the select-all box,
     * since not every row is checked any more.
     */
    private void unCheck(View itemView) {
        CustomCheckBox checkBox = (CustomCheckBox) itemView.findViewById(R.id.checkBox);
        checkBox.setChecked(false, false);
        checkedIdSet.remove(itemView.getTag().toString());
        delCheckBox.setChecked(false, false);
    }

    /**
     * After checking this row, scans all rows and sets the select-all box only when every row is
     * checked. With three rows and two checked, the box stays cleared.
     */
    private void check(View itemView) {
        CustomCheckBox checkBox = (CustomCheckBox) itemView.findViewById(R.id.checkBox);
        checkBox.setChecked(true, false);
        checkedIdSet.add(itemView.getTag().toString());

        int childCount = cartItemListLayout.getChildCount();

        for (int i = 0;  i < childCount; i++) {
            View childView = cartItemListLayout.getChildAt(i);
            CustomCheckBox cb = (CustomCheckBox) childView.findViewById(R.id.checkBox);
            if (!cb.isChecked()) {
                delCheckBox.setChecked(false, false);
                return;
            }
        }

        delCheckBox.setChecked(true, false);
    }

    /**
     * Also zeroes the three totals, since no selection is left to price. With no rows it only
     * zeroes them.
     */
    private void unCheckAll() {
        int childCount = cartItemListLayout.getChildCount();

        for (int i = 0;  i < childCount; i++) {
            View childView = cartItemListLayout.getChildAt(i);
            unCheck(childView);
        }

        updateSettlementData(String.valueOf(0), String.valueOf(0), String.valueOf(0));
    }

    private void updateSettlementData(String finalPayAmount, String privilege, String total) {
        finalPayAmountTextView.setText(finalPayAmount);
        // TextUtils.isEmpty treats null and "" alike, so a missing discount shows 0. The other two
        // values are shown as given.
        privilegeTextView.setText(TextUtils.isEmpty(privilege) ? "0" : privilege);
        settlementTotalTextView.setText(total);
    }

    /**
     * Each check call rescans all rows, so the select-all box stays cleared until the last row is
     * checked, and that last call sets it.
     */
    private void checkAll() {
        int childCount = cartItemListLayout.getChildCount();

        for (int i = 0;  i < childCount; i++) {
            View childView = cartItemListLayout.getChildAt(i);
            check(childView);
        }
    }

    @Override
    public void onSelected(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            presenter.getView().hideToolbarLoadingView(getPosition());

            presenter.getView().setTitle(getResources().getString(R.string.shopping_cart));
            // Shown here, then hidden again by setSettlementStatus if the cart has no rows.
            presenter.getView().showEditActionView();
            setSettlementStatus();
        }

    }

    /**
     * Enters settlement mode: it clears every check, zeroes the totals, shows the total fields and
     * hides the select-all box. An empty cart also hides the edit action, removes the bottom
     * button's click listener and greys it out, so nothing can be settled.
     */
    public void setSettlementStatus() {

        cartStatus = STATUS_CART_SETTLEMENT;

        unCheckAll();


        if (cartItemListLayout.getChildCount() == 0) {
            presenter.getView().hideEditActionView();
            settlementTextView.setOnClickListener(null);
            settlementTextView.setTextColor(getResources().getColor(R.color.hint_text_color));
            settlementTextView.setBackgroundColor(getResources().getColor(R.color.sign_up_hint_color));
        }
        else {
            presenter.getView().showEditActionView();

            presenter.getView().setEditCartText(getResources().getString(R.string.edit));

            getBaseActivity().setThrottleClickListener(settlementTextView, settleListener);
            settlementTextView.setBackgroundColor(getResources().getColor(R.color.orange));
            settlementTextView.setTextColor(getResources().getColor(R.color.white));
        }

        settlementTextView.setText(R.string.settlement);

        finalPayAmountTextView.setVisibility(View.VISIBLE);
        totalLabelTextView.setVisibility(View.VISIBLE);
        privilegeTextView.setVisibility(View.VISIBLE);
        privilegeLabelTextView.setVisibility(View.VISIBLE);

        settlementTotalLabelTextView.setVisibility(View.VISIBLE);
        settlementTotalTextView.setVisibility(View.VISIBLE);

        delCheckBox.setVisibility(View.INVISIBLE);
    }


    public void handleEditCartEvent(EditCartEvent event) {

        if (event.getStatus() == STATUS_CART_EDIT) {
            setEditStatus();
        }
        else {
            setSettlementStatus();
        }
    }


    /**
     * Enters edit mode: it hides the totals, shows the select-all box and rebinds the bottom
     * button to delete. Checks already present stay, and their ids stay in checkedIdSet.
     */
    private void setEditStatus() {
        cartStatus = STATUS_CART_EDIT;

        settlementTextView.setText(R.string.delete);

        finalPayAmountTextView.setVisibility(View.INVISIBLE);
        totalLabelTextView.setVisibility(View.INVISIBLE);
        privilegeTextView.setVisibility(View.INVISIBLE);
        privilegeLabelTextView.setVisibility(View.INVISIBLE);

        settlementTotalLabelTextView.setVisibility(View.INVISIBLE);
        settlementTotalTextView.setVisibility(View.INVISIBLE);

        delCheckBox.setVisibility(View.VISIBLE);

        getBaseActivity().setThrottleClickListener(settlementTextView, deleteListener);
    }

    /**
     * Hands the ids of the checked rows to the presenter; with none checked it asks for a
     * selection instead. Any exception from the call is printed and shown as an error.
     */
    private void removeItems() {

        try {
            if (checkedIdSet.size() == 0) {
                presenter.getView().showSnackBarError(getResources().getString(R.string.please_select_deleting_merchandise));
            }
            else {
                presenter.removeItems(checkedIdSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.getView().showSnackBarError(e.getMessage());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkAll();
        }
        else {
            unCheckAll();
        }
    }


    /**
     * Rebuilds the list from scratch. Each row is inserted at index 0, so the display order is
     * reversed: entries A, B, C show as C, B, A. If a row fails to build, the rows added before it
     * remain and setSettlementStatus is skipped.
     */
    public void showCartList(List<ShoppingCartResponseData.ShoppingCart> itemList) {
        try {
            cartItemListLayout.removeAllViews();

            checkedIdSet.clear();

            for (ShoppingCartResponseData.ShoppingCart item : itemList) {
                View itemView = createCartItemView(item);
                cartItemListLayout.addView(itemView, 0);
            }

            setSettlementStatus();
        } catch (Exception e) {
            presenter.showSnackError(e.getMessage());
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        presenter.loadShoppingCart();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        presenter.loadShoppingCart();
    }

    @Override
    public void onPullToRefreshCompleted() {
        // Ends the scroll view's refresh indicator.
        refreshScrollView.onRefreshComplete();
    }


    public void onSelectItemSuccessful(String discount, String realPayMoney, String totalMoney) {
        // Maps the presenter's values onto the totals in this order: totalMoney to the final-pay
        // field, discount to the privilege field, and realPayMoney to the settlement total.
        updateSettlementData(totalMoney, discount, realPayMoney);
    }

    public void selectItemFailed() {
        // A failed selection drops all checks and zeroes the totals, so the screen shows nothing
        // selected.
        unCheckAll();
    }


    /**
     * Removes the rows whose id tag is in removeIds. Matching rows are collected first and removed
     * afterwards, because removing by index inside the loop would shift later rows and skip some.
     * The checked ids are then cleared, and the success message is shown through
     * presenter.showSnackError.
     */
    public void deleteItemsViews(Set removeIds) {

        int childCount = cartItemListLayout.getChildCount();

        List<View> childList = new ArrayList<>();

        for (int i = 0;  i < childCount; i++) {
            View childView = cartItemListLayout.getChildAt(i);

            if (removeIds.contains(childView.getTag())) {
                childList.add(childView);
            }
        }

        for (View itemView : childList) {
            cartItemListLayout.removeView(itemView);
        }

        checkedIdSet.clear();

        presenter.showSnackError(getResources().getString(R.string.delete_successfully));
    }


    /**
     * Opens the order screen for the new order id, then runs removeItems. That call deletes the
     * rows whose ids are still in checkedIdSet or, if there are none, shows the select-item error.
     */
    public void generateOrderSuccessful(String orderId) {

        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_ORDER_ID, orderId);

        getActivity().startActivity(intent);

        removeItems();

    }

    /**
     * Passes the settlement results as extras to the order screen, marked as coming from the
     * shopping cart. Unlike generateOrderSuccessful, it removes no rows.
     */
    public void settleSuccessful(String freight, String discount, String orderId, String price, String currentUnit, String giftInfo, String imageUrl, String quantity, String totalPrice, String realPay, String shippingNote, String payAmount, String productName, ArrayList<DeviceListResponseData.Device> deviceList, String shopppingCartId, String balance, String giftNumber) {
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_CARRIAGE, freight);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_DISCOUNT_MONEY, discount);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_ORDER_ID, orderId);


        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_CURRENT_PRICE, price);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_CURRENT_UNIT, currentUnit);


        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_GIFT, giftInfo);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_IMAGE_URL, imageUrl);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_QUANTITY, quantity);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_TOTAL_MONEY, totalPrice);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_REAL_PAY_MONEY, realPay);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_SHIPPING_NOTE, shippingNote);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_SHOULD_PAY_MONEY, payAmount);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_PRODUCT_NAME, productName);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_DEVICE_LIST, deviceList);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_SHOPPING_CART_ID, shopppingCartId);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_FROM, OrderInfoActivity.INTENT_PARAMETER_FROM_SHOPPING_CART);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_BALANCE, balance);

        intent.putExtra(OrderInfoActivity.INTENT_PARAMETER_GIFT_NUMBER, giftNumber);

        startActivity(intent);
    }
}
