/*
 * Presenter for the message screen that holds only its view: the constructor builds a
 * data-provider component without injecting into this object, and getApiManager returns null.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.message.IMessageView;

public class MessagePresenter extends BasePresenter<IMessageView> {
    @Override
    protected ApiManager getApiManager() {
        return null;
    }

    public MessagePresenter(IMessageView messageView) {
        super(messageView);

        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build();
    }
}
