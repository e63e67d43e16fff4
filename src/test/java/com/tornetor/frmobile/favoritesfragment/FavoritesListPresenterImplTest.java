/*
 * Checks that the favorites presenter fetches the stored ids in batches and stops once none are
 * left. It stores 25 ids and lets the presenter deliver its first batch after construction. It
 * then asks for more twice with showListings and counts the batches and distinct listing ids that
 * reach a recording view.
 */
package com.tornetor.frmobile.favoritesfragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FavoritesListPresenterImplTest {

    /** Keeps each batch that the presenter hands over. */
    static class BatchesView implements FavoritesView {
        /**
         * Each setFavoritePropertyList call adds one entry, so the size counts the batches that
         * reached the view; every other view callback does nothing.
         */
        final List<List<Listing>> batches = new ArrayList<>();

        @Override public void setFavoritePropertyList(List<Listing> listings) { batches.add(listings); }
        @Override public Context provideContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void hideEmptySet() { }
        @Override public void showEmptySet() { }
        @Override public void propertyUnfavorited(int position) { }
        @Override public void showProgressBar() { }
        @Override public void hideProgressBar() { }
        @Override public void showProfilePage(String siteId, View view, Listing listingObj) { }
        @Override public void showCallDialog(String propertyName, String phoneNumber) { }
        @Override public void showCheckAvailabilityDialog(String siteId, String propertyName, String imageUrl) { }
    }

    @Test
    public void favoritesAreFetchedTwentyIdsAtATimeUntilNoneAreLeft() throws Exception {
        TestHost.startWithPlayServices();
        // Twenty-five ids: at twenty per batch that makes two requests, of 20 and 5 ids. The
        // assertions expect 16 distinct listings, so the nine "gone" ids are expected to bring
        // back no listing.
        for (String id : new String[] {"a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9", "a10", "a11", "a12",
                "d1", "d2", "d3", "d4", "gone1", "gone2", "gone3", "gone4", "gone5", "gone6", "gone7", "gone8", "gone9"}) {
            SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                    .saveFavoritesToSharedPreferences(RuntimeEnvironment.getApplication(), id);
        }
        BatchesView view = new BatchesView();
        FavoritesListPresenterImpl presenter = new FavoritesListPresenterImpl(view);
        TestHost.runUntil(() -> view.batches.size() == 1);
        presenter.showListings();
        TestHost.runUntil(() -> view.batches.size() == 2);
        presenter.showListings();
        // This wait is meant to run out: with no third batch it takes the full 10 s, and only then
        // is the count checked to be 2.
        TestHost.runUntil(() -> view.batches.size() == 3);

        assertEquals(2, view.batches.size());
        Set<String> fetched = new HashSet<>();
        for (List<Listing> batch : view.batches) {
            batch.forEach(listing -> fetched.add(listing.getId()));
        }
        assertEquals(16, fetched.size());
    }
}
