/*
 * Feeds a RecyclerView of property listings and picks a layout for each row. A listing whose
 * product name is "sh_case" gets a showcase card, other listings get a property card, and an
 * optional nearby-search button can follow the listings as a last row. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills card and
 * showcase holders from mListings. A card's heart shows as saved when its listing id is in
 * savePropertiesMap. Clicks go to the OnItemClickListener given at construction, with the row
 * position read when the click happens. Binding the row five from the end asks the
 * SearchListPresenter to load more listings.
 */
package com.tornetor.frmobile.common;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.searchlistfragment.SearchListPresenter;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Adapter provides binding from list of properties to views that are displayed within the list
 * The class that instantiates the adapter should implement onItemClickListener to handle on item click events
 */
public class PropertyListAdapter extends RecyclerView.Adapter {
	/**
	 * View type codes returned by getItemViewType; onCreateViewHolder gives NEARBY and SHOWCASE
	 * their own layouts and treats every other code, VIEW_ITEM included, as a property card.
	 */
	private final int VIEW_PROPERTY = 1;
	final int VIEW_ITEM = 0;
	private final int VIEW_NEARBY = 2;
	private final int VIEW_SHOWCASE = 3;
	private List<Listing>       mListings;
	private SearchListPresenter mPresenter;
	private final OnItemClickListener onItemClickListener;
	/**
	 * Ids of saved listings; a card whose listing id is in this set gets the filled heart icon
	 * when bound.
	 */
	private Set<String> savePropertiesMap;
	/**
	 * When true, getItemCount reports one row past the listings, and that row, at index
	 * mListings.size(), is the nearby-search button.
	 */
	private boolean shouldShowNearbySearch;
	private Context context;
	
	/**
	 * Interface that exposes functions to handle on item click events
	 */
	public interface OnItemClickListener {
		void onNearbySearchClick();

		void onHeartClick(String listingID, final int position);

		void onCallClick(final int position);

		void onCheckAvailabilityClick(final int position);

		void onCardClick(final String listingID, final int position, ImageView parallaxImage);
	}

