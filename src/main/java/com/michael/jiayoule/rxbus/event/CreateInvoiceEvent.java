/*
 * Carries an Invoice to whichever EventHandler is attached. onEvent passes the event to
 * handleCreateInvoiceEvent and resubscribe calls resubscribeCreateInvoiceEvent, and both are
 * skipped while no handler is set.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.api.response.data.Invoice;
import com.michael.jiayoule.rxbus.IEventHandler;

public class CreateInvoiceEvent extends BaseEvent<CreateInvoiceEvent> {

    public interface EventHandler extends IEventHandler {

        void handleCreateInvoiceEvent(CreateInvoiceEvent event);

        void resubscribeCreateInvoiceEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this so that calls can be chained.
     */
    public CreateInvoiceEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    @Override
    protected void onEvent(CreateInvoiceEvent event) {
        if(eventHandler != null) {
            eventHandler.handleCreateInvoiceEvent(event);
        }
    }

    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeCreateInvoiceEvent();
        }
    }

    /**
     * Null when the no-argument constructor was used.
     */
    private Invoice invoice;

    public CreateInvoiceEvent() {}

    public CreateInvoiceEvent(Invoice invoice) {
        this.invoice = invoice;
    }

    public Invoice getInvoice() {
        return invoice;
    }

}
