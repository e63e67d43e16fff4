/*
 * Supplies one inflated page per image URL to a ViewPager, each page showing the picture and an
 * "n/total" counter. instantiateItem inflates a page and adds it to the container, and destroyItem
 * removes it. The page's root view also serves as its key, which isViewFromObject compares by
 * identity.
 */
package com.tornetor.frmobile.profilefullimagefragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tornetor.frmobile.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileImageFullScreenAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<String> mImages = new ArrayList<>();
    private TextView mImageCount;
    /**
     * Fixed at construction, so the counter text does not change if the list is modified later.
     */
    private int mTotalImages;


    public ProfileImageFullScreenAdapter(Context context, ArrayList<String> images) {
        mContext = context;
        mImages = images;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (images != null && !images.isEmpty()) {
            mTotalImages = images.size();
        } else {
            mTotalImages = 0;
        }

    }

    @Override
    public int getCount() {
        return mImages == null || mImages.isEmpty() ? 0: mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast assumes the root of the page layout is a FrameLayout.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.image, container, false);
        // The page must be added to the container here, because the pager does not add the
        // returned object itself.
        container.addView(itemView);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.profile_image);

        mImageCount = (TextView) itemView.findViewById(R.id.image_number);
        // Position 0 of four images shows "1/4".
        mImageCount.setText(position + 1 + "/" + mTotalImages);

        // A null or empty URL shows the placeholder drawable directly instead of being passed to
        // Glide.
        if(mImages.get(position) != null && !mImages.get(position).equals("")) {
                Glide.with(mContext)
                        .load(mImages.get(position))
                        .placeholder(R.drawable.no_floor_plan)
                        .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.no_floor_plan);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

}
