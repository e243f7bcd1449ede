/*
 * Extends MainPresenter with district-selection handling for the main view. The constructor
 * registers for SelectDistrictEvent, each event goes straight to the view, and
 * resubscribeSelectDistrictEvent registers again. getNews returns a fixed list of text items.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;
import com.michael.jiayoule.ui.main.IMainView;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends MainPresenter implements SelectDistrictEvent.EventHandler
{
    @Override
    protected ApiManager getApiManager() {
        // apiManager is not declared in this class, so this returns the field inherited from
        // MainPresenter.
        return this.apiManager;
    }

    public HomePresenter(IMainView view) {
        super(view);
        subscribeSelectDistrictEvent();
    }

	@Override
	public void handleSelectDistrictEvent(SelectDistrictEvent event) {
    	getView().handleSelectDistrictEvent(event);
	}

	@Override
	public void resubscribeSelectDistrictEvent() {
    	this.subscribeSelectDistrictEvent();
	}
	
    private void subscribeSelectDistrictEvent() {
    	this.subscribeEvent(new SelectDistrictEvent().setEventHandler(this));
    }
    
    /**
     * Builds a new list of six constant strings on each call; no request is made.
     */
    public List<String> getNews(){
    	final List<String> newsList = new ArrayList<String>();
    	newsList.add("11111111111111111");
    	newsList.add("22222222222222222");
    	newsList.add("33333333333333333");
    	newsList.add("44444444444444444");
    	newsList.add("55555555555555555");
    	newsList.add("66666666666666666");
    	return newsList;
    }
}
