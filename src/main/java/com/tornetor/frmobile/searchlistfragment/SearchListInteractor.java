/*
 * Declares the data layer for search results: one method fetches listings by an entity id and
 * location type, one fetches by coordinates, and one cancels the request in flight. Results come
 * back asynchronously through the onApiCallfinished callback, as a result list on success or a
 * bare failure signal.
 */
package com.tornetor.frmobile.searchlistfragment;

import android.support.annotation.Nullable;

import com.tornetor.frmobile.modelsV3.ListingResultsList;

interface SearchListInteractor {

    interface onApiCallfinished {
        void onSuccess(ListingResultsList listingResultsList);

        void onFailure();
    }

    /**
     * randomSeed may be null.
     */
    void getProperties(onApiCallfinished searchListener, String entityId, String locationType, String brand, String locale,
                       String baths, String beds, String price, String amenities, String sort, int page, int perPage,
                       @Nullable Long randomSeed);

    void getPropertiesByLatLong(onApiCallfinished locationListener,
                                Double latitude, Double longitude, String searchType, String brand, String locale, String baths, String beds, String price, String amenities, String sort, int page, int perPage,
                                @Nullable Long randomSeed);

    void cancelAPICall();
}
