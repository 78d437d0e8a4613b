/*
 * Holds one navigation instruction as Jackson binds it from JSON through plain getters and
 * setters. JSON keys the class does not name are skipped, so extra fields do not stop binding.
 * nextInstruction holds a nested object of the same shape, so instructions can form a chain.
 */
package com.zalnenex.abrpapp.auto.model.routing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A navigation instruction as JavaScript sends it with updateEstimates: the maneuver, its texts,
 * lanes and road sign, distance and time to it, and the instruction after it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Instruction {
    private String id;
    private String type;
    /**
     * ABRPManeuver.getType ignores this when type is "charge".
     */
    private String iconName;
    private String title;
    private String message;
    private String text;
    private String name;
    private String svg;
    /**
     * ABRPLane.getLaneImage draws nothing when this is null or empty.
     */
    private List<Lane> lanes;
    /**
     * Utils.getDistanceFromInstruction reads this together with units and shows only its absolute
     * value.
     */
    private double distance;
    /**
     * Utils reads a null or unrecognised unit string as kilometers.
     */
    private String units;
    private double remainingTime;
    /**
     * Bound from a nested JSON object with the same keys as this one.
     */
    private Instruction nextInstruction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** "charge" for a charge stop. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The maneuver's icon, such as "turn-left" or "roundabout-right". */
    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The road's name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The road-sign image, as an SVG document. */
    public String getSvg() {
        return svg;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public List<Lane> getLanes() {
        return lanes;
    }

    public void setLanes(List<Lane> lanes) {
        this.lanes = lanes;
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

    public Instruction getNextInstruction() {
        return nextInstruction;
    }

    public void setNextInstruction(Instruction nextInstruction) {
        this.nextInstruction = nextInstruction;
    }
}
