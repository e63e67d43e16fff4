/*
 * Contract the search list fragment uses to start and page searches, cancel requests, and forward
 * card, heart, call and availability taps. It also receives nearby-search coordinates, the random
 * seed, and whether the last page was reached.
 */
package com.tornetor.frmobile.searchlistfragment;

import android.widget.ImageView;

import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.modelsV3.Listing;

public interface SearchListPresenter {
    void getListings(ClosestLocation baseLocation, Filters filterData);

    void cancelAPICall();

    void cardClicked(String rentalId, int position, ImageView mainImage, Listing listing);

    void heartClicked(String id);

    void callClicked(Listing listing);

    void checkAvailabilityClicked(Listing listing);

    void loadMoreListings();

    void resetNearbyDataValues(double lat, double lng);

    void setRandomSeed(Long randomSeedId);

    void setLast(boolean isLastScreen);
}
