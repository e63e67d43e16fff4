package com.tornetor.frmobile.profileactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.customviews.ExpandableBulletTextView;
import com.tornetor.frmobile.customviews.ExpandableReviewsLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private SearchScreen screen;
    private ProfileActivity profile;

    @Before
    public void searchDenver() throws Exception {
        screen = new SearchScreen();
        screen.pick("Den", "Denver, CO");
    }

    /** Taps the list card of the listing and opens the profile it asks for, loaded. */
    private void openProfile(String listing) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        screen.row(screen.shown(R.id.property_name).indexOf(listing)).findViewById(R.id.card_view).performClick();
        Intent request = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        profile = Robolectric.buildActivity(ProfileActivity.class, request).setup().get();
        TestHost.runUntil(() -> profile.findViewById(R.id.progress_container).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheListingAndItsSectionsExpandWhenTapped() throws Exception {
        openProfile("Larimer Place");
        assertEquals("Larimer Place", text(R.id.property_name));
        assertEquals("1520 Larimer St, Denver, CO 80202", text(R.id.property_location));
        assertTrue(text(R.id.price_beds_range).startsWith("$1600 - $1700 | 2"));
        String shown = texts(profile.findViewById(R.id.profile_scroll));
        for (String part : new String[] {"bright homes on Larimer St", "Cats and dogs welcome", "Mon-Fri 9am-6pm",
                "\u2022 Fitness Center", "\u2022 Near public transit", "Two Bedroom Plan", "Great place (3.0/5)"}) {
            assertTrue(part, shown.contains(part));
        }
        ViewGroup map = (ViewGroup) profile.getFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals(1, map.getChildCount());

        ExpandableReviewsLayout reviews = profile.findViewById(R.id.review_list);
        assertEquals(7, reviews.getReviewSize());
        assertEquals(5, visibleChildren(reviews));
        profile.findViewById(R.id.show_more_reviews).performClick();
        assertEquals(7, visibleChildren(reviews));
        assertEquals(profile.getString(R.string.show_less), text(R.id.show_more_reviews));
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.show_more_reviews).performClick();
        assertEquals(5, visibleChildren(reviews));

        ExpandableBulletTextView amenities = profile.findViewById(R.id.amenities);
        amenities.setMinimumViewsVisible(1);
        assertTrue(!texts(amenities).contains("Parking"));
        amenities.performClick();
        assertTrue(texts(amenities).contains("Parking"));
    }

    private static int visibleChildren(ViewGroup group) {
        int visible = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            visible += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }
}
