/*
 * Carries a phone number and password to an attached EventHandler. onEvent forwards to
 * handleSignUpSuccessEvent and resubscribe to resubscribeSignUpSuccessEvent, and both are skipped
 * when no handler is set.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class SignUpSuccessEvent extends BaseEvent<SignUpSuccessEvent> {

    public interface EventHandler extends IEventHandler {

        void handleSignUpSuccessEvent(SignUpSuccessEvent event);

        void resubscribeSignUpSuccessEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public SignUpSuccessEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(SignUpSuccessEvent event) {
        if(eventHandler != null) {
            eventHandler.handleSignUpSuccessEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeSignUpSuccessEvent();
        }
    }

    /**
     * Both fields stay null when the no-argument constructor is used, and the getters return them
     * exactly as passed in.
     */
    private String phoneNumber;
    private String password;

    public SignUpSuccessEvent() {}

    public SignUpSuccessEvent(String phoneNumber, String password) {
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPassword() {
        return password;
    }
}
