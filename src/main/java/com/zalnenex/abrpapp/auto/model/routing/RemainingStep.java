/*
 * Holds one stop still ahead on the route as Jackson binds it from JSON, skipping keys the class
 * does not name. Utils.getDistanceFromStep reads its distance and units together.
 */
package com.zalnenex.abrpapp.auto.model.routing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A stop still ahead on the route (a charger or the destination), with distance and time to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemainingStep {
    private String name;
    private String address;
    /**
     * Only the absolute value is shown, so a negative distance appears as its size alone.
     */
    private double distance;
    /**
     * A null or unrecognised unit string is read as kilometers.
     */
    private String units;
    private double remainingTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    /** Seconds. */
    public double getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(double remainingTime) {
        this.remainingTime = remainingTime;
    }
}
