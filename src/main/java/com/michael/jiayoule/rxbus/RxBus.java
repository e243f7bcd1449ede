package com.michael.jiayoule.rxbus;

import com.michael.jiayoule.rxbus.event.BaseStickyEvent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. post delivers synchronously, on the poster's thread, to every subscriber of
 * the event's type. The last BaseStickyEvent of each type is also kept, so toObservableSticky can
 * replay it to late subscribers until removeAllStickyEvents clears it.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;

    private final Map<Class<?>, Object> stickyEventMap;

    private RxBus() {
        bus = new SerializedSubject<>(PublishSubject.create());
        stickyEventMap = new HashMap<>();
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        if (event instanceof BaseStickyEvent) {
            synchronized (stickyEventMap) {
                stickyEventMap.put(event.getClass(), event);
            }
        }
        bus.onNext(event);
    }

    /**
     * Only events posted after subscribing, of exactly this type or a subtype.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Like toObservable, but the last sticky event of this type, if any, comes first.
     */
    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        synchronized (stickyEventMap) {
            Observable<T> observable = bus.ofType(eventType);
            Object event = stickyEventMap.get(eventType);
            if (event != null) {
                return observable.startWith(eventType.cast(event));
            }
            return observable;
        }
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEventMap) {
            stickyEventMap.clear();
        }
    }
}
