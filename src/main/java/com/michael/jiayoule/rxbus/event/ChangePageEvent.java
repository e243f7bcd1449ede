package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

/**
 * Carries a page position. A receiver attaches its EventHandler with setEventHandler, and onEvent
 * and resubscribe forward to handleChangePageEvent and resubscribeChangePageEvent; without a
 * handler, both are no-ops.
 */
public class ChangePageEvent extends BaseEvent<ChangePageEvent> {

    public interface EventHandler extends IEventHandler {

        void handleChangePageEvent(ChangePageEvent event);

        void resubscribeChangePageEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public ChangePageEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(ChangePageEvent event) {
        if(eventHandler != null) {
            eventHandler.handleChangePageEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeChangePageEvent();
        }
    }

    /**
     * Defaults to 0 when the no-argument constructor is used, so 0 cannot be told apart from "not
     * set".
     */
    private int position;

    public ChangePageEvent() {}

    public ChangePageEvent(int position) {
        this();
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

}
