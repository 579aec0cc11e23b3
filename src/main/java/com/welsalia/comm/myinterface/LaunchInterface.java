/*
 * Listener with two no-argument callbacks, onAgree and onFirst, for launch-time events.
 */
package com.welsalia.comm.myinterface;

public interface LaunchInterface {
    public void onAgree();

    public void onFirst();
}
