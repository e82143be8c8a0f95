/*
 * Shows an instructions dialog with no title bar for DubStudio, with a "don't show again" box. The
 * box state goes to the default shared preferences under "instructions" as 1 or 0, both when the
 * box toggles and again when OK is pressed. After OK, the stored value always matches the box, and
 * a box that was never touched stores 0. Back and outside taps are not blocked. On any close,
 * onDismiss notifies a DubStudio.InstructionCloser set through DismissListner.
 */
package ir.raldaro.double_.DialogFragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ir.raldaro.double_.Activity.DubStudio;
import ir.raldaro.double_.R;

public class VideoInstructions extends DialogFragment {
    CheckBox donShow;
    Button okGotItBtn;
    DubStudio.InstructionCloser closeListener;

    public VideoInstructions() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_instructions, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        okGotItBtn = (Button) view.findViewById(R.id.okLetsRollBtn);
        donShow = (CheckBox) view.findViewById(R.id.donShowMeAgainCB);

        // If the dialog is closed with Back or an outside tap, these toggle writes are the only
        // ones made.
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
                // Writes the box's current state, so a box that was never toggled still stores 0
                // at this point.
                if (donShow.isChecked()) {
                    setInstructions(1);
                } else {
                    setInstructions(0);
                }
                getDialog().dismiss();
            }
        });

        return view;
    }

    public void DismissListner(DubStudio.InstructionCloser closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            closeListener.handleDialogClose(null);
        }
    }

    /**
     * Uses the attached activity's application context, and commit finishes the write before
     * returning.
     */
    private void setInstructions(int status) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("instructions", status);
        editor.commit();
    }
}
