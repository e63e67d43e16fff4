/*
 * Robolectric tests of the search-list presenter use PagesView as its view, which records each
 * list handed to setPropertyList as one page. The first test lets the presenter fetch pages for a
 * city after construction and asks for more until the last page. The second calls onSuccess
 * directly with hand-made results to check where the list is cut off and what a null answer does.
 */
package com.tornetor.frmobile.searchlistfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.modelsV3.ListingResultsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchListPresenterImplTest {

    /** Keeps each page that the presenter hands over. */
    static class PagesView implements SearchListView {
        /**
         * One entry per setPropertyList call, in order.
         */
        final List<List<Listing>> pages = new ArrayList<>();
        /**
         * Set by showNoResultsEmptySet and never cleared.
         */
        boolean noResults;

        @Override public void setPropertyList(List<Listing> propertyList) { pages.add(propertyList); }
        @Override public void showNoResultsEmptySet() { noResults = true; }
        @Override public Context provideContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void clearPreviousListings() { }
        @Override public void notifyFavoritesChangesToAdapter(Set<String> favoritesSet) { }
        @Override public void hideNoResultsEmptySet() { }
        @Override public void showProfilePage(String listingId, View listingImageView, Listing listing) { }
        @Override public void setIsLast() { }
        @Override public void hideProgressBar() { }
        @Override public void showProgressBar() { }
        @Override public void setRandomSeed(Long randomSeed) { }
        @Override public void showCheckAvailabilityDialog(String listingId, String title, String url) { }
        @Override public void showCallDialog(String title, String phone) { }
    }

    @Test
    public void pagesAreRequestedInTurnUntilTheLastOne() throws Exception {
        TestHost.startWithPlayServices();
        ClosestLocation austin = new Gson().fromJson("{\"type\":\"city\",\"entityId\":\"c-austin\"}", ClosestLocation.class);
        PagesView view = new PagesView();
        // Construction alone starts the first request: the first page arrives before any
        // loadMoreListings call.
        SearchListPresenterImpl presenter = new SearchListPresenterImpl(view, austin, null, 42L);
        TestHost.runUntil(() -> view.pages.size() == 1);
        presenter.loadMoreListings();
        TestHost.runUntil(() -> view.pages.size() == 2);
        // No third page comes after the two-listing last page, so this wait must end without one,
        // leaving pages of ten and two.
        presenter.loadMoreListings();
        TestHost.runUntil(() -> view.pages.size() == 3);

        assertEquals(2, view.pages.size());
        assertEquals(10, view.pages.get(0).size());
        assertEquals(2, view.pages.get(1).size());
    }

    @Test
    public void aBasicOrHomesListingEndsTheResultsAndANullAnswerShowsNoResults() {
        PagesView view = new PagesView();
        SearchListPresenterImpl presenter = new SearchListPresenterImpl(view, new ClosestLocation(), null, null);
        // Results are fed to onSuccess by hand. Of three listings only the first is kept: the
        // second listing's package ends the list there and takes the third with it, even though
        // last is false.
        presenter.onSuccess(new Gson().fromJson("{\"last\":false,\"content\":["
                + "{\"id\":\"1\",\"detail\":{\"packageName\":\"Gold\"}},{\"id\":\"2\",\"detail\":{\"packageName\":\"Homes.com\"}},"
                + "{\"id\":\"3\",\"detail\":{\"packageName\":\"Gold\"}}]}", ListingResultsList.class));
        assertEquals(1, view.pages.get(0).size());
        assertEquals("1", view.pages.get(0).get(0).getId());

        // A null answer calls showNoResultsEmptySet.
        presenter.onSuccess(null);
        assertTrue(view.noResults);
    }
}
