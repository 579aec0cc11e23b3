/*
 * Dialog listener whose confirm callback receives the entered text; cancel takes no arguments.
 */
package com.welsalia.comm.myinterface;

public interface PublicEditDialogInterface {
    public void enterClick(String text);
    public void cancleClick();
}
