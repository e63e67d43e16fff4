/*
 * Shows one floorplan image full screen and closes when a button is tapped. onCreate logs a
 * select-content event, inflates the layout and binds the views through ButterKnife. It then hands
 * the URL passed under the FLOORPLAN_IMAGE_URL intent extra to Glide. The start, create and resume
 * callbacks each record a timestamp with AppStartTrace.
 */
package com.tornetor.frmobile.floorplanfullimageactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.utils.Util;
import com.google.firebase.perf.metrics.AppStartTrace;

public class FloorplanFullImageActivity extends AppCompatActivity {

    @Bind(R.id.ivFloorplanFullImage)
    ImageView floorplanImage;
    @Bind(R.id.ibCloseImage)
    ImageButton closeImage;

    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate, so the recorded time marks entry to onCreate
        // rather than the end of the framework's setup.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tornetor.frmobile.floorplanfullimageactivity.FloorplanFullImageActivity");
        super.onCreate(savedInstanceState);
        firebaseLogging.logSelectContent(this,"and_"+Util.getSystemLocale()+"_fpImgFull");
        setContentView(R.layout.activity_floorplan_full_image);
        // Binding must follow setContentView because the views come from the inflated layout.
        // loadImage below needs floorplanImage to be set here.
        ButterKnife.bind(this);

        String imageUrl = getIntent().getStringExtra("FLOORPLAN_IMAGE_URL");
        loadImage(imageUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tornetor.frmobile.floorplanfullimageactivity.FloorplanFullImageActivity");
        super.onResume();
    }

    private void loadImage(String imageUrl){
        // The same drawable serves as placeholder and error image, so a slow or failed load shows
        // the no-floor-plan picture. fitCenter scales the whole image to fit inside the view
        // without cropping, and dontAnimate skips the fade from the placeholder.
        Glide.with(this).load(imageUrl).fitCenter().placeholder(R.drawable.ic_no_floor_plan_large)
                .error(R.drawable.ic_no_floor_plan_large).dontAnimate().into(floorplanImage);
    }

    @OnClick(R.id.ibCloseImage)
    void closeImage(){
        finish();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tornetor.frmobile.floorplanfullimageactivity.FloorplanFullImageActivity");
        super.onStart();
    }
}
