package com.michael.jiayoule.rxbus.event;

import rx.Subscriber;

/**
 * An event that is also its own subscriber on RxBus: each posted event of the subscribed type is
 * handed to onEvent. An error ends the subscription, so onError asks the subclass to resubscribe
 * with a new event object.
 */
public abstract class BaseEvent<E> extends Subscriber<E> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        resubscribe();
    }

    @Override
    public void onNext(E event) {
        onEvent(event);
    }

    protected abstract void onEvent(E event);

    protected abstract void resubscribe();
}
