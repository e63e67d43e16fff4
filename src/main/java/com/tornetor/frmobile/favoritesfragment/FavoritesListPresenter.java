/*
 * Lists the presenter calls used by the favorites fragment and its card adapter: requests that
 * load favorite listings, and one handler for each card action or removal.
 */
package com.tornetor.frmobile.favoritesfragment;

import android.widget.ImageView;

import com.tornetor.frmobile.modelsV3.Listing;

import java.util.ArrayList;
import java.util.Set;

interface FavoritesListPresenter {

    // api calls
    void getPropertiesData(String SiteIDs);
    void showListings();
    String getSiteIds(Set<String> favSites);

    // MVP
    void getListings();
    void cardClicked(String siteID, int position, ImageView propertyImage, Listing listing);
    void heartClicked(String siteID, int position);
    void callClicked(Listing listing);

    void checkAvailabilityClicked(Listing listing);
    void favoriteRemoved(String siteID, int position);

    /**
     * Reports the outcome of a listings request, either the listings loaded or a failure.
     */
    interface onApiCallFinishedListener {
        void onSuccess(ArrayList<Listing> listings);

        void onFailure();
    }
}
