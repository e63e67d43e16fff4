package com.tornetor.frmobile.searchlistfragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.modelsV3.ListingResultsList;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The actual presenter that provides data to the view.
 * <p/>
 * The constructor takes a {@link SearchListView}, {@link Filters}, {@link Long}, and a
 * {@link ClosestLocation} to create a new search domain request. We then pass the data and the
 * {@link SearchListInteractorImpl} to make a call to the search domain to retrieve a list of
 * possible properties to show.
 */
class SearchListPresenterImpl implements SearchListPresenter, SearchListInteractor.onApiCallfinished {
    /**
     * Used only when searchType is "latLong"; otherwise both stay at 0.0 unless
     * resetNearbyDataValues sets them.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private int page = 0;
    private int perPage = 10;
    private SearchListView searchListView;
    private String entityId;
    private Filters filters;
    private String searchType;
    private SearchListInteractor searchListInteractor;
    private boolean last = false;
    private String locale;
    private Long randomSeed;

    private List<Listing> listings;
    private boolean listingsFinished;

    SearchListPresenterImpl(@NonNull SearchListView searchListView,
            @NonNull ClosestLocation closestLocation, Filters filters,
            @Nullable Long randomSeed) {
        this.searchListView = searchListView;
        this.searchType = closestLocation.getType(); //get the search type

        //check proper fields based on type
        if (searchType.equals("latLong") && closestLocation.getLocation() != null &&
                closestLocation.getLocation().getLat() != null) {
            this.latitude = Double.parseDouble(closestLocation.getLocation().getLat());
            this.longitude = Double.parseDouble(closestLocation.getLocation().getLon());
        } else {
            this.entityId = closestLocation.getEntityId();
        }

        // A null filter set is replaced with an empty Filters so loadMoreListings can call its
        // getters without null checks.
        if (filters == null) {
            this.filters = new Filters();
        } else {
            this.filters = filters;
        }

        searchListInteractor = new SearchListInteractorImpl();
        // Sent upper-cased with every page request.
        locale = Util.getSystemLocale().toUpperCase();
        this.randomSeed = randomSeed;
        // The first page is requested from inside the constructor, so the view must already be
        // able to show a progress bar.
        getListings(closestLocation, this.filters);
    }

    @Override
    public void getListings(ClosestLocation closestLocation, Filters filters) {
        // Nothing is requested, and no progress bar is shown, unless this is a lat/long search or
        // there is a non-empty entity id.
        if ((entityId != null && !entityId.isEmpty()) || searchType.equals("latLong")) {
            searchListView.showProgressBar();
            loadMoreListings();
        }
    }

    @Override
    public void cancelAPICall() {
        searchListInteractor.cancelAPICall();
    }

    @Override
    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public void setRandomSeed(Long randomSeed) {
        this.randomSeed = randomSeed;
        searchListView.setRandomSeed(randomSeed);
    }

    @Override
    public void heartClicked(String listingId) {
        // The favorite state is toggled, and either way the adapter receives the full favorites
        // set re-read afterwards.
        if (SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                .isFavorite(searchListView.provideContext(), listingId)) {
            //if listing is favorite already - remove from shared preferences
            SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                    .removeFavorite(searchListView.provideContext(), listingId);
            //notify adapter to change state of heart to unfilled
            searchListView.notifyFavoritesChangesToAdapter(
                    SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                            .getFavoritesFromSharedPreferences(searchListView.provideContext()));
        } else {
            //if listing is not favorite already - add to shared preferences
            SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                    .saveFavoritesToSharedPreferences(searchListView.provideContext(), listingId);
            //notify adapter to change state of heart to filled
            searchListView.notifyFavoritesChangesToAdapter(
                    SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                            .getFavoritesFromSharedPreferences(searchListView.provideContext()));
        }
    }

    @Override
    public void callClicked(Listing listing) {
        String phoneNumber = Util.format10DigitString(listing.getMainPhoneNumber());
        searchListView.showCallDialog(listing.getName(), phoneNumber);
    }

    @Override
    public void checkAvailabilityClicked(Listing listing) {
        String imageUrl;
        // The first main image is used with the main image options; with no main images a single
        // space is sent as the url.
        if (listing.getListingImageMap().getMainImages() != null && listing.getListingImageMap().getMainImages().getListingImageArrayList().size() > 0) {
            imageUrl = Util.processLargeUrl(listing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl(),
                    listing.getListingImageMap().getOptions().getMain());
        } else {
            imageUrl = " ";
        }
        searchListView.showCheckAvailabilityDialog(listing.getId(), listing.getName(), imageUrl);
    }

    @Override
    public void cardClicked(String listingId, int adapterPosition, ImageView listingImageView, Listing listing) {
        searchListView.showProfilePage(listingId, listingImageView, listing);
    }

    /*
        The Search Domain uses page based pagination instead of offset and limit. Make the call to
        the search domain for the next range of properties based on page and per page.
     */
    @Override
    public void loadMoreListings() {
        // Once the server or filterBasicAndHomes has marked the results as last, no further page
        // is requested and page is left unchanged.
        if (!last) {
            // Pages are 1-based: the counter starts at 0, so the first call sends page 1 and the
            // next sends page 2.
            page++;
            if(searchType.equals("latLong")) {
                // The seed from the previous response goes out with the next page; before any
                // response it is whatever the constructor received, possibly null.
                searchListInteractor.getPropertiesByLatLong(this, latitude, longitude, searchType,
                        "FRC",
                        locale,
                        filters.getBathsRange(),
                        filters.getBedsRange(),
                        filters.getPriceRange(),
                        filters.getAmenitiesDesired(),
                        filters.getSortOrder(),
                        page,
                        perPage,
                        randomSeed);
            } else {
                searchListInteractor.getProperties(this, entityId, searchType, "FRC", locale,
                        filters.getBathsRange(),
                        filters.getBedsRange(),
                        filters.getPriceRange(),
                        filters.getAmenitiesDesired(),
                        filters.getSortOrder(),
                        page,
                        perPage,
                        randomSeed);
            }
        }
        // After the increment page can only still be 0 if last was already true before any request
        // was made.
        if (page == 0) page = 1; //Set the page once we return because it could be 0.
    }

