/*
 * A signal event with no payload. onEvent forwards it to handleRemoveListenerEvent and resubscribe
 * to resubscribeRemoveListenerEvent on the handler from setEventHandler, and nothing happens while
 * no handler is set.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class RemoveListenerEvent extends BaseEvent<RemoveListenerEvent> {

    public interface EventHandler extends IEventHandler {

        void handleRemoveListenerEvent(RemoveListenerEvent event);

        void resubscribeRemoveListenerEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public RemoveListenerEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(RemoveListenerEvent event) {
        if(eventHandler != null) {
            eventHandler.handleRemoveListenerEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeRemoveListenerEvent();
        }
    }
}
