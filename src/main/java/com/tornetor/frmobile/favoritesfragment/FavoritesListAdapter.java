/*
 * Renders each Listing in a list shared with the fragment as a property card and passes card
 * clicks out through OnItemClickListener. The list is kept by reference, so the fragment changes
 * its contents and then notifies this adapter. While binding, the adapter also asks the presenter
 * for more listings when it reaches the fifth item from the end. CardViewHolder.setItem fills the
 * texts, image, video flag and button visibility, and installs click listeners that read the
 * holder's layout position at click time, so removals elsewhere in the list do not leave a stale
 * index.
 */
package com.tornetor.frmobile.favoritesfragment;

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
import com.tornetor.frmobile.modelsV3.FloorplanSummaryObject;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.utils.Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritesListAdapter extends RecyclerView.Adapter<FavoritesListAdapter.CardViewHolder> {

    private List<Listing> mListings;
    private FavoritesListPresenter mPresenter;

    /**
     * View type reported for null entries in the list; onCreateViewHolder ignores the view type,
     * so such an entry still gets a card layout.
     */
    private final int VIEW_PROG = 0;

    /**
     * Gets every click made on the cards, together with the position the card had when it was
     * clicked.
     */
    private final OnItemClickListener listener;

    /**
     * The fragment implements this; positions are layout positions and are used directly as
     * indexes into the shared list.
     */
    public interface OnItemClickListener {
        void onHeartClick(String siteID, int position);
        void onCardClick(String siteID, int position, ImageView imageView);
        void onCallClick(int position);
        void onCheckAvailabilityClick(int position);
    }

    /**
     * The list is stored as given, not copied, so the fragment and this adapter see the same
     * entries.
     */
    public FavoritesListAdapter(List<Listing> list, FavoritesListPresenter presenter, OnItemClickListener listener) {
        mListings = list;
        this.listener = listener;
        this.mPresenter = presenter;


    }

    @Override
    public FavoritesListAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_card, parent, false);

        return new CardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Paging trigger: with 20 listings, binding position 15 calls showListings. With fewer
        // than 5 listings the target is negative and never matched, and it fires again whenever
        // that position is rebound.
        if(position == getItemCount() - 5 ) {
            mPresenter.showListings();
        }

        // A null placeholder entry keeps the card empty.
        if (mListings.get(position) != null) {
            holder.setItem(mListings.get(position), listener); // pass properties listing object to ViewHolder
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a real listing and VIEW_PROG for a null entry.
        return mListings.get(position) == null ? VIEW_PROG : 1;
    }

    @Override
    public int getItemCount() {
        // No list shows as zero items.
        return mListings == null ? 0 : mListings.size();
    }



    /**
     * Holds one card's views, bound by ButterKnife in the constructor, and fills them again for
     * each listing it is bound to.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.property_main_image)          ImageView propertyImage;
        @Bind(R.id.heart_image)                  ImageView heart;
        @Bind(R.id.property_name)                TextView propertyName;
        @Bind(R.id.property_beds)                TextView propertyBeds;
        @Bind(R.id.property_city)                TextView propertyCity;
        @Bind(R.id.property_price)               TextView propertyPrice;
        @Bind(R.id.card_view)                    CardView cardView;
        @Bind(R.id.btnCheckAvailability)         Button btnCheckAvailability;
        @Bind(R.id.btnCallProperty)              Button btnCallProperty;
        @Bind(R.id.iv_video_card)                ImageView ivVideoFlag;

        CardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

        /**
         * Runs on every bind, so each view state and click listener is set again here, replacing
         * the values from the listing previously shown in this recycled holder.
         */
        void setItem(final Listing listing, final OnItemClickListener listener) {

            // Only the number of video links matters here; it decides whether the video flag is
            // shown.
            ArrayList<String> properties_videos = getVideos(listing.getListingResources().getVideos());
            // The bed range comes from Util, not from the getBedsRange method of this holder.
            String bedsRange = Util.getBedsRange(listing.getProperty().getFloorplanSummaryObject());
            String priceRange = getPriceRange(listing.getProperty().getFloorplanSummaryObject());

            propertyName.setText(listing.getName());
            propertyCity.setText(listing.getListingGeography().getCityName() + ", " + listing.getListingGeography().getStateCode() + " " + listing.getListingGeography().getZipCode());
            propertyBeds.setText(bedsRange);

            // Any communityTheater or proVideo entry makes the video flag visible; otherwise it is
            // removed from the layout.
            if(properties_videos.size() > 0) {
                ivVideoFlag.setVisibility(View.VISIBLE);
            } else {
                ivVideoFlag.setVisibility(View.GONE);
            }

            // A null or empty price range falls back to the for_price string, e.g. when the
            // floorplan summary has no "ALL" entry.
            if(priceRange != null && !priceRange.isEmpty()) {
                propertyPrice.setText(priceRange);
            } else {
                propertyPrice.setText(R.string.for_price);
            }

            // The filled heart is set on every card, since every listing here is a favorite.
            heart.setImageResource(R.drawable.ic_favorite_white_24dp);

            if (listing.getMainPhoneNumber() != null) {
                btnCallProperty.setVisibility(View.VISIBLE);
            } else {
                btnCallProperty.setVisibility(View.INVISIBLE);
            }

            // Stays empty when there are no main images, so Glide is given an empty url while the
            // placeholder is set.
            String image_url = "";
            if (listing.getListingImageMap().getMainImages().getListingImageArrayList() != null
                && listing.getListingImageMap().getMainImages().getListingImageArrayList().size() > 0) {
                image_url = Util.processLargeUrl(
                    listing.getListingImageMap().getMainImages().getListingImageArrayList().get(0).getLargeUrl(),
                    listing.getListingImageMap().getOptions().getMain());
            }

                // The image is loaded with a placeholder, all disk caching, a cross fade and a
                // center crop into the card's main image.
                Glide.with(itemView.getContext())
                        .load(image_url)
                        .placeholder(R.drawable.no_floor_plan)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .centerCrop()
                        .into(propertyImage);

                // the listing id gives each card image a unique shared element transition name
                ViewCompat.setTransitionName(propertyImage, listing.getId());

            heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the position matches the card's
                    // current place after earlier removals.
                    listener.onHeartClick(listing.getId(), getLayoutPosition());
                }
            });

            btnCallProperty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCallClick(getLayoutPosition());
                }
            });

            btnCheckAvailability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCheckAvailabilityClick(getLayoutPosition());
                }
            });

            // if Card is selected, we pass in the clicked property's identifier
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardClick(listing.getId(), getLayoutPosition(), propertyImage);
                }
            });

            // check if there's a phone number and hide the call button accordingly
            if (listing.getMainPhoneNumber() != null && !listing.getMainPhoneNumber().isEmpty()) {
                // This check sets the button's final visibility: a null or empty number now gives
                // GONE, replacing the INVISIBLE set earlier.
                btnCallProperty.setVisibility(View.VISIBLE);
            } else {
                btnCallProperty.setVisibility(View.GONE);
            }

            // Check availability is offered only when the listing's guest card reports a lead
            // delivery email.
            if(listing.getListingDetail().getGuestCard().getHasLeadDeliveryEmail())
            {
                btnCheckAvailability.setVisibility(View.VISIBLE);
            } else {
                btnCheckAvailability.setVisibility(View.GONE);
            }
        } // end of setItem()

        /**
         * Looks up the index stored under "ALL" in the summary ids and returns that floorplan
         * summary's formatted price range. For ids {"ALL": 2} the range of list entry 2 is used;
         * without "ALL" the result is "".
         */
        private String getPriceRange(FloorplanSummaryObject floorplanSummaryObject)
        {
            // uses the formatted price range of the "ALL" floorplan summary
            String priceRange = "";
            if (floorplanSummaryObject.getIds().has("ALL")) {
                int id = floorplanSummaryObject.getIds().get("ALL").getAsInt();
                priceRange = floorplanSummaryObject.getFloorplanSummaryArrayList().get(id).getPrice().getFormattedRange();
            }
            return priceRange;
        }

        /**
         * Same "ALL" lookup as getPriceRange, but joins the bed counts: a low of 1 and a high of 3
         * give "1 - 3".
         */
        private String getBedsRange(FloorplanSummaryObject floorplanSummaryObject)
        {
            String beds = "";


            if (floorplanSummaryObject.getIds().has("ALL")) {
                int id = floorplanSummaryObject.getIds().get("ALL").getAsInt();
                beds = floorplanSummaryObject.getFloorplanSummaryArrayList().get(id).getBeds().getLow() + " - " +
                        floorplanSummaryObject.getFloorplanSummaryArrayList().get(id).getBeds().getHigh();
            }
            return beds;
        }

        // collects video links: the mp4 of "communityTheater" entries and a link built from the "proVideo" videoKey
        private ArrayList<String> getVideos(JsonObject videos) {
            ArrayList<String> videoLinks = new ArrayList<>();

            // A null or empty videos object gives an empty list without looking at any entry.
            if (videos == null || videos.size() <= 0) {
                return videoLinks;
            }

            for (Map.Entry<String, JsonElement> video : videos.entrySet()) {
                // Keys other than the two handled here add no link.
                switch (video.getKey()) {
                    case "communityTheater":
                        String mp4 = video.getValue().getAsJsonObject().get("mp4").getAsString();
                        videoLinks.add(mp4);
                        break;
                    case "proVideo":  // no mp4, the link is built from the videoKey
                        String videoKey = video.getValue().getAsJsonObject().get("videoKey").getAsString();
                        videoLinks.add(Util.getProVideoLink(videoKey));
                        break;
                }
            } // end of for

            return videoLinks;
        } // end of getVideos()
    } // end of CardViewHolder
} // end of FavoritesListAdapter
