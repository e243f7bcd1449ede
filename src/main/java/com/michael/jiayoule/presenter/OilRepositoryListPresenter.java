/*
 * Loads the list of oil repositories for the refuel screen and hands it to the view. The
 * ApiManager comes from Dagger field injection done in the constructor, and getApiManager also
 * exposes it to the base presenter. The request runs on the IO scheduler, its result is delivered
 * on the main thread, and the subscription is registered with the base presenter.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.OilRepository;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.product.refuel.IOilRepositoryListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: 加油站列表控制类
 */

public class OilRepositoryListPresenter extends BasePresenter<IOilRepositoryListView>  {
    @Inject
    ApiManager apiManager;

    /**
     * Returns null until the constructor's injection has run.
     */
    @Override protected ApiManager getApiManager() {
        return this.apiManager;
    }

    /**
     * The field is assigned only after super(view) returns, so any code running inside the
     * superclass constructor sees apiManager as null.
     */
    public OilRepositoryListPresenter(IOilRepositoryListView view) {
        super(view);
        //Dagger注入
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build().inject(this);
    }

    /**
     * 加载加油站列表信息
     */
    public void loadOilRepositoryList(){
        Map<String,Object> map = new HashMap<>();
        map.put("token",JiaYouLeApplication.get().getToken());
        Subscription subscription = apiManager.oilRepositoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<List<OilRepository>>>(this) {
                    @Override
                    public void onNext(ResultResponse<List<OilRepository>> response) {
                        super.onNext(response);
                        List<OilRepository> repositories = response.getData();
                        // A null list shows the data-empty error, while an empty but non-null list
                        // is still passed to the view.
                        if(repositories!=null){
                            getView().showOilRepositoryList(repositories);
                        }else {
                            getView().showSnackBarError(resources.getString(R.string.data_empty));
                        }

                    }
                });
        addRxSubscription(subscription);
    }

}
