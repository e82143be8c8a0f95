/*
 * Shows a hint dialog with no title bar for the preview screen that only its button can close,
 * because Back and outside taps are blocked. A "don't show again" box writes 1 or 0 to the default
 * shared preferences under "previewInstructions" on each change, committed synchronously. On
 * close, onDismiss notifies the Preview.PreviewCloser set through DismissListner, if there is one.
 */
package ir.raldaro.double_.DialogFragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ir.raldaro.double_.Activity.Preview;
import ir.raldaro.double_.R;

public class PreviewDialog extends DialogFragment {
    Button okGotItBtn;
    CheckBox donShow;
    Preview.PreviewCloser closeListener;

    public PreviewDialog() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_preview, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        okGotItBtn = (Button)view.findViewById(R.id.okLetsRollBtn);
        donShow = (CheckBox)view.findViewById(R.id.donShowMeAgainCB);

        // Written only when the box toggles, so an untouched box leaves any stored value as it
        // was.
        donShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setInstructions(1);
                } else {
                    setInstructions(0);
                }
            }
        });

        okGotItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only way out, since Back and outside taps are blocked.
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * commit writes to storage before returning, unlike apply. getActivity() must be non-null, so
     * this works only while the fragment is attached.
     */
    private void setInstructions(int status) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("previewInstructions", status);
        editor.commit();
    }
    public void DismissListner(Preview.PreviewCloser closeListener) {
        this.closeListener = closeListener;
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if(closeListener != null){
            // Called with null each time the dialog is dismissed, which here happens only through
            // the button.
            closeListener.handleDialogClose(null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Installed in onResume, once the dialog has been created, and installed again on every
        // resume.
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
