/*
 * ArrayAdapter that reads the caller's list directly, showing each location's name with an icon
 * picked by its type and the delete icon hidden. getView reuses a row and its SuggestViewHolder
 * through the view tag and refreshes the holder's position. A tap on a row's text goes through the
 * holder to a static listener with that position.
 */
package com.tornetor.frmobile.autosuggestfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.modelsV3.ClosestLocation;

import java.util.List;

public class SuggestResultsAdapter extends ArrayAdapter<ClosestLocation> {

  /**
   * Same list object the caller passed, so the caller's changes show up after
   * notifyDataSetChanged.
   */
  private List<ClosestLocation> mSearchResults;
  private Context context;
  interface OnItemClickListener {
    void onItemClick(int position);
  }

  /**
   * Static, so each new adapter replaces the listener for every holder, including those of rows
   * created earlier.
   */
  private static OnItemClickListener onItemClickListener;

  public SuggestResultsAdapter(Context context, int textViewResourceId,
      List<ClosestLocation> results, OnItemClickListener onItemClickListener) {
    // The base class gets no list, so its own storage stays empty. That is why getCount and
    // getItem read mSearchResults instead.
    super(context, textViewResourceId);
    this.context = context;
    if (mSearchResults != null) {
      mSearchResults.clear();
      mSearchResults = results;
    }

    mSearchResults = results;
    SuggestResultsAdapter.onItemClickListener = onItemClickListener;
  }

  @Override public int getCount() {
    return mSearchResults.size();
  }

  @Override public ClosestLocation getItem(int index) {
    return mSearchResults.get(index);
  }

  @Override public long getItemId(int position) {
    return super.getItemId(position);
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ClosestLocation location = getItem(position);
    LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    SuggestViewHolder viewHolder;
    if (convertView == null) {
      convertView = layoutInflater.inflate(R.layout.suggest_list_item, null, true);
      viewHolder = new SuggestViewHolder(convertView, position);
      convertView.setTag(viewHolder);
    } else {
      // A recycled row keeps the position it was first inflated for, so it is updated here. A row
      // made for position 0 and reused for position 5 must report 5 when tapped.
      viewHolder = (SuggestViewHolder) convertView.getTag();
      viewHolder.setPosition(position);
    }

    if (mSearchResults != null) {
      String text = location.getName();
      viewHolder.mSearchResult.setText(text);
      // Suggestion rows can't be deleted, so the delete icon shown in the recents panel is hidden
      // here.
      viewHolder.ivDelete.setVisibility(View.GONE);

      // Matching is case-sensitive here, unlike the lowercased match for recent searches.
      switch (location.getType()) {
        case "city":
        case "ciudad":
        case "c\u00f3digo postal":
        case "zip":
          viewHolder.mSearchResult.setCompoundDrawablesWithIntrinsicBounds(
              context.getResources().getDrawable(R.drawable.ic_business_grey600_24dp), null, null,
              null);
          break;
        case "latLong":
          viewHolder.mSearchResult.setCompoundDrawablesWithIntrinsicBounds(
              context.getResources().getDrawable(R.drawable.ic_my_location), null, null, null);
          break;
        default:
          // Other types show no icon, also in a row recycled from one that had one.
          viewHolder.mSearchResult.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          break;
      }
    }

    return convertView;
  }

  /**
   * Listens on both the text and the delete icon. Only taps on the text are passed on.
   */
  public static class SuggestViewHolder implements View.OnClickListener {

    @Bind(R.id.search_item)
    TextView mSearchResult;
    @Bind(R.id.ivDelete)
    ImageView ivDelete;
    private int position;

    public SuggestViewHolder(View v, int position) {
      ButterKnife.bind(this, v);
      mSearchResult.setOnClickListener(this);
      ivDelete.setOnClickListener(this);
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      if (v.getId() == mSearchResult.getId()) {
        onItemClickListener.onItemClick(position);
      }
    }

    public void setPosition(int newPos) {
      position = newPos;
    }
  }
}
