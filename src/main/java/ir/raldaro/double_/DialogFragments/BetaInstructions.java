/*
 * Shows an instructions dialog with no title bar for the beta studio, with a "don't show again"
 * box and one button that closes it. Each change of the box is written at once to the default
 * shared preferences under "betaInstructions", as 1 for checked and 0 for unchecked. A
 * DubStudioBeta.InstructionCloser can be registered through DismissListner, and onDismiss notifies
 * it however the dialog closes. Back and outside taps are not blocked here, so those also close
 * the dialog.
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

import ir.raldaro.double_.Activity.DubStudioBeta;
import ir.raldaro.double_.R;

public class BetaInstructions extends DialogFragment {
    CheckBox donShow;
    Button okGotItBtn;
    DubStudioBeta.InstructionCloser closeListener;

    public BetaInstructions() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_instructions2, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        okGotItBtn = (Button)view.findViewById(R.id.goIn);
        donShow = (CheckBox)view.findViewById(R.id.betaCB);

        // Nothing is stored unless the box changes state, so a box left untouched keeps whatever
        // value was stored earlier.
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
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Must be called before the dialog closes for the close notice to reach the listener; if no
     * listener is set, onDismiss skips the call.
     */
    public void DismissListner(DubStudioBeta.InstructionCloser closeListener) {
        this.closeListener = closeListener;
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            // Passes null, so the listener learns only that the dialog closed and gets no data
            // from it.
            closeListener.handleDialogClose(null);
        }
    }
    private void setInstructions(int status) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("betaInstructions", status);
        editor.commit();
    }
}
