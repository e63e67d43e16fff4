package com.tornetor.frmobile.searchlistfragment;

import android.support.annotation.Nullable;

import com.tornetor.frmobile.modelsV3.ListingResultsList;

/**
 * Fetches listing pages. Results come back only through onApiCallfinished.
 */
interface SearchListInteractor {

    interface onApiCallfinished {
        void onSuccess(ListingResultsList listingResultsList);

        void onFailure();
    }

    /**
     * Arguments are matched by position; the implementation names them differently. randomSeed may
     * be null.
     */
    void getProperties(onApiCallfinished searchListener, String countType, String locationType, String entityId, String city,
                       String lowPrice, String highPrice, String lowBed, String highBed, String propType, int pageSize, int maxPageSize,
                       @Nullable Long randomSeed);

    void getPropertiesByLatLong(onApiCallfinished locationListener,
                                Double lon, Double lat, String lowPrice, String highPrice, String lowBed, String highBed, String propType, String orderBy, String nBRadius, String nBRadiusType, int pageSize, int maxPageSize,
                                @Nullable Long randomSeed);

    /**
     * Cancels the most recent request, if there is one.
     */
    void cancelAPICall();
}
