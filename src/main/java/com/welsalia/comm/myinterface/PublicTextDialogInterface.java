/*
 * Dialog listener with no-argument confirm (enterClick) and cancel (cancleClick) callbacks.
 */
package com.welsalia.comm.myinterface;

public interface PublicTextDialogInterface {
    public void enterClick();
    public void cancleClick();
}
