/*
 * Robolectric tests run the search activity through a SearchScreen, typing and picking places,
 * then checking the title and the listing cards. They also cover recent searches, restoring the
 * last search, current location, search nearby and the empty states. Once the last page is in, the
 * results list holds one row after the listings, which is why counts subtract one. Location tests
 * enable the network provider on the shadow LocationManager and feed it fixes by hand. Dialogs and
 * posted work are pushed along by idling the main looper.
 */
package com.tornetor.frmobile.searchactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchScreen screen;
    /**
     * Cached from the screen; it must be read again after the screen reopens, since that creates a
     * new activity.
     */
    private SearchActivity activity;

    @Before
    public void open() throws Exception {
        screen = new SearchScreen();
        activity = screen.activity;
    }

    @Test
    public void typingAPlaceSuggestsItAndPickingItListsItsListings() throws Exception {
        List<String> suggestions = screen.type("Den", "Denver, CO");
        // The list is the failure message, so a miss shows what was suggested.
        assertTrue(suggestions.toString(), suggestions.contains("Denver, CO"));
        screen.suggestionRow(suggestions.indexOf("Denver, CO")).performClick();
        screen.waitForCards();

        assertEquals("Denver, CO", screen.title());
        // Four listings plus the end-of-results row.
        assertEquals(4, screen.list().getAdapter().getItemCount() - 1);
        List<String> cities = screen.shown(R.id.property_city);
        assertTrue(cities.toString(), cities.contains("Denver, CO 80202"));
        assertTrue(screen.shown(R.id.property_name).contains("Union Station Lofts"));
        assertTrue(screen.shown(R.id.property_price).contains("From $1400"));
        assertTrue(screen.shown(R.id.property_beds).contains("1 Bed"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        screen.pick("Aus", "Austin, TX");
        // More pages remain, so no end-of-results row (search nearby) follows the ten yet.
        assertEquals(10, screen.list().getAdapter().getItemCount());
        // The result is unused; this is the only step between the first page and the wait for the
        // second, so it is what reaches the list's end.
        screen.shown(R.id.property_name);
        TestHost.runUntil(() -> screen.list().getAdapter().getItemCount() - 1 == 12);
        assertEquals(12, screen.list().getAdapter().getItemCount() - 1);
        // Twelve distinct names: the second page adds two new listings and repeats none of the
        // first ten.
        assertEquals(12, new java.util.HashSet<>(screen.shown(R.id.property_name)).size());
    }

    /**
     * Reads the label of each row in the recent-searches container, in display order.
     */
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
        screen.pick("Den", "Denver, CO");
        screen.pick("Aus", "Austin, TX");
        screen.pick("Bou", "Boulder, CO");
        screen.pick("787", "78704 Austin, TX");
        // Expanding the search action shows the recent list, and idling runs the work it posts;
        // four picks leave three, newest first, so Denver, the oldest, drops out.
        screen.searchItem().expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("78704 Austin, TX", "Boulder, CO", "Austin, TX"), recentSearches());

        ((ViewGroup) activity.findViewById(R.id.llRecentSearches)).getChildAt(1).findViewById(R.id.ivDelete).performClick();
        // The delete icon on row one removed Boulder, the middle entry; tapping the new row one
        // then runs the Austin search again.
        assertEquals(List.of("78704 Austin, TX", "Austin, TX"), recentSearches());
        ((ViewGroup) activity.findViewById(R.id.llRecentSearches)).getChildAt(1).performClick();
        screen.waitForCards();
        assertEquals("Austin, TX", screen.title());
    }

    @Test
    public void theLastSearchIsRestoredWhenTheAppOpensAgain() throws Exception {
        screen.pick("Den", "Denver, CO");
        // Ends the activity's lifecycle and opens a new one, which must bring back Denver and its
        // listings without a new pick.
        screen.controller.pause().stop().destroy();
        screen.open();
        activity = screen.activity;
        screen.waitForCards();
        assertEquals("Denver, CO", screen.title());
        assertTrue(screen.shown(R.id.property_name).contains("Larimer Place"));
    }

    @Test
    public void currentLocationAsksForPermissionThenListsTheListingsOfTheClosestCity() throws Exception {
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        String currentLocation = activity.getString(R.string.action_current_location);
        assertEquals(0, screen.type("", currentLocation).indexOf(currentLocation));
        screen.suggestionRow(0).performClick();
        // The user grants the permissions that the tap asked for, both in one request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked));
        // Granting on the application makes permission checks pass, and the result delivered back
        // reports both permissions as granted.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        // The fix goes to every provider, whichever one the app listens on; it lies near Denver
        // and carries the current time instead of zero.
        for (String provider : locations.getAllProviders()) {
            Location here = new Location(provider);
            here.setLatitude(39.75);
            here.setLongitude(-104.99);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
        }
        screen.waitForCards();
        // The title is the current-location label, and the listings come from the closest city,
        // Denver.
        assertEquals(activity.getString(R.string.curr_loc), screen.title());
        assertTrue(screen.shown(R.id.property_city).contains("Denver, CO 80202"));
    }

    @Test
    public void currentLocationAskedAgainAfterCancelListensForOneFix() throws Exception {
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        String currentLocation = activity.getString(R.string.action_current_location);
        screen.type("", currentLocation);
        // This tap's dialog is a support-library AlertDialog, not the framework one, so it is
        // fetched through ShadowDialog and cast; its negative button cancels before the second
        // tap.
        screen.suggestionRow(0).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.suggestionRow(0).performClick();
        // Exactly one location listener is registered after the cancelled try and the retry.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void searchNearbyListsTheListingsWithinTheRadiusOfThePlace() throws Exception {
        screen.pick("787", "78704 Austin, TX");
        assertEquals(4, screen.list().getAdapter().getItemCount() - 1);
        // Four listings, so row index four is the end-of-results row that holds the search-nearby
        // button.
        screen.row(4).findViewById(R.id.btnSearchNearby).performClick();
        screen.waitForCards();
        // Waits for at least ten rows; every city shown must begin with Austin, TX.
        TestHost.runUntil(() -> screen.list().getAdapter().getItemCount() >= 10);
        assertTrue(screen.title().startsWith(activity.getString(R.string.nearby_title)));
        List<String> cities = screen.shown(R.id.property_city);
        assertTrue(cities.size() > 4);
        assertTrue(cities.stream().allMatch(city -> city.startsWith("Austin, TX")));
    }

    @Test
    public void aPlaceWithoutListingsShowsNoResultsAndAFirstStartShowsTheEmptyState() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_emptyset).getVisibility());
        screen.pick("Bou", "Boulder, CO");
        // The no-results view may not exist yet, so null is checked before its visibility; once it
        // shows, the empty state is INVISIBLE rather than GONE.
        TestHost.runUntil(() -> activity.findViewById(R.id.no_results) != null
                && activity.findViewById(R.id.no_results).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_results).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_emptyset).getVisibility());
    }
}
