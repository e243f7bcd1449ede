/*
 * Extends raw BaseEvent with onEvent and resubscribe left empty, so delivery and resubscription do
 * nothing.
 */
package com.michael.jiayoule.rxbus.event;

public class BaseStickyEvent extends BaseEvent {

    @Override
    protected void onEvent(Object o) {

    }

    @Override
    protected void resubscribe() {

    }
}
