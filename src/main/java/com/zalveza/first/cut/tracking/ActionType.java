/*
 * Declares an enum type that has no constants at all.
 */
package com.zalveza.first.cut.tracking;

public enum ActionType {
}
