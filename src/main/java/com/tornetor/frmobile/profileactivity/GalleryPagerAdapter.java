/*
 * Pages through a listing's images, inflating R.layout.image for each page with an "n/total"
 * counter and either a Glide load of the processed large URL or a placeholder. Videos line up with
 * the first pages by index, so those pages show a play button and their click reports the video
 * URL, while other pages report their position. The click target is taken from the context during
 * instantiateItem, only when that context is a ProfileActivity, so with any other context clicks
 * do nothing.
 */
package com.tornetor.frmobile.profileactivity;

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
import com.tornetor.frmobile.modelsV3.ImageOptions;
import com.tornetor.frmobile.modelsV3.ListingImage;
import com.tornetor.frmobile.utils.Util;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
    public static final String TAG = "GalleryActivity";
    private Context mContext;
    List<ListingImage> mImages;
    private List<String> mVideos;
    private ImageOptions imageOptions;
    private LayoutInflater mLayoutInflater;
    private TextView mImageCount;
    /**
     * Fixed at construction, so later changes to the image list do not change the counter's total.
     */
    private int mTotalImages;
    private onImageClick mListener;

    public interface onImageClick {
        void onImageClicked(int position);

        void onVideoClicked(String videoUrl);
    }

    public GalleryPagerAdapter(Context context, List<ListingImage> images, List<String> videos, ImageOptions imageOptions) {
        mContext = context;
        mImages = images;
        this.mVideos = videos;
        this.imageOptions = imageOptions;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mImages == null || mImages.isEmpty()) {
            mTotalImages = 0;
        } else {
            mTotalImages = mImages.size();
        }
    }

    @Override
    public int getCount() {
        // A null or empty image list gives no pages at all.
        if (mImages == null || mImages.isEmpty()) {
            return 0;
        }
        return mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.image, container, false);
        container.addView(itemView);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.profile_image);
        ImageView videoBtn = (ImageView) itemView.findViewById(R.id.ivPlayVideo);
        // With 2 videos and 5 images, pages 0 and 1 show the play button and pages 2 to 4 hide it.
        if (mVideos != null && position < mVideos.size()) {
            videoBtn.setVisibility(View.VISIBLE);
        } else {
            videoBtn.setVisibility(View.GONE);
        }
        if (mContext instanceof ProfileActivity) {
            // The cast assumes ProfileActivity implements onImageClick.
            mListener = (onImageClick) mContext;
        }
        mImageCount = (TextView) itemView.findViewById(R.id.image_number);
        // Position 0 of 5 images reads "1/5"; the field is overwritten each time and ends up
        // holding the most recently built page's counter.
        mImageCount.setText((position + 1) + "/" + mTotalImages);
        // A null entry or an empty large URL shows the placeholder drawable instead of loading a
        // URL.
        if (mImages.get(position) == null || mImages.get(position).getLargeUrl().equals("")) {
            imageView.setImageResource(R.drawable.no_floor_plan);
        } else {
            Glide.with(mContext)
                    .load(Util.processLargeUrl(mImages.get(position).getLargeUrl(), imageOptions.getMain()))
                    .dontAnimate().dontTransform()
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (mVideos != null && position < mVideos.size()) {
                        mListener.onVideoClicked(mVideos.get(position));
                    } else {
                        mListener.onImageClicked(position);
                    }
                }
            }
        });
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of R.layout.image to be a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }


}
