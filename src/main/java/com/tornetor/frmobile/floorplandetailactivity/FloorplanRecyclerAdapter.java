/*
 * Shows a list of floorplans as cards, of which at most one is expanded at a time.
 * expandedPosition names the expanded row, and getItemViewType compares each position with it.
 * onBindViewHolder then fills either the collapsed summary or the expanded layout, which adds a
 * description and a Glide-loaded image. Tapping a collapsed card stores its position and rebinds
 * that row, and the collapse icon resets the position to -1. The constructor casts the context to
 * onCallClickListener, while image taps go to the onItemClickListener that is passed in.
 */
package com.tornetor.frmobile.floorplandetailactivity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.modelsV3.FormattedRange;
import com.tornetor.frmobile.modelsV3.ListingImage;
import com.tornetor.frmobile.modelsV3.ListingPropertyFloorplan;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;

class FloorplanRecyclerAdapter extends RecyclerView.Adapter<FloorplanRecyclerAdapter.FloorplanViewHolder> {

    private ArrayList<ListingPropertyFloorplan> mFloorplans;
    /**
     * -1 matches no row, because adapter positions start at 0, so no card is expanded.
     */
    private int expandedPosition = -1;
    private onItemClickListener onItemClickListener;
    private Context context;
    private onCallClickListener onCallClickListener;
    private final static int COLLAPSED = 0;
    private final static int EXPANDED = 1;
    /**
     * Used with a floorplan's options URL in Util.processLargeUrl. When it is null, the large URL
     * is used instead.
     */
    private String imageOptions;
    /**
     * Holds the URL computed in the most recent expanded bind. The image click listener reads this
     * field when it fires, not a per-row copy.
     */
    private String floorplanImage;

    FloorplanRecyclerAdapter(Context context, ArrayList<ListingPropertyFloorplan> mFloorplans, int expandedPosition, String imageOptions, onItemClickListener onItemClickListener) {
        this.mFloorplans = mFloorplans;
        this.expandedPosition = expandedPosition;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        // The context must implement onCallClickListener, or this cast throws ClassCastException
        // when the adapter is built.
        this.onCallClickListener = (FloorplanRecyclerAdapter.onCallClickListener) context;
        this.imageOptions = imageOptions;
    }

