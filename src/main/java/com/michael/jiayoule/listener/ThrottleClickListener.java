/*
 * RxJava action that calls onClick with the value stored at construction, not the emitted one; the
 * no-argument constructor leaves it null.
 */
package com.michael.jiayoule.listener;

import rx.functions.Action1;

public abstract class ThrottleClickListener<T> implements Action1<T> {
    private T t;

    public ThrottleClickListener(T t) {
        this.t = t;
    }

    public ThrottleClickListener() {
    }

    @Override
    public void call(T t1) {
        onClick(t);
    }

    public abstract void onClick(T t);
}
