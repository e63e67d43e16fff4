package com.tornetor.frmobile.model;

/**
 * A place the user keeps, shown as a flag on the map; stored as JSON by UserSharedPreferences.
 */
public class CustomLocation {

    private String locationName;
    private String locationAddress;
    private double latitude;
    private double longitude;

    public String getLocationName() {
        return locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
