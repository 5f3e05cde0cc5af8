/*
 * Same shape as AllowPermissionDialog: one call with a request code and permission names.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface CancelPermissionDialog {

    void cancelPermission(int code, String[] permissions);
}
