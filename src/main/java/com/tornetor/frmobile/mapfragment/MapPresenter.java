/*
 * Contract between the map fragment and its data source: fetch listings for a bounding box with
 * filters and paging, cancel the request in flight, and attach or check the fragment that receives
 * the results.
 */
package com.tornetor.frmobile.mapfragment;

import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.modelsV3.ListingResultsList;

public interface MapPresenter {
  interface onApiFinishedListener {
    void onSuccess(ListingResultsList listingResultsList);
    void onFailure();
  }
  void getListingsByLatLng(String topLeftLatLng, String bottomRightLatLng, Filters filters, int page,
                                  int pageSize, String mapQuery, Long radius);
  void cancelAPICall();
  void attachMapFragment(ForRentMapFragment mapFragment);
  boolean hasAttachedMapFragment();
}
