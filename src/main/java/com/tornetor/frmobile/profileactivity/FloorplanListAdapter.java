/*
 * Fills floorplan list rows. getView inflates R.layout.floorplan_tiles only when no recycled row
 * is given, caches its four TextViews in a ViewHolder stored as the row's tag, and then writes the
 * name, a bed and bath summary, the low square footage and the low price of the floorplan at that
 * position. The list passed to the constructor is both handed to ArrayAdapter and kept in the
 * field, so the superclass counts the same items that getView reads.
 */
package com.tornetor.frmobile.profileactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.modelsV3.ListingPropertyFloorplan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FloorplanListAdapter extends ArrayAdapter {

    private List<ListingPropertyFloorplan> floorplans = new ArrayList<ListingPropertyFloorplan>();
    private Context context;
    private DecimalFormat decimalFormat;

    public FloorplanListAdapter(Context context, List<ListingPropertyFloorplan> floorplans) {
        super(context, R.layout.floorplan_tiles, floorplans);
        this.floorplans = new ArrayList<ListingPropertyFloorplan>();
        if (!this.floorplans.isEmpty()) {
            this.floorplans.clear();
        }
        // The field ends up pointing at the caller's list, the same object given to the
        // superclass.
        this.floorplans = floorplans;
        this.context = context;
        // Baths show at most one decimal place, so 1.5 becomes "1.5" and 2.0 becomes "2".
        decimalFormat = new DecimalFormat("###.#");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;


        // Only a fresh row pays for inflation and the id lookups; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.floorplan_tiles, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.floorplan_name);
            holder.bedBath = (TextView) convertView.findViewById(R.id.floorplan_bed_bath);
            holder.area = (TextView) convertView.findViewById(R.id.floorplan_area);
            holder.price= (TextView) convertView.findViewById(R.id.floorplan_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            try {
                String name = floorplans.get(position).getName();
                String beds, baths;
                // A bed count of zero shows the studio string instead of a number.
                if (floorplans.get(position).getBeds().intValue() == 0) {
                    beds = context.getResources().getString(R.string.studio);
                } else {
                    beds = floorplans.get(position).getBeds().toString();
                }
                baths = decimalFormat.format(floorplans.get(position).getBaths());
                String bedBath = context.getResources().getString(R.string.bed_bath__summary,
                        context.getResources().getString(R.string.bed, beds),
                        context.getResources().getString(R.string.bath, baths));
                String area = context.getResources().getString(R.string.square_feet_area,
                        Double.toString(floorplans.get(position).getSquareFeet().getLow()));
                String price;
                // A low price of 0 shows the call-for-price text; otherwise the price is written
                // with Double.toString, so 1200.0 appears as "1200.0".
                if(floorplans.get(position).getPrice().getLow() == 0){
                    price = context.getResources().getString(R.string.call_apt_capital);
                }else {
                    price = context.getResources().getString(R.string.priceInMoney,
                            Double.toString(floorplans.get(position).getPrice().getLow()));
                }

                holder.name.setText(name);
                holder.bedBath.setText(bedBath);
                holder.price.setText(price);
                holder.area.setText(area);
            } catch (Exception e){
                e.printStackTrace();
            }

        return convertView;

    }

    private static class ViewHolder {
        TextView name;
        TextView bedBath;
        TextView area;
        TextView price;
    }
}
