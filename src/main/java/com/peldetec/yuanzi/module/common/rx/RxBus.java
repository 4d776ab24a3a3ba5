package com.peldetec.yuanzi.module.common.rx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava 1: OnEvent subscribes an action to the events of one class, post hands an
 * event to the actions of its class (on the posting thread), unregister drops the actions of a
 * class by its name.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /** The subjects of the subscribed actions, by event class name. */
    private final Map<String, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus $() {
        return INSTANCE;
    }

    /**
     * Runs action for each event of exactly the class type posted from now on, until
     * unregister(type.getName()).
     */
    public synchronized <T> void OnEvent(Class<T> type, Action1<T> action) {
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        List<Subject<Object, Object>> list = subjects.get(type.getName());
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(type.getName(), list);
        }
        list.add(subject);
        subject.cast(type).subscribe(action, Throwable::printStackTrace);
    }

    public void post(Object event) {
        List<Subject<Object, Object>> list = subjects.get(event.getClass().getName());
        if (list != null) {
            for (Subject<Object, Object> subject : list) {
                subject.onNext(event);
            }
        }
    }

    /**
     * Ends every action subscribed to the events of the class named tag.
     */
    public synchronized void unregister(String tag) {
        List<Subject<Object, Object>> list = subjects.remove(tag);
        if (list != null) {
            for (Subject<Object, Object> subject : list) {
                subject.onCompleted();
            }
        }
    }
}
