/*
 * Shows a price range bar whose pin moves update a text label and are reported to the hosting
 * activity. onAttach demands that the host implement OnPriceRangeFragmentInteractionListener and
 * keeps it, and onCreateView binds the views and installs the range bar listener that formats the
 * label and forwards the pin values. setPriceRange only stores a range, which onActivityCreated
 * then applies to the pins, so a call made after that step does not move them. clearPrice resets
 * the pins to 0 and 5000 and reports that range to the listener.
 */
package com.tornetor.frmobile.pricefragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appyvet.rangebar.RangeBar;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.utils.Util;

public class PriceRangeFragment extends Fragment {
    @Bind(R.id.rangebar)
    RangeBar rangebar;
    @Bind(R.id.tvPrice)
    TextView tvPrice;

    /**
     * Starting at the full 0 to 5000 span means onActivityCreated leaves the pins alone unless
     * setPriceRange stored something else.
     */
    private int low = MIN_VALUE;
    private int high = MAX_VALUE;
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 5000;
    private OnPriceRangeFragmentInteractionListener mListener;

    public static PriceRangeFragment newInstance() {
        return new PriceRangeFragment();
    }

    public PriceRangeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_price_range, container, false);
        ButterKnife.bind(this, view);

        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                              String leftPinValue, String rightPinValue) {

                // Prices come from the pin index times the tick interval, so index 5 with an
                // interval of 100 gives 500; the four branches below pick the label by whether
                // each end sits at the 0 or 5000 limit.
                int lowerNumber = (int) (leftPinIndex * rangeBar.getTickInterval());
                int higherNumber = (int) (rightPinIndex * rangeBar.getTickInterval());
                // Both ends inside the limits, such as 500 and 2000, show both prices joined by a
                // dash.
                if(lowerNumber != MIN_VALUE && higherNumber != MAX_VALUE){
                    tvPrice.setText(Util.intToCurrencyStr(lowerNumber) + " - " +
                            Util.intToCurrencyStr(higherNumber));
                }else if(lowerNumber == MIN_VALUE && higherNumber != MAX_VALUE){
                    Resources res = getResources();
                    String text = res.getString(R.string.less_than, Util.intToCurrencyStr(higherNumber));
                    tvPrice.setText(text);
                }else if(lowerNumber != MIN_VALUE && higherNumber == MAX_VALUE){
                    tvPrice.setText(getString(R.string.more_than, Util.intToCurrencyStr(lowerNumber)));
                }else {
                    Resources res = getResources();
                    tvPrice.setText(res.getString(R.string.any_filter));
                }
                // The listener gets the pin labels parsed as integers, not the index-based numbers
                // used for the text, and a label that is not a whole number would throw
                // NumberFormatException here.
                mListener.onPriceRangeFragmentInteraction(Integer.valueOf(leftPinValue), Integer.valueOf(rightPinValue));
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface or attaching fails with a
        // RuntimeException.
        if (context instanceof OnPriceRangeFragmentInteractionListener) {
            mListener = (OnPriceRangeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnPriceRangeFragmentInteractionListener {
        void onPriceRangeFragmentInteraction(int lower, int higher);
    }

    /**
     * A pair is stored only when both bounds are nonzero, so a call such as (0, 2000) leaves the
     * previous range in place.
     */
    public void setPriceRange(int minimum, int maximum) {
        if (minimum != 0 && maximum != 0) {
            low = minimum;
            high = maximum;
        }
    }

    /**
     * Needs the views bound by onCreateView and an attached listener, since it uses both directly.
     */
    public void clearPrice() {
        rangebar.setRangePinsByValue(MIN_VALUE, MAX_VALUE);
        mListener.onPriceRangeFragmentInteraction(MIN_VALUE, MAX_VALUE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the default 0 to 5000 range leaves the pins where the layout puts them; a stored
        // range such as 500 to 5000 moves them.
        if (low != MIN_VALUE || high != MAX_VALUE) {
            rangebar.setRangePinsByValue(low, high);
        }
    }
}
