package com.tornetor.frmobile.videoactivity;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.comscore.analytics.comScore;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.utils.Util;
import com.google.firebase.perf.metrics.AppStartTrace;

// This class is used to watch videos within the app
// url parameter holds the address of the video to play
public class VideoActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    @Bind(R.id.rlVideo) RelativeLayout rlVideo;
    @Bind(R.id.vvVideo) VideoView videoView;

    /**
     * Assigned in onCreate before playVideo runs, so the prepared listener and the catch block
     * always find it set. Dismissed with the screen.
     */
    private ProgressDialog progressDialog;

    FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    @Override
    protected void onPause() {
        super.onPause();
        // Set application out-of-focus for comScore analytics
        comScore.onUxInactive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Firebase extended performance on app start
        AppStartTrace.setLauncherActivityOnCreateTime("com.tornetor.frmobile.videoactivity.VideoActivity");
        // Each lifecycle timestamp is recorded before the super call, so it comes before the
        // framework's own work.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video); // associate activity with its layout

        // Must follow setContentView, because binding looks up rlVideo and videoView in the
        // inflated layout.
        ButterKnife.bind(this); // activity uses ButterKnife to bind views

        // With a locale of en, the logged name is and_en_video.
        firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_video");

        String url = null;
        // A missing extras bundle, a missing url extra and a non-string url extra all leave url
        // null and end in the exception below.
        if(getIntent().getExtras() != null) {
            // Get URL parameter from intent
            url = getIntent().getExtras().getString("url");
            if(url != null) { // if url parameter is valid...
                // compose a progress dialog message to indicate buffering...
                progressDialog = ProgressDialog.show(this, "", "Buffering video...", true);
                // Cancelling only hides the dialog; preparation and playback go on.
                progressDialog.setCancelable(true);
                // and start playing video...
                playVideo(url);
            }
        }
        if(url == null) // bailout on invalid url
            throw new IllegalArgumentException("Must set url extra paremeter in intent.");

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish(); // if media player finishes playing video, we finish as well
    }

    // Instruct media player to play video...
    private void playVideo(String url) {
        // Only exceptions thrown while setting up are caught here; errors during asynchronous
        // preparation arrive later and never reach this block.
        try {
            // Set window pixel format and media player attributes
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            Uri video = Uri.parse(url);
            videoView.setMediaController(controller);
            videoView.setVideoURI(video);
            videoView.requestFocus();

            // Set application in-focus for comScore analytics
            comScore.onUxActive();

            // Once video is prepared...
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Runs once buffering is done, so playback never starts before the stream is
                // ready.
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // dismiss progress dialog
                    progressDialog.dismiss();
                    // and start playing video...
                    videoView.start();
                }
            });
            // The screen closes when the video ends.
            videoView.setOnCompletionListener(this);
        } catch(Exception ex) {
            // If an exception occurs, dismiss progress dialog and finish activity, returning
            // control back to parent activity
            progressDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Firebase extended performance on app resume
        AppStartTrace.setLauncherActivityOnResumeTime("com.tornetor.frmobile.videoactivity.VideoActivity");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        // Firebase extended performance on app start
        AppStartTrace.setLauncherActivityOnStartTime("com.tornetor.frmobile.videoactivity.VideoActivity");
        super.onStart();
    }

}
