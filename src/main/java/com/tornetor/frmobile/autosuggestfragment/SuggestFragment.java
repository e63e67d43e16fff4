/*
 * Search-suggestion screen with a "current location" row, server suggestions pushed in by the host
 * through updateData, and a panel of up to three recent picks saved as Gson JSON in the activity's
 * private preferences. The static data list is the same object the adapter reads, so changes made
 * here reach the rows after notifyDataSetChanged. Tapping a suggestion saves it to the recents and
 * reports it to the host through the weakly held listener. Tapping the current-location row asks
 * for permissions if needed, shows a blocking dialog and asks LocationService for a fix.
 * onLocationFound then looks up the nearest city over REST before reporting the location. onAttach
 * must set the listener and onCreate must get locationService before any tap can use them.
 */
package com.tornetor.frmobile.autosuggestfragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.network.RestApiClient;
import com.tornetor.frmobile.utils.LocationService;
import com.tornetor.frmobile.utils.LocationSettingsDialog;
import com.tornetor.frmobile.utils.Util;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestFragment extends Fragment implements LocationService.LocationFoundListener {

  /**
   * Preferences key under which the whole SavedSearches object is stored as JSON.
   */
  private static final String RECENT_SAVED_TOKEN = "RecentSearches";
  /**
   * Static, so every instance of this fragment shares one list. onCreateView resets it to the
   * single current-location row, and updateData replaces its contents.
   */
  public static List<ClosestLocation> data = new ArrayList<>();
  private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();
  /**
   * Marked nullable because the binder looks this id up as optional, unlike the other bound views.
   */
  @Nullable @Bind(R.id.list_suggest)
  ListView mSuggestResults;
  @Bind(R.id.tvRecentSearches)
  TextView tvRecentSearches;
  @Bind(R.id.llRecentSearches)
  LinearLayout llRecentSearches;
  @Bind(R.id.tvSuggestions)
  TextView tvSuggestions;
  @Bind(R.id.recentSearchesDivider)
  View recentSearchesDivider;
  /**
   * Set only when a current-location tap triggered the permission request.
   * onRequestPermissionsResult then goes on to fetch the location instead of only calling
   * initLocation.
   */
  private boolean hasRequestedPermission = false;
  SuggestResultsAdapter adapter;
  /**
   * Weak, so the host is not kept alive by this fragment. Cleared in onDetach, so callbacks must
   * check both the reference and get().
   */
  private WeakReference<OnSuggestFragmentInteractionListener> mListener;
  private LocationService locationService;
  /**
   * Set while a location request is outstanding, so repeated taps show the dialog but don't start
   * a second request. Reset when a fix arrives or the dialog is cancelled.
   */
  private boolean hasRequestedLocationSearch = false;
  /**
   * Built from the coordinates in onLocationFound, then filled with city details by the REST
   * callback before being reported.
   */
  private ClosestLocation location;
  private AlertDialog locationLoadingDialog;
  private SavedSearches savedSearches;
  private SharedPreferences mPrefs;

  public static SuggestFragment newInstance() {
    SuggestFragment fragment = new SuggestFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  public SuggestFragment() {
    // Required empty public constructor
  }

  /**
   * Hands itself to LocationService as the LocationFoundListener whose onLocationFound and
   * onLocationNotFound are implemented below.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    locationService = LocationService.getInstance(getActivity(), this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Binding must come first, because every helper below touches the bound views.
    View rootView = inflater.inflate(R.layout.fragment_suggest, container, false);
    ButterKnife.bind(this, rootView);

    firebaseLogging.logSelectContent(getActivity(),
        "and_" + Util.getSystemLocale() + "_suggest");

    mPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
    // Starts from an empty instance, so the count checks work when nothing is stored.
    // getSavedSearches swaps in the stored copy if there is one.
    savedSearches = new SavedSearches();
    getSavedSearches();

    if (savedSearches.getCount() > 0) {
      showRecentSearchesUI();
    } else {
      hideRecentSearchesUI();
    }
    populateRecentSearches();

    // Rebuilt on each view creation, so the list always starts with the current-location row. Its
    // type is the latLongType string that onItemClick checks.
    if (data != null) {
      data.clear();
      ClosestLocation location = new ClosestLocation();
      location.setType(getString(R.string.latLongType));
      location.setName(getString(R.string.action_current_location));

      data.add(location);
    }

    adapter = new SuggestResultsAdapter(getActivity(), R.layout.suggest_list_item, data,
        new SuggestResultsAdapter.OnItemClickListener() {
          @Override public void onItemClick(int position) {
            // Any row except the current-location one moves to the front of the recents, is
            // persisted, and is reported. The current-location row starts the permission and
            // location flow instead.
            if (!data.get(position).getType().equals(getString(R.string.latLongType))) {
              savedSearches.saveSearch(data.get(position));
              storeSavedSearches();
              if (mListener.get() != null) {
                mListener.get().OnSuggestFragmentInteraction(data.get(position));
              }
            } else {
              getCurrentLocation();
            }
          }
        });

    mSuggestResults.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    return rootView;
  }

  @Override public void onDestroy() {
    mSuggestResults.invalidate();
    mSuggestResults.invalidateViews();

    super.onDestroy();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A host that doesn't implement the listener fails here at attach time, not later on the first
    // tap.
    if (context instanceof OnSuggestFragmentInteractionListener) {
      mListener = new WeakReference<>((OnSuggestFragmentInteractionListener) context);
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @SuppressWarnings("deprecation") @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof OnSuggestFragmentInteractionListener) {
      mListener =
          new WeakReference<>((OnSuggestFragmentInteractionListener) activity);
    } else {
      throw new RuntimeException(activity.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * A non-empty list hides the recents and replaces the rows, the current-location row included,
   * keeping every type except "area" and "metro". For example, [city A, area B, zip C] leaves [A,
   * C]. A null or empty list leaves the rows as they are and shows the recents panel again.
   */
  public void updateData(List<ClosestLocation> newData) {

    if (newData != null && newData.size() > 0) {

      hideRecentSearchesUI();

      if (data.size() > 0) {
        data.clear();
      }

      for (int i = 0; i < newData.size(); i++) {
        if (!newData.get(i).getType().equals("area") && !newData.get(i).getType().equals("metro")) {
          data.add(newData.get(i));
        }
      }

      // Forces visible rows to rebind even where the adapter's reported count stays the same.
      mSuggestResults.invalidateViews();
      adapter.notifyDataSetChanged();
    } else {
      showRecentSearchesUI();
    }
  }

  public interface OnSuggestFragmentInteractionListener {
    void OnSuggestFragmentInteraction(ClosestLocation data);
  }

  /**
   * When the key is absent the default string is returned and the isEmpty check keeps the fresh
   * empty instance. Otherwise Gson rebuilds the whole object, list included.
   */
  private void getSavedSearches() {
    //setup Gson for saved searches
    Gson gson = new Gson();
    String json = mPrefs.getString(RECENT_SAVED_TOKEN, "");

    if (!json.isEmpty()) {
      savedSearches = gson.fromJson(json, SavedSearches.class);
    }
  }

  /**
   * Serializes the full object each time it changes. apply commits to memory at once and writes to
   * disk in the background.
   */
  private void storeSavedSearches() {
    SharedPreferences.Editor editor = mPrefs.edit();

    Gson gson = new Gson();
    String json = gson.toJson(savedSearches);

    editor.putString(RECENT_SAVED_TOKEN, json);
    editor.apply();
  }

  private void hideRecentSearchesUI() {
    tvRecentSearches.setVisibility(View.GONE);
    llRecentSearches.setVisibility(View.GONE);
    recentSearchesDivider.setVisibility(View.GONE);
  }

  private void showRecentSearchesUI() {
    tvRecentSearches.setVisibility(View.VISIBLE);
    llRecentSearches.setVisibility(View.VISIBLE);
    recentSearchesDivider.setVisibility(View.VISIBLE);
  }

  /**
   * Inflates one row per saved search into llRecentSearches, newest first, because saveSearch
   * inserts at index 0. It adds rows without clearing, so callers must start from an empty
   * container, as the delete handler does.
   */
  private void populateRecentSearches() {
    if (savedSearches.getCount() == 0) {
      hideRecentSearchesUI();
      return;
    }

    for (int i = 0; i < savedSearches.getCount(); i++) {
      final View view = getActivity().getLayoutInflater()
          .inflate(R.layout.suggest_list_item, null);
      TextView searchItem = (TextView) view.findViewById(R.id.search_item);
      ImageView deleteView = (ImageView) view.findViewById(R.id.ivDelete);
      // Captured per row for the click handlers. It stays valid because any deletion rebuilds
      // every row with fresh indexes.
      final int position = i;

      // Lowercased before matching, so "City" gets the same icon as "city". Unmatched types keep
      // the layout's own drawable.
      String type = savedSearches.getSavedSearches().get(i).getType().toLowerCase();
      switch (type) {
        case "city":
        case "ciudad":
        case "c\u00f3digo postal":
        case "zip":
          searchItem.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
              R.drawable.ic_business_grey600_24dp), null, null, null);
          break;
        default:
          break;
      }

      searchItem.setText(savedSearches.getSavedSearches().get(i).getName());

      // Removes the entry, persists the shorter list and redraws the panel from scratch. When the
      // last entry goes, populateRecentSearches hides the panel.
      deleteView.setOnClickListener(v -> {
        savedSearches.removeSave(position);
        storeSavedSearches();
        llRecentSearches.removeAllViews();
        populateRecentSearches();
      });

      // Reports the saved entry directly without moving it to the front or saving it again.
      view.setOnClickListener(v -> {
        if (mListener.get() != null) {
          mListener.get().OnSuggestFragmentInteraction(
              savedSearches.getSavedSearches().get(position));
        }
      });

      llRecentSearches.addView(view);
    }
  }

  private void getCurrentLocation() {

    // The request is made only when both permissions are missing; either one granted is enough to
    // proceed to grabLocation.
    int coarse =
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
    int fine =
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
    if (coarse != PackageManager.PERMISSION_GRANTED
        && fine != PackageManager.PERMISSION_GRANTED) {
      requestLocationPermissions();
      hasRequestedPermission = true;
    } else {
      grabLocation();
    }
  }

  private void grabLocation() {
    // The dialog appears on every call, but LocationService is asked only when no request is
    // already outstanding.
    showCurrentLocationDialog();
    if (!hasRequestedLocationSearch) {
      hasRequestedLocationSearch = true;
      locationService.requestCurrentLocation();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops updates and closes the dialog, so no fix arrives for a view that is gone and the
    // dialog does not outlive the window.
    locationService.stopListenerUpdate();
    if (locationLoadingDialog != null) {
      locationLoadingDialog.dismiss();
    }
  }

  /**
   * Codes 11 (coarse, with fine asked along) and 12 (fine) match requestLocationPermissions, and
   * both are handled the same way.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case LocationService.MY_PERMISSION_ACCESS_COARSE_LOCATION: {
        // Only the first result is checked; for code 11 that is the coarse permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (hasRequestedPermission) {
            grabLocation();
          } else {
            // Reached when the request came from elsewhere, because requestLocationPermissions is
            // public. The location service is only initialised and no fix is fetched.
            locationService.initLocation();
          }
        }
        break;
      }
      case LocationService.MY_PERMISSION_ACCESS_FINE_LOCATION: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (hasRequestedPermission) {
            grabLocation();
          } else {
            locationService.initLocation();
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * One request at a time: a missing coarse permission is asked with fine, under code 11; a
   * missing fine one alone under code 12.
   */
  public void requestLocationPermissions() {
    int coarse =
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
    int fine =
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

    // If both are already granted, nothing is requested and no result callback follows.
    if (coarse != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission
              .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION },
          LocationService.MY_PERMISSION_ACCESS_COARSE_LOCATION);

    } else if (fine != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission
              .ACCESS_FINE_LOCATION },
          LocationService.MY_PERMISSION_ACCESS_FINE_LOCATION);
    }
  }

  private void showCurrentLocationDialog() {
    // Not cancelable, so only the Cancel button closes it early. Cancelling stops updates and
    // clears the outstanding flag, so the next tap starts a new request.
    locationLoadingDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.location_service)
        .setMessage(R.string.grabbing_location)
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            locationService.stopListenerUpdate();
            hasRequestedLocationSearch = false;
          }
        })
        .setCancelable(false)
        .create();

    locationLoadingDialog.show();
  }

  @Override public void onLocationFound(Location location) {
    // getString below needs an attached context, so a fix that arrives after detaching is dropped.
    if (!isAdded()) {
      // Not added to an activity; short-circuit out.
      return;
    }

    if (locationLoadingDialog != null && locationLoadingDialog.isShowing()) {
      locationLoadingDialog.dismiss();
    }

    // Cleared before the network call, so another tap can request a fresh fix right away.
    hasRequestedLocationSearch = false;
    this.location = new ClosestLocation();
    this.location.setType(getString(R.string.latLongType));
    this.location.setLocation(String.valueOf(location.getLatitude()),
        String.valueOf(location.getLongitude()));

    getLocationFromLatLong(location.getLatitude(), location.getLongitude());
  }

  @Override public void onLocationNotFound() {
    // Closes the waiting dialog and offers location settings in its place.
    locationLoadingDialog.dismiss();
    LocationSettingsDialog.newInstance(getActivity())
        .show(getFragmentManager(), "locationSettingsDialog");
  }

  private void getLocationFromLatLong(Double latitude, Double longitude) {
    // Asks for the nearest "city" to the coordinates. Retrofit runs the request off the main
    // thread and delivers the callbacks to it.
    RestApiClient.frApiConnection()
        .getClosestCityByLatLong("city", latitude, longitude, "EN", "FRC")
        .enqueue(new Callback<List<ClosestLocation>>() {
          @Override public void onResponse(@NonNull Call<List<ClosestLocation>> call,
              @NonNull Response<List<ClosestLocation>> response) {
            // Only the first match is used. Its id, state code, city and url are copied onto the
            // coordinate-only location.
            if (response.body() != null && response.body().size() > 0) {
              ClosestLocation closestLocation = response.body().get(0);
              location.setEntityId(closestLocation.getEntityId());
              location.setStateCode(closestLocation.getStateCode());
              location.setCity(closestLocation.getCity());
              location.setUrl(closestLocation.getUrl());
            }

            if (mListener != null && mListener.get() != null) {
              mListener.get().OnSuggestFragmentInteraction(location);
            }
          }

          @Override public void onFailure(@NonNull Call<List<ClosestLocation>> call,
              @NonNull Throwable t) {
            // A failed lookup still reports the location, carrying only its type and coordinates.
            if (mListener != null && mListener.get() != null) {
              mListener.get().OnSuggestFragmentInteraction(location);
            }
          }
        });
  }
}
