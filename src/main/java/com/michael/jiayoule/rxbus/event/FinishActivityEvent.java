/*
 * Carries no data: the event is only a signal. onEvent forwards it to handleFinishActivityEvent
 * and resubscribe to resubscribeFinishActivityEvent on the handler set through setEventHandler,
 * and both do nothing without a handler.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class FinishActivityEvent extends BaseEvent<FinishActivityEvent> {

    public interface EventHandler extends IEventHandler {

        void handleFinishActivityEvent(FinishActivityEvent event);

        void resubscribeFinishActivityEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public FinishActivityEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(FinishActivityEvent event) {
        if(eventHandler != null) {
            eventHandler.handleFinishActivityEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeFinishActivityEvent();
        }
    }
}
