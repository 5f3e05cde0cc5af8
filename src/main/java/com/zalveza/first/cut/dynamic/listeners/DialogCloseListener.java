/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface DialogCloseListener {

    void dialogCloseListener();
}
