/*
 * An enum that declares no constants, so only null can be held in an AdType variable.
 */
package com.zalveza.first.cut.monetization;

public enum AdType {
}
