/*
 * Carries a password string to an attached EventHandler. onEvent calls
 * handleResetPasswordSuccessEvent and resubscribe calls resubscribeResetPasswordSuccessEvent, and
 * both are skipped when no handler is set.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class ResetPasswordSuccessEvent extends BaseEvent<ResetPasswordSuccessEvent> {

    public interface EventHandler extends IEventHandler {

        void handleResetPasswordSuccessEvent(ResetPasswordSuccessEvent event);

        void resubscribeResetPasswordSuccessEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public ResetPasswordSuccessEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(ResetPasswordSuccessEvent event) {
        if(eventHandler != null) {
            eventHandler.handleResetPasswordSuccessEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeResetPasswordSuccessEvent();
        }
    }

    /**
     * Null when the no-argument constructor was used; otherwise it holds exactly the string that
     * was passed in.
     */
    private String password;

    public ResetPasswordSuccessEvent() {}

    public ResetPasswordSuccessEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

}