    @Override
    public void onSuccess(ListingResultsList listingResultsList) {
        // Must be set before setFinalListings, which delivers nothing while this flag is false.
        listingsFinished = true;

        //if returned listings are not null clear the list and get the new list
        if (listingResultsList != null) {
            //If we already have a listing where we are adding more clear it.
            if (listings != null) listings.clear();
            // Each response replaces the held list, so the view is handed only the listings of the
            // latest page.
            listings = listingResultsList.getListing();

            // filterBasicAndHomes may set last to true again even when the server reports more
            // pages.
            setLast(listingResultsList.isLast());
            setRandomSeed(listingResultsList.getRandomSeed());

            setFinalListings();
        } else {
            // A null result is handled like a failure and shows the empty set; the progress bar is
            // still hidden below.
            onFailure();
        }
        searchListView.hideProgressBar();
    }

    @Override
    public void onFailure() {
        listingsFinished = true;

        //if service returns null(no properties) show the no-results view
        searchListView.showNoResultsEmptySet();
        searchListView.hideProgressBar();
    }

    /**
     * Keeps the listings that come before the first homes.com or basic listing in the result set
     * and marks the results as last once such a listing is found.
     *
     * @param listings The properties list from the endpoint
     * @return The listings before the first homes.com or basic listing
     */
    private List<Listing> filterBasicAndHomes(List<Listing> listings) {
        // Listings are kept up to the first one whose package name is "Homes.com" or "Basic", and
        // no further pages are requested after that. For packages [A, B, Basic, C] the result is
        // [A, B] and last becomes true.
        if (listings.size() > 0) {
            String listingPackege;
            List<Listing> newList = new ArrayList<>();
            for (Listing listing : listings) {
                listingPackege = listing.getListingDetail().getPackageName();
                if (listingPackege.equals("Homes.com") || listingPackege.equals("Basic")) {
                    setLast(true);
                    break;
                }
                newList.add(listing);
            }

            return newList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void resetNearbyDataValues(double latitude, double longitude) {
        // The next loadMoreListings call starts a lat/long search at page 1; filters and the
        // random seed are kept.
        this.page = 0;
        this.last = false;
        this.searchType = "latLong";
        this.entityId = "";
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The view always receives a new list, possibly empty, and setIsLast is called once the
     * delivered page is the last one.
     */
    private void setFinalListings(){
        if(listingsFinished) {
            List<Listing> propertyList = new ArrayList<>();
            List<Listing> newList = new ArrayList<>();
            if (listings != null && listings.size() > 0) {
                newList = filterBasicAndHomes(listings);
            }
            if (newList.size() > 0) {
                propertyList.addAll(newList);
            }
            searchListView.setPropertyList(propertyList);
            if (last) {
                searchListView.setIsLast();
            }
        }
    }
}
