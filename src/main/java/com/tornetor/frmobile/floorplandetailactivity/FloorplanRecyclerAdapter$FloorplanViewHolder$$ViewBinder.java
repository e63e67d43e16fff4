/*
 * Wires each view of a floorplan card into the matching field of a FloorplanViewHolder, and clears
 * those fields again. bind looks up thirteen views by resource id in the source, casts each to its
 * field's type and stores it on the target. unbind sets the same thirteen fields back to null.
 * FloorplanViewHolder's constructor calls ButterKnife.bind, so every field is set before the
 * adapter reads the holder.
 */
package com.tornetor.frmobile.floorplandetailactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class FloorplanRecyclerAdapter$FloorplanViewHolder$$ViewBinder<T extends com.tornetor.frmobile.floorplandetailactivity.FloorplanRecyclerAdapter.FloorplanViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only until castView
        // has stored it on the target.
        View view;
        view = finder.findRequiredView(source, R.id.tvFloorplanName, "field 'tvFloorplanName'");
        // castView converts the found View to the declared field type, such as TextView here or
        // ImageView for ivCollapse.
        target.tvFloorplanName = finder.castView(view, R.id.tvFloorplanName, "field 'tvFloorplanName'");
        view = finder.findRequiredView(source, R.id.ivCollapseFloorplanCard, "field 'ivCollapse'");
        target.ivCollapse = finder.castView(view, R.id.ivCollapseFloorplanCard, "field 'ivCollapse'");
        view = finder.findRequiredView(source, R.id.llCollapsedFloorplanCard, "field 'llCollapsed'");
        target.llCollapsed = finder.castView(view, R.id.llCollapsedFloorplanCard, "field 'llCollapsed'");
        view = finder.findRequiredView(source, R.id.rlExpandFloorplanCard, "field 'rlExpand'");
        target.rlExpand = finder.castView(view, R.id.rlExpandFloorplanCard, "field 'rlExpand'");
        view = finder.findRequiredView(source, R.id.tvNameExpandedFloorplanCard, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvNameExpandedFloorplanCard, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ivImageFloorplanCards, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImageFloorplanCards, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tvBedBathsExpandedFloorplanCard, "field 'tvBedsBathsExpanded'");
        target.tvBedsBathsExpanded = finder.castView(view, R.id.tvBedBathsExpandedFloorplanCard, "field 'tvBedsBathsExpanded'");
        view = finder.findRequiredView(source, R.id.tvSquareFootExpandedFloorplanCard, "field 'tvSquareFootExpanded'");
        target.tvSquareFootExpanded = finder.castView(view, R.id.tvSquareFootExpandedFloorplanCard, "field 'tvSquareFootExpanded'");
        view = finder.findRequiredView(source, R.id.tvPriceExpandedFloorplanCard, "field 'tvPriceExpanded'");
        target.tvPriceExpanded = finder.castView(view, R.id.tvPriceExpandedFloorplanCard, "field 'tvPriceExpanded'");
        view = finder.findRequiredView(source, R.id.tvDetailsFloorplanCard, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tvDetailsFloorplanCard, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tvBedsBathsFloorplanCard, "field 'tvBedsBath'");
        target.tvBedsBath = finder.castView(view, R.id.tvBedsBathsFloorplanCard, "field 'tvBedsBath'");
        view = finder.findRequiredView(source, R.id.tvSquareFootFloorplanCard, "field 'tvSquareFoot'");
        target.tvSquareFoot = finder.castView(view, R.id.tvSquareFootFloorplanCard, "field 'tvSquareFoot'");
        view = finder.findRequiredView(source, R.id.tvPriceFloorplanCard, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPriceFloorplanCard, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        target.tvFloorplanName = null;
        target.ivCollapse = null;
        target.llCollapsed = null;
        target.rlExpand = null;
        target.tvName = null;
        target.ivImage = null;
        target.tvBedsBathsExpanded = null;
        target.tvSquareFootExpanded = null;
        target.tvPriceExpanded = null;
        target.tvDescription = null;
        target.tvBedsBath = null;
        target.tvSquareFoot = null;
        target.tvPrice = null;
    }
}
