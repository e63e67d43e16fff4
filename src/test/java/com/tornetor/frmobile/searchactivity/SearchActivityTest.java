package com.tornetor.frmobile.searchactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void open() throws Exception {
        TestHost.startWithPlayServices();
        reopen();
    }

    private void reopen() {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MenuItem searchItem() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
    }

    /** Opens the search field and types the text; returns the suggestion rows' names once one is the expected. */
    private List<String> type(String text, String expected) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        searchItem().expandActionView();
        ((SearchView) searchItem().getActionView()).setQuery(text, false);
        List<String> names = new ArrayList<>();
        TestHost.runUntil(() -> {
            names.clear();
            ListView suggestions = activity.findViewById(R.id.list_suggest);
            for (int i = 0; suggestions != null && i < suggestions.getAdapter().getCount(); i++) {
                names.add(suggestionRow(i).getText().toString());
            }
            return names.contains(expected);
        });
        return names;
    }

    private TextView suggestionRow(int position) {
        ListView suggestions = activity.findViewById(R.id.list_suggest);
        return suggestions.getAdapter().getView(position, null, suggestions).findViewById(R.id.search_item);
    }

    private void pick(String text, String place) throws Exception {
        suggestionRow(type(text, place).indexOf(place)).performClick();
        waitForCards();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.property_list_recycler_view);
    }

    private void waitForCards() throws Exception {
        TestHost.runUntil(() -> list() != null && list().getAdapter().getItemCount() > 0
                && activity.findViewById(R.id.progress_bar_list).getVisibility() == View.GONE);
    }

    /** The texts of a view of each row, scrolling down the list as a user would. */
    private List<String> shown(int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            list().scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView view = list().findViewHolderForAdapterPosition(i).itemView.findViewById(viewId);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void typingAPlaceSuggestsItAndPickingItListsItsListings() throws Exception {
        List<String> suggestions = type("Den", "Denver, CO");
        assertTrue(suggestions.toString(), suggestions.contains("Denver, CO"));
        suggestionRow(suggestions.indexOf("Denver, CO")).performClick();
        waitForCards();

        assertEquals("Denver, CO", activity.getSupportActionBar().getTitle().toString());
        assertEquals(4, list().getAdapter().getItemCount() - 1);
        List<String> cities = shown(R.id.property_city);
        assertTrue(cities.toString(), cities.contains("Denver, CO 80202"));
        assertTrue(shown(R.id.property_name).contains("Union Station Lofts"));
        assertTrue(shown(R.id.property_price).contains("From $1400"));
        assertTrue(shown(R.id.property_beds).contains("1 Bed"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        pick("Aus", "Austin, TX");
        assertEquals(10, list().getAdapter().getItemCount() - 1);
        shown(R.id.property_name);
        TestHost.runUntil(() -> list().getAdapter().getItemCount() - 1 == 12);
        assertEquals(12, list().getAdapter().getItemCount() - 1);
        assertEquals(12, new java.util.HashSet<>(shown(R.id.property_name)).size());
    }

    private List<String> recentSearches() {
        ViewGroup rows = activity.findViewById(R.id.llRecentSearches);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.search_item)).getText().toString());
        }
        return names;
    }

    @Test
    public void theLastThreePlacesPickedShowAsRecentSearchesAndCanBeDeleted() throws Exception {
        pick("Den", "Denver, CO");
        pick("Aus", "Austin, TX");
        pick("Bou", "Boulder, CO");
        pick("787", "78704 Austin, TX");
        searchItem().expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("78704 Austin, TX", "Boulder, CO", "Austin, TX"), recentSearches());

        ((ViewGroup) activity.findViewById(R.id.llRecentSearches)).getChildAt(1).findViewById(R.id.ivDelete).performClick();
        assertEquals(List.of("78704 Austin, TX", "Austin, TX"), recentSearches());
        ((ViewGroup) activity.findViewById(R.id.llRecentSearches)).getChildAt(1).performClick();
        waitForCards();
        assertEquals("Austin, TX", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theLastSearchIsRestoredWhenTheAppOpensAgain() throws Exception {
        pick("Den", "Denver, CO");
        controller.pause().stop().destroy();
        reopen();
        waitForCards();
        assertEquals("Denver, CO", activity.getSupportActionBar().getTitle().toString());
        assertTrue(shown(R.id.property_name).contains("Larimer Place"));
    }

    @Test
    public void currentLocationAsksForPermissionThenListsTheListingsOfTheClosestCity() throws Exception {
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        String currentLocation = activity.getString(R.string.action_current_location);
        assertEquals(0, type("", currentLocation).indexOf(currentLocation));
        suggestionRow(0).performClick();
        // The user grants the permission that the tap asked for.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(activity.getApplication()).grantPermissions(asked);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        for (String provider : locations.getAllProviders()) {
            Location here = new Location(provider);
            here.setLatitude(39.75);
            here.setLongitude(-104.99);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
        }
        waitForCards();
        assertEquals(activity.getString(R.string.curr_loc), activity.getSupportActionBar().getTitle().toString());
        assertTrue(shown(R.id.property_city).contains("Denver, CO 80202"));
    }

    @Test
    public void searchNearbyListsTheListingsWithinTheRadiusOfThePlace() throws Exception {
        pick("787", "78704 Austin, TX");
        assertEquals(4, list().getAdapter().getItemCount() - 1);
        list().scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        list().findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btnSearchNearby).performClick();
        waitForCards();
        TestHost.runUntil(() -> list().getAdapter().getItemCount() >= 10);
        assertTrue(activity.getSupportActionBar().getTitle().toString().startsWith(activity.getString(R.string.nearby_title)));
        List<String> cities = shown(R.id.property_city);
        assertTrue(cities.size() > 4);
        assertTrue(cities.stream().allMatch(city -> city.startsWith("Austin, TX")));
    }

    @Test
    public void aPlaceWithoutListingsShowsNoResultsAndAFirstStartShowsTheEmptyState() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_emptyset).getVisibility());
        pick("Bou", "Boulder, CO");
        TestHost.runUntil(() -> activity.findViewById(R.id.no_results) != null
                && activity.findViewById(R.id.no_results).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_results).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_emptyset).getVisibility());
    }
}
