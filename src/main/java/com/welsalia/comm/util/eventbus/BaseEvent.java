package com.welsalia.comm.util.eventbus;

/**
 * An event of the app's default bus: a type code (see BusEntity) and optional data.
 */
public class BaseEvent<T> {
    private int type;
    private T data;

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
