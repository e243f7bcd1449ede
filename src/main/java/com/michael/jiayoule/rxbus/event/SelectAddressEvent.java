/*
 * An address event for a chosen address. The address is kept by BaseAddressEvent, and onEvent and
 * resubscribe forward to the EventHandler set through setEventHandler, doing nothing without one.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.rxbus.IEventHandler;

public class SelectAddressEvent extends BaseAddressEvent<SelectAddressEvent> {

    public interface EventHandler extends IEventHandler {

        void handleSelectAddressEvent(SelectAddressEvent event);

        void resubscribeSelectAddressEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public SelectAddressEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(SelectAddressEvent event) {
        if(eventHandler != null) {
            eventHandler.handleSelectAddressEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeSelectAddressEvent();
        }
    }

    public SelectAddressEvent(AddressListResponseData.Address address) {
        super(address);
    }

    /**
     * Leaves the address null, as used when only a handler is needed.
     */
    public SelectAddressEvent(){}

}
