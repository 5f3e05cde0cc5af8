/*
 * Lets callers show and hide a loading indicator through any implementer.
 */
package com.zalveza.first.cut.protocols;

public interface ProgressDialogController {

    void showLoader();

    void hideLoader();
}
