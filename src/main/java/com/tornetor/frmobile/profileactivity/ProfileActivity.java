/*
 * Shows one listing's profile. The activity reads a site id and header fields from its launching
 * intent, creates a ProfilePresenterImpl from them and asks it for the listing. It then serves as
 * the presenter's ProfileView, receiving calls that fill text, lists, map, gallery and contact
 * buttons or hide empty cards. Clicks and menu items go back to the presenter, which answers
 * through callbacks such as openCallDialog, openGuestcardDialog, startFloorplanActivity or
 * shareProperty. One class serves phone and tablet layouts, told apart by the root view's tag.
 */
package com.tornetor.frmobile.profileactivity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.comscore.analytics.comScore;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.callfragment.CallDialogFragment;
import com.tornetor.frmobile.callfragment.GetCallPermission;
import com.tornetor.frmobile.customviews.ExpandableBulletTextView;
import com.tornetor.frmobile.customviews.ExpandableReviewsLayout;
import com.tornetor.frmobile.customviews.ExpandableTextView;
import com.tornetor.frmobile.customviews.NonScrollableListView;
import com.tornetor.frmobile.floorplandetailactivity.FloorplanDetailsActivity;
import com.tornetor.frmobile.guestcardfragment.GuestcardFragment;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.modelsV3.ImageOptions;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.modelsV3.ListingImage;
import com.tornetor.frmobile.modelsV3.ListingPropertyFloorplan;
import com.tornetor.frmobile.modelsV3.ListingReview;
import com.tornetor.frmobile.profilefullimagefragment.ProfileFullScreenImageFragment;
import com.tornetor.frmobile.searchactivity.SearchActivity;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Util;
import com.tornetor.frmobile.videoactivity.VideoActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ProfileView for the presenter's callbacks and OnMapReadyCallback for the embedded
 * map. It also implements the guest card, gallery and full-screen image listener interfaces so
 * those components can call back into this screen.
 */