    @NonNull
    @Override
    public FloorplanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.floorplan_card, parent, false);
        return new FloorplanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorplanViewHolder holder, int position) {
        final ListingPropertyFloorplan currentFloorplan = mFloorplans.get(position);
        // Both values go through their string form. For example, baths of 2.5 stays "2.5", baths
        // of 2.0 becomes "2", and beds of 0.0 becomes the studio text.
        String baths = formatBathFloat(currentFloorplan.getBaths().toString());
        String bed = formatBed(currentFloorplan.getBeds().toString());
        String bed_bath = context.getResources().getString(R.string.bed_bath__summary, bed, context.getResources().getString(R.string.bath, baths));
        // The shown price is the low end of the price range, put into the priceInMoney format.
        String price = context.getString(R.string.priceInMoney,
                Integer.toString(currentFloorplan.getPrice().getLow()));
        if (getItemViewType(position) == COLLAPSED) {
            // A low price of 0 replaces the amount with the call_apt_capital text on the collapsed
            // card.
            if (currentFloorplan.getPrice().getLow() == 0) {
                price = context.getString(R.string.call_apt_capital);
            }
            holder.tvFloorplanName.setText(currentFloorplan.getName());
            holder.rlExpand.setVisibility(View.GONE);
            holder.llCollapsed.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(price);
            holder.tvSquareFoot.setText(getFormattedAntiRange(currentFloorplan.getSquareFeet()));
            holder.tvBedsBath.setText(bed_bath);
        } else {
            if (currentFloorplan.getPrice().getLow() == 0) {
                price = context.getString(R.string.for_price);
                // With no price, the expanded price text becomes a tap target that asks the
                // context to place a call, but only while the row is still the expanded one.
                holder.tvPriceExpanded.setOnClickListener(view -> {
                    if (getItemViewType(position) == EXPANDED) {
                        onCallClickListener.onCallClick();
                    }
                });
            }

            holder.rlExpand.setVisibility(View.VISIBLE);
            holder.llCollapsed.setVisibility(View.GONE);
            holder.tvBedsBathsExpanded.setText(bed_bath);
            // The description view is hidden for null or empty model text, so a recycled view
            // never shows another floorplan's text.
            if (currentFloorplan.getModelText() == null || currentFloorplan.getModelText().isEmpty()) {
                holder.tvDescription.setVisibility(View.GONE);
            }else{
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(currentFloorplan.getModelText());
            }
            holder.tvPriceExpanded.setText(price);
            holder.tvSquareFootExpanded.setText(getFormattedAntiRange(currentFloorplan.getSquareFeet()));
            holder.tvName.setText(currentFloorplan.getName());
            ListingImage floorplanImageModel = null;
            // An image counts only when it has a large URL. Otherwise the field is cleared so that
            // no load is started below.
            if (currentFloorplan.getImageModel() != null && currentFloorplan.getImageModel().getLargeUrl() != null) {
                floorplanImageModel = currentFloorplan.getImageModel();
            } else {
                floorplanImage = null;
            }
            if (floorplanImageModel != null && floorplanImageModel.getLargeUrl() != null) {
                // The options URL is preferred when both it and imageOptions exist. Otherwise the
                // large URL is processed with null options.
                if (floorplanImageModel.getOptionsUrl() != null && imageOptions != null) {
                    floorplanImage = Util.processLargeUrl(floorplanImageModel.getOptionsUrl(), imageOptions);
                } else {
                    floorplanImage = Util.processLargeUrl(floorplanImageModel.getLargeUrl(), null);
                }
            }
            if (floorplanImage != null) {
                // The same no-floor-plan drawable serves as placeholder and error image, and
                // dontAnimate shows the result without a transition.
                Glide.with(context)
                        .load(floorplanImage)
                        .fitCenter()
                        .placeholder(R.drawable.ic_no_floor_plan_large)
                        .error(R.drawable.ic_no_floor_plan_large)
                        .dontAnimate()
                        .into(holder.ivImage);

            }
        }

        holder.itemView.setOnClickListener(view -> {
            // The position is read when the click happens, so it matches the row even after items
            // move. Tapping an already expanded card does nothing.
            if (getItemViewType(holder.getAdapterPosition()) != EXPANDED) {
                expandedPosition = holder.getAdapterPosition();
                notifyItemChanged(holder.getAdapterPosition());
            }

        });

        holder.ivCollapse.setOnClickListener(view -> {
            // Resetting to -1 collapses this card, and only this row is rebound.
            expandedPosition = -1;
            notifyItemChanged(holder.getAdapterPosition());
        });

        holder.ivImage.setOnClickListener(view -> {
            onItemClickListener.onImageClick(floorplanImage);
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Exactly one position can match expandedPosition, so at most one row gets the EXPANDED
        // type.
        return position == expandedPosition ? EXPANDED : COLLAPSED;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mFloorplans != null ? mFloorplans.size() : 0;
    }

    static class FloorplanViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvFloorplanName)
        TextView tvFloorplanName;
        @Bind(R.id.ivCollapseFloorplanCard)
        ImageView ivCollapse;
        @Bind(R.id.llCollapsedFloorplanCard)
        LinearLayout llCollapsed;
        @Bind(R.id.rlExpandFloorplanCard)
        RelativeLayout rlExpand;
        @Bind(R.id.tvNameExpandedFloorplanCard)
        TextView tvName;
        @Bind(R.id.ivImageFloorplanCards)
        ImageView ivImage;
        @Bind(R.id.tvBedBathsExpandedFloorplanCard)
        TextView tvBedsBathsExpanded;
        @Bind(R.id.tvSquareFootExpandedFloorplanCard)
        TextView tvSquareFootExpanded;
        @Bind(R.id.tvPriceExpandedFloorplanCard)
        TextView tvPriceExpanded;
        @Bind(R.id.tvDetailsFloorplanCard)
        TextView tvDescription;
        @Bind(R.id.tvBedsBathsFloorplanCard)
        TextView tvBedsBath;
        @Bind(R.id.tvSquareFootFloorplanCard)
        TextView tvSquareFoot;
        @Bind(R.id.tvPriceFloorplanCard)
        TextView tvPrice;


        FloorplanViewHolder(View itemView) {
            super(itemView);
            // Fills every @Bind field from itemView before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A string containing ".5" is returned whole. Any other non-empty string is cut to its first
     * character, so "3.0" gives "3". An empty string comes back unchanged.
     */
    private String formatBathFloat(String n) {
        if (n.contains(".5")) {
            return n;
        }
        if (n.length() > 0) {
            return n.substring(0, 1);
        }
        return n;

    }

    /**
     * "0.0" gives the studio text. Otherwise the first character goes into the bed format, so
     * "2.0" passes '2'.
     */
    private String formatBed(String n) {
        if (n.equals("0.0")) {
            return context.getString(R.string.studio);
        } else {
            if (n.length() > 0) {
                return context.getResources().getString(R.string.bed, n.charAt(0));
            }
            return context.getResources().getString(R.string.bed, n);

        }

    }

    private String getFormattedAntiRange(FormattedRange squareFeet) {
        // Either branch returns the low value followed by "+ sq. ft.", so a low of 850 gives "850+
        // sq. ft.".
        if (squareFeet.getLow() < squareFeet.getHigh()) {
            return (squareFeet.getLow() + "+ sq. ft.");
        } else {
            return (squareFeet.getLow() + "+ sq. ft.");
        }
    }

    /**
     * Receives the URL held in floorplanImage when a card's image is tapped. That URL may be null.
     */
    interface onItemClickListener {


        void onImageClick(String url);
    }

    /**
     * Implemented by the context given to the constructor, and called from the expanded price text
     * of unpriced floorplans.
     */
    interface onCallClickListener {
        void onCallClick();
    }
}
