/*
 * Acts as the main screen's presenter and as a lazy factory for the per-tab presenters (home,
 * product, cart, me), each built on the same main view. Detaching it also detaches each tab
 * presenter that was created. It passes page-change events to the view and shows a toolbar loading
 * indicator, at the position set through setFragmentPosition, while calls run. It also posts the
 * device coordinates together with the current token.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.event.ChangePageEvent;
import com.michael.jiayoule.ui.main.IMainView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<IMainView> implements ChangePageEvent.EventHandler {
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    /**
     * Each stays null until its getter first runs; detachView skips the null ones.
     */
    private HomePresenter homePresenter;
    private ProductPresenter productPresenter;
    private ShoppingCartPresenter cartPresenter;
    private MePresenter mePresenter;

    public MainPresenter(IMainView mainView) {
        super(mainView);

        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * The base detach runs first, then each tab presenter that was created is detached.
     */
    @Override
    public void detachView() {
        super.detachView();

        if (homePresenter != null) {
            homePresenter.detachView();
        }

        if (productPresenter != null) {
            productPresenter.detachView();
        }

        if (cartPresenter != null) {
            cartPresenter.detachView();
        }

        if (mePresenter != null) {
            mePresenter.detachView();
        }
    }


    /**
     * Not called from the constructor, so page-change events arrive only after the owner calls
     * this; each call registers a new handler.
     */
    public void subscribeChangePageEvent() {
        ChangePageEvent changePageEvent = new ChangePageEvent();
        subscribeEvent(changePageEvent.setEventHandler(this));
    }

    @Override
    public void handleChangePageEvent(ChangePageEvent changePageEvent) {
        int position = changePageEvent.getPosition();
        getView().changePage(position);
    }

    @Override
    public void resubscribeChangePageEvent() {
        subscribeChangePageEvent();
    }

    /**
     * Each getter creates its presenter on first call and returns the same instance after that.
     * MePresenter extends this class, so building one runs this constructor and its injection
     * again.
     */
    public HomePresenter getHomePresenter() {
        if (homePresenter == null) {
            homePresenter = new HomePresenter(getView());
        }

        return homePresenter;
    }

    public ProductPresenter getProductPresenter() {
        if (productPresenter == null) {
            productPresenter = new ProductPresenter(getView());
        }

        return productPresenter;
    }

    public ShoppingCartPresenter getCartPresenter() {
        if (cartPresenter == null) {
            cartPresenter = new ShoppingCartPresenter(getView());
        }

        return cartPresenter;
    }

    public MePresenter getMePresenter() {
        if (mePresenter == null) {
            mePresenter = new MePresenter(getView());
        }

        return mePresenter;
    }

    /**
     * Neither callback calls super. Both use the current fragmentPosition, so it has to be set
     * before a call starts for the indicator to show on the intended tab.
     */
    @Override
    public void onStartCalling() {
        //隐藏软键盘
        getView().hideSoftKeyboard();
        getView().showToolbarLoadingView(fragmentPosition);
    }

    @Override
    public void onEndCalling() {
        getView().hideToolbarLoadingView(fragmentPosition);
    }

    /**
     * Defaults to 0 until setFragmentPosition runs. Each instance keeps its own value, including
     * tab presenters that extend this class.
     */
    private int fragmentPosition;//fragment的位置

    public void setFragmentPosition(int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }

    /**
     * The token is read from the application at call time, and longitude and latitude go into the
     * map as boxed doubles.
     */
    public void submitCoordinate(double longitude, double latitude) {
        Map<String, Object> submitCoordinateMap = new HashMap<>();
        submitCoordinateMap.put("token", JiaYouLeApplication.get().getToken());
        submitCoordinateMap.put("longitude", longitude);
        submitCoordinateMap.put("latitude", latitude);
        // A null listener keeps location reports silent: no loading view and no error toast.
        Subscription subscription = apiManager.submitCoordinate(submitCoordinateMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse>(null));
        addRxSubscription(subscription);
    }
}
