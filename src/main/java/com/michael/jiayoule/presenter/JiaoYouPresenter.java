/*
 * Sends an order confirmation to the server, with or without a picture, and shows the chosen
 * picture in the view. The constructor injects apiManager, then subscribes to SelectPictureEvent.
 * Each event's picture path goes to displayRefuelPicture, and resubscribeSelectPictureEvent
 * registers again. jiaoyouOfSell and jiaoyouOfBuyer both send the token and orderId, run the call
 * on the io scheduler and report success to the view on the main thread.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.event.SelectPictureEvent;
import com.michael.jiayoule.ui.jiaoyou.IJiaoYouView;
import com.michael.jiayoule.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JiaoYouPresenter extends BasePresenter<IJiaoYouView> implements SelectPictureEvent.EventHandler{

	@Inject
	ApiManager apiManager;

	@Override
	protected ApiManager getApiManager() {
		return this.apiManager;
	}
	
	public JiaoYouPresenter(IJiaoYouView view) {
		super(view);
		// inject(this) must come before any request, because apiManager is null until it runs.
		DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);
		subscribeSelectPictureEvent();
	}

    private void subscribeSelectPictureEvent() {
    	this.subscribeEvent(new SelectPictureEvent().setEventHandler(this));
    }

	@Override
	public void handleSelectPictureEvent(SelectPictureEvent selectPictureEvent) {
        String picPath = selectPictureEvent.getPicPath();
        getView().displayRefuelPicture(picPath);
	}

    @Override
    public void resubscribeSelectPictureEvent() {
    	this.subscribeSelectPictureEvent();
    }

    public void jiaoyouOfSell(String picPath, String orderId){
    	final Map<String, Object> parames = new HashMap<String, Object>();
    	parames.put("token", JiaYouLeApplication.get().getToken());
    	parames.put("orderId", orderId);
    	// The file at picPath is encoded by Utils.getBase64 on the calling thread, before the
    	// request is scheduled, and the result is sent as imgData.
    	String base64Data = Utils.getBase64(picPath);
    	parames.put("imgData", base64Data);
    	
    	Subscription subscription = apiManager.jiaoYouOfSell(parames)
    			               .subscribeOn(Schedulers.io())
    			               .observeOn(AndroidSchedulers.mainThread())
    			               .subscribe(new APISubscriber<ResultResponse>(this){
                    @Override
                    public void onNext(ResultResponse response) {
                        JiaoYouPresenter.this.getView().jiaoyouSuccessful();
                    }
                });
    	// The subscription is handed to the base presenter through addRxSubscription rather than
    	// dropped.
    	addRxSubscription(subscription);
    }
    
    /**
     * This is the same request as jiaoyouOfSell without the image, sent through jiaoYouOfBuyer;
     * both end in the same jiaoyouSuccessful callback.
     */
    public void jiaoyouOfBuyer(String orderId){
    	final Map<String, Object> parames = new HashMap<String, Object>();
    	parames.put("token", JiaYouLeApplication.get().getToken());
    	parames.put("orderId", orderId);
    	
    	Subscription subscription = apiManager.jiaoYouOfBuyer(parames)
    			               .subscribeOn(Schedulers.io())
    			               .observeOn(AndroidSchedulers.mainThread())
    			               .subscribe(new APISubscriber<ResultResponse>(this){
                    @Override
                    public void onNext(ResultResponse response) {
                        JiaoYouPresenter.this.getView().jiaoyouSuccessful();
                    }
                });
    	addRxSubscription(subscription);
    }
}
