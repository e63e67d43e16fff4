/*
 * Connects ProfileActivity's view fields and click handlers to its inflated layout, and releases
 * them again. bind walks a fixed list of ids. For each one it asks the Finder for the view in
 * source, casts it to the field's declared type and stores it on target. For some ids it also
 * attaches a DebouncingOnClickListener that forwards the click to a method on target. Required ids
 * make bind throw when missing; optional ids leave the field null, so one activity class can sit
 * on layouts holding different views. unbind sets every field bind assigned back to null.
 */
package com.tornetor.frmobile.profileactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornetor.frmobile.R;

/**
 * Typed on T so bind and unbind receive the activity's own type and can write its package-private
 * fields directly, which works because the binder sits in the activity's package.
 */
public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups top to bottom. A missing required id throws and stops bind partway, leaving
   * every later field unset. The quoted text passed with each lookup names the field or method and
   * only feeds that error message, so optional lookups pass null to findOptionalView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and each assignment overwrites it, so a listener block
    // must follow directly after the lookup of the view it belongs to.
    View view;
    // Required: the layout must contain R.id.toolbar, and that view must be castable to the field
    // type, or bind throws with the field named in the message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Optional: when the layout has no R.id.toolbar_layout, view is null and castView passes that
    // null through. mCollapsingToolbarLayout then stays null, and the activity must check it
    // before use.
    view = finder.findOptionalView(source, R.id.toolbar_layout, null);
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'");
    view = finder.findOptionalView(source, R.id.image_pager_view, null);
    target.mPager = finder.castView(view, R.id.image_pager_view, "field 'mPager'");
    // The id and the field name differ here (description fills mPropertyDetailsView); the cast
    // succeeds only if the view in the layout is an instance of the field's declared type.
    view = finder.findRequiredView(source, R.id.description, "field 'mPropertyDetailsView'");
    target.mPropertyDetailsView = finder.castView(view, R.id.description, "field 'mPropertyDetailsView'");
    view = finder.findRequiredView(source, R.id.promotions, "field 'mPromotionsView'");
    target.mPromotionsView = finder.castView(view, R.id.promotions, "field 'mPromotionsView'");
    view = finder.findRequiredView(source, R.id.amenities, "field 'mAmenitiesView'");
    target.mAmenitiesView = finder.castView(view, R.id.amenities, "field 'mAmenitiesView'");
    view = finder.findOptionalView(source, R.id.amenities_right, null);
    target.mAmenitiesViewRight = finder.castView(view, R.id.amenities_right, "field 'mAmenitiesViewRight'");
    view = finder.findRequiredView(source, R.id.pet_policy, "field 'mPetPolicyView'");
    target.mPetPolicyView = finder.castView(view, R.id.pet_policy, "field 'mPetPolicyView'");
    view = finder.findRequiredView(source, R.id.special_features, "field 'mPropertyHighlightsView'");
    target.mPropertyHighlightsView = finder.castView(view, R.id.special_features, "field 'mPropertyHighlightsView'");
    view = finder.findOptionalView(source, R.id.special_features_right, null);
    target.mPropertyHighlightsViewRight = finder.castView(view, R.id.special_features_right, "field 'mPropertyHighlightsViewRight'");
    view = finder.findRequiredView(source, R.id.community_features, "field 'mCommunityFeaturesView'");
    target.mCommunityFeaturesView = finder.castView(view, R.id.community_features, "field 'mCommunityFeaturesView'");
    view = finder.findOptionalView(source, R.id.community_features_right, null);
    target.mCommunityFeaturesViewRight = finder.castView(view, R.id.community_features_right, "field 'mCommunityFeaturesViewRight'");
    view = finder.findRequiredView(source, R.id.floorplan_list, "field 'mFloorplanList'");
    target.mFloorplanList = finder.castView(view, R.id.floorplan_list, "field 'mFloorplanList'");
    view = finder.findRequiredView(source, R.id.review_list, "field 'mReviewList'");
    target.mReviewList = finder.castView(view, R.id.review_list, "field 'mReviewList'");
    // This one view both fills a field and triggers a method, so its error text names both.
    view = finder.findRequiredView(source, R.id.show_more_reviews, "field 'mShowMoreReviews' and method 'manageReviewsShown'");
    target.mShowMoreReviews = finder.castView(view, R.id.show_more_reviews, "field 'mShowMoreReviews'");
    // No null check is needed because findRequiredView would already have thrown. The debouncing
    // listener ignores clicks that arrive before it re-enables itself, so repeat clicks in that
    // window do not advance the review state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.manageReviewsShown();
      }
    });
    view = finder.findRequiredView(source, R.id.property_name, "field 'mPropertyName'");
    target.mPropertyName = finder.castView(view, R.id.property_name, "field 'mPropertyName'");
    view = finder.findOptionalView(source, R.id.price_beds_range, null);
    target.mPriceBedsRange = finder.castView(view, R.id.price_beds_range, "field 'mPriceBedsRange'");
    view = finder.findRequiredView(source, R.id.property_location, "field 'mPropertyLocation'");
    target.mPropertyLocation = finder.castView(view, R.id.property_location, "field 'mPropertyLocation'");
    view = finder.findOptionalView(source, R.id.btnCall_Profile, null);
    target.mCallButton = finder.castView(view, R.id.btnCall_Profile, "field 'mCallButton'");
    // Optional views get a listener only when found; a layout without btnCall_Profile leaves
    // mCallButton null and attaches no handler.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCallClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.check_availability, null);
    // The field is a plain View, so the lookup result is stored directly with no cast; it is null
    // when the layout has no such id.
    target.checkAvailability = view;
    view = finder.findOptionalView(source, R.id.divider, null);
    target.divider = view;
    view = finder.findRequiredView(source, R.id.reviews, "field 'mReviewsView'");
    target.mReviewsView = finder.castView(view, R.id.reviews, "field 'mReviewsView'");
    view = finder.findRequiredView(source, R.id.clProfile, "field 'clProfileParent'");
    target.clProfileParent = finder.castView(view, R.id.clProfile, "field 'clProfileParent'");
    view = finder.findRequiredView(source, R.id.property_highlights_card, "field 'propertyHighlightsCard'");
    target.propertyHighlightsCard = finder.castView(view, R.id.property_highlights_card, "field 'propertyHighlightsCard'");
    view = finder.findRequiredView(source, R.id.pet_policy_card, "field 'peyPolicyCard'");
    target.peyPolicyCard = finder.castView(view, R.id.pet_policy_card, "field 'peyPolicyCard'");
    view = finder.findRequiredView(source, R.id.description_card, "field 'descriptionCard'");
    target.descriptionCard = finder.castView(view, R.id.description_card, "field 'descriptionCard'");
    view = finder.findOptionalView(source, R.id.call, null);
    target.callProperty = finder.castView(view, R.id.call, "field 'callProperty'");
    view = finder.findRequiredView(source, R.id.promotions_card, "field 'promotionsCard'");
    target.promotionsCard = finder.castView(view, R.id.promotions_card, "field 'promotionsCard'");
    view = finder.findRequiredView(source, R.id.amenities_card, "field 'amenitiesCard'");
    target.amenitiesCard = finder.castView(view, R.id.amenities_card, "field 'amenitiesCard'");
    view = finder.findRequiredView(source, R.id.community_features_card, "field 'communityFeaturesCard'");
    target.communityFeaturesCard = finder.castView(view, R.id.community_features_card, "field 'communityFeaturesCard'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fullImagelayout'");
    target.fullImagelayout = finder.castView(view, R.id.fragment_container, "field 'fullImagelayout'");
    // Required, because the activity hides and restores appBarLayout around the full-screen image
    // gallery in every layout.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar, "field 'appBarLayout'");
    view = finder.findOptionalView(source, R.id.price_range, null);
    target.mPriceRange = finder.castView(view, R.id.price_range, "field 'mPriceRange'");
    view = finder.findOptionalView(source, R.id.beds, null);
    target.mBedsRange = finder.castView(view, R.id.beds, "field 'mBedsRange'");
    view = finder.findRequiredView(source, R.id.address_map, "field 'mMapAddress'");
    target.mMapAddress = finder.castView(view, R.id.address_map, "field 'mMapAddress'");
    view = finder.findRequiredView(source, R.id.office_hours_text, "field 'officeHours'");
    target.officeHours = finder.castView(view, R.id.office_hours_text, "field 'officeHours'");
    view = finder.findRequiredView(source, R.id.office_hours, "field 'officeHoursCard'");
    target.officeHoursCard = finder.castView(view, R.id.office_hours, "field 'officeHoursCard'");
    view = finder.findOptionalView(source, R.id.bottom_toolbar_profile, null);
    target.bottomToolbar = finder.castView(view, R.id.bottom_toolbar_profile, "field 'bottomToolbar'");
    view = finder.findRequiredView(source, R.id.profile_scroll, "field 'profileScroll'");
    target.profileScroll = finder.castView(view, R.id.profile_scroll, "field 'profileScroll'");
    view = finder.findOptionalView(source, R.id.cta_check_availability, null);
    target.btnCheckAvailibility = finder.castView(view, R.id.cta_check_availability, "field 'btnCheckAvailibility'");
    // Each of the four tablet call-to-action buttons follows this pattern. When present, it
    // forwards to its own activity method, and the activity routes that method to the presenter's
    // check-availability or call handler.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabletTopCheckAvailButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.cta_call_profile, null);
    target.btnCallProfileCardTop = finder.castView(view, R.id.cta_call_profile, "field 'btnCallProfileCardTop'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabletTopCallButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.divider_top, null);
    target.dividerTop = view;
    view = finder.findOptionalView(source, R.id.blue_cta_card_top, null);
    target.cardTop = view;
    view = finder.findRequiredView(source, R.id.tvFavorite, "field 'tvFavorite'");
    target.tvFavorite = finder.castView(view, R.id.tvFavorite, "field 'tvFavorite'");
    view = finder.findOptionalView(source, R.id.cta_call_profile_bottom, null);
    target.btnCallProfileCardBottom = finder.castView(view, R.id.cta_call_profile_bottom, "field 'btnCallProfileCardBottom'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabletBottomCallButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.cta_check_availability_bottom, null);
    target.btnCheckAvailibilityBottom = finder.castView(view, R.id.cta_check_availability_bottom, "field 'btnCheckAvailibilityBottom'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabletBottomCheckAvailButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.divider_bottom, null);
    target.dividerBottom = view;
    view = finder.findOptionalView(source, R.id.blue_cta_card_bottom, null);
    target.cardBottom = view;
    view = finder.findOptionalView(source, R.id.profile_progress_bar, null);
    target.mProgressBar = finder.castView(view, R.id.profile_progress_bar, "field 'mProgressBar'");
    view = finder.findOptionalView(source, R.id.floorplan_card, null);
    target.mFloorplanCard = finder.castView(view, R.id.floorplan_card, "field 'mFloorplanCard'");
    view = finder.findOptionalView(source, R.id.custom_location_table, null);
    target.customLocationTable = finder.castView(view, R.id.custom_location_table, "field 'customLocationTable'");
    // Required in every layout, because the activity loads the shared-element header image into
    // profileImage and shows or hides it during transitions.
    view = finder.findRequiredView(source, R.id.profile_image_transition, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image_transition, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progress_container, "field 'progressContainer'");
    // llShareBtn is bound only for its click and fills no field, so the description names just the
    // method; the layout must still contain it.
    view = finder.findRequiredView(source, R.id.llShareBtn, "method 'shareBtnClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shareBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llFavoriteBtn, "method 'favoriteProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.favoriteProperty();
      }
    });
    view = finder.findRequiredView(source, R.id.show_more_floorplan, "method 'viewAllFloorplans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewAllFloorplans();
      }
    });
    // An optional id with a listener but no field: the click handler is attached only when the
    // layout provides the button, and nothing is stored on target.
    view = finder.findOptionalView(source, R.id.check_availability_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCheckAvailClick();
        }
      });
    }
  }

  /**
   * Nulls every field bind assigned, in the same order, so the activity no longer holds references
   * to the views; fields that bind left null are simply set to null again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mPager = null;
    target.mPropertyDetailsView = null;
    target.mPromotionsView = null;
    target.mAmenitiesView = null;
    target.mAmenitiesViewRight = null;
    target.mPetPolicyView = null;
    target.mPropertyHighlightsView = null;
    target.mPropertyHighlightsViewRight = null;
    target.mCommunityFeaturesView = null;
    target.mCommunityFeaturesViewRight = null;
    target.mFloorplanList = null;
    target.mReviewList = null;
    target.mShowMoreReviews = null;
    target.mPropertyName = null;
    target.mPriceBedsRange = null;
    target.mPropertyLocation = null;
    target.mCallButton = null;
    target.checkAvailability = null;
    target.divider = null;
    target.mReviewsView = null;
    target.clProfileParent = null;
    target.propertyHighlightsCard = null;
    target.peyPolicyCard = null;
    target.descriptionCard = null;
    target.callProperty = null;
    target.promotionsCard = null;
    target.amenitiesCard = null;
    target.communityFeaturesCard = null;
    target.fullImagelayout = null;
    target.appBarLayout = null;
    target.mPriceRange = null;
    target.mBedsRange = null;
    target.mMapAddress = null;
    target.officeHours = null;
    target.officeHoursCard = null;
    target.bottomToolbar = null;
    target.profileScroll = null;
    target.btnCheckAvailibility = null;
    target.btnCallProfileCardTop = null;
    target.dividerTop = null;
    target.cardTop = null;
    target.tvFavorite = null;
    target.btnCallProfileCardBottom = null;
    target.btnCheckAvailibilityBottom = null;
    target.dividerBottom = null;
    target.cardBottom = null;
    target.mProgressBar = null;
    target.mFloorplanCard = null;
    target.customLocationTable = null;
    target.profileImage = null;
    target.progressContainer = null;
  }
}