	/**
	 * The list and the set are kept as given, so changes the caller makes to them are seen on
	 * later binds; the nearby row starts hidden.
	 */
	public PropertyListAdapter(List<Listing> items, Set<String> _savePropertiesMap,
							   SearchListPresenter _mPresenter, Context context,
							   OnItemClickListener onItemClickListener) {
		this.mListings = items;
		this.onItemClickListener = onItemClickListener;
		this.mPresenter = _mPresenter;
		this.savePropertiesMap = _savePropertiesMap;
		this.context = context;
		shouldShowNearbySearch = false;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		View view;
		// The nearby holder receives the click listener here because onBindViewHolder never binds
		// nearby rows.
		if(viewType == VIEW_NEARBY){
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.nearby_search, parent, false);
			viewHolder = new NearbySearchViewHolder(view, onItemClickListener);
		}else if (viewType == VIEW_SHOWCASE) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.showcase_layout, parent, false);
			viewHolder = new ShowcaseViewHolder(view);
		}else {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.property_card, parent, false);
			viewHolder = new CardViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
		// Paging trigger: with 20 listings and no nearby row the count is 20, so binding position
		// 15 calls loadMoreListings; with the nearby row shown it is position 16, and with fewer
		// than 5 rows the target is negative and never hit.
		if (position == getItemCount() - 5 /*Threshold*/) {
			mPresenter.loadMoreListings();
		}
		// Nearby holders match neither check and need no data; card rows also pass whether the
		// listing's id is saved.
		if(_holder instanceof CardViewHolder)
			((CardViewHolder)_holder).setItem(mListings.get(position), savePropertiesMap.contains(mListings.get(position).getId()), context, onItemClickListener);
		if(_holder instanceof ShowcaseViewHolder)
			((ShowcaseViewHolder)_holder).setShowCaseItem(mListings.get(position), context, onItemClickListener);

	}

	@Override
	public int getItemViewType(int position) {
		// The size guard keeps the nearby row, whose index equals mListings.size(), from reaching
		// get() in this check.
		if(position < mListings.size() && mListings.get(position).getProductName()!=null && mListings.get(position).getProductName().equals("sh_case")){
			return VIEW_SHOWCASE;
		}
		// A null entry in the list yields VIEW_ITEM, which onCreateViewHolder still turns into a
		// property card.
		if(position == mListings.size() && shouldShowNearbySearch)
			return VIEW_NEARBY;
		else if(mListings.get(position) != null)
			return VIEW_PROPERTY;
		return VIEW_ITEM;
	}

	@Override
	public int getItemCount() {
		// For example, 20 listings with the flag set give 21 rows, the last one being the nearby
		// button.
		if(shouldShowNearbySearch)
			return mListings.size() + 1;
		else
			return mListings.size();
	}

	/**
	 * Static class that layouts for a property card view
	 */
	static class CardViewHolder extends RecyclerView.ViewHolder {
		///////////////////////////////////////////////////////////////////////////
		// Views
		///////////////////////////////////////////////////////////////////////////
		@Bind(R.id.property_main_image)
		ImageView propertyImage;

		@Bind(R.id.heart_image)
		ImageView heart;

        @Bind(R.id.tv_preferred)
        TextView preferredFlag;

		@Bind(R.id.property_name)
		TextView propertyName;

		@Bind(R.id.property_beds)
		TextView propertyBeds;

		@Bind(R.id.property_city)
		TextView propertyCity;

		@Bind(R.id.property_price)
		TextView propertyPrice;

		@Bind(R.id.card_view)
		CardView cardView;

		@Bind(R.id.btnCheckAvailability)
		Button btnCheckAvailability;

		@Bind(R.id.btnCallProperty)
		Button btnCallProperty;

        @Bind(R.id.iv_video_card)
        ImageView ivVideoFlag;


		CardViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		// Add data into the view
		void setItem(final Listing listing, boolean isSaved, Context context, final OnItemClickListener onItemClickListener) {
            // Beds and price come from the same floorplan summary; the price is then tested for
            // being empty or "$0" before it is shown.
            String price = "";
            ArrayList<String> videoUrls = Util.getVideos(listing.getListingMedia().getVideos());
            String beds = Util.getBedsRange(listing.getProperty().getFloorplanSummaryObject());
			price = Util.getPriceRange(listing.getProperty().getFloorplanSummaryObject());
            propertyName.setText(listing.getName());
            propertyCity.setText(listing.getListingGeography().getCityName() + ", " + listing.getListingGeography().getStateCode() + " " + listing.getListingGeography().getZipCode());
            propertyBeds.setText(beds);
            // Only the product name "pref" shows the preferred tag; a null name hides it.
            if(listing.getProductName()!=null && listing.getProductName().equals("pref"))
				preferredFlag.setVisibility(View.VISIBLE);
			else
				preferredFlag.setVisibility(View.GONE);
			
            // The video icon depends only on whether Util.getVideos found any URLs in the listing
            // media.
            if(videoUrls.size()>0)
                ivVideoFlag.setVisibility(View.VISIBLE);
            else
                ivVideoFlag.setVisibility(View.GONE);
			// A price such as "$1,200" is shown through the from_price string, while "" or "$0"
			// shows the for_price text instead.
			if(!price.isEmpty() && !price.equals("$0")) {
				propertyPrice.setText(context.getString(R.string.from_price, price));
			}
			else {
				propertyPrice.setText(R.string.for_price);
			}
			if(isSaved)
				heart.setImageResource(R.drawable.ic_favorite_white_24dp);
			else
				heart.setImageResource(R.drawable.ic_favorite_border_white_24dp);
			// This visibility is set again further down with an extra empty-string check, and that
			// later setting is the one that stays, so an empty phone number ends up hidden.
			if(listing.getMainPhoneNumber() != null)
				btnCallProperty.setVisibility(View.VISIBLE);
			else
				btnCallProperty.setVisibility(View.GONE);

            // Left empty when the listing has no main images; otherwise it is the first main
            // image's large URL processed with the listing's main image options.
            String imageUrl = "";
            if(listing.getListingImageMap().getMainImages().getListingImageArrayList()!=null && listing.getListingImageMap().getMainImages().getListingImageArrayList().size()>0){
				String uri = listing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl();
				imageUrl = Util.processLargeUrl(uri,listing.getListingImageMap().getOptions().getMain());
            }
            Glide.with(itemView.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.no_floor_plan)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(propertyImage);
			// Naming the image after the listing id gives each card's image a distinct transition
			// name, and the same image view is handed to onCardClick.
			ViewCompat.setTransitionName(propertyImage, listing.getId());

			// Listeners are replaced on every bind because holders are recycled, and
			// getLayoutPosition is read at click time so the callback gets the row's current
			// position rather than the one at bind time.
			heart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onHeartClick(listing.getId(), getLayoutPosition());
				}
			});

			btnCallProperty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onCallClick(getLayoutPosition());
				}
			});

			btnCheckAvailability.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onCheckAvailabilityClick(getLayoutPosition());
				}
			});

			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onCardClick(listing.getId(), getLayoutPosition(),propertyImage);
				}
			});

			// Hide buttons dynamically based on the listing

			// call button hide/show logic
			if((listing.getMainPhoneNumber() != null) && (!listing.getMainPhoneNumber().isEmpty())) {
				// show call icon
				btnCallProperty.setVisibility(View.VISIBLE);
			} else {
				// hide call icon
				btnCallProperty.setVisibility(View.GONE);
			}

			// checkAvailability button hide/show logic
			if(listing.getListingDetail().getGuestCard().getHasLeadDeliveryEmail()) {
				// Check availability is offered only when the listing's guest card reports a lead
				// delivery email.
				btnCheckAvailability.setVisibility(View.VISIBLE);
			} else {
				// hide check availability button
				btnCheckAvailability.setVisibility(View.GONE);
			}

		}
	}

	static class NearbySearchViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.btnSearchNearby)
		Button btnNearby;

		/**
		 * The listener is set once here since this row has no per-item data to rebind.
		 */
		NearbySearchViewHolder(View view, final OnItemClickListener clickListener){
			super(view);
			ButterKnife.bind(this, view);
			btnNearby.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickListener.onNearbySearchClick();
				}
			});
		}
	}

	static class ShowcaseViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.iv_prop_image_showcase)
		ImageView propImgShowcase;
		@Bind(R.id.iv_phone_showcase)
		ImageView propPhoneShowcase;
		@Bind(R.id.iv_check_avail_showcase)
		ImageView propCheckAvailShowcase;
		@Bind(R.id.tv_prop_name_showcase)
		TextView propNameShowcase;
		@Bind(R.id.tv_prop_address_showcase)
		TextView propAddressShowcase;
		@Bind(R.id.tv_prop_beds_showcase)
		TextView propBedsShowcase;
		@Bind(R.id.tv_prop_price_showcase)
		TextView propPriceShowcase;
		@Bind(R.id.showcase_card_view)
		CardView cardViewShowcase;

		public ShowcaseViewHolder(View view){
			super(view);
			ButterKnife.bind(this, view);
		}
		/**
		 * Fills a showcase card like setItem does but without a heart, preferred tag or video
		 * flag, and with its phone and check-availability images acting as the buttons.
		 */
		void setShowCaseItem(final Listing listing, Context context, final OnItemClickListener onItemClickListener) {
			String beds = Util.getBedsRange(listing.getProperty().getFloorplanSummaryObject());
			// " +" is always appended, so an empty price range still shows as " +".
			String price = Util.getPriceRange(listing.getProperty().getFloorplanSummaryObject())+" +";
			propNameShowcase.setText(listing.getName());

			propAddressShowcase.setText(listing.getListingGeography().getCityName() + ", " + listing.getListingGeography().getStateCode() + " " + listing.getListingGeography().getZipCode());
			propBedsShowcase.setText(beds);
			propPriceShowcase.setText(price);

			// The image comes from the featured listing's mobile image URL, processed with no
			// options, rather than from the main image list.
			String imageUrl = Util.processLargeUrl(listing.getFeaturedListing().getOptionalFields().getMobileImageUrl(),null);
			Glide.with(itemView.getContext()).load(imageUrl).placeholder(R.drawable.no_floor_plan).diskCacheStrategy(DiskCacheStrategy.ALL).into(propImgShowcase);
			ViewCompat.setTransitionName(propImgShowcase, listing.getId());

			// As on property cards, the position is read at click time and listeners are replaced
			// on each bind.
			propPhoneShowcase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onCallClick(getLayoutPosition());
				}
			});

			propCheckAvailShowcase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onCheckAvailabilityClick(getLayoutPosition());
				}
			});

			cardViewShowcase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onCardClick(listing.getId(), getLayoutPosition(),propImgShowcase);
				}
			});

			// Hide buttons dynamically based on the listing

			// call button hide/show logic
			if((listing.getMainPhoneNumber() != null) && (!listing.getMainPhoneNumber().isEmpty())) {
				// show call icon
				propPhoneShowcase.setVisibility(View.VISIBLE);
			} else {
				// hide call icon
				propPhoneShowcase.setVisibility(View.GONE);
			}

			// checkAvailability button hide/show logic
			if(listing.getListingDetail().getGuestCard().getHasLeadDeliveryEmail()) {
				propCheckAvailShowcase.setVisibility(View.VISIBLE);
			} else {
				// hide check availability icon
				propCheckAvailShowcase.setVisibility(View.GONE);
			}
		}
	}

	// Display the button to search nearby properties usually found at the end of list
	public void setShouldShowNearbySearch(boolean shouldShowNearbySearch) {
		// This changes only what getItemCount and getItemViewType report; no notify call is made
		// here, so the RecyclerView picks up the added or removed row only once the adapter is
		// notified.
		this.shouldShowNearbySearch = shouldShowNearbySearch;
	}
}
