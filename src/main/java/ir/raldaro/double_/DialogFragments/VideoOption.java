/*
 * Shows the actions for one saved video picked on the home grid: play, share, delete, dub and beta
 * dub. The file path is copied from HomeGridActivity.videoFilePath when the view is built, and
 * every button uses that copy. Play, dub and beta start Preview, DubStudio or DubStudioBeta with
 * the path as "videoPath"; beta does so only when it is enabled. Share sends the path through a
 * chooser, and delete removes the file and sets HomeGridActivity.dialogFLAG to 1 on success. Each
 * dismissal then calls the HomeGridActivity.MyDialogCloseListener set through DismissListner, if
 * one was set.
 */
package ir.raldaro.double_.DialogFragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import ir.raldaro.double_.Activity.DubStudio;
import ir.raldaro.double_.Activity.DubStudioBeta;
import ir.raldaro.double_.Activity.HomeGridActivity;
import ir.raldaro.double_.Activity.Preview;
import ir.raldaro.double_.R;

import java.io.File;

public class VideoOption extends DialogFragment {
    /**
     * Read from preferences in onCreateView. Only the value 1 unlocks the beta button, and a
     * missing key reads as 0.
     */
    int isBetaEnabled;
    Button playBtn, shareBtn, deleteBtn, dubBtn, betaBtn;
    HomeGridActivity.MyDialogCloseListener closeListener;

    public VideoOption() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_options, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        playBtn = (Button) view.findViewById(R.id.playBtn);
        shareBtn = (Button) view.findViewById(R.id.shareBTN);
        deleteBtn = (Button) view.findViewById(R.id.deleteBTN);
        dubBtn = (Button) view.findViewById(R.id.oDubBtn);
        betaBtn = (Button) view.findViewById(R.id.oBetaBtn);

        /** Check if beta is enabled */
        isBetaEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                .getInt("isBetaEnabled", 0);

        // Captured once, so a later change to the static path does not affect a dialog that is
        // already open.
        final String videoFilePath = HomeGridActivity.videoFilePath;

        /**
         * PLay Button
         * */
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Preview.class);
                i.putExtra("videoPath", videoFilePath);
                startActivity(i);
                // Dismissed right after the activity is started, so the dialog is gone when the
                // user returns.
                getDialog().dismiss();
            }
        });

        /**
         * Share Button
         * */
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("video/mp4");
                // The stream is a file URI built from the raw path and typed as MP4 video.
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + videoFilePath));
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                getDialog().dismiss();
            }
        });

        /**
         * Delete Button
         * */
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File fDelete = new File(videoFilePath);
                // A path with no file behind it does nothing: there is no toast, no flag, and the
                // dialog stays open.
                if (fDelete.exists()) {
                    if (fDelete.delete()) {
                        getDialog().dismiss();
                        // 1 is set only after a successful delete; a failed delete shows a toast
                        // and leaves the flag alone.
                        HomeGridActivity.dialogFLAG = 1;

                    } else {
                        getDialog().dismiss();
                        Toast.makeText(getActivity(), getString(R.string.error_delete), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /**
         * Dub Button
         * */
        dubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DubStudio.class);
                intent.putExtra("videoPath", videoFilePath);
                startActivity(intent);
                getDialog().dismiss();
            }
        });

        /**
         * Beta Button
         * */

        betaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other value shows only a toast, and the dialog stays open.
                if (isBetaEnabled == 1) {
                    Intent i = new Intent(getActivity(), DubStudioBeta.class);
                    i.putExtra("videoPath", videoFilePath);
                    startActivity(i);
                    getDialog().dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.unlock_beta), Toast.LENGTH_LONG).show();
                }
            }
        });


        return view;
    }

    public void DismissListner(HomeGridActivity.MyDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            // Passes null, so a result such as a delete reaches HomeGridActivity only through
            // dialogFLAG.
            closeListener.handleDialogClose(null);
        }
    }

}
