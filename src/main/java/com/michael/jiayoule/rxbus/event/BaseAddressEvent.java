/*
 * Base for events that carry one address-list entry. Subclasses pass the address to the second
 * constructor and read it with getAddress, which returns null when the no-argument constructor was
 * used. The self-referencing type parameter is passed on to BaseEvent.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.api.response.data.AddressListResponseData;

public abstract class BaseAddressEvent<E extends BaseAddressEvent> extends BaseEvent<E> {

    private AddressListResponseData.Address address;

    public BaseAddressEvent() {}

    public BaseAddressEvent(AddressListResponseData.Address address) {
        this.address = address;
    }

    public AddressListResponseData.Address getAddress() {
        return address;
    }
}
