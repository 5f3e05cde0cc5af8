/*
 * Callback taking the points to deduct and returning an int count of remaining points.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface DynamicPointsCalculationListener {

    int calculateRemainingPoints(int pointsToDeduct);
}
