/*
 * Checks the filter screen against the Denver results, and once the Austin results. Each test
 * opens FilterActivity from the search screen's filter button and sets the price, beds, baths,
 * amenities or sort. It then compares the listing names the search screen shows after Apply.
 * openFilters and apply play the system's part of the start-for-result round trip: they stop the
 * search screen while the filter screen is up and restart it to receive the result.
 */
package com.tornetor.frmobile.filteractivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private SearchScreen screen;
    private Intent filterRequest;
    private ActivityController<FilterActivity> filterScreen;
    private FilterActivity filter;

    @Before
    public void searchDenver() throws Exception {
        screen = new SearchScreen();
        screen.pick("Den", "Denver, CO");
    }

    /** Taps the filter button and opens the filter screen that it asks for. */
    private void openFilters() {
        screen.activity.findViewById(R.id.fab_filter).performClick();
        // The intent the search screen asked to start for a result; it is kept so apply can match
        // the result to this request and a recreated screen can get the same intent.
        filterRequest = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        // Stopped as the system would stop a covered activity, so the restart and resume in apply
        // follow a valid lifecycle.
        screen.controller.pause().stop();
        // The request passes through a parcel first, so the filter screen reads its extras the way
        // a device delivers them.
        filterScreen = Robolectric.buildActivity(FilterActivity.class, TestHost.delivered(filterRequest)).setup();
        filter = filterScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Apply and hands the result back to the search screen; returns the listings it then shows. */
    private Set<String> apply() throws Exception {
        // A moment passes between taps, as ButterKnife's click debouncing expects.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.apply_filters_button).performClick();
        // Order matters: restart brings the screen back to started, the result is delivered, then
        // resume, as Android delivers a result before onResume.
        screen.controller.restart();
        shadowOf(screen.activity).receiveResult(filterRequest, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        screen.controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        screen.waitForCards();
        // A TreeSet, so the comparison ignores the order in which the list shows the listings.
        return new TreeSet<>(screen.shown(R.id.property_name));
    }

    private void tapGrid(int fragmentId, int position) {
        // The beds and baths fragments both hold their grid under the same view id;
        // performItemClick also passes the position as the item id.
        GridView grid = filter.getSupportFragmentManager().findFragmentById(fragmentId).getView().findViewById(R.id.filter_gridview_beds);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static Set<String> names(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    @Test
    public void filterByAPriceRange() throws Exception {
        openFilters();
        ((RangeBar) filter.findViewById(R.id.rangebar)).setRangePinsByValue(1500, 1900);
        assertEquals("$1,500 - $1,900", ((android.widget.TextView) filter.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(names("Five Points Flats", "Larimer Place"), apply());
    }

    @Test
    public void filterByMoreThanAPrice() throws Exception {
        openFilters();
        ((RangeBar) filter.findViewById(R.id.rangebar)).setRangePinsByValue(1500, 5000);
        assertEquals(names("Cherry Creek Court", "Five Points Flats", "Larimer Place"), apply());
    }

    @Test
    public void filterByBeds() throws Exception {
        openFilters();
        tapGrid(R.id.beds_range_fragment, 2);
        assertEquals(names("Five Points Flats", "Larimer Place"), apply());
    }

    @Test
    public void filterByBaths() throws Exception {
        openFilters();
        tapGrid(R.id.baths_range_fragment, 1);
        assertEquals(names("Cherry Creek Court", "Larimer Place"), apply());
    }

    @Test
    public void filterByAmenities() throws Exception {
        // Picks Austin after the Denver pick made in setup, so these results come from Austin.
        screen.pick("Aus", "Austin, TX");
        openFilters();
        ViewGroup amenities = (ViewGroup) filter.getSupportFragmentManager().findFragmentById(R.id.amenities_fragment).getView();
        // Only the direct children of the amenities fragment's root view are searched, and only
        // the CheckBox labelled "Pool" is tapped.
        for (int i = 0; i < amenities.getChildCount(); i++) {
            View child = amenities.getChildAt(i);
            if (child instanceof CheckBox && ((CheckBox) child).getText().toString().equals("Pool")) {
                child.performClick();
            }
        }
        assertEquals(names("Congress Lofts", "Guadalupe Terrace", "Lavaca Court", "Red River Residences", "Riverside Commons"), apply());
    }

    @Test
    public void sortByPrice() throws Exception {
        openFilters();
        ((Spinner) filter.findViewById(R.id.sort_spinner)).setSelection(2);
        // Runs any work the spinner selection posted before Apply is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        apply();
        assertEquals(List.of("Cherry Creek Court", "Five Points Flats", "Larimer Place", "Union Station Lofts"),
                screen.shown(R.id.property_name));
    }

    @Test
    public void editsStayShownAndAppliedWhenTheScreenIsRecreated() throws Exception {
        openFilters();
        tapGrid(R.id.beds_range_fragment, 2);
        apply();
        openFilters();
        tapGrid(R.id.beds_range_fragment, 1);
        // Rotated: the screen comes back with its saved state and its launching intent.
        Bundle saved = new Bundle();
        // The old controller is saved and torn down first, so the new FilterActivity can learn the
        // pending beds edit only from the bundle.
        filterScreen.saveInstanceState(saved).pause().stop().destroy();
        filter = Robolectric.buildActivity(FilterActivity.class, TestHost.delivered(filterRequest)).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView beds = filter.getSupportFragmentManager().findFragmentById(R.id.beds_range_fragment).getView().findViewById(R.id.filter_gridview_beds);
        TextView oneBed = beds.getAdapter().getView(1, null, beds).findViewById(R.id.text_view);
        // White text marks position 1 as the selected cell after recreation. The applied result
        // matches a beds tap at position 1, not the position 2 applied before.
        assertEquals(filter.getResources().getColor(R.color.colorWhite), oneBed.getCurrentTextColor());
        assertEquals(names("Cherry Creek Court", "Larimer Place", "Union Station Lofts"), apply());
    }

    @Test
    public void clearResetsEveryFilter() throws Exception {
        openFilters();
        tapGrid(R.id.beds_range_fragment, 2);
        tapGrid(R.id.baths_range_fragment, 1);
        ((RangeBar) filter.findViewById(R.id.rangebar)).setRangePinsByValue(1500, 1900);
        // After Clear and one more beds tap, Apply is expected to list all four Denver listings
        // that sortByPrice shows, so none of the price, beds or baths edits made before Clear
        // narrow them.
        filter.findViewById(R.id.clear_button).performClick();
        tapGrid(R.id.beds_range_fragment, 1);
        assertEquals(names("Cherry Creek Court", "Five Points Flats", "Larimer Place", "Union Station Lofts"), apply());
    }
}
