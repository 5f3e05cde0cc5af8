/*
 * Four share types; their declaration order fixes each constant's ordinal.
 */
package com.zalveza.first.cut.tracking;

public enum ShareType {
    WhatsApp, Facebook, SMS, More
}
