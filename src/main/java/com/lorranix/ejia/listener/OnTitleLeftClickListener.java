/*
 * Callback interface whose single method, onLeftClick, takes no arguments.
 */
package com.lorranix.ejia.listener;

public interface OnTitleLeftClickListener {

    public void onLeftClick();

}
