/*
 * A data-free signal event. onEvent passes it to the attached handler's
 * handleRefreshShoppingCartEvent and resubscribe calls resubscribeRefreshShoppingCartEvent; while
 * eventHandler is null, both return without acting.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class RefreshShoppingCartEvent extends BaseEvent<RefreshShoppingCartEvent> {

    public interface EventHandler extends IEventHandler {

        void handleRefreshShoppingCartEvent(RefreshShoppingCartEvent event);

        void resubscribeRefreshShoppingCartEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public RefreshShoppingCartEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(RefreshShoppingCartEvent event) {
        if(eventHandler != null) {
            eventHandler.handleRefreshShoppingCartEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeRefreshShoppingCartEvent();
        }
    }
}
