/*
 * Holds a place's name, display address and map position, all fixed at construction, plus an
 * optional numeric id and car icon set afterwards. The name and address getters return the stored
 * text with surrounding whitespace trimmed, or null when none was given.
 */
package com.zalnenex.abrpapp.auto.model;

import androidx.car.app.model.CarIcon;

import com.mapbox.geojson.Point;

public class PlaceInfo {
    // POI info
    private final String mName;
    private final String mDisplayAddress;
    private final Point mPosition;
    private CarIcon icon;
    /**
     * Stays null until setId is called, so getID returns null for places that were never given an
     * id.
     */
    private Double mID = null;
    private CarIcon mIcon;

    public PlaceInfo(String name, String displayAddress, Point position) {
        mName = name;
        mDisplayAddress = displayAddress;
        mPosition = position;
    }

    public void setId(Double id) {
        mID = id;
    }

    public void setIcon(CarIcon icon) {
       mIcon = icon;
    }

    public CarIcon getIcon() {
        return mIcon;
    }

    public Point getPosition() {
        return mPosition;
    }

    public String getName() {
        return mName != null ? mName.trim() : null;
    }

    public String getDisplayAddress() {
        return mDisplayAddress != null ? mDisplayAddress.trim() : null;
    }

    public Double getID() {
        return mID;
    }
}
