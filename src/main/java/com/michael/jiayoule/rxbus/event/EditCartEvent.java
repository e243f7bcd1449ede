/*
 * Carries an int status to an attached EventHandler. onEvent and resubscribe forward to
 * handleEditCartEvent and resubscribeEditCartEvent, and are no-ops when no handler is set.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class EditCartEvent extends BaseEvent<EditCartEvent> {

    public interface EventHandler extends IEventHandler {

        void handleEditCartEvent(EditCartEvent event);

        void resubscribeEditCartEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public EditCartEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(EditCartEvent event) {
        if(eventHandler != null) {
            eventHandler.handleEditCartEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeEditCartEvent();
        }
    }

    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int status;

    public EditCartEvent() {}

    public EditCartEvent(int status) {
        this();
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

}
