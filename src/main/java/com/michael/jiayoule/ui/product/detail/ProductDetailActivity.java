/*
 * Shows one product's detail and lets the user pick a quantity in either litres or tons before
 * paying or adding it to the cart. onCreate wires throttled click listeners, then passes the
 * product id from the intent to ProductDetailPresenter, which answers through showProductDetail,
 * invalidProductId or gotoShoppingCart. Only one unit is active at a time: every plus, minus or
 * panel-entry action writes 0 into the other unit's field, sets unitType, and stores the quantity
 * in amount and the presenter's price in price. The pay and add-to-cart buttons then pass unitType
 * and amount to the presenter.
 */
package com.michael.jiayoule.ui.product.detail;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.ProductDetailResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.ProductDetailPresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.ChangePageEvent;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.main.fragment.cart.TabFragmentCart;

import java.util.List;

import rx.functions.Action1;

public class ProductDetailActivity extends ToolBarBaseActivity implements IProductDetailView {
    /**
     * Intent extra key under which callers pass the product id that onCreate reads.
     */
    public static final String PRODUCT_ID = "product_id";
    @InjectView(R.id.payBtn)
    Button payBtn;
    @InjectView(R.id.addToCart)
    Button addToCart;

    @InjectView(R.id.productName)
    TextView productName;
    @InjectView(R.id.litrePriceTextView)
    TextView litrePriceTextView;
    @InjectView(R.id.tonPriceTextView)
    TextView tonPriceTextView;
    @InjectView(R.id.litreHighestPriceTextView)
    TextView litreHighestPriceTextView;
    @InjectView(R.id.tonHighestPriceTextView)
    TextView tonHighestPriceTextView;
    @InjectView(R.id.descWebView)
    WebView descWebView;

    @InjectView(R.id.addLitreBtn)
    ImageButton addLitreBtn;
    @InjectView(R.id.minusLitreBtn)
    ImageButton minusLitreBtn;
    @InjectView(R.id.addTonBtn)
    ImageButton addTonBtn;
    @InjectView(R.id.minusTonBtn)
    ImageButton minusTonBtn;

    @InjectView(R.id.litreEditText)
    EditText litreEditText;
    /**
     * Holds the ton quantity even though its layout id is quantityTextView.
     */
    @InjectView(R.id.quantityTextView)
    EditText tonEditText;
    /**
     * Minimum litre and ton quantities; the minus listeners never step below them and the input
     * panel rejects smaller entries.
     */
    private int lowestLitre = JiaYouLeConstants.MIN_AMOUNT_LITRE;
    private int lowestTon = JiaYouLeConstants.MIN_AMOUNT_TON;
    /**
     * Quantity sent to the presenter on pay or add-to-cart; it starts at the litre minimum to
     * match the initial litre mode.
     */
    private int amount = lowestLitre;
    /**
     * Which unit amount is measured in; each quantity action overwrites it.
     */
    private int unitType = JiaYouLeConstants.UNIT_TYPE_LITRE;
    /**
     * Last price obtained for amount; showProductDetail first sets it from the product's upper
     * litre price.
     */
    private double price;
    /**
     * Quantity-entry panel, inflated on the first showInputAmountPanel call and reused afterwards,
     * together with its amountEditText.
     */
    private RelativeLayout inputAmountPanel;
    private EditText amountEditText;

    @Override
    public ProductDetailPresenter getPresenter() {
        // The cast relies on createPresenter below building a ProductDetailPresenter.
        return (ProductDetailPresenter) super.getPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewCliCkListener();
        // Shows the litre minimum before the product loads; showProductDetail writes the same
        // value again.
        litreEditText.setText(String.valueOf(lowestLitre));
        String productId = getIntent().getStringExtra(PRODUCT_ID);
        // getStringExtra yields null when the extra is missing, and that null is passed on to the
        // presenter unchanged.
        getPresenter().showProductDetail(productId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.oil_detail);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.product_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ProductDetailPresenter(this);
    }

