/*
 * Loads the user's favorited properties and drives a FavoritesView with them. The constructor
 * reads the stored favorite site ids from shared preferences. showListings then takes up to 20 ids
 * off the end of that list, joins them into one comma-separated string and sends a single Retrofit
 * request. The response returns through the listener field, which points at the presenter itself,
 * into onSuccess or onFailure; both hide the progress bar that getPropertiesData showed. The click
 * handlers only format data and hand it to the view, except heartClicked, which also removes the
 * stored favorite.
 */
package com.tornetor.frmobile.favoritesfragment;

import android.widget.ImageView;

import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.modelsV3.ListingResultsList;
import com.tornetor.frmobile.network.RestApiClient;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FavoritesListPresenterImpl implements FavoritesListPresenter,
        FavoritesListPresenter.onApiCallFinishedListener {

    /**
     * Always set to this in the constructor, so the Retrofit callback's results land in this
     * presenter's onSuccess and onFailure.
     */
    private onApiCallFinishedListener listener;
    private FavoritesView mFavoritesView;
    /**
     * Rebuilt from shared preferences on each getListings call; showListings reads it from the
     * end, using totalSize as the cursor.
     */
    private ArrayList<String> siteIdsArray;
    private int totalSize; // traversal variable. total number of favorited properties, decreases as the indexes traverse the list.

    FavoritesListPresenterImpl(FavoritesView mFavoritesView) {
        this.mFavoritesView = mFavoritesView;
        listener = this;
        // Loading starts during construction, so the view must already be able to supply a Context
        // and show or hide its empty state and progress bar.
        getListings();
    }

    @Override
    public void getListings() {

        siteIdsArray = new ArrayList<>();
        siteIdsArray.addAll(SharedPreferencesFactory.get().getFavoritesSharedPreferences().getFavoritesFromSharedPreferences
                (mFavoritesView.provideContext()));

        // With no stored favorites no request is made, so the progress bar is hidden here because
        // no callback will do it.
        totalSize = siteIdsArray.size();
        if (totalSize > 0) {
            mFavoritesView.hideEmptySet();
            showListings();
        } else {
            mFavoritesView.showEmptySet();
            mFavoritesView.hideProgressBar();
        }
    }

    @Override
    public void heartClicked(String siteId, int index) {

        // The stored favorite is removed before the view is told; favoriteRemoved passes only the
        // position on to the view.
        SharedPreferencesFactory.get().getFavoritesSharedPreferences().removeFavorite(mFavoritesView.provideContext(), siteId);
        favoriteRemoved(siteId, index);
    }

    @Override
    public String getSiteIds(Set<String> siteIdSet) {

        StringBuilder siteIds = new StringBuilder();

        // Commas go only between entries: {"a", "b"} gives "a,b", a single id gives no comma, and
        // an empty set gives an empty string.
        for (Iterator<String> iter = siteIdSet.iterator(); iter.hasNext(); ) {
            siteIds.append(iter.next());
            if (iter.hasNext()) {
                siteIds.append(",");
            }
        }
        return siteIds.toString();
    }

    @Override
    public void showListings() {

        HashSet<String> siteIdsHashSet = new HashSet<>();

        // take up to 20 site ids from the end of the list per request
        for (int i = 0; totalSize > 0 && i < 20; i++) {
            // The pre-decrement makes totalSize the index that is read. With 45 ids this reads
            // indexes 44 down to 25 and leaves totalSize at 25. The HashSet drops repeated ids,
            // and the joined order follows the set, not the list.
            siteIdsHashSet.add(siteIdsArray.get(--totalSize));
        }
        // Prevents a request with no ids when totalSize was already 0.
        if (siteIdsHashSet.size() > 0) {
            getPropertiesData(getSiteIds(siteIdsHashSet));
        }

    }

    @Override
    public void callClicked(Listing listing) {

        String dispPhoneNum = Util.format10DigitString(listing.getMainPhoneNumber());
        mFavoritesView.showCallDialog(listing.getName(), dispPhoneNum);
    }

    @Override
    public void checkAvailabilityClicked(Listing listing) {

        String imageUrl = "";
        // use the first main image if there is one
        if (listing.getListingImageMap().getMainImages() != null && listing.getListingImageMap().getMainImages().getListingImageArrayList().size() > 0)
            imageUrl = listing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl();


        mFavoritesView.showCheckAvailabilityDialog(listing.getId(), listing.getName(), imageUrl);
    }

    @Override
    public void cardClicked(String siteId, int positionInList, ImageView imageView, Listing listingObj) {
        mFavoritesView.showProfilePage(siteId, imageView, listingObj);
    }

    @Override
    public void getPropertiesData(String siteIds) {

        Call<ListingResultsList> call = RestApiClient.frApiConnection().getMultipleSiteByIds(siteIds,
                Util.getSystemLocaleV3(),
                "FRC",
                "id,name,mainPhoneNumber,geo.cityName,geo,media.videos,media.images.options,media.images.mainImages,property.floorplanSummaries,resources,images.options,images.mainImages,featuredListing,detail,detail.guestCard.hasLeadDeliveryEmail",
                true);
        // Shown before the request is queued; every outcome path below ends in hideProgressBar.
        mFavoritesView.showProgressBar();

        call.enqueue(new Callback<ListingResultsList>() {
            @Override
            public void onResponse(Call<ListingResultsList> call, Response<ListingResultsList> response) {
                // Retrofit leaves the body null for unsuccessful HTTP responses, so those are
                // handled the same way as network errors.
                if (response.body() != null) {
                    listener.onSuccess(response.body().getListing());
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ListingResultsList> call, Throwable t) {
                listener.onFailure();
            }
        });

    }

    @Override
    public void favoriteRemoved(String siteId, int position) {
        mFavoritesView.propertyUnfavorited(position);
    }

    @Override
    public void onSuccess(ArrayList<Listing> listings) {

        // An empty result shows the empty state even though favorite ids were stored.
        if (listings.size() > 0) {

            mFavoritesView.hideEmptySet();
            mFavoritesView.setFavoritePropertyList(listings);
        } else {
            mFavoritesView.showEmptySet();
        }
        mFavoritesView.hideProgressBar();
    }

    @Override
    public void onFailure() {
        mFavoritesView.hideProgressBar();
    }
}
