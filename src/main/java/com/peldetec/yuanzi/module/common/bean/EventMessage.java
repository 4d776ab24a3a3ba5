package com.peldetec.yuanzi.module.common.bean;

/**
 * An EventBus message: what happened (type) and what goes with it (data).
 */
public class EventMessage<T> {
    private final String type;
    private final T data;

    public EventMessage(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