    private Action1<Void> payBtnClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            // The third argument is true only for the pay button; add-to-cart passes false. Both
            // send the current unitType and amount.
            getPresenter().addToShoppingCart(unitType, amount, true);
        }
    };
    private Action1<Void> addToCartClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            getPresenter().addToShoppingCart(unitType, amount, false);
        }
    };

    private Action1<Void> addLitreClickListener = new Action1<Void>() {

        @Override
        public void call(Void aVoid) {
            try {
                // Switching to litres: the ton field is zeroed and its minus button hidden.
                tonEditText.setText(String.valueOf(0));
                minusTonBtn.setVisibility(View.INVISIBLE);
                unitType = JiaYouLeConstants.UNIT_TYPE_LITRE;
                int litre = Integer.parseInt(litreEditText.getText().toString());
                // A 0 means a ton action cleared the litre field, so it restarts at lowestLitre
                // instead of adding a step; otherwise it grows by LITRE_INCREMENT and the minus
                // button becomes visible.
                if (litre == 0) {
                    litreEditText.setText(String.valueOf(lowestLitre));
                } else {
                    litreEditText.setText(String.valueOf(litre + JiaYouLeConstants.LITRE_INCREMENT));
                    minusLitreBtn.setVisibility(View.VISIBLE);
                }

                // amount is re-read from the field so it equals what is displayed.
                amount = Integer.parseInt(litreEditText.getText().toString());
                price = getPresenter().getLitrePrice(amount);
                litrePriceTextView.setText("￥" + price);
                // The ton label goes back to the highest ton price because tons are no longer
                // selected.
                tonPriceTextView.setText("￥" + getPresenter().getHighestTonPrice());
            } catch (Exception e) {
                showSnackBarError(e.getMessage());
            }

        }


    };

    private Action1<Void> minusLitreClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            try {
                tonEditText.setText(String.valueOf(0));
                unitType = JiaYouLeConstants.UNIT_TYPE_LITRE;
                int litre = Integer.parseInt(litreEditText.getText().toString());
                // Only steps down when a full LITRE_INCREMENT keeps the value at or above the
                // minimum; for example, a field at lowestLitre + LITRE_INCREMENT drops to
                // lowestLitre and the minus button hides.
                if (litre >= (lowestLitre + JiaYouLeConstants.LITRE_INCREMENT)) {
                    int newValue = litre - JiaYouLeConstants.LITRE_INCREMENT;
                    litreEditText.setText(String.valueOf(newValue));
                    if (newValue <= lowestLitre) {
                        minusLitreBtn.setVisibility(View.INVISIBLE);
                    }
                }
                amount = Integer.parseInt(litreEditText.getText().toString());
                // At the minimum the highest litre price is shown, the same price the screen
                // displays when the product first loads.
                if (amount <= lowestLitre) {
                    price = getPresenter().getHighestLitrePrice();
                } else {
                    price = getPresenter().getLitrePrice(amount);
                }
                litrePriceTextView.setText("￥" + price);
            } catch (Exception e) {
                showSnackBarError(e.getMessage());
            }
        }
    };

    private Action1<Void> addTonClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            try {
                litreEditText.setText(String.valueOf(0));
                minusLitreBtn.setVisibility(View.INVISIBLE);
                unitType = JiaYouLeConstants.UNIT_TYPE_TON;
                // Mirrors the litre plus button: 0 restarts at lowestTon, otherwise TON_INCREMENT
                // is added and the ton minus button is shown.
                int ton = Integer.parseInt(tonEditText.getText().toString());
                if (ton == 0) {
                    tonEditText.setText(String.valueOf(lowestTon));
                } else {
                    tonEditText.setText(String.valueOf(ton + JiaYouLeConstants.TON_INCREMENT));
                    minusTonBtn.setVisibility(View.VISIBLE);
                }

                amount = Integer.parseInt(tonEditText.getText().toString());
                price = getPresenter().getTonPrice(amount);
                tonPriceTextView.setText("￥" + price);
                litrePriceTextView.setText("￥" + getPresenter().getHighestLitrePrice());
            } catch (Exception e) {
                showSnackBarError(e.getMessage());
            }
        }
    };

    private Action1<Void> minusTonClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            try {
                litreEditText.setText(String.valueOf(0));
                unitType = JiaYouLeConstants.UNIT_TYPE_TON;
                int ton = Integer.parseInt(tonEditText.getText().toString());
                // Same floor rule as the litre minus button, using lowestTon and TON_INCREMENT.
                if (ton >= (lowestTon + JiaYouLeConstants.TON_INCREMENT)) {
                    int newValue = ton - JiaYouLeConstants.TON_INCREMENT;
                    tonEditText.setText(String.valueOf(newValue));
                    if (newValue <= lowestTon) {
                        minusTonBtn.setVisibility(View.INVISIBLE);
                    }
                }
                amount = Integer.parseInt(tonEditText.getText().toString());
                if (amount <= lowestTon) {
                    price = getPresenter().getHighestTonPrice();
                } else {
                    price = getPresenter().getTonPrice(amount);
                }
                tonPriceTextView.setText("￥" + price);
            } catch (Exception e) {
                showSnackBarError(e.getMessage());
            }
        }
    };

    private Action1<Void> litreEditTextClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            int number = Integer.parseInt(litreEditText.getText().toString());
            // Opens the panel prefilled with the current litre count; the minimum and unit label
            // feed its error message.
            showInputAmountPanel(JiaYouLeConstants.UNIT_TYPE_LITRE, lowestLitre, "升", number);
        }
    };
    private Action1<Void> tonEditTextClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            int number = Integer.parseInt(tonEditText.getText().toString());
            showInputAmountPanel(JiaYouLeConstants.UNIT_TYPE_TON, lowestTon, "吨", number);
        }
    };

    /**
     * lowest is compared with the typed integer using >=, so an entry equal to the minimum is
     * accepted.
     */
    private void showInputAmountPanel(final int unitType, final double lowest, final String unitStr, int number) {
        // Inflated only once against the content view, with attachToRoot false so decorView
        // supplies layout parameters only; the cancel action never changes, so its listener is set
        // just here.
        if (inputAmountPanel == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            inputAmountPanel = (RelativeLayout) getLayoutInflater().inflate(R.layout.input_amount_pannel, decorView, false);
            amountEditText = (EditText) inputAmountPanel.findViewById(R.id.amountTextView);
            inputAmountPanel.findViewById(R.id.cancelTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopupWindow();
                }
            });
        }
        // The OK listener is replaced on every call because it captures this call's unitType,
        // lowest and unitStr; a listener set once would keep the first unit.
        inputAmountPanel.findViewById(R.id.okTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String str = amountEditText.getText().toString();
                    // An empty entry shows a prompt error and leaves the panel open.
                    if (!TextUtils.isEmpty(str)) {
                        // Text too large for an int makes parseInt throw; the catch below reports
                        // it in a snackbar.
                        int number = Integer.parseInt(str);
                        if (number >= lowest) {
                            amount = number;
                            // The parameter shadows the field, so the field is assigned through
                            // ProductDetailActivity.this.
                            ProductDetailActivity.this.unitType = unitType;
                            // Litre branch: zero the ton field, show and re-read the amount, price
                            // it, reset the ton label to its highest price, and show the litre
                            // minus button only above the minimum; the ton branch mirrors this.
                            if (ProductDetailActivity.this.unitType == JiaYouLeConstants.UNIT_TYPE_LITRE) {
                                tonEditText.setText(String.valueOf(0));
                                litreEditText.setText(String.valueOf(amount));
                                amount = Integer.parseInt(litreEditText.getText().toString());
                                price = getPresenter().getLitrePrice(amount);
                                litrePriceTextView.setText(String.valueOf(price));
                                tonPriceTextView.setText(String.valueOf(getPresenter().getHighestTonPrice()));
                                minusTonBtn.setVisibility(View.INVISIBLE);
                                minusLitreBtn.setVisibility(amount > lowestLitre ? View.VISIBLE : View.INVISIBLE);

                            } else {
                                litreEditText.setText(String.valueOf(0));
                                tonEditText.setText(String.valueOf(amount));
                                amount = Integer.parseInt(tonEditText.getText().toString());
                                price = getPresenter().getTonPrice(amount);
                                tonPriceTextView.setText(String.valueOf(price));
                                litrePriceTextView.setText(String.valueOf(getPresenter().getHighestLitrePrice()));
                                minusLitreBtn.setVisibility(View.INVISIBLE);
                                minusTonBtn.setVisibility(amount > lowestTon ? View.VISIBLE : View.INVISIBLE);
                            }
                            // The panel closes only after a valid amount has been applied.
                            dismissPopupWindow();
                        } else {
                            // Below the minimum the panel stays open and shows an error built from
                            // the minimum and the unit label.
                            showTopSnackBarError("最少" + lowest + unitStr + "起卖");
                        }
                    } else {
                        showTopSnackBarError("请输入数量");
                    }
                } catch (Exception e) {
                    showSnackBarError(e.getMessage());
                }

            }
        });
        // Prefills the entry field with the caller's current value each time the panel opens.
        amountEditText.setText(String.valueOf(number));
        popupWindowFromBottom(inputAmountPanel, null, JiaYouLeApplication.get().getBottomPopupWindowHeight());
    }

    /**
     * Every control, including the two edit texts that open the entry panel, goes through the base
     * class's throttled click helper.
     */
    private void setViewCliCkListener() {
        setThrottleClickListener(payBtn, payBtnClickListener);
        setThrottleClickListener(addToCart, addToCartClickListener);
        setThrottleClickListener(addLitreBtn, addLitreClickListener);
        setThrottleClickListener(minusLitreBtn, minusLitreClickListener);
        setThrottleClickListener(addTonBtn, addTonClickListener);
        setThrottleClickListener(minusTonBtn, minusTonClickListener);
        setThrottleClickListener(litreEditText, litreEditTextClickListener);
        setThrottleClickListener(tonEditText, tonEditTextClickListener);
    }

    @Override
    public void invalidProductId() {
        finish();
    }

    @Override
    public void gotoShoppingCart() {
        // Posts a page-change event carrying the cart tab's position on the default RxBus, then
        // closes this screen.
        RxBus.getDefault().post(new ChangePageEvent(TabFragmentCart.POSITION));
        finish();
    }

    @Override
    public void showLoadingInProgress() {
        showToolbarLoadingView();
    }

    @Override
    public void hideLoadingInProgress() {
        hideToolbarLoadingView();
    }

    @Override
    public void showProductDetail(ProductDetailResponseData.ProductDetail productDetail,
                                  List<ProductDetailResponseData.Discount> litreDiscountList) {
        try {
            // Parsed first: a null or non-numeric upper litre price throws, and the catch then
            // skips every label update below.
            price = Double.parseDouble(productDetail.getLitreUperPrice());
            productName.setText(productDetail.getProductName());
            litrePriceTextView.setText("￥" + productDetail.getLitreUperPrice());
            litreEditText.setText(String.valueOf(lowestLitre));
            litreHighestPriceTextView.setText(productDetail.getLitreUperPrice() + "/升");
            // Both highest-price labels are drawn with the strike-through paint flag.
            litreHighestPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The ton side starts unselected: it shows the highest ton price and a quantity of 0.
            tonPriceTextView.setText("￥" + getPresenter().getHighestTonPrice());
            tonEditText.setText(String.valueOf(0));
            tonHighestPriceTextView.setText(getPresenter().getHighestTonPrice() + "/吨");
            tonHighestPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            descWebView.setWebChromeClient(new WebChromeClient());
            descWebView.setWebViewClient(new WebViewClient());
            descWebView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            showSnackBarError(e.getMessage());
        }
    }

}
