/*
 * Fills the screen with a VideoView that has playback controls and plays the "videoPath" extra.
 * When the "previewInstructions" preference is 1 it starts at once; otherwise it waits until the
 * PreviewDialog has closed.
 */
package ir.raldaro.double_.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.MediaController;
import android.widget.VideoView;

import ir.raldaro.double_.DialogFragments.PreviewDialog;

/**
 * Plays the video of "videoPath" with playback controls, after PreviewDialog unless
 * "previewInstructions" is 1.
 */
public class Preview extends Activity {
    VideoView videoView;

    public interface PreviewCloser {
        void handleDialogClose(DialogInterface dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));

        // Any other value starts with the dialog, including the default 0 when the key was never
        // set.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("previewInstructions", 0) == 1) {
            videoView.start();
        } else {
            PreviewDialog previewDialog = new PreviewDialog();
            // Playback is deferred to the dialog's close, so the video does not run behind the
            // dialog.
            previewDialog.DismissListner(new PreviewCloser() {
                @Override
                public void handleDialogClose(DialogInterface dialog) {
                    videoView.start();
                }
            });
            previewDialog.show(getFragmentManager(), "preview");
        }
    }
}