public class ProfileActivity extends AppCompatActivity
    implements ProfileView, OnMapReadyCallback, GuestcardFragment.OnGuestcardInteraction,
    GalleryPagerAdapter.onImageClick, ProfileFullScreenImageFragment.OnFullScreenImagesFragmentClick {

  /**
   * Built by setProfileImagesAndVideos and null until the presenter delivers media, so
   * startFloorplanActivity and openGuestcardDialog test it before reading mAdapter.mImages.
   */
  private GalleryPagerAdapter mAdapter;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Nullable @Bind(R.id.toolbar_layout) CollapsingToolbarLayout mCollapsingToolbarLayout;
  @Nullable @Bind(R.id.image_pager_view) ViewPager mPager;
  @Bind(R.id.description) ExpandableTextView mPropertyDetailsView;
  @Bind(R.id.promotions) ExpandableTextView mPromotionsView;
  @Bind(R.id.amenities) ExpandableBulletTextView mAmenitiesView;
  @Nullable @Bind(R.id.amenities_right) ExpandableBulletTextView mAmenitiesViewRight;
  @Bind(R.id.pet_policy) ExpandableTextView mPetPolicyView;
  @Bind(R.id.special_features) ExpandableBulletTextView mPropertyHighlightsView;
  @Nullable @Bind(R.id.special_features_right) ExpandableBulletTextView mPropertyHighlightsViewRight;
  @Bind(R.id.community_features) ExpandableBulletTextView mCommunityFeaturesView;
  @Nullable @Bind(R.id.community_features_right) ExpandableBulletTextView mCommunityFeaturesViewRight;
  @Bind(R.id.floorplan_list) NonScrollableListView mFloorplanList;
  @Bind(R.id.review_list) ExpandableReviewsLayout mReviewList;
  @Bind(R.id.show_more_reviews) Button mShowMoreReviews;
  @Bind(R.id.property_name) TextView mPropertyName;
  @Nullable @Bind(R.id.price_beds_range) TextView mPriceBedsRange;
  @Bind(R.id.property_location) TextView mPropertyLocation;
  @Nullable @Bind(R.id.btnCall_Profile) Button mCallButton;
  @Nullable @Bind(R.id.check_availability) View checkAvailability;
  @Nullable @Bind(R.id.divider) View divider;
  @Bind(R.id.address_map) TextView mMapAddress;
  @Bind(R.id.clProfile) CoordinatorLayout clProfileParent;
  @Bind(R.id.pet_policy_card) CardView peyPolicyCard;
  @Bind(R.id.amenities_card) CardView amenitiesCard;
  @Bind(R.id.description_card) CardView descriptionCard;
  @Bind(R.id.promotions_card) CardView promotionsCard;
  @Bind(R.id.property_highlights_card) CardView propertyHighlightsCard;
  @Bind(R.id.community_features_card) CardView communityFeaturesCard;
  @Bind(R.id.fragment_container) FrameLayout fullImagelayout;
  @Bind(R.id.app_bar) AppBarLayout appBarLayout;
  @Bind(R.id.reviews) CardView mReviewsView;
  @Nullable @Bind(R.id.price_range) TextView mPriceRange;
  @Nullable @Bind(R.id.beds) TextView mBedsRange;
  @Bind(R.id.office_hours_text) TextView officeHours;
  @Bind(R.id.office_hours) CardView officeHoursCard;
  @Nullable @Bind(R.id.bottom_toolbar_profile) Toolbar bottomToolbar;
  @Bind(R.id.profile_scroll) NestedScrollView profileScroll;
  @Nullable @Bind(R.id.call) LinearLayout callProperty;
  @Nullable @Bind(R.id.cta_check_availability) Button btnCheckAvailibility;
  @Nullable @Bind(R.id.cta_call_profile) Button btnCallProfileCardTop;
  @Nullable @Bind(R.id.divider_top) View dividerTop;
  @Nullable @Bind(R.id.blue_cta_card_top) View cardTop;
  @Bind(R.id.tvFavorite) TextView tvFavorite;
  @Nullable @Bind(R.id.cta_call_profile_bottom) Button btnCallProfileCardBottom;
  @Nullable @Bind(R.id.cta_check_availability_bottom) Button btnCheckAvailibilityBottom;
  @Nullable @Bind(R.id.divider_bottom) View dividerBottom;
  @Nullable @Bind(R.id.blue_cta_card_bottom) View cardBottom;
  @Nullable @Bind(R.id.profile_progress_bar) ProgressBar mProgressBar;
  @Nullable @Bind(R.id.floorplan_card) CardView mFloorplanCard;
  @Nullable @Bind(R.id.custom_location_table) LinearLayout customLocationTable;
  @Bind(R.id.profile_image_transition) ImageView profileImage;
  @Bind(R.id.progress_container) FrameLayout progressContainer;

  /**
   * Created in getSiteData rather than at construction, and replaced with a fresh instance each
   * time getSiteData runs, so state held by the previous presenter is dropped when the listing
   * reloads.
   */
  ProfilePresenter mProfilePresenter;
  FloorplanListAdapter fpAdapter;
  public static String LISTING_TOKEN = "LISTING";
  /**
   * Request code for the floorplan details screen; onActivityResult reads the favorite state back
   * only for this code combined with RESULT_OK.
   */
  public static final int FAVORITE = 111;
  public static final String IMAGE_LINK = "LINK";
  public static final String POSITION = "POSITION";
  public static final String PHONE = "PHONE";
  public static final String PROPERTY_NAME = "PROPERTY_NAME";
  public static final String SITE_ID = "SITE_ID";
  public static final String HAS_LEAD_EMAIL = "HAS_LEAD_EMAIL";
  public static final String IS_FAVORITE = "IS_FAVORITE";
  public static final String IMAGE_OPTIONS = "IMAGE_OPTIONS";
  private static final String IS_BASIC = "IS_BASIC";
  /**
   * Review expansion state for manageReviewsShown: exactly one of these three flags is true at any
   * time, starting with the first five reviews shown.
   */
  private Boolean top5ReviewsShown = true;
  private Boolean top10ReviewsShown = false;
  private Boolean allReviewsShown= false;
  /**
   * isMapLoaded and latLng together decide who draws the marker: whichever of onMapReady and
   * setLatLng runs second calls addMarker, since each checks for the other's result.
   */
  private Boolean isMapLoaded = false;
  /**
   * Set by onActivityResult and consumed by onNewIntent, so coming back from a started activity
   * does not reload the listing from the intent.
   */
  private Boolean backFromFloorplanDetails = false;
  private String formattedPhoneNumber;
  private LatLng latLng;
  private GoogleMap mMap;
  private String siteId;
  private Boolean isBasic = false;
  private Boolean isFavorite = false;
  /**
   * Set once the user saves or unsaves here or in floorplan details; onBackPressed then returns
   * RESULT_OK with the site id, so the calling screen learns which listing changed.
   */
  private boolean favoriteClicked;
  public static final String PROFILE_VIEW = "PROFILE_VIEW";
  public static final String GUESTCARD = "GUESTCARD";
  /**
   * Expected values of clProfileParent's tag, compared in onCreate to tell the presenter which
   * layout variant was inflated.
   */
  private static final String PHONE_LAYOUT = "phone_layout";
  public static final String CALL = "CALL";
  private static final String TABLET_LAYOUT = "tablet_layout";
  private static final String TABLET_LAYOUT_LAND = "tablet_layout_landscape";
  private DialogFragment gcFragment;
  private DialogFragment callFragment;
  private String transitionImageUrl;

  private ProfileFullScreenImageFragment fullImageFragment;

  /**
   * Analytics payload sent with the PROFILE_VIEW state in onPause. Its PROFILE_VIEW entry starts
   * as PROFILE_VIEW and is overwritten with GUESTCARD or CALL once the user opens those dialogs.
   */
  private HashMap<String, Object> siteCatData = new HashMap<>();

  private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

  /**
   * Order matters: ButterKnife.bind must run before getSiteData, which writes to bound views.
   * getSiteData must run before the layout-flag calls below, because it is what creates
   * mProfilePresenter.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    //Firebase Performance logging
    AppStartTrace.setLauncherActivityOnCreateTime("com.tornetor.frmobile.profileactivity.ProfileActivity");

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile);
    ButterKnife.bind(this);
    //Gets the siteId for the listing
    getSiteData();
    // Only devices whose isTablet resource is false are locked to portrait; tablets may rotate and
    // inflate the landscape layout.
    if (!getResources().getBoolean(R.bool.isTablet)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    setSupportActionBar(toolbar);
    if (mCollapsingToolbarLayout != null) {
      mCollapsingToolbarLayout.setExpandedTitleColor(
          getResources().getColor(android.R.color.transparent));
    }

    siteCatData.put(PROFILE_VIEW, PROFILE_VIEW);
    // Set to true if for tablet "profile_activity" layout
    mProfilePresenter.isTabletPortrait(clProfileParent.getTag().equals(TABLET_LAYOUT));
    mProfilePresenter.isTabletLandscape(clProfileParent.getTag().equals(TABLET_LAYOUT_LAND));
    mProfilePresenter.isPhoneLayout(clProfileParent.getTag().equals(PHONE_LAYOUT));

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The tapped row's position i is passed unchanged to the presenter.
    mFloorplanList.setOnItemClickListener((adapterView, view, i, l) -> {
      mProfilePresenter.floorplanClicked(i);
    });

    // The layout must contain a MapFragment with id R.id.map, or the cast and getMapAsync fail;
    // the map itself arrives later in onMapReady.
    MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);
    mapFragment.getView().setClickable(false); // Prevent scrolling when touching map
    firebaseLogging.logSelectContent(this, "and_"+Util.getSystemLocale()+"_prof");
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_profile, menu);
    // The favorite icon mirrors isFavorite; invalidateOptionsMenu in setFavorite, unFavorite and
    // onActivityResult re-runs this method to refresh it, and isBasic hides the favorite action
    // altogether.
    if (!this.isFinishing()) {
      if (isFavorite != null && isFavorite) {
        menu.findItem(R.id.action_add_fav).setIcon(R.drawable.ic_favorite_white_24dp);
      } else {
        menu.findItem(R.id.action_add_fav).setIcon(R.drawable.ic_favorite_border_white_24dp);
      }
      if(isBasic){
        menu.findItem(R.id.action_add_fav).setVisible(false);
      }
    }
    return true;
  }

  @Override protected void onPause() {
    super.onPause();
    Analytics.trackState(PROFILE_VIEW, siteCatData);
    Config.pauseCollectingLifecycleData();
    comScore.onExitForeground();

  }

  @Override
  public void onBackPressed() {
    // Shows the header image again before leaving, so the shared-element return transition has a
    // visible view to animate back.
    profileImage.setVisibility(View.VISIBLE);
    if (favoriteClicked) {
      Intent back = new Intent();
      back.putExtra(getString(R.string.SITE_ID), siteId);
      setResult(Activity.RESULT_OK, back);
    }
    // Back first closes an open full-screen gallery and stays on this screen; only when none is
    // visible does the activity finish.
    if (fullImageFragment != null && fullImageFragment.isVisible()) {
      onFullScreenImagesCloseClick();
    } else {
      // On API 21 and above the activity finishes through the shared-element return transition;
      // older versions finish with the slide animations instead.
      if(Build.VERSION.SDK_INT>=21){
        supportFinishAfterTransition();
      } else {
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
      }
    }

  }

  @Override
  public void onStart() {
    //Firebase Performance logging
    AppStartTrace.setLauncherActivityOnStartTime("com.tornetor.frmobile.profileactivity.ProfileActivity");
    super.onStart();
  }

  @Override
  public void onResume() {
    //Firebase Performance logging
    AppStartTrace.setLauncherActivityOnResumeTime("com.tornetor.frmobile.profileactivity.ProfileActivity");
    super.onResume();
    Config.collectLifecycleData(this);
    comScore.onEnterForeground();


  }

  @Override
  public void onStop() {

    super.onStop();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // After the save is handed to the presenter, break reaches the super call at the end of the
      // method, whose result is returned.
      case R.id.action_add_fav:
        mProfilePresenter.saveProperty();
        favoriteClicked=true;

        break;
      case android.R.id.home:

        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
          // This activity is NOT part of this app's task, so create a new task
          // when navigating up, with a synthesized back stack.
          TaskStackBuilder.create(this)
              // Add all of this activity's parents to the back stack
              .addNextIntentWithParentStack(upIntent)
              // Navigate up to the closest parent
              .startActivities();
        } else if (isTaskRoot()) {
          // No activity below this one in the task, so start the search screen.
          Intent intent = new Intent(this, SearchActivity.class);
          startActivity(intent);
          finish();

        } else {
          onBackPressed();
        }
        return true;

      default:
        // Invoke the superclass to handle it.
        return super.onOptionsItemSelected(item);

    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Adds the full-screen gallery, starting at position, into fragment_container, which
   * onImageClicked has already made visible. The reference is kept so onBackPressed and
   * onFullScreenImagesCloseClick can find and remove it.
   */
  @Override
  public void addFullScreenFragment(ArrayList<String> imagesUrl,
      int position) {

    fullImageFragment =
        ProfileFullScreenImageFragment.newInstance(imagesUrl, position);
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(R.id.fragment_container, fullImageFragment, "FULL_IMAGE");
    transaction.commit();
  }

  @Override
  public Uri getReferrer() {

    // From API 22 the platform supplies the referrer. Earlier versions rebuild it from the intent
    // extras: a Uri in EXTRA_REFERRER first, then a parsed EXTRA_REFERRER_NAME, and otherwise
    // null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

      return super.getReferrer();

    } else {

      Intent intent = this.getIntent();
      Uri referrer = (Uri) intent.getExtras().get(Intent.EXTRA_REFERRER);
      if (referrer != null) {
        return referrer;
      }

      String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
      if (referrerName != null) {
        try {
          return Uri.parse(referrerName);
        } catch (ParseException e) {
          //Do nothing, we return null at end of method
        }
      }
      return null;
    }
  }

  /**
   * Handles a relaunch of this already running activity. A VIEW intent with a data Uri takes its
   * last path segment as the new site id; for example, a path ending in /12345 gives siteId 12345.
   * The activity then reloads and closes any open guest card or call dialog.
   */
  @Override protected void onNewIntent(Intent intent) {
    String action = intent.getAction();
    Uri data = intent.getData();

    if (Intent.ACTION_VIEW.equals(action) && data != null) {
      if (siteId != null) {
        StringBuilder newSiteId = new StringBuilder(siteId);
        changeSiteId(newSiteId, data.getLastPathSegment());
        siteId = newSiteId.toString();
      } else {
        siteId = data.getLastPathSegment();
        // A link whose last segment is the literal undefined has no usable listing, so the search
        // screen opens instead and this one finishes.
        if ("undefined".equals(siteId)) {
          Intent prof = new Intent(this, SearchActivity.class);
          startActivity(prof);
          finish();
          return;
        }
      }
      // The linked listing's intent becomes this screen's, with its id, so getSiteData reads it.
      setIntent(intent.putExtra(SITE_ID, siteId));
      getSiteData();
      backFromFloorplanDetails = false;
      dismissGcFragment();
      dismissCallFragment();
    }
    // Without a link, the listing reloads from the current intent's SITE_ID extra, unless
    // onActivityResult has just marked a return from a started activity. The flag is cleared
    // either way, so it affects only one call.
    if(!backFromFloorplanDetails){
      siteId = getIntent().getStringExtra(SITE_ID);
      getSiteData();
    }
    backFromFloorplanDetails = false;
  }

  private void dismissGcFragment() {
    if (gcFragment != null) {
      gcFragment.dismiss();
    }
  }

  private void dismissCallFragment() {
    if (callFragment != null) {
      callFragment.dismiss();
    }
  }

  /**
   * Replaces the builder's whole content: with sb holding 100 and siteId 245, delete empties it
   * and append leaves 245.
   */
  private void changeSiteId(StringBuilder sb, String siteId) {
    sb.delete(0, sb.length()).append(siteId);
  }

  /**
   * Shows the name, address and price/beds from the launch extras at once, then builds a new
   * presenter for siteId. The listing request waits for the header image when a shared-element
   * transition can run; otherwise it starts immediately and the header image is hidden.
   */
  private void getSiteData() {
    //region get values from intent
    Intent intent = getIntent();
    siteId = intent.getStringExtra(getString(R.string.SITE_ID));

    if (intent.getStringExtra(getString(R.string.PROPERTY_NAME)) != null) {
      setPropertyName(intent.getStringExtra(getString(R.string.PROPERTY_NAME)));
    }

    if (intent.getStringExtra(getString(R.string.ADDRESS)) != null) {
      setPropertyAddress(intent.getStringExtra(getString(R.string.ADDRESS)));
    }

    if (intent.getStringExtra(getString(R.string.PROPERTY_PRICE)) != null
        && intent.getStringExtra(getString(R.string.BEDS)) != null) {
      setPriceBedsRange(intent.getStringExtra(getString(R.string.PROPERTY_PRICE)),
          intent.getStringExtra(getString(R.string.BEDS)));
    }
    // MAIN_IMAGE is taken only when present, so an intent without it keeps the previous
    // transitionImageUrl.
    if(intent.getStringExtra(getString(R.string.MAIN_IMAGE))!=null){
      transitionImageUrl = intent.getStringExtra(getString(R.string.MAIN_IMAGE));
    }
    //endregion

    //region init presenter
    mProfilePresenter =
        new ProfilePresenterImpl(siteId, this, SharedPreferencesFactory.get(),transitionImageUrl);
    //endregion
    if(Build.VERSION.SDK_INT>=21&&transitionImageUrl!=null) {
      // The shared-element enter transition is held until the header image is ready. Both Glide
      // callbacks resume it and fetch the listing, so a failed load never leaves the screen
      // waiting.
      supportPostponeEnterTransition();

      // The transition name is taken from the launching intent, so this image pairs with the view
      // the previous screen shared.
      String sharedElement = intent.getStringExtra(getString(R.string.SHARED_ELEMENT_TRANSITION));
      profileImage.setTransitionName(sharedElement);
      Glide.with(this).load(transitionImageUrl).dontAnimate().dontTransform().
          listener(new RequestListener<String, GlideDrawable>() {
            @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                boolean isFirstResource) {
              supportStartPostponedEnterTransition();
              mProfilePresenter.getListing();
              return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                boolean isFromMemoryCache, boolean isFirstResource) {
              // On success the transition starts at once, but getListing waits 400 ms, so the
              // enter animation begins before the listing request fills the views; the failure
              // path above has no delay.
              supportStartPostponedEnterTransition();
              (new Handler()).postDelayed(() -> {
                  mProfilePresenter.getListing();
              },400);
              return false;
            }
          }).into(profileImage);

    } else {
      // Without a transition image, or below API 21, nothing is postponed: the listing loads right
      // away and the header image is removed from layout.
      supportStartPostponedEnterTransition();
      mProfilePresenter.getListing();
      profileImage.setVisibility(View.GONE);
    }
  }

  /**
   * Offers three share formats for the presenter to choose from: with beds, baths and price; with
   * beds and baths only; or with just city and state. Each wraps pageURI in the share_link
   * template, fills the matching text resource and hands it to the private shareProperty.
   */
  @Override
  public void shareProperty(String city, String stateCode, String bedsRange,
      String bathsRange, String priceRange, String pageURI) {
    pageURI = getString(R.string.share_link, pageURI);
    shareProperty(
        getString(R.string.share_property_text, city, stateCode, bedsRange, bathsRange, priceRange, pageURI));
  }

  @Override
  public void shareProperty(String city, String stateCode, String pageURI) {
    pageURI = getString(R.string.share_link, pageURI);
    shareProperty(getString(R.string.share_property_text_no_info, city, stateCode, pageURI));
  }

  @Override public void shareProperty(String city, String stateCode,
      String bedsRange, String bathsRange, String pageURI) {
    pageURI = getString(R.string.share_link, pageURI);
    shareProperty(getString(R.string.share_property_text_no_price, city, stateCode, bedsRange, bathsRange, pageURI));
  }

  /**
   * Picks the tablet top action card's content from the phone and lead-email inputs. Neither one
   * hides the card; email only hides the call button and divider; phone only hides check
   * availability and the divider; both show everything. A null or empty phone counts as none, and
   * hasLeadDeliveryEmail must be non-null because it is unboxed.
   */
  @Override public void tabletTopPhoneButton(String phoneNumber, Boolean hasLeadDeliveryEmail) {

    if ((phoneNumber == null || phoneNumber.isEmpty()) && !hasLeadDeliveryEmail) {
      cardTop.setVisibility(View.GONE);
    } else {
      if (phoneNumber == null || phoneNumber.isEmpty()) {
        btnCallProfileCardTop.setVisibility(View.GONE);
        dividerTop.setVisibility(View.GONE);
        cardTop.setVisibility(View.VISIBLE);
      } else {
        if (!hasLeadDeliveryEmail) {
          // The raw number is kept for the call dialog and the floorplan screen, while the button
          // text shows it formatted by format10DigitString.
          formattedPhoneNumber = phoneNumber;
          btnCallProfileCardTop.setText(
              getResources().getString(R.string.phone_call, Util.format10DigitString(phoneNumber)));
          btnCheckAvailibility.setVisibility(View.GONE);
          dividerTop.setVisibility(View.GONE);
          cardTop.setVisibility(View.VISIBLE);
        } else {
          formattedPhoneNumber = phoneNumber;
          btnCallProfileCardTop.setText(
              getResources().getString(R.string.phone_call, Util.format10DigitString(phoneNumber)));
          cardTop.setVisibility(View.VISIBLE);
          btnCallProfileCardTop.setVisibility(View.VISIBLE);
          btnCheckAvailibility.setVisibility(View.VISIBLE);
          dividerTop.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Same four-way choice as tabletTopPhoneButton, applied to the bottom card's buttons and
   * divider.
   */
  @Override public void tabletBottomPhoneButton(String phoneNumber, Boolean hasLeadDeliveryEmail) {

    if ((phoneNumber == null || phoneNumber.isEmpty()) && !hasLeadDeliveryEmail) {
      cardBottom.setVisibility(View.GONE);
    } else {
      if (phoneNumber == null || phoneNumber.isEmpty()) {
        btnCallProfileCardBottom.setVisibility(View.GONE);
        dividerBottom.setVisibility(View.GONE);
        cardBottom.setVisibility(View.VISIBLE);
      } else {
        if (!hasLeadDeliveryEmail) {
          formattedPhoneNumber = phoneNumber;
          btnCallProfileCardBottom.setText(
              getResources().getString(R.string.phone_call, Util.format10DigitString(phoneNumber)));
          btnCheckAvailibilityBottom.setVisibility(View.GONE);
          dividerBottom.setVisibility(View.GONE);
          cardBottom.setVisibility(View.VISIBLE);
        } else {
          formattedPhoneNumber = phoneNumber;
          btnCallProfileCardBottom.setText(
              getResources().getString(R.string.phone_call, Util.format10DigitString(phoneNumber)));
          cardBottom.setVisibility(View.VISIBLE);
          btnCallProfileCardBottom.setVisibility(View.VISIBLE);
          btnCheckAvailibilityBottom.setVisibility(View.VISIBLE);
          dividerBottom.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Wraps the text in a plain-text ACTION_SEND chooser. When no app resolves the send intent
   * nothing is started, since startActivity would otherwise throw ActivityNotFoundException.
   */
  private void shareProperty(String shareText) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    sendIntent.setType("text/plain");

    Intent chooserIntent = Intent.createChooser(sendIntent, getString(R.string.share_text));

    if (sendIntent.resolveActivity(getPackageManager()) != null) {
      startActivity(chooserIntent);
    }
  }

  /**
   * The presenter builds the share data and calls back one of the public shareProperty overloads.
   */
  @OnClick(R.id.llShareBtn) void shareBtnClicked() {
    firebaseLogging.logSelectContent(this, "and_"+Util.getSystemLocale()+"_prof_share");
    mProfilePresenter.getShareText();
  }

  @OnClick(R.id.llFavoriteBtn) void favoriteProperty() {
    favoriteClicked = true;
    mProfilePresenter.saveProperty();
  }

  /**
   * Cycles the review list through three states, one per click. With 25 reviews: the first click
   * shows 5 more, the second shows all 25 and the button reads show less, and the third collapses
   * back and restores load more. With 8 reviews the first click already reaches the all-shown
   * state.
   */
  @OnClick(R.id.show_more_reviews) void manageReviewsShown() {

    if (top5ReviewsShown) {
      mReviewList.show5MoreReviews();
      top5ReviewsShown = false;
      top10ReviewsShown = true;
      if (mReviewList.getReviewSize() <= 10) {
        mShowMoreReviews.setText(getResources().getString(R.string.show_less));
        top10ReviewsShown = false;
        allReviewsShown = true;
      }
    } else if (top10ReviewsShown) {
      mReviewList.showAllReviews();
      top10ReviewsShown = false;
      allReviewsShown = true;
      mShowMoreReviews.setText(getResources().getString(R.string.show_less));
    } else if (allReviewsShown) {
      mReviewList.showLessReviews();
      allReviewsShown = false;
      top5ReviewsShown = true;
      mShowMoreReviews.setText(getResources().getString(R.string.load_more));
    }
  }

  @Override
  public void setPropertyHighlights(List<String> mList, int minimumViewsVisible) {
    mPropertyHighlightsView.setTextTitle(getResources().getString(R.string.property_highlights));
    mPropertyHighlightsView.setText(mList, this);
    mPropertyHighlightsView.setMinimumViewsVisible(minimumViewsVisible);
  }

  /**
   * Two-column variant for layouts with a right-hand list: only the left view gets the title and
   * the minimum visible count, while the right view only receives its items.
   */
  @Override
  public void setPropertyHighlights(List<String> mList, List<String> mListRight, int minimumViewsVisible) {
    mPropertyHighlightsView.setTextTitle(getResources().getString(R.string.property_highlights));
    mPropertyHighlightsView.setText(mList, this);
    mPropertyHighlightsViewRight.setText(mListRight, this);
    mPropertyHighlightsView.setMinimumViewsVisible(minimumViewsVisible);
  }

  @Override
  public void setLongDescription(String description) {
    // The description collapses to 8 lines, while promotions and pet policy collapse to 5.
    mPropertyDetailsView.setMinimumLinesToShow(8);
    mPropertyDetailsView.setTextTitle(getString(R.string.property_details));
    mPropertyDetailsView.setText(description);
  }

  @Override
  public void setApartmentAmenities(List<String> mList, List<String> mListRight, int minimumViewsVisible) {
    mAmenitiesView.setTextTitle(getResources().getString(R.string.apartment_amenities));
    mAmenitiesView.setMinimumViewsVisible(minimumViewsVisible);
    mAmenitiesView.setText(mList, this);
    mAmenitiesViewRight.setText(mListRight, this);
  }

  @Override
  public void setApartmentAmenities(List<String> mList, int minimumViewsVisible) {
    mAmenitiesView.setTextTitle(getResources().getString(R.string.apartment_amenities));
    mAmenitiesView.setMinimumViewsVisible(minimumViewsVisible);
    mAmenitiesView.setText(mList, this);
  }

  /**
   * Marks the listing as saved and logs the save. invalidateOptionsMenu makes onCreateOptionsMenu
   * redraw the toolbar heart from isFavorite, and the in-page favorite label is updated directly.
   */
  @Override
  public void setFavorite() {
    isFavorite = true;
    firebaseLogging.logSelectContent(this, "and_"+Util.getSystemLocale()+"_prof_save");
    invalidateOptionsMenu();
    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_full, 0, 0, 0);
  }

  @Override
  public void unFavorite() {
    isFavorite = false;
    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_empty, 0, 0, 0);
    invalidateOptionsMenu();
  }

  /**
   * Once the pager has its adapter, the transition image is hidden; INVISIBLE rather than GONE
   * keeps its space in the layout. The offscreen limit of 1 keeps one neighbouring page on each
   * side loaded.
   */
  @Override
  public void setProfileImagesAndVideos(List<ListingImage> images, ArrayList<String> videos,
      ImageOptions options) {
    mAdapter = new GalleryPagerAdapter(this, images, videos, options);
    mPager.setAdapter(mAdapter);
    mPager.setOffscreenPageLimit(1);
    profileImage.setVisibility(View.INVISIBLE);
  }

  @Override
  public void setPropertyName(String name) {
    mPropertyName.setText(name);
  }

  @Override
  public void setCallForPrice() {
    mPriceRange.setText(getString(R.string.for_price));
  }

  @Override
  public void setCallForPriceAndBeds(String bedRange) {
    mPriceBedsRange.setText(
        getString(R.string.price_beds_range, getString(R.string.for_price), bedRange));
  }

  @Override
  public void setPriceBedsRange(String priceRange, String bedsRange) {
    if (mPriceBedsRange != null) {
      mPriceBedsRange.setText(getString(R.string.price_beds_range, priceRange, bedsRange));
    }
  }

  @Override
  public void setPropertyAddress(String propertyAddress) {
    mPropertyLocation.setText(propertyAddress);
  }

  @Override
  public void setPriceRange(String priceRange) {
    mPriceRange.setText(priceRange);
  }

  @Override
  public void setBedsRange(String bedsRange) {
    mBedsRange.setText(bedsRange);
  }

  @Override
  public void setPetPolicy(String petPolicyString) {
    mPetPolicyView.setTextTitle(getResources().getString(R.string.pet_policy));
    mPetPolicyView.setMinimumLinesToShow(5);
    mPetPolicyView.setText(petPolicyString);
  }

  @Override
  public void hideFloorplans() {
    mFloorplanCard.setVisibility(View.GONE);
  }

  @Override
  public void hidePropertyHighlights() {
    propertyHighlightsCard.setVisibility(View.GONE);
  }

  @Override
  public void hideCommFeatures() {
    communityFeaturesCard.setVisibility(View.GONE);
  }

  @Override
  public void setPromotions(String promotionsString) {
    mPromotionsView.setTextTitle(getResources().getString(R.string.promotions));
    mPromotionsView.setMinimumLinesToShow(5);
    mPromotionsView.setText(promotionsString);
  }

  /**
   * An empty number hides the call button; the number is stored for the call dialog either way.
   */
  @Override
  public void setPhoneNumber(String formattedPhoneNumber) {
    if(formattedPhoneNumber.isEmpty()){
      mCallButton.setVisibility(View.GONE);
    }
    this.formattedPhoneNumber = formattedPhoneNumber;
    if(mCallButton != null) {
      mCallButton.setText(getResources().getString(R.string.phone_call, formattedPhoneNumber));
    }
  }

  /**
   * Phone-layout version of the four-way contact choice. Neither phone nor lead email hides the
   * bottom toolbar; email only hides the call container and divider; phone only hides check
   * availability and the divider; both show all. hasLeadDeliveryEmail must be non-null because it
   * is unboxed.
   */
  @Override public void setContactInfo(String phoneNumber, Boolean hasLeadDeliveryEmail) {
    if((phoneNumber == null||phoneNumber.isEmpty()) && !hasLeadDeliveryEmail){
      bottomToolbar.setVisibility(View.GONE);
    } else {
      if (phoneNumber == null || phoneNumber.isEmpty()) {
        callProperty.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.VISIBLE);
      } else {
        if (!hasLeadDeliveryEmail) {
          formattedPhoneNumber = phoneNumber;
          mCallButton.setText(getResources().getString(R.string.phone_call, formattedPhoneNumber));
          checkAvailability.setVisibility(View.GONE);
          divider.setVisibility(View.GONE);
          bottomToolbar.setVisibility(View.VISIBLE);
        } else {
          formattedPhoneNumber = phoneNumber;
          mCallButton.setText(getResources().getString(R.string.phone_call, formattedPhoneNumber));
          bottomToolbar.setVisibility(View.VISIBLE);
          callProperty.setVisibility(View.VISIBLE);
          checkAvailability.setVisibility(View.VISIBLE);
          divider.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void setMapAddress(String mapAddress) {
    mMapAddress.setText(mapAddress);
  }

  @Override
  public void setOfficeHours(String officeHoursString) {
    officeHours.setText(officeHoursString);
  }

  @Override
  public void hideOfficeHours() {
    officeHoursCard.setVisibility(View.GONE);
  }

  @Override
  public void hideBottomToolbar(Boolean isFullScreenLandscape) {
    bottomToolbar.setVisibility(View.GONE);
    // Clears the scroll view's padding, so no blank strip is left where the hidden toolbar sat.
    profileScroll.setPadding(0,0,0,0);
  }

  @Override
  public void showProgressBar() {
    mProgressBar.setIndeterminate(true);
    mProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgressBar() {
    mProgressBar.setIndeterminate(false);
    mProgressBar.setVisibility(View.GONE);
    // Also hides progressContainer, which showProgressBar does not touch.
    progressContainer.setVisibility(View.GONE);
  }

  /**
   * Rebuilds the table from scratch, so repeated calls replace rows instead of adding to them.
   * Each entry becomes a horizontal row with 10 px top padding and two text views of weight 0.5,
   * key at the start and value at the end, splitting the width evenly. Rows follow HashMap
   * iteration order, which is unspecified.
   */
  public void populateCustomLocationMap(HashMap<String, String> map){
    if(customLocationTable.getChildCount() > 0) {
      customLocationTable.removeAllViews();
    }
    for (Map.Entry<String, String> entry : map.entrySet()) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setPadding(0, 10, 0, 0);

      TextView key = new TextView(this);
      key.setText(entry.getKey());
      key.setGravity(Gravity.START);
      key.setTextSize(16);
      key.setTextColor(getResources().getColor(R.color.colorTextPrimary));
      LinearLayout.LayoutParams keyTextViewLayoutParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
      key.setLayoutParams(keyTextViewLayoutParams);
      row.addView(key);

      TextView value = new TextView(this);
      value.setText(entry.getValue());
      value.setGravity(Gravity.END);
      value.setTextSize(16);
      value.setTextColor(getResources().getColor(R.color.colorTextPrimary));
      LinearLayout.LayoutParams valueTextViewLayoutParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
      value.setLayoutParams(valueTextViewLayoutParams);
      row.addView(value);

      customLocationTable.addView(row);
    }
  }

  @Override
  public void setReviews(List<ListingReview> reviews) {
    mReviewList.setReviews(reviews);
  }

  @Override
  public void hideReviews() {
    mReviewsView.setVisibility(View.GONE);
  }

  @Override
  public void hideShowMoreReviewButton() {
    mShowMoreReviews.setVisibility(View.GONE);
  }

  @Override
  public void setCollapsingToolbarTitle(String propertyName) {
    mCollapsingToolbarLayout.setTitle(propertyName);
  }

  @Override public void setToolbarTitle(String propertyName) {
    getSupportActionBar().setTitle(propertyName);
  }

  /**
   * Parameters arrive longitude first, but LatLng takes latitude first: setLatLng(-97.7, 30.3)
   * stores latitude 30.3 and longitude -97.7. The marker is drawn now only if the map is ready;
   * otherwise onMapReady draws it.
   */
  @Override
  public void setLatLng(Double longitude, Double latitude) {
    latLng = new LatLng(latitude, longitude);
    if (isMapLoaded) {
      addMarker();
    }
  }

  @Override
  public void setFloorplans(List<ListingPropertyFloorplan> floorplans) {
    fpAdapter = new FloorplanListAdapter(this, floorplans);
    // Each call installs a new adapter; row clicks still go through the listener set in onCreate,
    // which passes the position.
    mFloorplanList.setAdapter(fpAdapter);
  }

  /**
   * Any result marks a return, so the following onNewIntent skips its reload. Only the favorite
   * request with RESULT_OK updates the saved state, and a missing IS_FAVORITE extra keeps the
   * current value as the default.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    backFromFloorplanDetails = true;
    if (requestCode == FAVORITE && resultCode == Activity.RESULT_OK) {
      favoriteClicked = true;
      if (data.getBooleanExtra(IS_FAVORITE, isFavorite)) {
        isFavorite = true;
        invalidateOptionsMenu();
        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_full, 0, 0, 0);
      } else {
        isFavorite = false;
        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_empty, 0, 0, 0);
        invalidateOptionsMenu();
      }
    }
  }

  /**
   * Configures a static map: zoom buttons and the map toolbar are on, while zoom and scroll
   * gestures are off. If setLatLng already ran, the marker is added now, and isMapLoaded lets
   * later setLatLng calls add it themselves.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {

    mMap = googleMap;
    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    mMap.getUiSettings().setMapToolbarEnabled(true);
    mMap.getUiSettings().setZoomControlsEnabled(true);
    mMap.getUiSettings().setZoomGesturesEnabled(false);
    mMap.getUiSettings().setScrollGesturesEnabled(false);
    if (latLng != null) {
      addMarker();
    }
    isMapLoaded = true;

    // The global-layout listener only removes itself after the first layout pass.
    View mapView = getFragmentManager().findFragmentById(R.id.map).getView();
    if (mapView.getViewTreeObserver().isAlive()) {
      mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // remove the observer so the callback runs only once
              mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }}
      );
    }

  }

  /**
   * Needs both mMap and latLng, and its callers run it only when both are set. Places the marker
   * and centres the camera on it at zoom 15 without animation.
   */
  private void addMarker() {
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_blue_24dp);
    MarkerOptions marker = new MarkerOptions().position(latLng).icon(markerIcon);
    mMap.addMarker(marker);
    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
  }

  @Override
  public void showSnackbarWithMessage(String message) {
    Snackbar.make(clProfileParent, message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public Context provideContext() {
    return this;
  }

  /**
   * Shows the full-screen container and hides the app bar before asking the presenter to open the
   * gallery at the tapped position; onFullScreenImagesCloseClick reverses both.
   */
  @Override public void onImageClicked(int position) {
    fullImagelayout.setVisibility(View.VISIBLE);
    mProfilePresenter.showFullScreenImages(position);
    appBarLayout.setVisibility(View.GONE);
  }

  @Override
  public void onVideoClicked(String link) {
    Intent intent = new Intent(this, VideoActivity.class);
    intent.putExtra("url", link);
    startActivity(intent);
  }

  @Override
  public void onFullScreenImagesCloseClick() {
    // Requires fullImageFragment to be set, as addFullScreenFragment does; removes it, then
    // restores the container and app bar visibility.
    getFragmentManager().beginTransaction().remove(fullImageFragment).commit();
    fullImagelayout.setVisibility(View.GONE);
    appBarLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPageChangeListener(int position) {
    // Keeps the header pager on the page the full-screen gallery moved to, so closing it returns
    // to the same image.
    mPager.setCurrentItem(position);
  }

  @OnClick(R.id.show_more_floorplan)
  public void viewAllFloorplans(){
    mProfilePresenter.viewAllFloorplans();
  }

  /**
   * Launches floorplan details for result with the listing, name, phone, site id, favorite and
   * basic flags and the main image options. The header image is the gallery image at position when
   * in range, else the first one: with 3 images and position 5 the link is image 0. No image link
   * is sent when the gallery is empty.
   */
  @Override
  public void startFloorplanActivity(Listing listing, Integer position){
    Intent floorplanInent =
        new Intent(getApplicationContext(), FloorplanDetailsActivity.class);
    floorplanInent.putExtra(LISTING_TOKEN, listing);
    floorplanInent.putExtra(PROPERTY_NAME, mPropertyName.getText());
    floorplanInent.putExtra(PHONE, formattedPhoneNumber);
    floorplanInent.putExtra(SITE_ID, siteId);
    floorplanInent.putExtra(IS_FAVORITE, isFavorite);
    floorplanInent.putExtra(HAS_LEAD_EMAIL,
        listing.getListingDetail().getGuestCard().getHasLeadDeliveryEmail());
    if(listing.getListingImageMap().getOptions()!=null&&listing.getListingImageMap().getOptions().getMain()!=null){
      floorplanInent.putExtra(IMAGE_OPTIONS,listing.getListingImageMap().getOptions().getMain());
    }
    if (mAdapter != null && mAdapter.getCount() > 0) {
      if (position >= 0 && position < mAdapter.getCount()) {
        floorplanInent.putExtra(IMAGE_LINK, mAdapter.mImages.get(position).getLargeUrl());
      } else {
        floorplanInent.putExtra(IMAGE_LINK, mAdapter.mImages.get(0).getLargeUrl());
      }
    }
    floorplanInent.putExtra(IS_BASIC, isBasic);
    // position must be non-null, since intValue unboxes it.
    floorplanInent.putExtra(POSITION, position.intValue());
    startActivityForResult(floorplanInent, FAVORITE);
    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  @Override
  public void openGuestcardDialog() {
    // The guest card gets the first gallery image when one exists, else null; the analytics state
    // switches to GUESTCARD before the dialog shows.
    if(mAdapter != null && mAdapter.mImages.size() > 0) {
      gcFragment =
          GuestcardFragment.newInstance(siteId, mPropertyName.getText().toString(),
              mAdapter.mImages.get(0).getLargeUrl(),
              "prof");
    } else {
      gcFragment =
          GuestcardFragment.newInstance(siteId, mPropertyName.getText().toString(),null,
              "prof");
    }
    siteCatData.put(PROFILE_VIEW, GUESTCARD);
    gcFragment.show(getFragmentManager(), "dialog");
  }

  @Override
  public void openCallDialog() {
    GetCallPermission callPermission = new GetCallPermission(this, this);
    // The dialog, its logging and the CALL analytics state happen only when GetCallPermission
    // reports the permission granted; otherwise nothing further happens.
    if (callPermission.getPermissionGranted()){
      siteCatData.put(PROFILE_VIEW, CALL);
      firebaseLogging.logSelectContent(this, "and_"+Util.getSystemLocale()+"_prof_callProp");
      callFragment =
          CallDialogFragment.newInstance(mPropertyName.getText().toString(), formattedPhoneNumber,
              "prof");
      callFragment.show(getFragmentManager(), "callDialog");
    }
  }

  /**
   * All check-availability buttons, phone and tablet, reach the presenter's onCheckAvailClick, and
   * all call buttons reach its onCallClick; only this handler logs the click to Firebase.
   */
  @Nullable
  @OnClick(R.id.check_availability_button)
  @Override
  public void onCheckAvailClick() {
    firebaseLogging.logSelectContent(this, "and_"+Util.getSystemLocale()+"_prof_checkAvail");
    mProfilePresenter.onCheckAvailClick();
  }

  @Nullable
  @OnClick(R.id.btnCall_Profile)
  @Override
  public void onCallClick() {
    mProfilePresenter.onCallClick();
  }

  @Nullable
  @OnClick(R.id.cta_call_profile)
  @Override
  public void onTabletTopCallButtonClick() {
    mProfilePresenter.onCallClick();
  }

  @Nullable
  @OnClick(R.id.cta_call_profile_bottom)
  @Override
  public void onTabletBottomCallButtonClick() {
    mProfilePresenter.onCallClick();
  }

  @Nullable
  @OnClick(R.id.cta_check_availability_bottom)
  @Override
  public void onTabletBottomCheckAvailButtonClick() {
    mProfilePresenter.onCheckAvailClick();
  }

  @Nullable
  @OnClick(R.id.cta_check_availability)
  @Override
  public void onTabletTopCheckAvailButtonClick() {
    mProfilePresenter.onCheckAvailClick();
  }
}
