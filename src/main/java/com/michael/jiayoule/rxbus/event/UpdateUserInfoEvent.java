/*
 * Carries a user-info update through the bus's BaseEvent base and passes its onEvent and
 * resubscribe hooks on to an optional listener that is set by the chained setter.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

/**
 *  update user info
 */

public class UpdateUserInfoEvent extends BaseEvent<UpdateUserInfoEvent> {


    private EventHandler eventHandler;

    /**
     * Returns this so the setter can be chained; with no handler set, or a null one, both hooks do
     * nothing.
     */
    public UpdateUserInfoEvent setEventHandler(EventHandler eventHandler){

        this.eventHandler = eventHandler;

        return this;
    }

    public interface EventHandler extends IEventHandler {

        void handleUpdateUserInfoEvent(UpdateUserInfoEvent event);

        void resubscribeUpdateUserInfoEvent();
    }

    @Override
    protected void onEvent(UpdateUserInfoEvent event){

        if(eventHandler != null){

            eventHandler.handleUpdateUserInfoEvent(event);
        }
    }

    @Override
    protected void resubscribe(){

        if(eventHandler != null){

            eventHandler.resubscribeUpdateUserInfoEvent();
        }
    }

}
