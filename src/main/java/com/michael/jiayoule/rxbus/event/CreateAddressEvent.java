/*
 * An address event for a newly created address. Its address comes from BaseAddressEvent, and
 * onEvent and resubscribe forward to the EventHandler given through setEventHandler, doing nothing
 * when none is set.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.rxbus.IEventHandler;

public class CreateAddressEvent extends BaseAddressEvent<CreateAddressEvent> {

    public interface EventHandler extends IEventHandler {

        void handleCreateAddressEvent(CreateAddressEvent event);

        void resubscribeCreateAddressEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that a new event can have its handler attached in one expression.
     */
    public CreateAddressEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(CreateAddressEvent event) {
        if(eventHandler != null) {
            eventHandler.handleCreateAddressEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeCreateAddressEvent();
        }
    }

    public CreateAddressEvent(AddressListResponseData.Address address) {
        super(address);
    }

    /**
     * Leaves the address null; a receiver built this way has only its handler set.
     */
    public CreateAddressEvent() {
    }
}
