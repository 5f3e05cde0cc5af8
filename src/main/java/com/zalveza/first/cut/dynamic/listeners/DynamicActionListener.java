/*
 * One-method callback receiving a Target, the model of a tap destination.
 */
package com.zalveza.first.cut.dynamic.listeners;

import com.zalveza.first.cut.dynamic.models.Target;

public interface DynamicActionListener {

    void onAction(Target target);
}
