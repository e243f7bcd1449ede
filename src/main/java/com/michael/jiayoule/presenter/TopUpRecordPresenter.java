/*
 * Loads top-up and consumption records for a date range and type, and shows a loading state while
 * the call runs. The constructor injects this instance through a Dagger component after
 * BalancePresenter's constructor has run. loadRecordList builds a parameter map that includes the
 * application's current token, starts the request, and registers the subscription. On a response,
 * the trade list and four totals go to IBalanceView. onStartCalling and onEndCalling override the
 * parent's hooks to show and hide a loading view specific to the record list.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.LoadTopUpRecordResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.balance.IBalanceView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopUpRecordPresenter extends BalancePresenter{

    public TopUpRecordPresenter(IBalanceView view) {
        super(view);

        // Injection follows super(view), so apiManager is set before doLoadTopUpRecordList can use
        // it.
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);
    }

    public void loadRecordList(String startDate, String endDate, String type) {

        // Registered with addRxSubscription.
        Subscription subscription = doLoadTopUpRecordList(startDate, endDate, type);
        addRxSubscription(subscription);
    }

    private Subscription doLoadTopUpRecordList(String startDate, String endDate, String type) {
        Map<String, Object> params = new HashMap<>();
        // The token is read from the application on each call, so a load after signing in again
        // sends the current token.
        params.put("token", JiaYouLeApplication.get().getToken());
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("type", type);

        // The request runs on the io scheduler, and the result is delivered on the Android main
        // thread where the view is updated.
        Subscription subscription = apiManager.loadTopUpRecords(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<LoadTopUpRecordResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<LoadTopUpRecordResponseData> response) {
                        // The APISubscriber's own onNext runs before the data is read.
                        super.onNext(response);
                        List<LoadTopUpRecordResponseData.Trade> list = response.getData().getTradeList();
                        // Arguments go in this order: trade list, recharge count, consume count,
                        // recharge amount, consume amount.
                        getView().loadTopUpRecordsSuccessful(list, response.getData().getRechargeCount(),
                                response.getData().getConsumeCount(), response.getData().getRechargeAmount(),
                                response.getData().getConsumeAmount());
                    }
                });
        return subscription;
    }

    @Override
    public void onStartCalling() {
        // Replaces the parent's behavior so that this screen shows its record-list loading view.
        getView().showLoadingRecordView();
    }

    @Override
    public void onEndCalling() {
        getView().hideLoadingRecordView();
    }
}
