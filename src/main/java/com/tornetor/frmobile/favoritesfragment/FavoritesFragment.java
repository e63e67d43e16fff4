/*
 * Shows the user's favorite listings as cards in a RecyclerView grid and acts as the view side of
 * a presenter. onCreateView binds the views, creates FavoritesListPresenterImpl with this fragment
 * as its view, sets the grid columns and wires an adapter whose click callbacks go to the
 * presenter. The presenter calls back into the view methods to add listings, toggle the empty and
 * progress views, and open the call, availability and profile screens. mListings is the one list
 * shared by reference with the adapter, so each change to it is followed by an adapter
 * notification. clickedCardPosition links a profile page opened with FAVORITE_RESULT_CODE to
 * onActivityResult, which asks the presenter to drop the card if it is no longer a favorite.
 */
package com.tornetor.frmobile.favoritesfragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.callfragment.CallDialogFragment;
import com.tornetor.frmobile.callfragment.GetCallPermission;
import com.tornetor.frmobile.guestcardfragment.GuestcardFragment;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.profileactivity.ProfileActivity;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoritesFragment extends Fragment implements FavoritesView {

    /**
     * Request code given to startActivityForResult, so onActivityResult can pick out results
     * coming back from the profile page.
     */
    private static final int FAVORITE_RESULT_CODE = 1337;
    @Bind(R.id.property_list_recycler_view)  RecyclerView propertyList;
    @Bind(R.id.empty_set_favorites)          public LinearLayout noFavorites;
    @Nullable
    @Bind(R.id.progress_bar)                 ProgressBar mProgressBar;
    @Bind(R.id.snackbarPosition)             CoordinatorLayout snackbarPosition;

    /**
     * Only touched in propertyUnfavorited, where the removed listing's id is taken out of it.
     */
    private Set<String> favSites = new HashSet<>();
    /**
     * -1 means no card has been opened yet, and onActivityResult then ignores any result.
     */
    private int clickedCardPosition = -1;                 // position of the last card opened in the profile page
    private FavoritesListAdapter mAdapter;
    private FavoritesListPresenter mFavoritesListPresenter;
    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    /**
     * Boxed value read from resources in onCreateView; setmGridLayoutManager unboxes it, so that
     * read has to come first.
     */
    private Boolean isTablet;
    private GridLayoutManager mGridLayoutManager;

    /**
     * The same list object is handed to the adapter, so adding or removing here changes what the
     * adapter shows once it is notified.
     */
    private List<Listing> mListings = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument bundle; nothing is read from it.
     */
    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called for this fragment and can hide the search
        // action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Binding has to happen before any of the bound views, such as propertyList, are used
        // below.
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(getString(R.string.favorites));

        // Has to run before setmGridLayoutManager, which branches on this value.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        // log FR App go to FavoritesFragment
        firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() +  "_fav");

        // The adapter below gets this same presenter, so the fragment and the cards drive one
        // presenter instance.
        mFavoritesListPresenter = new FavoritesListPresenterImpl(this);

        // setup recycler view
        setmGridLayoutManager();

        // Tells the RecyclerView that content changes do not change its own size, so it can skip
        // some layout passes.
        propertyList.setHasFixedSize(true);

        // mListings is passed by reference, not copied, so later setFavoritePropertyList and
        // propertyUnfavorited calls act on the adapter's data.
        mAdapter = new FavoritesListAdapter(mListings, mFavoritesListPresenter,
                new FavoritesListAdapter.OnItemClickListener() {
            @Override
            public void onHeartClick(String siteID, int position) {
                // log FR App click heart to remove from favorites
                firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_fav_remove");
                mFavoritesListPresenter.heartClicked(siteID, position);
            }

            @Override
            public void onCardClick(String siteID, int position, ImageView imageView) {
                // log FR App click the card to view its details and remember the clicked position
                firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_map_prop");
                // The position indexes mListings directly, so the clicked listing is handed to the
                // presenter. The position is kept so the result of the profile page can be matched
                // to this card.
                mFavoritesListPresenter.cardClicked(siteID, position, imageView, mListings.get(position));
                clickedCardPosition = position;
            }

            @Override
            public void onCallClick(int position) {
                // The listing at the clicked position is handed to the presenter, which decides
                // whether to call showCallDialog.
                mFavoritesListPresenter.callClicked(mListings.get(position));
            }

            @Override
            public void onCheckAvailabilityClick(int position) {
                mFavoritesListPresenter.checkAvailabilityClicked(mListings.get(position));
            }
        });
        // Everything the RecyclerView needs is in place before the view is returned: bound views,
        // layout manager and adapter.
        propertyList.setAdapter(mAdapter);

        return rootView;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Search is hidden on this screen; the menu item must exist in the activity's menu, since
        // findItem's result is used without a null check.
        menu.findItem(R.id.action_search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public Context provideContext() {
        // Gives the presenter the hosting activity as its Context.
        return getActivity();
    }

    @Override
    public void showEmptySet() {
        // Shows the empty view only while no listing is shown, so an empty later batch keeps the
        // listings already shown.
        if (mListings.isEmpty()) {
            noFavorites.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptySet() {
        // INVISIBLE keeps the empty view's space in the layout, unlike GONE.
        noFavorites.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setFavoritePropertyList(List<Listing> listings) {
        // An empty batch is ignored and triggers no adapter notification.
        if (listings.size() > 0) {
            // New listings are appended, not swapped in, so each batch the presenter delivers, for
            // example after the adapter's showListings request, extends the list.
            mListings.addAll(listings);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCallDialog(String propertyName, String phoneNumber) {
        // The call dialog opens only when GetCallPermission reports the permission as granted;
        // otherwise this method does nothing.
        GetCallPermission permission = new GetCallPermission(getActivity(), getActivity().getApplicationContext());

        if (permission.getPermissionGranted())
        {
            // call the property contact directly
            firebaseLogging.logSelectContent(getActivity(), "and_" + Util.getSystemLocale() + "_fav_callProp");

                // "fav" is passed on so the dialog knows it was opened from the favorites screen.
                CallDialogFragment callDialog = CallDialogFragment.newInstance(propertyName, phoneNumber, "fav");

                FragmentManager fm = getFragmentManager();
                callDialog.show(fm, "callDialog");

        }
    }

    @Override
    public void showCheckAvailabilityDialog(String siteID, String propertyName, String imageUrl) {
        firebaseLogging.logSelectContent(getActivity(), "and_"+ Util.getSystemLocale() + "_fav_checkAvail");
        // Like the call dialog, the guest card is told it came from "fav"; unlike the call dialog,
        // it opens with no permission check.
        GuestcardFragment guestCard = GuestcardFragment.newInstance(siteID, propertyName, imageUrl, "fav");
        FragmentManager fm = getFragmentManager();
        guestCard.show(fm, "dialog");
    }

    @Override
    public void showProfilePage(String siteID, View cardView, Listing listing) {

        // The site id is always put into the intent; the remaining extras are added only on the
        // transition path.
        Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
        profileIntent.putExtra(getString(R.string.SITE_ID), siteID);

        // scene transition works in >= LOLLIPOP and needs a main image, so make sure to apply conditional behavior
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && listing.getListingImageMap().getMainImages() != null) {

            profileIntent.putExtra(getString(R.string.MAIN_IMAGE),
                    Util.processLargeUrl(
                            listing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl(),
                            listing.getListingImageMap().getOptions().getMain()));
            profileIntent.putExtra(getString(R.string.PROPERTY_NAME), listing.getName());
            // Address text is built as "addressOne, city, STATE zip" from the listing's geography.
            profileIntent.putExtra(getString(R.string.ADDRESS), listing.getListingGeography().getAddressOne() + ", " + listing.getListingGeography().getCityName() + ", " + listing.getListingGeography().getStateCode() + " " + listing.getListingGeography().getZipCode());

            profileIntent.putExtra(getString(R.string.PROPERTY_PRICE), Util.getAllPriceRange(listing.getProperty().getFloorplanSummaryObject()));
            profileIntent.putExtra(getString(R.string.BEDS), Util.getAllBedsRange(listing.getProperty().getFloorplanSummaryObject()));

            profileIntent.putExtra(getString(R.string.PROPERTY_PHONE), Util.format10DigitString(listing.getMainPhoneNumber()));
            // The card's transition name is passed along so the profile page can give its image
            // the same name and match the shared element.
            profileIntent.putExtra(getString(R.string.SHARED_ELEMENT_TRANSITION), ViewCompat.getTransitionName(cardView));

            // The request code is the same on both paths, so onActivityResult handles the result
            // no matter which animation was used.
            startActivityForResult(profileIntent, FAVORITE_RESULT_CODE,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), cardView, ViewCompat.getTransitionName(cardView)).toBundle());
        }
        else
        {
            startActivityForResult(profileIntent, FAVORITE_RESULT_CODE);
            // Called right after starting the activity so the slide animation replaces the default
            // transition.
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    @Override
    public void propertyUnfavorited(int position) {
        // The id is read before the entry is removed, because after removal the index points at
        // the next listing.
        favSites.remove(mListings.get(position).getId());
        mListings.remove(position);
        // notifyItemRemoved animates the card away, and the full refresh then rebinds every card
        // so the later positions are correct.
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyDataSetChanged();
        // If this was the last favorite, the list is now empty and the empty view appears.
        showEmptySet();

    }

    @Override
    public void showProgressBar() {
        // Uses the field that may be null when the layout has no progress bar.
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setIndeterminate(false);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating changes orientation, so the column count is computed again.
        setmGridLayoutManager();
    }

    /**
     * Picks the number of columns. Phones get 1; tablets with smallest width at least 600dp get 1
     * in portrait and 2 in landscape, and at least 720dp get 2 and 3. The ifs are not exclusive,
     * so the later ones win: a 720dp tablet in landscape first gets 2 from the 600dp branch, then
     * 3. A tablet under 600dp matches no branch and keeps the previous manager, which is null on
     * the first call.
     */
    private void setmGridLayoutManager() {
        Configuration configuration = getActivity().getResources().getConfiguration();


        // Phone Portrait
        if (!isTablet) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }

        // small tablet portrait
        if (isTablet && configuration.smallestScreenWidthDp >= 600 &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }

        // small tablet landscape
        if (isTablet && configuration.smallestScreenWidthDp >= 600 &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }

        // big tablet portrait
        if (isTablet && configuration.smallestScreenWidthDp >= 720 &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }

        // big tablet landscape
        if (isTablet && configuration.smallestScreenWidthDp >= 720 &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        }

        // Each call sets a new GridLayoutManager instance, even when the column count is
        // unchanged.
        propertyList.setLayoutManager(mGridLayoutManager);
    }

    // when the profile page returns RESULT_OK and the listing is no longer a favorite, the clicked
    // card is removed
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call happens before any check, so the result is forwarded whatever its request
        // code.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FAVORITE_RESULT_CODE) // requestCode identifies who this result came from.
        {
            // Skips results that arrive before any card has been opened.
            if(clickedCardPosition != -1) {
                // Removal needs both RESULT_OK and the favorites preferences no longer listing the
                // clicked listing's id. A result that still shows the listing as a favorite leaves
                // the card in place.
                if(resultCode == Activity.RESULT_OK && !SharedPreferencesFactory.get().getFavoritesSharedPreferences()
                        .isFavorite(getActivity(), mListings.get(clickedCardPosition).getId()))
                {
                    // the profile page returns the site ID as an extra
                    String siteID = data.getStringExtra("SITE_ID");
                    // The presenter gets the site id returned by the profile page and the
                    // remembered card position; the card itself is then removed through its call
                    // back to propertyUnfavorited.
                    mFavoritesListPresenter.favoriteRemoved(siteID, clickedCardPosition);
                }
            }

        }
    }
}
