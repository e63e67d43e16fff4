/*
 * Map fragment that shows rental listings as pins for the visible area and the user's saved custom
 * locations as flags. When the map is ready it moves the camera to the location from the
 * arguments, or to a wide country view, and registers a camera-idle listener that asks
 * MapPresenter for listings inside the visible bounds once zoomed in past 10. The presenter's
 * results come back through plotPinsOnMap. markerData maps each marker to its listing or location
 * name and is cleared whenever the map is cleared. Marker taps and title updates go to the host
 * activity, which must implement OnMapInteractionListener.
 */
package com.tornetor.frmobile.mapfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.model.CustomLocation;
import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Constants;
import com.tornetor.frmobile.utils.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForRentMapFragment extends MapFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Zoom used when a start location is known; zoom 3 is used when none is.
     */
    private static final float DEFAULT_INITAL_ZOOM = 12;
    private static final float UNITED_STATES_MAP_ZOOM = 3;
    /**
     * Field list passed through to the search API to limit which listing fields come back.
     */
    private static final String MAP_QUERY = "id,name,detail.packageName,mainPhoneNumber,geo.addressOne,geo.cityName,geo.stateCode,geo.zipCode," +
            "geo.coordinates,media.videos,media.images.options,media.images.mainImages,property.floorplanSummaries,resources,images.options,images.mainImages";
    private OnMapInteractionListener mListener;
    private GoogleMap mMap;
    private LatLng location;
    private ClosestLocation baseResponse;
    private Marker previousSelectedMarker;
    /**
     * Id of the currently highlighted listing marker; an empty string means no marker is
     * highlighted.
     */
    private String previousSelectedMarkerId = "";
    private MapPresenter mapPresenter;
    /**
     * Values are Listing objects for listing pins and String location names for custom flags; the
     * marker's tag tells which.
     */
    private HashMap<Marker, Object> markerData;
    private Marker locationMarker;
    /**
     * Reloaded from shared preferences each time flags are plotted, and looked up by the location
     * name stored in markerData.
     */
    private HashMap<String, CustomLocation> customLocationMap;
    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();
    private Filters filters;
    @Nullable
    @Bind(R.id.map_preview_card) View mapCard;

    public ForRentMapFragment() {
    }

    /**
     * Either argument may be null; it is then left out of the bundle and reads back as null in
     * onCreate.
     */
    public static ForRentMapFragment newInstance(ClosestLocation baseResponse, Filters filters) {
        ForRentMapFragment fragment = new ForRentMapFragment();
        Bundle args = new Bundle();
        if (null != baseResponse) {
            args.putParcelable("BASE_RESPONSE", baseResponse);
        }
        if (null != filters) {
            args.putParcelable("FILTERS", filters);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance always does.
        baseResponse = getArguments().getParcelable("BASE_RESPONSE");
        filters = getArguments().getParcelable("FILTERS");
        // The presenter starts with this fragment attached; getMapAsync later calls onMapReady
        // once the map is available.
        mapPresenter = new MapPresenterImpl(this);
        markerData = new HashMap<>();
        getMapAsync(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnMapInteractionListener; otherwise attaching fails
            // with a ClassCastException that names the activity.
            mListener = (OnMapInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The camera listener and plotPinsOnMap check this for null before notifying the host.
        mListener = null;
    }

    public void setFilters(Filters filters) {
        // Takes effect on the next camera-idle query; pins already shown are not reloaded.
        this.filters = filters;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_map");
        location = argsToLocation();
        this.mMap = googleMap;
        mMap.setOnCameraIdleListener(() -> {
            // Bounds are sent longitude first as "lon,lat": top-left uses the far-left corner, and
            // bottom-right takes the far-right longitude with the near-right latitude. E.g. a
            // far-left corner at latitude 39.2, longitude -95.5 gives "-95.5,39.2".
            String topLeftLatLng = mMap.getProjection().getVisibleRegion().farLeft.longitude + "," + mMap.getProjection().getVisibleRegion().farLeft.latitude;
            String bottomRightLatLng = mMap.getProjection().getVisibleRegion().farRight.longitude + "," + mMap.getProjection().getVisibleRegion().nearRight.latitude;

            if (mListener != null) {
                mListener.closeCard();
            }

            // onStop detaches the presenter, so it is reattached here before each query once the
            // map is back.
            if (!mapPresenter.hasAttachedMapFragment()) {
                mapPresenter.attachMapFragment(this);
            }
            // Above zoom 10, page 1 is fetched with up to 50 results and no radius; at zoom 10 or
            // below, the pins are cleared, the flags stay and the user is asked to zoom in.
            if (mMap.getCameraPosition().zoom > 10) {
                                mapPresenter.
                                getListingsByLatLng(topLeftLatLng, bottomRightLatLng, filters, 1,
                                        50, MAP_QUERY, null);
            } else {
                clearMap();
                Toast.makeText(getActivity().getBaseContext(), getString(R.string.please_zoom_in_to_get_results), Toast.LENGTH_SHORT).show();
            }
        });
        updateMapPosition();
    }

    private void updateMapPosition() {
        // A known location jumps straight to zoom 12; without one the camera animates to latitude
        // 39, longitude -95 at zoom 3, which stays below the fetch threshold.
        if (null != location) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(location)
                    .zoom(DEFAULT_INITAL_ZOOM).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(39, -95))
                    .zoom(UNITED_STATES_MAP_ZOOM).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        plotCustomLocationOnMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerData.containsKey(marker)) {
            if (marker.getTag() == Constants.LISTING_TAG) {
                mListener.onMarkerClick(markerData.get(marker), Constants.LISTING_TAG, null);

                // Tapping a new listing turns it orange and gives the previous one its default
                // icon back; tapping the highlighted one again restores its icon and clears the
                // selection.
                if (!previousSelectedMarkerId.equals(marker.getId())) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_orange_36dp));
                    if (!previousSelectedMarkerId.isEmpty() && previousSelectedMarker != null) {
                        previousSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_db_36dp));
                    }
                    previousSelectedMarker = marker;
                    previousSelectedMarkerId = marker.getId();

                } else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_db_36dp));
                    previousSelectedMarkerId = "";
                }
            }
            if (marker.getTag() == Constants.CUSTOM_LOCATION_TAG) {
                // A custom flag passes the saved location found by its stored name, with no
                // listing.
                mListener.onMarkerClick(null, Constants.CUSTOM_LOCATION_TAG, customLocationMap.get(markerData.get(marker)));
            }
        }
        return true;
    }

    /**
     * Returns null when the base response, type, location, latitude or longitude is missing. A
     * non-numeric coordinate string throws NumberFormatException.
     */
    private LatLng argsToLocation() {
        if (baseResponse == null || baseResponse.getType() == null || baseResponse.getLocation() == null) {
            return null;
        }
        if (baseResponse.getLocation().getLat() == null || baseResponse.getLocation().getLon() == null) {
            return null;
        }
        double lat = Double.parseDouble(baseResponse.getLocation().getLat());

        double lon = Double.parseDouble(baseResponse.getLocation().getLon());

        return new LatLng(lat, lon);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches this fragment from the presenter and cancels the started request, so a late
        // response is not plotted.
        mapPresenter.cancelAPICall();
    }

    /**
     * method to plot items on a map fragment
     * @param listings - list of listings form searchV3 api
     */
    public void plotPinsOnMap(List<Listing> listings) {
        // The title is "City, ST" taken from the first listing; an empty list or a missing
        // geography leaves it empty.
        String listTitle = "";
        try {
            listTitle = listings.get(0).getListingGeography().getCityName() + ", " + listings.get(0).getListingGeography().getStateCode();
        } catch (Exception e) {
            // Do Nothing
        }
        if (null != mListener) {
            mListener.updateMapTitle(listTitle);
        }
        if(markerData.size()>0){
            // markerData and the map are cleared together. clearMap then puts the custom flags back
            // into both before the new pins are added.
            markerData.clear();
        }
        int listSize = listings.size();
        if (!mapPresenter.hasAttachedMapFragment()) {
            mapPresenter.attachMapFragment(this);
        }
        // clearMap removes the old highlighted marker from the map, so the reference to it is
        // dropped here.
        previousSelectedMarker = null;
        clearMap();
        for (int i = 0; i < listSize; i++) {
            // Coordinates arrive longitude first, so index 1 is the latitude and index 0 the
            // longitude.
            locationMarker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(listings.get(i).getListingGeography().getCoordinates().get(1), listings.get(i).getListingGeography().getCoordinates().get(0)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_db_36dp)));
            locationMarker.setTag(Constants.LISTING_TAG);

            markerData.put(locationMarker, listings.get(i));
        }
        mMap.setOnMarkerClickListener(this);
    }

    private void plotCustomLocationOnMap() {

        // Re-read on every call, so the flags follow the latest saved locations.
        customLocationMap = SharedPreferencesFactory.get().getUserSharedPreferences()
                .getCustomLocationFromSharedPreferences(getActivity());
        List<CustomLocation> customLocationValues = new ArrayList<>(customLocationMap.values());
        for (int i = 0; i < customLocationValues.size(); i++) {
            locationMarker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(customLocationValues.get(i).getLatitude(), customLocationValues.get(i).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_black_32dp)));
            locationMarker.setTag(Constants.CUSTOM_LOCATION_TAG);
            markerData.put(locationMarker, customLocationValues.get(i).getLocationName());
        }

        mMap.setOnMarkerClickListener(this);
    }

    private void clearMap() {
        // Clearing the map also removes the flags, so they are plotted again right away; listing
        // pins must be added back by the caller.
        mMap.clear();
        markerData.clear();
        plotCustomLocationOnMap();
    }

    /**
     * map interactions
     */
    public interface OnMapInteractionListener {
        /**
         * listener for when a marker is clicked
         * @param listing - listing
         * @param tag - map tag
         * @param customLocation - custom location
         */
        void onMarkerClick(@Nullable Object listing, @NonNull Integer tag, @Nullable CustomLocation customLocation);

        /**
         * update the map title
         * @param listTitle title
         */
        void updateMapTitle(String listTitle);

        /**
         * close the card fragment
         */
        void closeCard();
    }
}
