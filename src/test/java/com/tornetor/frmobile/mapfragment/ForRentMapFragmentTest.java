/*
 * Drives the search screen's map view through SearchScreen and checks several behaviours. Listings
 * must show up as child views of the ForRentMapFragment's view, and a marker opens a preview card
 * that leads to ProfileActivity. A FilterActivity result must narrow the markers, and switching to
 * favorites and the list must keep the chosen place. Each test builds a fresh SearchScreen in
 * @Before, and markers() is the shared way to read the map, counting the fragment view's children.
 * The main looper is idled between clicks so posted work finishes before the next click or read.
 */
package com.tornetor.frmobile.mapfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.filteractivity.FilterActivity;
import com.tornetor.frmobile.profileactivity.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForRentMapFragmentTest {

    /**
     * Rebuilt before each test, so no picked place or filter carries over between tests.
     */
    private SearchScreen screen;

    @Before
    public void open() throws Exception {
        screen = new SearchScreen();
    }

    /** The markers' views on the map, once the map shows at least the given number. */
    private List<View> markers(int atLeast) throws Exception {
        // The list is cleared and refilled on every check, so views are never counted twice. While
        // the container holds another fragment, or the map has no view yet, mapView is null and
        // the count stays 0. The returned list holds the views from the last check, which met
        // atLeast.
        List<View> markers = new ArrayList<>();
        TestHost.runUntil(() -> {
            markers.clear();
            android.app.Fragment map = screen.activity.getFragmentManager().findFragmentById(R.id.fragment_container);
            ViewGroup mapView = map instanceof ForRentMapFragment ? (ViewGroup) map.getView() : null;
            for (int i = 0; mapView != null && i < mapView.getChildCount(); i++) {
                markers.add(mapView.getChildAt(i));
            }
            return markers.size() >= atLeast;
        });
        return markers;
    }

    private String text(int id) {
        return ((TextView) screen.activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMapShowsTheListingsOfThePlaceAsMarkers() throws Exception {
        screen.pick("Den", "Denver, CO");
        screen.activity.findViewById(R.id.mapButton).performClick();
        // Denver, CO yields four markers, and the title still names the picked place.
        assertEquals(4, markers(4).size());
        assertEquals("Denver, CO", screen.title());
    }

    @Test
    public void belowZoom11TheMapAsksToZoomIn() throws Exception {
        // With no place picked, the test expects the please-zoom-in toast rather than markers.
        screen.activity.findViewById(R.id.mapButton).performClick();
        TestHost.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.activity.getString(R.string.please_zoom_in_to_get_results), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMarkerOpensTheListingCardWhichOpensTheProfile() throws Exception {
        screen.pick("Den", "Denver, CO");
        screen.activity.findViewById(R.id.mapButton).performClick();
        // Tapping the first marker must show the card with a non-empty name, a price starting with
        // a dollar sign and a bed count.
        markers(4).get(0).performClick();
        View card = screen.activity.findViewById(R.id.map_preview_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(text(R.id.tvAptName).length() > 0);
        assertTrue(text(R.id.tvAptPrice).startsWith("$"));
        assertTrue(text(R.id.tvAptBeds).contains("Bed"));

        // The down arrow hides the card, and the test waits for GONE before asserting.
        screen.activity.findViewById(R.id.ivDownArrow).performClick();
        TestHost.runUntil(() -> card.getVisibility() == View.GONE);
        assertEquals(View.GONE, card.getVisibility());

        // Idling before tapping the second marker, and again before tapping the card, means the
        // card holds the second listing's name when the profile starts. That same name must come
        // back in the PROPERTY_NAME extra.
        shadowOf(Looper.getMainLooper()).idle();
        markers(4).get(1).performClick();
        String name = text(R.id.tvAptName);
        shadowOf(Looper.getMainLooper()).idle();
        card.performClick();
        Intent profile = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(name, profile.getStringExtra(screen.activity.getString(R.string.PROPERTY_NAME)));
    }

    @Test
    public void filtersApplyToTheMarkers() throws Exception {
        screen.pick("Den", "Denver, CO");
        screen.activity.findViewById(R.id.mapButton).performClick();
        markers(4);
        screen.activity.findViewById(R.id.fab_filter).performClick();
        // The filter request is captured and the search activity paused and stopped while
        // FilterActivity runs. It is then restarted, handed the filter's result code and intent,
        // and resumed.
        Intent request = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        screen.controller.pause().stop();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView beds = filter.getSupportFragmentManager().findFragmentById(R.id.beds_range_fragment).getView().findViewById(R.id.filter_gridview_beds);
        // Clicks the item at position 2 of the beds grid. With that filter applied, the four
        // Denver markers drop to two.
        beds.performItemClick(beds.getAdapter().getView(2, null, beds), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.apply_filters_button).performClick();
        screen.controller.restart();
        // The result is delivered between restart and resume, the point in the lifecycle where a
        // returning activity receives onActivityResult.
        shadowOf(screen.activity).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        screen.controller.resume();
        assertEquals(2, markers(2).size());
    }

    @Test
    public void switchingViewsKeepsThePlace() throws Exception {
        screen.pick("Den", "Denver, CO");
        screen.activity.findViewById(R.id.mapButton).performClick();
        markers(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The test idles around each view switch. Back on the list, the title and the cards' city
        // must still be Denver's, and the map must again hold four markers.
        screen.activity.findViewById(R.id.favoritesButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.activity.findViewById(R.id.listButton).performClick();
        screen.waitForCards();
        assertEquals("Denver, CO", screen.title());
        assertTrue(screen.shown(R.id.property_city).contains("Denver, CO 80202"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.activity.findViewById(R.id.mapButton).performClick();
        assertEquals(4, markers(4).size());
    }
}
