/*
 * Shows property search results in a grid list and acts as the view that a SearchListPresenterImpl
 * drives. newInstance packs the search location, filters and seed into arguments, and onCreate
 * reads them back. onCreateView then binds views, builds the presenter and wires a
 * PropertyListAdapter over the shared mListings list and favourites set. The presenter is given
 * this fragment as its view, and the SearchListView methods here add result pages, toggle the
 * progress and empty views, and open dialogs or the profile page. Taps on cards, hearts, calls and
 * availability flow from the adapter to the presenter.
 */
package com.tornetor.frmobile.searchlistfragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.callfragment.CallDialogFragment;
import com.tornetor.frmobile.callfragment.GetCallPermission;
import com.tornetor.frmobile.common.PropertyListAdapter;
import com.tornetor.frmobile.guestcardfragment.GuestcardFragment;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.profileactivity.ProfileActivity;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchListFragment extends Fragment implements SearchListView {

    /**
     * Bundle key for the optional random seed; when the key is absent there is no seed.
     */
    private static final String RANDOM_SEED = "RANDOM_SEED";

    @Nullable
    @Bind(R.id.property_list_recycler_view)
    RecyclerView propertyList;

    @Bind(R.id.progress_bar_list)
    ProgressBar progressBarList;

    @Nullable
    @Bind(R.id.no_results)
    View vEmptySet;

    @Nullable
    @Bind(R.id.property_main_image)
    ImageView propertyMainImage;

    /**
     * Grid position snapshot, refreshed on every scroll event by the listener installed in
     * onCreateView.
     */
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;

    /**
     * Passed to the adapter and only ever cleared or appended to, never reassigned, so the
     * reference the adapter received stays the one this class updates.
     */
    private List<Listing> mListings = new ArrayList<Listing>();

    /**
     * Read from a boolean resource in onCreateView; setmGridLayoutManager unboxes it, so it must
     * be set before that first call.
     */
    private Boolean isTablet;

    private GridLayoutManager mGridLayoutManager;

    private OnFragmentInteractionListener mListener;

    private PropertyListAdapter mAdapter;

    private SearchListPresenter mSearchListPresenter;

    /**
     * Position of the last tapped card; -1 equals RecyclerView.NO_POSITION, which onActivityResult
     * treats as no card tapped.
     */
    private int clickedCardPosition = -1;

    /**
     * Request code for the profile activity, used in both branches of showProfilePage and matched
     * in onActivityResult.
     */
    private static final int PROFILE_RESULT_CODE = 1337;

    private ClosestLocation baseResponse;

    private Filters filters;

    /**
     * Favourite ids from shared preferences, handed to the adapter and refreshed in place by
     * notifyFavoritesChangesToAdapter.
     */
    private Set<String> savedPropertiesMap;

    /**
     * Null when no seed was supplied; setRandomSeed later replaces it.
     */
    private Long randomSeedId;

    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    /**
     * Whether the adapter may offer the nearby-search prompt. It is turned off for searches
     * already by coordinates, once a nearby search starts, and when a search returns nothing.
     */
    private boolean shouldShowNearbySearch = true;

    /**
     * A null seed is left out of the bundle entirely. onCreate then reads the seed only when the
     * key is present, so the null survives the round trip.
     */
    public static SearchListFragment newInstance(@NonNull ClosestLocation baseResponse, Filters filters, Long randomSeedId) {
        SearchListFragment mSearchListFragment = new SearchListFragment();
        Bundle mBundle = new Bundle();

        mBundle.putParcelable("BASE_RESPONSE", baseResponse);
        mBundle.putParcelable("FILTERS", filters);
        if (randomSeedId != null) {
            mBundle.putLong(RANDOM_SEED, randomSeedId);
        }
        mSearchListFragment.setArguments(mBundle);

        return mSearchListFragment;
    }

    public SearchListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            baseResponse = getArguments().getParcelable("BASE_RESPONSE");
            filters = getArguments().getParcelable("FILTERS");
            // containsKey guards getLong, which returns 0 for a missing key and would otherwise
            // turn an absent seed into a real one.
            if(getArguments().containsKey(RANDOM_SEED)){
                randomSeedId = getArguments().getLong(RANDOM_SEED);
            }
            // A search that is already by coordinates, or a location without a latitude, cannot be
            // switched to a nearby search.
            if (baseResponse.getType().equals("latLong") || baseResponse.getLocation() == null || baseResponse.getLocation().getLat() == null) {
                shouldShowNearbySearch = false;
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // Loaded before the adapter is built so the first render already shows saved hearts.
        savedPropertiesMap = SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                .getFavoritesFromSharedPreferences(getActivity());

        firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_list");

        if (propertyList != null) {
            propertyList.setHasFixedSize(true);
        }

        isTablet = getResources().getBoolean(R.bool.isTablet);

        // Empties listings left from an earlier view of this same fragment instance, so the new
        // adapter starts from an empty list.
        clearPreviousListings();

        // onAttach normally sets the listener already; this is a fallback cast of the activity if
        // it is still null.
        if (mListener == null) {
            mListener = (OnFragmentInteractionListener) getActivity();
        }

        // A fresh presenter is built for each view, using the location, filters and seed read in
        // onCreate.
        mSearchListPresenter = new SearchListPresenterImpl(this, baseResponse, filters, randomSeedId);

        // Each callback logs an analytics event and then forwards to the presenter. Callbacks that
        // need the Listing look it up by adapter position in mListings.
        PropertyListAdapter.OnItemClickListener imClickListener = new PropertyListAdapter.OnItemClickListener() {
            @Override
            public void onHeartClick(String id, int position) {
                firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_fav_remove");
                mSearchListPresenter.heartClicked(id);
            }

            @Override
            public void onCallClick(int position) {
                firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_list_callProp");
                mSearchListPresenter.callClicked(mListings.get(position));
            }

            @Override
            public void onCheckAvailabilityClick(int position) {
                firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_list_checkAvail");
                mSearchListPresenter.checkAvailabilityClicked(mListings.get(position));
            }

            @Override
            public void onCardClick(String id, int position, ImageView mainImage) {
                // Recorded so onActivityResult knows the profile page was opened from a card.
                clickedCardPosition = position;
                firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_list_prop");
                mSearchListPresenter.cardClicked(id, position, mainImage, mListings.get(position));
            }

            // Switches to a search around the location's coordinates. It hides the prompt, empties
            // the list and marks the location as latLong. It then resets the presenter's nearby
            // state with the parsed latitude and longitude, requests results and retitles the
            // screen. The latLong type also makes setPropertyList set the entity id and title for
            // the new results.
            @Override
            public void onNearbySearchClick() {
                shouldShowNearbySearch = false;
                mAdapter.setShouldShowNearbySearch(shouldShowNearbySearch);
                mListings.clear();
                mAdapter.notifyDataSetChanged();
                baseResponse.setType("latLong");
                // Coordinates are stored as strings and parsed here; onCreate keeps the prompt
                // disabled when the latitude is null.
                mSearchListPresenter.resetNearbyDataValues(Double.parseDouble(baseResponse.getLocation().getLat()), Double.parseDouble(baseResponse.getLocation().getLon()));
                mSearchListPresenter.getListings(baseResponse, filters);
                mListener.setNearbyTitle();
            }
        };
        // Gets the same mListings list and favourites set objects that this fragment later mutates
        // before calling notifyDataSetChanged.
        mAdapter = new PropertyListAdapter(mListings, savedPropertiesMap, mSearchListPresenter,
                getActivity().getBaseContext(), imClickListener);
        propertyList.setAdapter(mAdapter);

        // Must run before the scroll listener fires, because the listener reads counts from
        // mGridLayoutManager.
        setmGridLayoutManager();
        propertyList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);
                                                 visibleItemCount = recyclerView.getChildCount();
                                                 totalItemCount = mGridLayoutManager.getItemCount();
                                                 firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
                                             }
                                         }
        );

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host activity cannot receive title and seed callbacks.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public Context provideContext() {
        return getActivity();
    }

    @Override
    public void showProgressBar() {
        progressBarList.setIndeterminate(true);
        progressBarList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBarList.setIndeterminate(true);
        progressBarList.setVisibility(View.GONE);
    }

    /**
     * Appends one page of results. A non-empty page is added to mListings; for a coordinate
     * search, the location also takes its entity id from the first listing's city id, and the
     * title switches to the current-location text. An empty page counts as no results only when
     * the adapter is also empty. An empty page after earlier pages therefore changes nothing.
     */
    @Override
    public void setPropertyList(List<Listing> propertyList) {
        if (propertyList.size() != 0) {
            if (baseResponse.getType().equals(getActivity().getApplicationContext().getString(R.string.latLongType))) {
                baseResponse.setEntityId(propertyList.get(0).getListingGeography().getCityId());
            }
            mListings.addAll(propertyList);
            if (baseResponse.getType().equals(getActivity().getString(R.string.latLongType))) {
                mListener = (OnFragmentInteractionListener) getActivity();
                mListener.updateTitleOnLocationSearch(getString(R.string.curr_loc));
            }
            mAdapter.notifyDataSetChanged();
        } else if (mAdapter.getItemCount() == 0) {
            showNoResultsEmptySet();
            shouldShowNearbySearch = false;
            // The analytics name caps the city at 20 characters, so a 25-character city keeps only
            // its first 20 before the state code is appended.
            String logName = "and_nr_" + baseResponse.getCity() + "_" + baseResponse.getStateCode();
            if (baseResponse.getCity() != null && baseResponse.getCity().length() > 20) {
                logName = "and_nr_" + baseResponse.getCity().substring(0, 20) + "_" + baseResponse.getStateCode();
            }
            firebaseLogging.logSelectContent(getActivity(), logName);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending listings request through the presenter whenever the fragment stops.
        mSearchListPresenter.cancelAPICall();
    }

    @Override
    public void clearPreviousListings() {
        if (mListings != null) {
            mListings.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from a profile page opened by a card tap, with RESULT_OK, re-reads
        // favourites from shared preferences and redraws the hearts.
        if (requestCode == PROFILE_RESULT_CODE) {
            if (clickedCardPosition != RecyclerView.NO_POSITION && resultCode == Activity.RESULT_OK) {
                notifyFavoritesChangesToAdapter(SharedPreferencesFactory
                        .get().getFavoritesSharedPreferences().getFavoritesFromSharedPreferences(getActivity()));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setmGridLayoutManager();
    }

    @Override
    public void showNoResultsEmptySet() {
        // The progress bar is hidden only when the empty view exists; otherwise this method leaves
        // both views unchanged.
        if (vEmptySet != null) {
            vEmptySet.setVisibility(View.VISIBLE);
            hideProgressBar();
        }
    }

    @Override
    public void hideNoResultsEmptySet() {
        if (vEmptySet != null) {
            vEmptySet.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity: two methods change the screen title, and setRandomSeedId
     * receives every seed passed to setRandomSeed.
     */
    public interface OnFragmentInteractionListener {
        void updateTitleOnLocationSearch(String text);

        void setNearbyTitle();

        void setRandomSeedId(Long randomSeedId);
    }

    @Override
    public void showCallDialog(String title, String phone) {
        GetCallPermission mCallPermission = new GetCallPermission(getActivity(), getActivity().getApplicationContext());
        // The call dialog opens only when getPermissionGranted reports true; otherwise nothing is
        // shown from here.
        if (mCallPermission.getPermissionGranted()) {
            CallDialogFragment.newInstance(title, phone, "fav").show(getFragmentManager(), "callDialog");
        }
    }

    @Override
    public void showCheckAvailabilityDialog(String listingId, String title, String url) {
        GuestcardFragment.newInstance(listingId, title, url, "fav").show(getFragmentManager(), "dialog");
    }

    @Override
    public void showProfilePage(String siteId, View transitionView, Listing listing) {
        Intent mIntent = new Intent(getActivity(), ProfileActivity.class);
        mIntent.putExtra(getString(R.string.SITE_ID), siteId);

        // The shared-element transition needs API 21 and at least one main image; without those,
        // the else branch opens the page with a slide animation and no listing details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && listing.getListingImageMap().getMainImages() != null && listing.getListingImageMap().getMainImages().getListingImageArrayList() != null && listing.getListingImageMap().getMainImages().getListingImageArrayList().size() > 0) {
            // Listings with product name sh_case take their image from the featured listing's
            // mobile image URL instead of the first main image.
            if(listing.getProductName() != null && listing.getProductName().equals("sh_case")){
                mIntent.putExtra(getString(R.string.MAIN_IMAGE), Util.processLargeUrl(listing.getFeaturedListing().getOptionalFields().getMobileImageUrl(), null));
            } else{
                mIntent.putExtra(getString(R.string.MAIN_IMAGE), Util.processLargeUrl(listing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl(), listing.getListingImageMap().getOptions().getMain()));
            }
            mIntent.putExtra(getString(R.string.PROPERTY_NAME), listing.getName());
            // Builds the address as address line, city, then state code and zip code, separated by
            // commas and a space.
            mIntent.putExtra(getString(R.string.ADDRESS), listing.getListingGeography().getAddressOne() + ", " + listing.getListingGeography().getCityName() + ", " + listing.getListingGeography().getStateCode() + " " + listing.getListingGeography().getZipCode());
            mIntent.putExtra(getString(R.string.PROPERTY_PRICE), Util.getAllPriceRange(listing.getProperty().getFloorplanSummaryObject()));
            mIntent.putExtra(getString(R.string.BEDS), Util.getAllBedsRange(listing.getProperty().getFloorplanSummaryObject()));
            mIntent.putExtra(getString(R.string.PROPERTY_PHONE), Util.format10DigitString(listing.getMainPhoneNumber()));
            // The transition name is passed as an extra so the profile page can match the shared
            // element started below.
            mIntent.putExtra(getString(R.string.SHARED_ELEMENT_TRANSITION), ViewCompat.getTransitionName(transitionView));

            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), transitionView, ViewCompat.getTransitionName(transitionView));
            startActivityForResult(mIntent, PROFILE_RESULT_CODE, options.toBundle());
        } else {
            startActivityForResult(mIntent, PROFILE_RESULT_CODE);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }
    }

    @Override
    public void notifyFavoritesChangesToAdapter(Set<String> savedProperties) {
        // Updates the existing set in place instead of reassigning the field, so the object passed
        // to the adapter's constructor is the one that changes.
        savedPropertiesMap.clear();
        savedPropertiesMap.addAll(savedProperties);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRandomSeed(Long randomSeedId) {
        this.randomSeedId = randomSeedId;
        // Keeps the seed here and forwards it to the host activity.
        mListener.setRandomSeedId(randomSeedId);
    }

    /**
     * Picks the column count, with each later matching check overriding earlier ones. A phone
     * always gets 1 column. A tablet with a smallest width of at least 600dp gets 1 column in
     * portrait and 2 in landscape. At 720dp or more it gets 2 in portrait and 3 in landscape; for
     * example, an 800dp tablet in landscape first matches 2, then 3. onConfigurationChanged reruns
     * this on rotation.
     */
    private void setmGridLayoutManager() {
        Configuration mConfiguration = getActivity().getResources().getConfiguration();
        if (!isTablet) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }
        if (isTablet && mConfiguration.smallestScreenWidthDp >= 600 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }
        if (isTablet && mConfiguration.smallestScreenWidthDp >= 600 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        if (isTablet && mConfiguration.smallestScreenWidthDp >= 720 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        if (isTablet && mConfiguration.smallestScreenWidthDp >= 720 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        }
        propertyList.setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void setIsLast() {
        // Can only turn the nearby prompt on, and only while nearby search is still allowed; it
        // never turns the prompt off.
        if (shouldShowNearbySearch) {
            mAdapter.setShouldShowNearbySearch(true);
        }
    }

}
