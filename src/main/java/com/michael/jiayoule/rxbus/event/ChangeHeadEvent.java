/*
 * Carries a new head image URL. A receiver registers its EventHandler with setEventHandler, and
 * onEvent and resubscribe forward to it; with no handler set, both do nothing.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class ChangeHeadEvent extends BaseEvent<ChangeHeadEvent> {

    public interface EventHandler extends IEventHandler {

        void handleChangeHeadEvent(ChangeHeadEvent event);

        void resubscribeChangeHeadEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that the handler can be attached in the same expression that creates the
     * event.
     */
    public ChangeHeadEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(ChangeHeadEvent event) {
        if(eventHandler != null) {
            eventHandler.handleChangeHeadEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeChangeHeadEvent();
        }
    }

    /**
     * Stays null when the no-argument constructor is used.
     */
    private String headUrl;

    public ChangeHeadEvent() {}

    public ChangeHeadEvent(String headUrl) {
        this();
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

}
