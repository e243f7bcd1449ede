/*
 * Presenter for the car team list. It gets its ApiManager by injection after the base constructor,
 * requests the team list with the stored token, and hands the result to the view on the main
 * thread. The request's subscription joins the base presenter's set, so detachView stops delivery
 * to a closed screen.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.CarTeamListResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.team.ICarTeamListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarTeamPresenter extends BasePresenter<ICarTeamListView> {
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    public CarTeamPresenter(ICarTeamListView view) {
        super(view);
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent())
                .build().inject(this);
    }

    public void loadCarTeamList() {
        Map<String, Object> args = new HashMap<>();
        // The token is read from the application object when the call is made, so it is that of
        // whoever is signed in at that moment.
        args.put("token", JiaYouLeApplication.get().getToken());
        Subscription s = apiManager
                .carTeamList(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<CarTeamListResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<CarTeamListResponseData> responseData) {
                        // The base APISubscriber handling runs before the data is inspected.
                        super.onNext(responseData);
                        CarTeamListResponseData data = responseData.getData();
                        // A response without data shows the data_empty message instead of a list.
                        if (data != null) {
                            List<CarTeamListResponseData.CarTeam> teamList = data.getTeamList();
                            getView().showCarTeamList(teamList);
                        } else getView().showSnackBarError(resources.getString(R.string.data_empty));
                    }
                });
        this.addRxSubscription(s);
    }
}
