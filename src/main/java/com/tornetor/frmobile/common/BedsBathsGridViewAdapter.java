/*
 * Shows one text cell per ValueSelected entry in a grid, with its display value and selection
 * colors: a selected cell gets a primary background and white text, an unselected one a white
 * background and primary text color. getView inflates the selectable_text layout only when no
 * recycled view is passed in. It keeps a ViewHolder in the view's tag, so findViewById runs once
 * per inflated view. The constructor keeps the list it is given, so changes to that list show on
 * the next redraw.
 */
package com.tornetor.frmobile.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.model.ValueSelected;

import java.util.List;

/**
 * Custom Adapter to handle data and actions
 */
public class BedsBathsGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<ValueSelected> values;

	public BedsBathsGridViewAdapter(Context context, List<ValueSelected> values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ValueSelected at that position; callers that need
		// the value must index the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View image = convertView;
		ViewHolder viewHolder = null;
		if (image == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			image = inflater.inflate(R.layout.selectable_text, parent, false);
			viewHolder.tv = (TextView) image.findViewById(R.id.text_view);
			image.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) image.getTag();
		}
		viewHolder.tv.setText(values.get(position).getDisplayValue());
        // Both branches set both colors because a recycled cell still carries the colors of the
        // item it showed before.
        if(values.get(position).isSelected()){
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        else {
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.colorTextPrimary));
        }
		return image;
	}

	/**
	 * Holds the text view of a grid view item
	 */
	public class ViewHolder {
		TextView tv;
	}

}
