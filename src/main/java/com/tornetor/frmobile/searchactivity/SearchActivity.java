/*
 * Runs the apartment search screen, swapping a list, a map and a favorites view in one fragment
 * container, with an auto-suggest overlay added on top while the search action is expanded. The
 * chosen location, the filters, the random seed and LAST_FRAGMENT are shared state. The list, map
 * and favorites switches each build a new fragment from that state, and picking a suggestion or
 * returning from the filter screen calls getCurrentFragment to rebuild the last view. The bottom
 * buttons, the filter button and a map preview card are kept in step with the current view. The
 * last picked location is stored as JSON in preferences for fresh starts, while recreation goes
 * through the saved-instance bundle.
 */
package com.tornetor.frmobile.searchactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.bumptech.glide.Glide;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.tornetor.frmobile.Environment;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.autosuggestfragment.SuggestFragment;
import com.tornetor.frmobile.favoritesfragment.FavoritesFragment;
import com.tornetor.frmobile.filteractivity.FilterActivity;
import com.tornetor.frmobile.guestcardfragment.GuestcardFragment;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.mapfragment.ForRentMapFragment;
import com.tornetor.frmobile.model.CustomLocation;
import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.profileactivity.ProfileActivity;
import com.tornetor.frmobile.searchlistfragment.SearchListFragment;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Constants;
import com.tornetor.frmobile.utils.Util;
import com.tornetor.frmobile.webviewactivity.WebViewActivity;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represents the ViewController that handles all the functionality for the search activity.
 * It contains logic for handling the initialization of its related layout files,
 * determines what Fragment to replace within the given container,
 * determines what SearchView mode it is viewing (auto-suggest, map, list, favorites) and binds all the member variables
 * to their respective xml layouts and ids
 * <p>
 * Such as, mapButton.setOnClickListener(new View.OnClickListener() {...}
 * is same as @Bind(R.id.mapButton) Button mapButton; and @OnClick(R.id.mapButton) {}
 */
public class SearchActivity extends AppCompatActivity implements SearchActivityView,
        ForRentMapFragment.OnMapInteractionListener, SearchListFragment.OnFragmentInteractionListener,
        SuggestFragment.OnSuggestFragmentInteractionListener, GuestcardFragment.OnGuestcardInteraction,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds one of the three view keys below, or an empty string after a restore with no saved
     * key. It decides what getCurrentFragment rebuilds, whether showFAB may show the button, and
     * which fragment onSaveInstanceState stores.
     */
    private String LAST_FRAGMENT;
    /**
     * These keys are the values written to the SEARCH_VIEW entry of siteCatData and the bundle
     * keys for the saved fragment; AUTO_SUGGEST is used only for analytics.
     */
    private static final String SEARCH_LIST = "SEARCH_LIST";
    private static final String AUTO_SUGGEST = "AUTO_SUGGEST";
    private static final String MAPS = "MAPS";
    private static final String FAVORITES_LIST = "FAVORITES_LIST";

    // region variable declarations
    @Bind(R.id.search_view) @Nullable CoordinatorLayout coordinatorLayout;
    @Bind(R.id.fab_filter) FloatingActionButton fab;
    @Bind(R.id.toolbar) Toolbar toolbar;

    @Bind(R.id.listButton) Button listButton;
    @Bind(R.id.mapButton) Button mapButton;
    @Bind(R.id.favoritesButton) Button favoritesButton;
    @Bind(R.id.filter_container) FrameLayout filterContainer;
    @Bind(R.id.bottom_toolbar) Toolbar bottomToolbar;
    /**
     * Also bound as optional; showEmptySet and hideEmptySet check for null before touching it.
     */
    @Nullable @Bind(R.id.search_emptyset) LinearLayout emptySet;
    @Bind(R.id.clParentSearch) CoordinatorLayout clParent;
    //Card view
    @Bind(R.id.map_preview_card) @Nullable View mapCardView;
    @Bind(R.id.ivAptThumbnail) ImageView aptThumbnail;
    @Bind(R.id.map_card_placeholder) View mapCardPlaceholder;
    /**
     * Filled by inflateMapCard from the card's children, so these fields stay null until a marker
     * tap first opens the card.
     */
    private TextView tvName, tvPrice, tvBeds;
    /**
     * ivThumbnail is the card thumbnail found by inflateMapCard; openProfileFromMap uses it as the
     * shared element for the profile transition.
     */
    ImageView ivThumbnail, ivMapVideoFlag;
    //Member variables
    private FavoritesFragment favoritesFragment;
    private ForRentMapFragment mapFragment;
    private SearchListFragment searchListFragment = null;
    /**
     * Built once in onCreate and reused by every add and remove of the suggestion overlay, and by
     * setSuggestions.
     */
    private SuggestFragment suggestFragment = null;
    private Filters filters;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    private SearchViewPresenter searchViewPresenter;
    /**
     * The chosen location from which every list and map fragment is built. onCreate replaces a
     * missing value with an empty ClosestLocation, and toggleEmptySet treats one without an entity
     * id as "no search yet".
     */
    private ClosestLocation suggestBaseResponse; //from sugggestion list or vs location
    private List<ClosestLocation> suggestResponse;
    public static final String LAST_VIEW = "LAST_VIEW";
    /**
     * The seed reported by the list fragment, passed to each new list fragment so it can reuse the
     * same seed; choosing a new location resets it to null.
     */
    private Long randomSeedId;
    /**
     * Sent with Analytics.trackState in onPause. Each view switch overwrites its SEARCH_VIEW
     * entry, so the last view shown before pausing is the one reported.
     */
    private HashMap<String, Object> siteCatData = new HashMap<>();
    public static final String CURRENT_SEARCH_AREA = "CURRENT_SEARCH_AREA";
    /**
     * The last title handed to setToolbarTitle. updateMapFragment reuses it as the map title, and
     * it is saved under CURRENT_SEARCH_AREA.
     */
    private String currentSearchArea = "";
    /**
     * The listing shown on the map card, which openProfileFromMap opens; closeMapCard clears it.
     */
    private Listing openMapListing;
    /**
     * True while the card is closed. openMapCard animates the card in only while it is true, and
     * the start of that animation clears it.
     */
    private boolean shouldAnimateMapCard = true;
    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    private static final String SEARCH_VIEW = "SEARCH_VIEW";

    /**
     * timer and termsClickCount group quick taps on the terms item into one window; see
     * showTermsAndCondition.
     */
    Timer timer;
    int termsClickCount;

    // endregion

    /**
     * {@inheritDoc}
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        // Records this activity's onCreate time for the Firebase Performance app-start trace;
        // onStart and onResume record the matching times.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tornetor.frmobile.searchactivity.SearchActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Starts Crashlytics through Fabric with crash reporting enabled.
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        // Binding has to follow setContentView so the binder can find the layout's views; every
        // @Bind field is null before this call.
        ButterKnife.bind(this);

        //Lock phones to portrait; tablets may rotate

        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // setToolbarTitle reads the support action bar, so this call has to come before the
        // restore below, which can set a title.
        setSupportActionBar(toolbar);

        // region saving and restoring instance states
        if (savedInstanceState != null) {// Restore the fragment's instance
            // On recreation the location, filters, title and last view come from the bundle
            // instead of the saved search.
            restoreSavedStates(savedInstanceState);
        } else {
            // If there is a value for the last search, populate current view state with it
            getLastSearch();
        }

        // Neither source gave a location, for example on first launch when getLastSearch finds no
        // stored JSON. An empty ClosestLocation takes its place so later getName and getType calls
        // have an object, and the empty-set hint is shown.
        if (suggestBaseResponse == null) {
            suggestBaseResponse = new ClosestLocation();
            showEmptySet();
        }

        if (savedInstanceState == null) {
            // Only a fresh start opens the list here; on recreation LAST_FRAGMENT and the fragment
            // reference already came from the bundle.
            openListFragment();
        }

        // Adobe Config gets the application context before collectLifecycleData runs in onResume.
        Config.setContext(getApplicationContext());

        suggestFragment = SuggestFragment.newInstance();

        attemptLanguageLog();

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        // The presenter receives each search-box text change and answers through this activity's
        // SearchActivityView methods, such as setSuggestions.
        searchViewPresenter = new SearchViewPresenterImpl(this);
        suggestResponse = new ArrayList<>();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon; syncState makes the icon
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // region shared element transition
        if (Build.VERSION.SDK_INT > 21) {
            // The condition matches the one in filter, which uses this name to run the
            // shared-element transition on SDK 22 and above.
            fab.setTransitionName("reveal");
        }
        // endregion

    }

    @SuppressLint("RestrictedApi")
    @OnClick(R.id.fab_filter) @Override public void filter() {
        // Current filters go along only when set. Request code 1 routes the result to
        // onActivityResult, and on SDK 22 and above the FAB is the shared element of the
        // transition.
        final Intent filterActivity = new Intent(this, FilterActivity.class);
        if (filters != null) {
            filterActivity.putExtra("FILTERS", filters);
        }
        if (Build.VERSION.SDK_INT > 21) {
            startActivityForResult(
                    filterActivity, 1,
                    ActivityOptions.makeSceneTransitionAnimation(this, fab, fab.getTransitionName())
                            .toBundle());
        } else {
            startActivityForResult(filterActivity, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled result falls through to default and keeps the old filters. On
                // success, getCurrentFragment rebuilds the last view so the list or map uses the
                // new filters.
                if (resultCode == RESULT_OK) {
                    //Get filter data back from filter activity
                    filters = data.getParcelableExtra("FILTERS");

                    //Need to refresh both map and list view once new filters are applied
                    getCurrentFragment(LAST_FRAGMENT);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Method is called when the configuration changes; no extra handling beyond the parent.
     *
     * @param newConfig Configuration from parent.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Calls an SuggestFragment method to update its data.
     *
     * @param suggesionList parameter to the suggestFragment method to update its data on keypress.
     */
    @Override public void setSuggestions(List<ClosestLocation> suggesionList) {
        // Keeps the list and forwards it to the single suggestion fragment that onCreate created.
        suggestResponse = suggesionList;
        suggestFragment.updateData(suggestResponse);
    }

    @Override public void showSuggestFragment() {
        // The overlay is added, not swapped in, so the list or map stays in the container
        // underneath. LAST_FRAGMENT is left unchanged, and removeSuggestFragment uncovers the same
        // view again.
        siteCatData.put(SEARCH_VIEW, AUTO_SUGGEST);
        closeMapCard();
        getFragmentManager().beginTransaction().add(R.id.fragment_container, suggestFragment, "searchTag").commit();
        hideEmptySet();
    }

    @Override public void removeSuggestFragment() {
        getFragmentManager().beginTransaction().remove(suggestFragment).commit();
    }

    /**
     * Builds a new list fragment for the current location, filters and seed, and marks list as the
     * current view.
     */
    @Override public void openListFragment() {
        siteCatData.put(SEARCH_VIEW, SEARCH_LIST);
        //Pass info to and load list fragment
        searchListFragment = SearchListFragment.newInstance(suggestBaseResponse, filters, randomSeedId);
        //Replace layout container with list fragment and commit transaction
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Fade animations apply to this replace; the map and favorites switches use the same pair.
        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);

        fragmentTransaction.replace(R.id.fragment_container, searchListFragment, "searchListTag");
        // LAST_FRAGMENT is set before toggleEmptySet and showFAB run below, because both check it:
        // the hint appears only for SEARCH_LIST, and the FAB only for list or map.
        LAST_FRAGMENT = SEARCH_LIST;
        fragmentTransaction.commit();

        //Update toolbar title
        setToolbarTitle(suggestBaseResponse.getName());

        // Exactly one bottom button is left selected; displayList, displayMap and navToFavorites
        // skip their work when their own button is already selected.
        listButton.setSelected(true);
        mapButton.setSelected(false);
        favoritesButton.setSelected(false);

        toggleEmptySet();
        if (fab.getVisibility() == View.GONE) {
            showFAB();
        }
    }

    /**
     * Shows the filter button with a scale-up animation when the list or map view is showing
     *
     */
    @Override public void showFAB() {
        // The listener does nothing, so the button is made visible right after the scale-up starts
        // and stays visible while it grows.
        Animation scale_up = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        scale_up.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the list and map views show the filter button; for favorites or an empty key it
        // stays hidden.
        if (LAST_FRAGMENT.equals(SEARCH_LIST) || LAST_FRAGMENT.equals(MAPS)) {
            fab.startAnimation(scale_up);
            fab.setVisibility(View.VISIBLE);
        }

    }

    @Override public void hideFAB() {
        // GONE is set only when the scale-down ends, so the button stays visible while it shrinks,
        // and checks made during that time still see VISIBLE.
        if (fab.getVisibility() == View.VISIBLE) {
            Animation scale_down = AnimationUtils.loadAnimation(this, R.anim.scale_down);
            scale_down.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationEnd(Animation animation) {
                    fab.setVisibility(View.GONE);
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
            fab.startAnimation(scale_down);
        }
    }

    /**
     * Update toolbar text
     *
     * @param title name of current location
     */
    @Override public void setToolbarTitle(String title) {

        if (getSupportActionBar() != null) {
            // A null or empty title falls back to the default search page title.
            if (!"".equals(title) && title != null) {
                // The new title is skipped only when the location is a latLong type and the bar
                // already contains the nearby title. This keeps a prefix added by setNearbyTitle;
                // for any other location type the title is always replaced.
                if (!suggestBaseResponse.getType().equals(getString(R.string.latLongType))
                        || !getSupportActionBar().getTitle().toString().contains(getString(R.string.nearby_title))) {
                    getSupportActionBar().setTitle(title);
                }
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.search_page_title));
            }
            // Stored even when the shown title was kept or defaulted, so currentSearchArea follows
            // the requested title, not the displayed one.
            currentSearchArea = title;

        }
    }

    /**
     * Update search dropdown view(autosuggest)
     *
     * @param menu Menu to inflate
     * @return true as defaulted
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        searchMenuItem = menu.findItem(R.id.action_search);

        // Without a search item the menu is shown with no search handling attached.
        if (searchMenuItem == null) {
            return true;
        }

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = null;
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();

            //Changes the cursors color
            EditText editText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
            // Reflection sets TextView's private mCursorDrawableRes field so the cursor uses
            // R.drawable.cursor. Any failure to find or set the field is only printed, and the
            // search box keeps its default cursor.
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(editText, R.drawable.cursor); //Sets the custom cursor drawable so it is visible on the white background
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Expanding the search action shows the suggestion overlay, turns the bar white, and hides
        // the FAB and bottom toolbar. Collapsing reverses each step: showFAB still shows the
        // button only for list or map, and toggleEmptySet decides the hint again.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {

            @Override public boolean onMenuItemActionExpand(MenuItem item) {
                // With no action bar, expanding does nothing but still returns true, so the action
                // view expands anyway.
                if (getSupportActionBar() != null) {
                    showSuggestFragment();
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
                    hideFAB();
                    bottomToolbar.setVisibility(View.GONE);
                }
                return true;
            }

            @Override public boolean onMenuItemActionCollapse(MenuItem item) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                removeSuggestFragment();
                toggleEmptySet();
                showFAB();
                bottomToolbar.setVisibility(View.VISIBLE);
                return true;
            }

        });

        if (searchView != null) {
            searchView.setQueryHint(getResources().getString(R.string.city_or_zip));
            // Links the SearchView to this activity's searchable configuration from the search
            // service.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Returning false on submit leaves submit handling to the SearchView itself.
                @Override public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override public boolean onQueryTextChange(String newText) {
                    // Each change, including clearing the text, goes to the presenter, which
                    // answers through setSuggestions.
                    searchViewPresenter.textChanged(newText); // updates suggested locations when user types
                    return false;
                }
            });
        }

        return true;
    }

    /**
     * Callback is for setOnClickListener for mapButton using butterknife. Only if the view is not currently selected will
     * the callback replace the fragment container with a new map fragment and update its toolbar title.
     */
    @OnClick(R.id.mapButton) protected void displayMap() {
        // Re-tapping the map button while the map is showing does nothing, so the map is not
        // rebuilt for no reason.
        if (!mapButton.isSelected()) {
            siteCatData.put(SEARCH_VIEW, MAPS);
            updateMapFragment();
        }
    }

    //Creates a new map fragment and replaces the fragment container with it.
    private void updateMapFragment() {
        //Pass info to and load map fragment
        mapFragment = ForRentMapFragment.newInstance(suggestBaseResponse, filters);
        //Replace layout container with map fragment and commit transaction
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        fragmentTransaction.replace(R.id.fragment_container, mapFragment, "mapTag");
        // Set before showFAB at the end of this method, which would otherwise refuse to show the
        // button on a switch away from favorites.
        LAST_FRAGMENT = MAPS;

        mapButton.setSelected(true);
        listButton.setSelected(false);
        favoritesButton.setSelected(false);

        fragmentTransaction.commit();
        // The empty-set hint is always hidden on the map, whatever the location.
        hideEmptySet();
        // The title comes from currentSearchArea, not the location's name.
        setToolbarTitle(currentSearchArea);

        // The FAB comes back only when no map card is on screen, since openMapCard hides it while
        // the card is up.
        if (fab != null && fab.getVisibility() == View.GONE && mapCardView.getVisibility() != View.VISIBLE) {
            showFAB();
        }
    }

    /**
     * Callback is for setOnClickListener for listButton using butterknife. Only if the view is not currently selected will
     * the callback replace the fragment container with a new list fragment and update its toolbar title.
     */
    @OnClick(R.id.listButton) protected void displayList() {
        if (!listButton.isSelected()) {
            // showFAB here still sees the old LAST_FRAGMENT. Coming from the map with the card
            // open, it shows the button; coming from favorites, it does nothing, and
            // openListFragment shows the button after setting SEARCH_LIST.
            if (fab.getVisibility() == View.GONE) {
                showFAB();
            }
            openListFragment();
            closeMapCard();
            // Rebuilds the options menu through onCreateOptionsMenu, which sets up the search
            // action and its listeners again.
            invalidateOptionsMenu();
        }
    }

    /**
     * Callback is for setOnClickListener for favoritesButton using butterknife. Only if the view is not currently selected will
     * the callback replace the fragment container with a new favorites fragment and update its toolbar title.
     */
    @OnClick(R.id.favoritesButton) protected void navToFavorites() {
        // When getCurrentFragment calls this while favorites is already showing, the selected
        // check turns the call into a no-op, so favorites is not rebuilt after a new search or
        // filter change.
        if (!favoritesButton.isSelected()) {
            favoritesFragment = FavoritesFragment.newInstance();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            fragmentTransaction.replace(R.id.fragment_container, favoritesFragment, "favoritesTag").commit();

            siteCatData.put(SEARCH_VIEW, FAVORITES_LIST);

            favoritesButton.setSelected(true);
            listButton.setSelected(false);
            mapButton.setSelected(false);
            // Set before closeMapCard, so the showFAB call inside it refuses for favorites and the
            // button stays hidden.
            LAST_FRAGMENT = FAVORITES_LIST;

            closeMapCard();
            if (fab.getVisibility() == View.VISIBLE) {
                hideFAB();
            }
            invalidateOptionsMenu();
            setToolbarTitle(getResources().getString(R.string.title_activity_favorites));

            hideEmptySet();
        }
    }

    @OnClick(R.id.map_preview_card) protected void openProfileFromMap() {
        // Does nothing when no listing is on the card, for example after closeMapCard has cleared
        // it.
        if (openMapListing != null) {
            // The event name is built from the system locale around a fixed map-property suffix.
            firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_map_prop");
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra(getString(R.string.SITE_ID), openMapListing.getId());
            // On SDK 21 and above the profile gets summary extras and opens with a shared-element
            // transition on the card thumbnail; older versions get only the site id and slide
            // animations.
            if (Build.VERSION.SDK_INT >= 21) {
                String mainImage = "";
                // The first main image is used when the list is non-empty; otherwise an empty
                // string is passed.
                if (openMapListing.getListingImageMap().getMainImages().getListingImageArrayList() != null
                        && openMapListing.getListingImageMap().getMainImages().getListingImageArrayList().size() > 0) {
                    mainImage = Util
                            .processLargeUrl(openMapListing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl(),
                                    openMapListing.getListingImageMap().getOptions().getMain());
                }
                intent.putExtra(getString(R.string.MAIN_IMAGE), mainImage);
                intent.putExtra(getString(R.string.PROPERTY_NAME), openMapListing.getName());
                // Builds the address as "line one, city, state zip" from the listing's geography.
                intent.putExtra(getString(R.string.ADDRESS), openMapListing.getListingGeography().getAddressOne() + ", " + openMapListing
                        .getListingGeography().getCityName() + ", " + openMapListing.getListingGeography().getStateCode() + " " + openMapListing
                        .getListingGeography().getZipCode());
                intent.putExtra(getString(R.string.PROPERTY_PRICE),
                        Util.getAllPriceRange(openMapListing.getProperty().getFloorplanSummaryObject()));
                intent.putExtra(getString(R.string.BEDS), Util.getAllBedsRange(openMapListing.getProperty().getFloorplanSummaryObject()));
                intent.putExtra(getString(R.string.PROPERTY_PHONE), Util.format10DigitString(openMapListing.getMainPhoneNumber()));
                intent.putExtra(getString(R.string.SHARED_ELEMENT_TRANSITION), ViewCompat.getTransitionName(aptThumbnail));
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(this, ivThumbnail, ViewCompat.getTransitionName(ivThumbnail));
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tornetor.frmobile.searchactivity.SearchActivity");
        super.onResume();
        // Adobe lifecycle collection and comScore foreground tracking start here and are paused in
        // onPause.
        Config.collectLifecycleData(this);
        comScore.onEnterForeground();
        // && binds tighter than ||, so the list view always asks for the FAB, while the map view
        // asks only when its card is hidden.
        if (LAST_FRAGMENT.equals(SEARCH_LIST) || LAST_FRAGMENT.equals(MAPS) && mapCardView.getVisibility() != View.VISIBLE) {
            showFAB();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void onPause() {
        super.onPause();
        // Sends the view last recorded in siteCatData under the SEARCH_VIEW state name.
        Analytics.trackState(SEARCH_VIEW, siteCatData);

        Config.pauseCollectingLifecycleData();
        comScore.onExitForeground();
    }

    /**
     * Method updates new search area and propagates to all components
     *
     * @param newSearchArea location string to update view
     */
    @Override public void updateTitleOnLocationSearch(String newSearchArea) {
        setToolbarTitle(newSearchArea); // Set toolbar to new search area
    }

    /**
     * {@inheritDoc}
     * This is to refresh rows using the same seed value even if they are sorted
     *
     * @param id Long specified by SearchListFragment
     */
    @Override public void setRandomSeedId(Long id) {
        randomSeedId = id;
    }

    /**
     * Prefixes the current toolbar title with the nearby title
     */
    @Override public void setNearbyTitle() {
        // With a current title T, the bar reads the nearby title, a space, then T.
        // currentSearchArea is not updated here.
        String currentTitle = getString(R.string.nearby_title) + " " + getSupportActionBar().getTitle();
        getSupportActionBar().setTitle(currentTitle);
    }

    // region callbacks of interfaces implemented from searchactivityview
    @Override public void OnSuggestFragmentInteraction(ClosestLocation location) {
        // The picked location becomes the base for the next list or map, and its name becomes both
        // the title and currentSearchArea.
        firebaseLogging.logSearchString(this, location.getName());
        suggestBaseResponse = location;
        removeSuggestFragment();
        currentSearchArea = location.getName();
        setToolbarTitle(currentSearchArea);
        // Collapsing the action view also fires onMenuItemActionCollapse, which restores the bar
        // color, the FAB and the bottom toolbar.
        searchView.setIconified(true);
        searchView.onActionViewCollapsed();
        MenuItemCompat.collapseActionView(searchMenuItem);
        // Persisted so the next fresh start reopens with this location through getLastSearch.
        saveSearch(location);
        // Cleared before the rebuild, so the new list does not reuse the previous location's seed.
        randomSeedId = null;
        getCurrentFragment(LAST_FRAGMENT);
    }

    @OnClick(R.id.ivDownArrow)
    protected void closeMapCardOnClick(){
        // Called before closeMapCard; closeMapCard also calls showFAB, but only while the card is
        // visible.
        showFAB();
        closeMapCard();
    }

    /**
     * Determines the current fragment and sets it to the FrameLayout container.
     *
     * @param currentFragment String of fragment that was last set.
     */
    private void getCurrentFragment(String currentFragment) {
        // The default branch sends an empty or unknown key to the list view.
        switch (currentFragment) {
            case SEARCH_LIST:
                openListFragment();
                break;
            case MAPS:
                updateMapFragment();
                break;
            case FAVORITES_LIST:
                navToFavorites();
                break;
            default:
                openListFragment();
                break;
        }
    }

    @Override public void updateMapTitle(String newSearchArea) {
        setToolbarTitle(newSearchArea);
    }

    @Override public void closeCard() {
        closeMapCard();
    }

    @Override public void onMarkerClick(Object listing, @NonNull Integer tag, CustomLocation customLocation) {
        // Every marker tap opens the card. A listing tag fills it from the listing, and any other
        // tag closes it. A custom-location tag then reopens the card and fills it with the
        // location, and since closeMapCard cleared openMapListing, tapping that card opens no
        // profile.
        openMapCard();
        if (tag.equals(Constants.LISTING_TAG)) {
            populateMapCard((Listing) listing);
        } else {
            closeMapCard();
        }
        if (tag.equals(Constants.CUSTOM_LOCATION_TAG)) {
            openMapCard();
            populateCustomLocation(customLocation);
        }
    }

    public void populateCustomLocation(CustomLocation customLocation) {
        // Reuses the listing layout: the address goes in the price slot, the beds line is blanked,
        // the video flag is hidden and a flag icon replaces the thumbnail.
        tvName.setText(customLocation.getLocationName());
        tvPrice.setText(customLocation.getLocationAddress());
        tvBeds.setText("");
        ivMapVideoFlag.setVisibility(View.INVISIBLE);
        ivThumbnail.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag_white_32dp));
    }

    public void closeMapCard() {
        // Acts only while the card is visible. It clears the listing, re-arms the open animation,
        // asks for the FAB, and fades the card to alpha 0 back at translation 0, setting GONE when
        // the fade ends.
        if (mapCardView != null && mapCardView.getVisibility() == View.VISIBLE) {
            openMapListing = null;
            shouldAnimateMapCard = true;
            showFAB();
            mapCardView.animate().translationY(0).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mapCardView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void openMapCard() {
        // The card is made visible and its children are looked up before anything is filled in,
        // and the FAB is hidden while the card is up.
        inflateMapCard();
        hideFAB();
        if (shouldAnimateMapCard) {
            // The card slides to the gap from getDifferentialHeightFromFAB and fades in.
            // onAnimationStart first drops alpha to 0, so the fade starts from fully transparent.
            mapCardView.animate().translationY(getDifferentialHeightFromFAB()).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mapCardView.setVisibility(View.VISIBLE);
                    mapCardView.setAlpha(0f);
                    // An open card stays put on the next marker tap; closeMapCard sets this again.
                    shouldAnimateMapCard = false;
                }
            });
        }
    }

    private void inflateMapCard() {
        // Makes the card visible and looks up its child views again, refreshing the card fields on
        // each call.
        mapCardView.setVisibility(View.VISIBLE);
        tvName = (TextView) mapCardView.findViewById(R.id.tvAptName);
        tvPrice = (TextView) mapCardView.findViewById(R.id.tvAptPrice);
        tvBeds = (TextView) mapCardView.findViewById(R.id.tvAptBeds);
        ivMapVideoFlag = (ImageView) mapCardView.findViewById(R.id.ivMapVideoFlag);
        ivThumbnail = (ImageView) mapCardView.findViewById(R.id.ivAptThumbnail);
    }

    /**
     * method to populate the maps card
     *
     * @param listing listing object
     */
    private void populateMapCard(Listing listing) {
        openMapListing = listing;
        // The video flag shows when the listing has media with at least one video.
        if (openMapListing.getListingMedia() != null && openMapListing.getListingMedia().getVideos().size() > 0) {
            ivMapVideoFlag.setVisibility(View.VISIBLE);
        } else {
            ivMapVideoFlag.setVisibility(View.GONE);
        }
        String price = Util.getPriceRange(listing.getProperty().getFloorplanSummaryObject());

        // An empty price or "$0" shows the for_price text instead of a number.
        if (price.isEmpty() || price.equals("$0")) {
            tvPrice.setText(R.string.for_price);
        } else {
            tvPrice.setText(price);
        }
        tvName.setText(listing.getName());

        tvBeds.setText(Util.getBedsRange(listing.getProperty().getFloorplanSummaryObject()));

        String imagePath = "";
        // Takes the first main image when there is one; otherwise the path stays empty. Glide
        // loads it into the thumbnail with no_floor_plan as the placeholder.
        if (listing.getListingImageMap().getMainImages().getListingImageArrayList() != null
                && listing.getListingImageMap().getMainImages().getListingImageArrayList().size() > 0) {
            imagePath = Util.processThumbnailUrl(listing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl(),
                    listing.getListingImageMap().getOptions().getMain());
        }

        Glide.with(this).load(imagePath).placeholder(R.drawable.no_floor_plan).into(ivThumbnail);
        // The listing id becomes the thumbnail's transition name, which openProfileFromMap uses
        // for the shared-element transition.
        ViewCompat.setTransitionName(ivThumbnail, listing.getId());

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A pending terms tap opens nothing from a finished screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * method to find and difference in height from floating action button and the maps card placeholder
     *
     * @return unit int - in pixels
     */
    private int getDifferentialHeightFromFAB() {
        // A positive result moves the card down. For example, a FAB bottom of 1800 px and a
        // placeholder bottom of 1600 px gives a translationY of 200 px.
        return fab.getBottom() - mapCardPlaceholder.getBottom();
    }

    /**
     * Displays current view if there are no results
     */
    public void showEmptySet() {
        // Switches only between VISIBLE and INVISIBLE, so a hint set to GONE elsewhere is left
        // alone, and a hidden hint still takes up its space.
        if (emptySet != null && emptySet.getVisibility() == View.INVISIBLE) {
            emptySet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides current view if there are results
     */
    public void hideEmptySet() {
        if (emptySet != null && emptySet.getVisibility() == View.VISIBLE) {
            emptySet.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks if our location object is empty. If it is and the list fragment is showing, the empty set is shown;
     * if it is not empty, the empty set is hidden
     */
    private void toggleEmptySet() {
        try {
            // A location with no entity id that is not of latLong type counts as no search. The
            // hint then shows only on the list, and a coordinate-based location hides it even
            // without an id.
            if ((suggestBaseResponse.getEntityId() == null || suggestBaseResponse.getEntityId().isEmpty()) && !suggestBaseResponse
                    .getType().equals("latLong")) {
                if (LAST_FRAGMENT.equals(SEARCH_LIST)) {
                    showEmptySet();
                }
            } else {
                hideEmptySet();
            }
        } catch (NullPointerException npe) { // This happens when we get the default suggestBaseResponse object
            showEmptySet();
        }
    }

    private void saveSearch(ClosestLocation location) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();
        // The whole location is stored as Gson JSON under "LastSearch" in this activity's private
        // preferences; apply writes it in the background.
        String baseResponseString = gson.toJson(location);
        editor.putString("LastSearch", baseResponseString);

        // Commit the edits!
        editor.apply();
    }

    private void getLastSearch() {
        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
        // A missing key gives an empty string, which Gson turns into null. The catch below then
        // leaves an empty title, and onCreate builds an empty location.
        String lastSearch = settings.getString("LastSearch", "");
        Gson gson = new Gson();
        suggestBaseResponse = gson.fromJson(lastSearch, ClosestLocation.class);

        try {
            currentSearchArea = suggestBaseResponse.getName();
        } catch (NullPointerException npe) {
            currentSearchArea = "";
        }

    }

    /**
     * method to show any snackbar on search activity
     *
     * @param message success or fail message
     */
    @Override public void showSnackbarWithMessage(String message) {
        // The snackbar is anchored to the parent coordinator layout.
        Snackbar.make(clParent, message, Snackbar.LENGTH_LONG).show();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Returning false at the end means the tapped drawer item is not shown as selected.
        if (id == R.id.terms_and_conditions) {
            showTermsAndCondition();
        } else if (id == R.id.private_policy) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The privacy statement opens in the in-app web view.
            intent.putExtra("URL", "https://www.pellatia.com/advertise/disclaimers/privacy-statement");
            startActivity(intent);
        } else if (id == R.id.review) {
            firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_drwr_rvw");
            try {
                // Opens the app's store page through the market scheme; if no app handles it, the
                // same page opens as a web link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tornetor.frmobile")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tornetor.frmobile")));
            }
        }
        return false;
    }

    /**
     * method to open Terms and Condition
     */
    private void showTermsAndCondition() {
        // Taps are only counted. The first tap starts a 1.5 second window, and later taps in that
        // window just raise the count. Exactly 4 taps opens the environment switcher; any other
        // count, such as 3 or 5, opens the terms page.
        termsClickCount++;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override public void run() {
                    // TimerTask runs on the timer's own thread, so starting activities and dialogs
                    // is moved to the UI thread.
                    runOnUiThread(() -> {
                        // Code here will run in UI thread
                        if (termsClickCount == 4) {//4 times click on Terms and Condition
                            showEnvironments();
                        } else {
                            Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
                            intent.putExtra("URL", "https://www.tornetor.com/terms-of-service");
                            startActivity(intent);
                        }
                        // Clearing the timer and the count lets the next tap start a new window.
                        timer = null;
                        termsClickCount = 0;
                    });
                }
            }, 1500);
        }
    }

    final void showEnvironments() {
        // The user preference switch_key_enabled defaults to false. When it is set, the
        // environments dialog opens; otherwise the unlock dialog opens first.
        boolean eligible = (Boolean) SharedPreferencesFactory.get().getUserSharedPreferences().get(this, "switch_key_enabled", false);
        if (eligible) {
            Environment.showEnvironmentsDialog(this);
        } else {
            new UnlockURLSwitcher().show(getSupportFragmentManager(), UnlockURLSwitcher.TAG);
        }
    }

    @Override protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Filters, location and title are saved only when present; restoreSavedStates reads each
        // key only if it exists.
        if (filters != null) {
            savedInstanceState.putParcelable("FILTERS", filters);
        }

        if (suggestBaseResponse != null) {
            savedInstanceState.putParcelable("BASE_RESPONSE", suggestBaseResponse);
        }

        if (currentSearchArea != null) {
            savedInstanceState.putString(CURRENT_SEARCH_AREA, currentSearchArea);
        }

        // The fragment of the current view is saved under its own key so restoreSavedStates can
        // fetch it with the same key.
        savedInstanceState.putString(LAST_VIEW, LAST_FRAGMENT);

        // Save the fragment's instance
        switch (LAST_FRAGMENT) {
            case SEARCH_LIST:
                getFragmentManager().putFragment(savedInstanceState, LAST_FRAGMENT, searchListFragment);
                break;
            case MAPS:
                getFragmentManager().putFragment(savedInstanceState, LAST_FRAGMENT, mapFragment);
                break;
            case FAVORITES_LIST:
                getFragmentManager().putFragment(savedInstanceState, LAST_FRAGMENT, favoritesFragment);
                break;
            default:
                break;
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has already restored state. It applies filters and LAST_FRAGMENT
        // again, then marks the matching bottom button.
        super.onRestoreInstanceState(savedInstanceState);
        filters = savedInstanceState.getParcelable("FILTERS");
        LAST_FRAGMENT = savedInstanceState.getString(LAST_VIEW, "");
        setBottomToolbarSelected(LAST_FRAGMENT);
    }

    private void setBottomToolbarSelected(String LAST_FRAGMENT) {
        // The parameter shadows the field of the same name. Only the matching button is selected,
        // and the others keep whatever state they had.
        switch (LAST_FRAGMENT) {
            case SEARCH_LIST:
                listButton.setSelected(true);
                break;
            case MAPS:
                mapButton.setSelected(true);
                break;
            case FAVORITES_LIST:
                favoritesButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Checks if we've logged the users set locale yet
     * if not we send in the value of the users set language
     * to Firebase to the event SELECT_CONTENT
     */
    private void attemptLanguageLog() {
        // The stored value makes this log happen once per install, e.g. "and_lcl_en" for English.
        SharedPreferences sharedPreferences = getSharedPreferences("Locale", Context.MODE_PRIVATE);
        String langSet = sharedPreferences.getString("sys_locale", "");

        // An empty stored value means nothing has been logged yet, so the language code of the
        // default locale is stored and logged.
        if (langSet.equals("")) {
            String language = "and_lcl_" + Locale.getDefault().getLanguage();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sys_locale", language);
            editor.apply();
            firebaseLogging.logSelectContent(this, language);
        }
    }

    /**
     * Restores the saved variables from the saved instance state
     *
     * @param savedInstanceState Old saved instance state bundle
     */
    private void restoreSavedStates(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("FILTERS")) {
            filters = savedInstanceState.getParcelable("FILTERS");
        }

        // The location is restored before the title, because setToolbarTitle reads its type.
        if (savedInstanceState.containsKey("BASE_RESPONSE")) {
            suggestBaseResponse = savedInstanceState.getParcelable("BASE_RESPONSE");
        }

        if (savedInstanceState.containsKey(CURRENT_SEARCH_AREA)) {
            currentSearchArea = savedInstanceState.getString(CURRENT_SEARCH_AREA);
            setToolbarTitle(currentSearchArea);
        }

        // A missing key gives an empty string, which matches no case below, so no fragment
        // reference is restored.
        LAST_FRAGMENT = savedInstanceState.getString(LAST_VIEW, "");

        switch (LAST_FRAGMENT) {
            case SEARCH_LIST:
                searchListFragment = (SearchListFragment) getFragmentManager().getFragment(savedInstanceState, LAST_FRAGMENT);
                break;
            case MAPS:
                mapFragment = (ForRentMapFragment) getFragmentManager().getFragment(savedInstanceState, LAST_FRAGMENT);
                break;
            case FAVORITES_LIST:
                favoritesFragment = (FavoritesFragment) getFragmentManager().getFragment(savedInstanceState, LAST_FRAGMENT);
                break;
        }
    }

    @Override protected void onStart() {
        // Records the onStart time for the same app-start trace as onCreate and onResume.
        AppStartTrace.setLauncherActivityOnStartTime("com.tornetor.frmobile.searchactivity.SearchActivity");
        super.onStart();
    }
}
