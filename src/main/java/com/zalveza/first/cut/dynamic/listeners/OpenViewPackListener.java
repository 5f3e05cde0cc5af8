/*
 * Callback with one method, openViewPack, which takes no arguments and returns nothing.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface OpenViewPackListener {

    void openViewPack();
}
