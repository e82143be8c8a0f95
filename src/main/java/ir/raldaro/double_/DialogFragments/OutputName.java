/*
 * Asks for the output file name before DubStudio saves a dubbed video, and shows the clip length
 * when it runs past two minutes. The result travels through static fields on DubStudio.
 * outputFileName receives the name with all whitespace stripped, and dialogFLAG is 1 after OK and
 * 2 after Cancel. Touching outside and pressing Back do nothing, so only the buttons close the
 * dialog. Each close runs onDismiss, which calls any DubStudio.MyDialogCloseListener passed in
 * through DismissListner.
 */
package ir.raldaro.double_.DialogFragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.raldaro.double_.Activity.DubStudio;
import ir.raldaro.double_.R;

public class OutputName extends DialogFragment {
    EditText outputName;
    Button outputOkBtn, outputCancelBtn;
    TextView lengthMsg;
    DubStudio.MyDialogCloseListener closeListener;

    public OutputName() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_output_name, container);

        outputName = (EditText) view.findViewById(R.id.outputNameET);
        outputOkBtn = (Button) view.findViewById(R.id.outputOkBtn);
        outputCancelBtn = (Button) view.findViewById(R.id.outputCancelBtn);
        lengthMsg = (TextView) view.findViewById(R.id.lengthMsgText);

        /**
         * Show message if video length was more than 2 minutes
         * */
        final int dur = (int) DubStudio.vidDuration;
        // Durations of 120000 ms or less skip the message entirely and leave lengthMsg as the
        // layout defines it.
        if (dur > 120000) {
            /**
             * Format length of video
             * */
            int duration = dur / 1000;
            int hours, minutes, seconds;
            // For dur = 150000, duration is 150 seconds, hours is 0, minutes is 2 and seconds is
            // 150 - 120 = 30, so the text reads "0:02:30"; minutes and seconds are always padded
            // to two digits.
            hours = duration / 3600;
            minutes = (duration / 60) - (hours * 60);
            seconds = duration - (hours * 3600) - (minutes * 60);
            final String videoLength = String.format("%d:%02d:%02d", hours, minutes, seconds);

            lengthMsg.setVisibility(View.VISIBLE);
            lengthMsg.setText(getString(R.string.video_length) + videoLength
                    + getString(R.string.save_it));
        }

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        outputOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the same whitespace stripping as the stored value, so input of
                // only blanks is rejected with a toast.
                if (!outputName.getText().toString().replaceAll("\\s", "").isEmpty()) {
                    /** Remove any Whitespace from the string */
                    DubStudio.outputFileName = outputName.getText().toString().replaceAll("\\s", "");

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(outputName.getWindowToken(), 0);
                    // Written before dismiss, so the flag already holds 1 when onDismiss reaches
                    // the listener.
                    DubStudio.dialogFLAG = 1;
                    getDialog().dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.enter_name), Toast.LENGTH_LONG).show();
                }
            }
        });

        outputCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only sets the flag to 2; any earlier outputFileName stays as it was.
                DubStudio.dialogFLAG = 2;
                getDialog().dismiss();
            }
        });

        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }
    /**
     * The listener is optional; without it, onDismiss just finishes the normal dismissal.
     */
    public void DismissListner(DubStudio.MyDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if(closeListener != null){
            closeListener.handleDialogClose(null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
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
