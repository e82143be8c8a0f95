/*
 * Shows a dialog with no title bar that cannot be closed with Back or by tapping outside, and
 * offers two actions. The upgrade button opens the app's store comment page through an ACTION_VIEW
 * intent and leaves the dialog open. The new-video button starts DubVideoList with the call value
 * as the "callPath" extra, then dismisses the dialog. call has to be set before that button is
 * pressed; if it is never set, it stays 0.
 */
package ir.raldaro.double_.DialogFragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import ir.raldaro.double_.Activity.DubVideoList;
import ir.raldaro.double_.R;

public class FullVersion extends DialogFragment {
    Button upgradeBtn, newVideoBtn;
    /**
     * Public so the creator can set it after construction. It is read only when the new-video
     * button is clicked, so a later assignment is still picked up.
     */
    public int call;

    /**
     * Public no-argument constructor so the framework can re-create the fragment.
     */
    public FullVersion() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fullversion, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        upgradeBtn = (Button) view.findViewById(R.id.okLetsRollBtn);
        newVideoBtn = (Button) view.findViewById(R.id.fNewVideo);

        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appUrl = "myket://comment?id=ir.raldaro.double";
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                // No dismiss here, so the dialog is still showing when the user comes back from
                // the store page.
                startActivity(rateIntent);
            }
        });

        newVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoList = new Intent(getActivity(), DubVideoList.class);
                videoList.putExtra("callPath", call);
                startActivity(videoList);
                // The dialog is dismissed only here, after DubVideoList has been started.
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Set in onResume, after the dialog exists, and set again on every resume.
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {

                // Consume the back key so the dialog stays open
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }
}
