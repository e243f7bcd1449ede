/*
 * Carries a picture path to an attached EventHandler. onEvent calls handleSelectPictureEvent and
 * resubscribe calls resubscribeSelectPictureEvent, and both do nothing while eventHandler is null.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class SelectPictureEvent extends BaseEvent<SelectPictureEvent> {

    public interface EventHandler extends IEventHandler {

        void handleSelectPictureEvent(SelectPictureEvent event);

        void resubscribeSelectPictureEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public SelectPictureEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(SelectPictureEvent event) {
        if(eventHandler != null) {
            eventHandler.handleSelectPictureEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeSelectPictureEvent();
        }
    }

    /**
     * Null when the no-argument constructor was used.
     */
    private String picPath;

    public SelectPictureEvent() {}

    public SelectPictureEvent(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPath() {
        return this.picPath;
    }

}
