/*
 * Opens ProfileActivity the way the list does, by tapping a listing's card on SearchScreen and
 * building the activity from the request that tap started. It then checks what the profile shows
 * and where its controls lead: expanding reviews and amenities, the gallery and its full-screen
 * pager, video, floorplan tabs and images, errors, deep links, sharing, calling and favorites.
 * @Before picks Denver, CO, and open() stores the controller and activity in fields for the test
 * body. texts() flattens the shown TextViews under a view into newline-separated text, which most
 * assertions search with contains.
 */
package com.tornetor.frmobile.profileactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.VideoView;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.customviews.ExpandableBulletTextView;
import com.tornetor.frmobile.customviews.ExpandableReviewsLayout;

import com.tornetor.frmobile.floorplandetailactivity.FloorplanDetailsActivity;
import com.tornetor.frmobile.floorplanfullimageactivity.FloorplanFullImageActivity;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.videoactivity.VideoActivity;
import com.tornetor.standin.StandInServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private SearchScreen screen;
    /**
     * Set by open() and kept so a test can send the running profile a new intent through the
     * controller.
     */
    private ActivityController<ProfileActivity> profileScreen;
    private ProfileActivity profile;

    @Before
    public void searchDenver() throws Exception {
        screen = new SearchScreen();
        screen.pick("Den", "Denver, CO");
    }

    /** Taps the list card of the listing and opens the profile it asks for, loaded. */
    private void openProfile(String listing) throws Exception {
        open(cardTap(listing));
    }

    /** The profile request that tapping the list card of the listing makes. */
    private Intent cardTap(String listing) throws Exception {
        // Idles first so the list's cards are bound before the row is looked up. The intent is
        // returned without being delivered, so a test can edit its extras before calling open().
        shadowOf(Looper.getMainLooper()).idle();
        screen.rowOf(listing).findViewById(R.id.card_view).performClick();
        return shadowOf(screen.activity).getNextStartedActivityForResult().intent;
    }

    private void open(Intent request) throws Exception {
        // setup() runs the activity's lifecycle, then the test waits until the progress container
        // is no longer VISIBLE. That happens on a loaded listing and, as the offline test shows,
        // on a failed one. A further 100 ms of idling lets delayed UI work run.
        profileScreen = Robolectric.buildActivity(ProfileActivity.class, request).setup();
        profile = profileScreen.get();
        TestHost.runUntil(() -> profile.findViewById(R.id.progress_container).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Walks the tree depth-first. A TextView adds its text and a newline only when isShown, which
     * also requires every ancestor to be visible, so text under a GONE parent is skipped even
     * though that parent is still walked. A shown TextView reading Pool adds "Pool" followed by a
     * newline.
     */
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
        // The price-and-beds line must start with the price range followed by the low end of the
        // beds range.
        assertTrue(text(R.id.price_beds_range).startsWith("$1600 - $1700 | 2"));
        String shown = texts(profile.findViewById(R.id.profile_scroll));
        for (String part : new String[] {"bright homes on Larimer St", "Cats and dogs welcome", "Mon-Fri 9am-6pm",
                "\u2022 Fitness Center", "\u2022 Near public transit", "Two Bedroom Plan", "Great place (3.0/5)",
                "\nFirst month free on a 12 month lease.\n"}) {
            assertTrue(part, shown.contains(part));
        }
        ViewGroup map = (ViewGroup) profile.getFragmentManager().findFragmentById(R.id.map).getView();
        // The map fragment's view must hold exactly one child for this listing.
        assertEquals(1, map.getChildCount());

        ExpandableReviewsLayout reviews = profile.findViewById(R.id.review_list);
        // Seven reviews exist but only five are visible until show_more_reviews is tapped. The
        // button then reads show_less, and a second tap, made after idling, brings the count back
        // to five.
        assertEquals(7, reviews.getReviewSize());
        assertEquals(5, visibleChildren(reviews));
        profile.findViewById(R.id.show_more_reviews).performClick();
        assertEquals(7, visibleChildren(reviews));
        assertEquals(profile.getString(R.string.show_less), text(R.id.show_more_reviews));
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.show_more_reviews).performClick();
        assertEquals(5, visibleChildren(reviews));

        ExpandableBulletTextView amenities = profile.findViewById(R.id.amenities);
        // Lowering the minimum to one visible row hides Parking until a click expands the list.
        amenities.setMinimumViewsVisible(1);
        assertTrue(!texts(amenities).contains("Parking"));
        amenities.performClick();
        assertTrue(texts(amenities).contains("Parking"));
    }

    /**
     * Counts children whose own visibility is VISIBLE, without checking the parent, unlike the
     * isShown test in texts().
     */
    private static int visibleChildren(ViewGroup group) {
        int visible = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            visible += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    /** The label of each gallery page that the pager holds. */
    private static String pageLabels(ViewGroup pager) {
        // A page's label is its position over the total, so after setCurrentItem(1) on four pages
        // the label reads 2/4.
        return texts(pager);
    }

    @Test
    public void theGallerySwipesAndOpensFullScreenImagesWhichClose() throws Exception {
        openProfile("Larimer Place");
        ViewPager pager = profile.findViewById(R.id.image_pager_view);
        assertTrue(pageLabels(pager).contains("1/4"));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pageLabels(pager).contains("2/4"));

        // Tapping the image opens the full-screen pager. Moving that pager to page 2 without
        // animation must also move the inline pager to 2, and close_images then hides the
        // container.
        pager.getChildAt(0).findViewById(R.id.profile_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager fullScreen = profile.findViewById(R.id.image_pager_view_full_screen);
        assertTrue(fullScreen.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fullScreen.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        profile.findViewById(R.id.close_images).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, profile.findViewById(R.id.fragment_container).getVisibility());

        // Reopening and pressing back must close the full-screen images without finishing the
        // profile.
        pager.getChildAt(0).findViewById(R.id.profile_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        profile.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, profile.findViewById(R.id.fragment_container).getVisibility());
        assertTrue(!profile.isFinishing());
    }

    @Test
    public void aListingsVideoPlaysFromItsGalleryPage() throws Exception {
        // Picks Austin, TX so the list holds a listing that has a video.
        screen.pick("Aus", "Austin, TX");
        openProfile("Riverside Commons");
        ViewPager pager = profile.findViewById(R.id.image_pager_view);
        View page = pager.getChildAt(0);
        // The play icon marks the first page. Tapping its image starts VideoActivity with the
        // video's address in the url extra.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivPlayVideo).getVisibility());
        page.findViewById(R.id.profile_image).performClick();
        Intent video = shadowOf(profile).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.listings.example/videos/a3.mp4", video.getStringExtra("url"));
        // This first VideoActivity must show a buffering dialog, and destroying the activity must
        // dismiss it. A second instance is then built to check the URI and what happens on
        // completion.
        ActivityController<VideoActivity> rotated = Robolectric.buildActivity(VideoActivity.class, video).setup();
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        rotated.pause().stop().destroy();
        assertTrue(!buffering.isShowing());

        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        // Compares Uri objects, mapping a null URI string to null so a missing video gives an
        // assertion failure instead of an exception from Uri.parse.
        assertEquals(Uri.parse("https://www.listings.example/videos/a3.mp4"),
                shadowOf((VideoView) player.findViewById(R.id.vvVideo)).getVideoURIString() == null ? null
                        : Uri.parse(shadowOf((VideoView) player.findViewById(R.id.vvVideo)).getVideoURIString()));
        // Played to its end, the video closes its screen.
        shadowOf((VideoView) player.findViewById(R.id.vvVideo)).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void floorplansOpenTheirTabsCardsAndFullImage() throws Exception {
        screen.pick("Aus", "Austin, TX");
        openProfile("Congress Lofts");
        // A studio-to-one-bedroom listing: its beds read from the summary's low and high.
        assertTrue(text(R.id.price_beds_range), text(R.id.price_beds_range).endsWith("| Studio - 1 beds "));
        ListView floorplans = profile.findViewById(R.id.floorplan_list);
        assertEquals(2, floorplans.getAdapter().getCount());
        // Tapping position 1 starts FloorplanDetailsActivity for a result, built here from
        // TestHost.delivered(request). Its tabs must be All followed by one tab per bed count,
        // Studio and 1 Bed.
        floorplans.performItemClick(floorplans.getAdapter().getView(1, null, floorplans), 1, 1);
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        FloorplanDetailsActivity details = Robolectric.buildActivity(FloorplanDetailsActivity.class, TestHost.delivered(request)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TabLayout tabs = details.findViewById(R.id.tabLayout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("All", "Studio", "1 Bed"), labels);

        // The card starts expanded; collapsing it shows the collapsed layout, and tapping it
        // expands it again. cardNamed is called again after each idle because RecyclerView can
        // bind the card to a different view.
        View card = cardNamed(details.findViewById(R.id.viewPager), "One Bedroom Plan");
        assertEquals(View.VISIBLE, card.findViewById(R.id.rlExpandFloorplanCard).getVisibility());
        card.findViewById(R.id.ivCollapseFloorplanCard).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        card = cardNamed(details.findViewById(R.id.viewPager), "One Bedroom Plan");
        assertEquals(View.VISIBLE, card.findViewById(R.id.llCollapsedFloorplanCard).getVisibility());
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        card = cardNamed(details.findViewById(R.id.viewPager), "One Bedroom Plan");
        assertEquals(View.VISIBLE, card.findViewById(R.id.rlExpandFloorplanCard).getVisibility());
        // The expanded card's image opens the full image with its URL in FLOORPLAN_IMAGE_URL, and
        // the close button finishes that screen.
        card.findViewById(R.id.ivImageFloorplanCards).performClick();
        Intent image = shadowOf(details).getNextStartedActivity();
        assertEquals("https://www.listings.example/images/a1/fp1/640x480.png", image.getStringExtra("FLOORPLAN_IMAGE_URL"));
        FloorplanFullImageActivity full = Robolectric.buildActivity(FloorplanFullImageActivity.class, image).setup().get();
        full.findViewById(R.id.ibCloseImage).performClick();
        assertTrue(full.isFinishing());

        // On the All tab another card expands in its place; its plan has no large image, so none
        // is opened.
        RecyclerView all = null;
        // Picks the tab whose RecyclerView holds two items, the All tab with both plans. Tabs with
        // no view yet are skipped, and if several lists match, the last one wins.
        for (android.support.v4.app.Fragment tab : details.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.rvFloorplanFragment);
            all = list != null && list.getAdapter().getItemCount() == 2 ? list : all;
        }
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The view holder for position 0 is fetched again after idling, since the expanded card
        // may be bound to a new view.
        card = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, card.findViewById(R.id.rlExpandFloorplanCard).getVisibility());
        card.findViewById(R.id.ivImageFloorplanCards).performClick();
        assertEquals(null, shadowOf(details).getNextStartedActivity().getStringExtra("FLOORPLAN_IMAGE_URL"));
    }

    @Test
    public void aListingWithoutAmenitiesLoads() throws Exception {
        // A listing with no amenities must still show its name, with no bullet anywhere under
        // amenities.
        openProfile("Cherry Creek Court");
        assertTrue(texts(profile.findViewById(R.id.profile_scroll)).contains("Cherry Creek Court"));
        assertTrue(!texts(profile.findViewById(R.id.amenities)).contains("\u2022"));
    }

    @Test
    public void aHeaderImageThatFailsStillLoadsTheListing() throws Exception {
        // Replaces the MAIN_IMAGE extra with an image address that fails, and the description must
        // still load.
        open(cardTap("Larimer Place").putExtra(screen.activity.getString(R.string.MAIN_IMAGE), "https://www.listings.example/missing.png"));
        assertTrue(texts(profile.findViewById(R.id.profile_scroll)).contains("bright homes on Larimer St"));
    }

    @Test
    public void offlineTheProfileStopsLoadingAndSaysSo() throws Exception {
        Intent request = cardTap("Larimer Place");
        // Drops MAIN_IMAGE and stops the server for the load. The finally block restarts it on
        // port 443 even if open throws, so later tests find it running.
        request.removeExtra(screen.activity.getString(R.string.MAIN_IMAGE));
        StandInServer.stop();
        try {
            open(request);
        } finally {
            StandInServer.start(443);
        }
        // Offline, the progress container must be GONE and the window must show the error message.
        assertEquals(View.GONE, profile.findViewById(R.id.progress_container).getVisibility());
        assertTrue(texts(profile.getWindow().getDecorView()).contains("Some error occurred."));
    }

    @Test
    public void aLinkToAnotherListingOpensItOnTheOpenProfile() throws Exception {
        openProfile("Larimer Place");
        // newIntent delivers a link to listing d1 to the profile that is already open. Its content
        // must switch to the new listing, and no text of the old one may remain shown.
        profileScreen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/listing/d1")));
        TestHost.runUntil(() -> texts(profile.findViewById(R.id.profile_scroll)).contains("Union Station Lofts"));
        assertTrue(texts(profile.findViewById(R.id.profile_scroll)).contains("Union Station Lofts"));
        assertTrue(!texts(profile.findViewById(R.id.profile_scroll)).contains("Larimer Place"));
    }

    @Test
    public void shareSendsThePlaceBedsBathsPriceAndLink() throws Exception {
        // Registers a text/plain ACTION_SEND handler so the share chooser has a target. The shared
        // text is read from the intent inside the chooser's EXTRA_INTENT.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.messages";
        app.activityInfo.name = "Share";
        shadowOf(screen.activity.getPackageManager()).addResolveInfoForIntent(send, app);
        openProfile("Larimer Place");
        profile.findViewById(R.id.llShareBtn).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Beds print as min - max (2 - 2), baths as doubles (2.0 - 2.0), then the price range and
        // the listing's link.
        assertEquals("Check out this rental in Denver, CO with 2 - 2 beds  and 2.0 - 2.0 baths  for $1600 - $1700: "
                + "https://www.listings.example/listing/d2", text);
    }

    @Test
    public void callShowsTheListingsPhoneAndCallsIt() throws Exception {
        // CALL_PHONE is granted up front so confirming the dialog can start ACTION_CALL. The
        // number is compared by its digits alone, so separators and any scheme prefix do not
        // matter.
        shadowOf(screen.activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openProfile("Larimer Place");
        profile.findViewById(R.id.btnCall_Profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ((android.app.DialogFragment)
                profile.getFragmentManager().findFragmentByTag("callDialog")).getDialog();
        assertEquals("Call 303-555-0114?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getDataString(), call.getDataString().replaceAll("[^0-9]", "").endsWith("3035550114"));
    }

    @Test
    public void theHeartAndTheMenuItemFavoriteOnTheProfileAndTheFloorplanScreen() throws Exception {
        openProfile("Larimer Place");
        // The favorite check accepts either the set read before the click or a fresh isFavorite
        // lookup for d2.
        Set<String> favorites = SharedPreferencesFactory.get().getFavoritesSharedPreferences().getFavoritesFromSharedPreferences(profile);
        profile.findViewById(R.id.llFavoriteBtn).performClick();
        assertTrue(favorites.contains("d2") || SharedPreferencesFactory.get().getFavoritesSharedPreferences().isFavorite(profile, "d2"));
        // The heart adds d2 and the menu item removes it. On the floorplan screen the same menu
        // item adds it back.
        shadowOf(profile).clickMenuItem(R.id.action_add_fav);
        assertTrue(!SharedPreferencesFactory.get().getFavoritesSharedPreferences().isFavorite(profile, "d2"));

        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.show_more_floorplan).performClick();
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        FloorplanDetailsActivity details = Robolectric.buildActivity(FloorplanDetailsActivity.class, request).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_add_fav);
        assertTrue(SharedPreferencesFactory.get().getFavoritesSharedPreferences().isFavorite(profile, "d2"));
        details.onBackPressed();
        // After back is pressed, the details screen's result is delivered to the profile, whose
        // favorite label must then show the full heart drawable.
        shadowOf(profile).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals(R.drawable.ic_favorite_full, shadowOf(((TextView) profile.findViewById(R.id.tvFavorite))
                .getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** The floorplan card, shown in the view, whose name is the given one. */
    private static View cardNamed(View view, String name) {
        // A RecyclerView's direct children are checked first, matched on the name plus a newline
        // so that a longer name starting with it does not match. Otherwise every child is searched
        // recursively, and the first card found is returned, or null when none matches.
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View card = ((RecyclerView) view).getChildAt(i);
                if (texts(card).contains(name + "\n")) {
                    return card;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = cardNamed(((ViewGroup) view).getChildAt(i), name);
            if (card != null) {
                return card;
            }
        }
        return null;
    }
}
