/*
 * Carries an address together with a View, for editing an address. onEvent and resubscribe forward
 * to the attached EventHandler's handleEditAddressEvent and resubscribeEditAddressEvent, and do
 * nothing while no handler is set. The address is held by BaseAddressEvent.
 */
package com.michael.jiayoule.rxbus.event;

import android.view.View;

import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.rxbus.IEventHandler;

public class EditAddressEvent extends BaseAddressEvent<EditAddressEvent> {

    public interface EventHandler extends IEventHandler {

        void handleEditAddressEvent(EditAddressEvent event);

        void resubscribeEditAddressEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public EditAddressEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(EditAddressEvent event) {
        if(eventHandler != null) {
            eventHandler.handleEditAddressEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeEditAddressEvent();
        }
    }

    /**
     * The View passed at construction; getUpdateView returns it as stored.
     */
    private View updateView;

    public EditAddressEvent(AddressListResponseData.Address address, View updateView) {
        super(address);
        this.updateView = updateView;
    }


    /**
     * Leaves both the address and updateView null.
     */
    public EditAddressEvent() {}

    /**
     * Sets only the View; getAddress then returns null.
     */
    public EditAddressEvent(View updateView) {
        this.updateView = updateView;
    }

    public View getUpdateView() {
        return this.updateView;
    }

}
