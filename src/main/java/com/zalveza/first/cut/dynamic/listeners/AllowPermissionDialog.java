/*
 * One-method callback taking a request code and the permission names it concerns.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface AllowPermissionDialog {

    void allowPermission(int code, String[] permissions);
}
