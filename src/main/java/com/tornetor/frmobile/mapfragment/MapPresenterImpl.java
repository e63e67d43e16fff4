/*
 * Fetches listings for the map through the REST client and hands them to the attached fragment.
 * Each new query cancels the previous one. The Retrofit callback forwards to this object's own
 * onSuccess and onFailure, and onSuccess plots only when the body exists, the call was not
 * cancelled and the fragment is visible. cancelAPICall detaches the fragment, and
 * attachMapFragment must run again before later queries take effect.
 */
package com.tornetor.frmobile.mapfragment;

import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.modelsV3.ListingResultsList;
import com.tornetor.frmobile.network.RestApiClient;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MapPresenterImpl implements MapPresenter, MapPresenter.onApiFinishedListener {
  private ForRentMapFragment mapFragment;
  private Call<ListingResultsList> call;
  /**
   * Points at this object, so callback results reach its own onSuccess and onFailure.
   */
  private onApiFinishedListener listener = this;

  MapPresenterImpl(ForRentMapFragment mapFragment) {
    this.mapFragment = mapFragment;
  }

  @Override
  public void getListingsByLatLng(String topLeftLatLng, String bottomRightLatLng, Filters filters, int page, int pageSize, String mapQuery, Long radius) {
    if (null == mapFragment) {
      return;
    }
    Filters filterForCall;
    // A null filter becomes a default Filters, whose ranges and sort order are then sent as they
    // are.
    if (filters == null) {
      filterForCall = new Filters();
    } else {
      filterForCall = filters;
    }
    String beds = filterForCall.getBedsRange();
    String baths = filterForCall.getBathsRange();
    String amenities = filterForCall.getAmenitiesDesired();
    String priceRange = filterForCall.getPriceRange();
    String sort = filterForCall.getSortOrder();

    // A new search replaces the one in flight, so the older answer cannot overwrite the pins.
    if (null != call) {
      call.cancel();
    }
    call = RestApiClient.frApiConnection().getSearchResultsByLatLng(topLeftLatLng, bottomRightLatLng, Util.getSystemLocaleV3(),
        "FRC", baths, beds, priceRange, amenities, sort, page, pageSize,
            mapQuery, radius);
    call.enqueue(new Callback<ListingResultsList>() {
      @Override
      public void onResponse(Call<ListingResultsList> call, Response<ListingResultsList> response) {
        // Retrofit gives a null body for non-2xx responses, which onSuccess then ignores.
        listener.onSuccess(response.body());
      }

      @Override
      public void onFailure(Call<ListingResultsList> call, Throwable throwable) {
        listener.onFailure();
      }
    });
  }

  @Override
  public void onSuccess(ListingResultsList listingResultsList) {
    if (null != listingResultsList && !call.isCanceled() && mapFragment.isVisible()) {
      mapFragment.plotPinsOnMap(filterBasicAndHomes(listingResultsList.getListing()));
    }
  }

  @Override
  public void onFailure() {
    // do nothing
  }

  @Override
  public void cancelAPICall() {
    // Detaches first; the request is cancelled only if it has been started.
    mapFragment = null;
    if (null != call) {
      if (call.isExecuted()) {
        call.cancel();
      }
    }
  }

  @Override
  public void attachMapFragment(ForRentMapFragment mapFragment) {
    this.mapFragment = mapFragment;
  }

  @Override
  public boolean hasAttachedMapFragment() {
    return this.mapFragment != null;
  }

  private List<Listing> filterBasicAndHomes(List<Listing> listingList){
    // Keeps listings in response order up to the first one whose package name is "Homes.com" or
    // "Basic"; that listing and every one after it are dropped. E.g. packages [A, Basic, C] yield
    // only A.
    if(listingList.size() > 0){
      List<Listing> filteredList = new ArrayList<>();
      for (Listing listing : listingList) {
        String packageName = listing.getListingDetail().getPackageName();
        if(packageName.equals("Homes.com")
                || packageName.equals("Basic")){
          // Stop searching more
          return filteredList;
        }
        // Add to new list
        filteredList.add(listing);
      }
      return filteredList;
    }
    return new ArrayList<Listing>();
  }
}
