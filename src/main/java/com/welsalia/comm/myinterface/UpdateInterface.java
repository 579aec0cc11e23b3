/*
 * Generic result listener: OnSucess receives the typed data, and OnError carries no details.
 */
package com.welsalia.comm.myinterface;

public interface UpdateInterface<T> {
    public void OnSucess(T data);

    public void OnError();
}
