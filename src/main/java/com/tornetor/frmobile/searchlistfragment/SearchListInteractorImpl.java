/*
 * Fetches search listings over Retrofit for either a named location or a coordinate radius. Both
 * fetch methods store the listener, build a Call with a fixed list of requested fields, and keep
 * it in one shared field. callListings then enqueues it and routes the outcome to that listener.
 * Each new request overwrites the stored Call, so cancelAPICall reaches only the most recent one.
 */
package com.tornetor.frmobile.searchlistfragment;

import android.support.annotation.Nullable;

import com.tornetor.frmobile.modelsV3.ListingResultsList;
import com.tornetor.frmobile.network.RestApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchListInteractorImpl implements SearchListInteractor {

    /**
     * Null until the first fetch; each later fetch replaces it.
     */
    @Nullable
    private Call<ListingResultsList> listingResultsListCall;

    private SearchListInteractor.onApiCallfinished listingsListener;

    @Override
    public void getProperties(final SearchListInteractor.onApiCallfinished searchListener,
                              @Nullable String entityId, String locationType, String brand, String locale,
                              String baths, String beds, String price, String amenities, String sort, int page, int perPage,
                              @Nullable Long randomSeed) {

        this.listingsListener = searchListener;

        // A missing location type falls back to city search.
        if(locationType == null){
            locationType = "city";
        }

        String locType = "";
        // Matching is case-insensitive and accepts English or Spanish names. For example,
        // "Escuela" lowercases to "escuela" and maps to INSTITUTION, while any unrecognised type
        // falls back to CITY.
        switch (locationType.toLowerCase()){
            case "vecindad":
            case "neighborhood":
                locType = "NEIGHBORHOOD";
                break;
            case "ciudad":
            case "city":
                locType = "CITY";
                break;
            case "escuela":
            case "school":
                locType = "INSTITUTION";
                break;
            case "zip":
            case "código postal":
                locType = "ZIP";
                break;
            default:
                locType = "CITY";
                break;
        }

        // Comma-separated field selection sent with the request, limiting the response to what a
        // property card uses.
        final String PROP_CARD_FIELDS = "id,name,detail.packageName,mainPhoneNumber,geo,media.videos,media.images.mainImages,media.images.options,media.images.cityShowcaseMobileImages,property.floorplanSummaries,resources,images.mainImages,images.options,images.cityShowcaseMobileImages,featuredListing,detail,detail.guestCard.hasLeadDeliveryEmail";
        listingResultsListCall = RestApiClient.frApiConnection().
                getSearchResults(locType, entityId, locale, brand, baths,
                        beds, price, amenities, sort, page, perPage, PROP_CARD_FIELDS, randomSeed);

        callListings(listingsListener);
    }

    @Override
    public void cancelAPICall() {
        if(listingResultsListCall != null){
            listingResultsListCall.cancel();
        }
    }

    @Override
    public void getPropertiesByLatLong(final SearchListInteractor.onApiCallfinished locationListener,
                                       Double latitude, Double longitude, String searchType, String brand, String locale,
                                       String baths, String beds, String price,
                                       String amenities, String sort, int page, int perPage,
                                       @Nullable Long randomSeed) {

        this.listingsListener = locationListener;

        // The radius is fixed at 15.0 here.
        Double rad = 15.0;
        String field = "id,name,detail.packageName,mainPhoneNumber,geo,media.videos,media.images.mainImages,media.images.options,media.images.cityShowcaseMobileImages,property.floorplanSummaries,resources,images.mainImages,images.options,images.cityShowcaseMobileImages,featuredListing,detail,detail.guestCard.hasLeadDeliveryEmail";

        // Longitude is passed before latitude, matching the parameter order of
        // getSearchResultsByRadius.
        listingResultsListCall = RestApiClient.frApiConnection().
                getSearchResultsByRadius(longitude, latitude, rad, locale, brand, baths, beds, price, amenities, sort, page, perPage, field, randomSeed);

        callListings(listingsListener);
    }

    /**
     * Runs the stored Call asynchronously, so a fetch method must assign listingResultsListCall
     * before calling this.
     */
    private void callListings(final SearchListInteractor.onApiCallfinished listingsListener) {
        listingResultsListCall.enqueue(new Callback<ListingResultsList>() {
            @Override
            public void onResponse(Call<ListingResultsList> call, Response<ListingResultsList> response) {
                // Retrofit calls onResponse for any HTTP response, so an error status also reaches
                // onSuccess, with a null body.
                listingsListener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListingResultsList> call, Throwable t) {
                // Reached on network errors and also when the Call is cancelled.
                listingsListener.onFailure();
            }
        });
    }
}
