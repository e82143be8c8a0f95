/*
 * Asks for an output file name before the beta studio saves its video, and warns when the clip is
 * longer than two minutes. Results go into static fields on DubStudioBeta. outputFileName gets the
 * entered name with every whitespace character removed, and dialogFLAG becomes 1 for OK or 2 for
 * Cancel; both are written before the dialog is dismissed. Outside taps and Back are blocked, so
 * only the two buttons close the dialog. onDismiss then notifies any
 * DubStudioBeta.MyDialogCloseListener given through DismissListner.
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

import ir.raldaro.double_.Activity.DubStudioBeta;
import ir.raldaro.double_.R;

public class BetaOutputName extends DialogFragment {
    EditText outputName;
    Button outputOkBtn, outputCancelBtn;
    TextView lengthMsg;
    DubStudioBeta.MyDialogCloseListener closeListener;

    public BetaOutputName() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_output_name, container);

        outputName = (EditText)view.findViewById(R.id.outputNameET);
        outputOkBtn = (Button)view.findViewById(R.id.outputOkBtn);
        outputCancelBtn = (Button)view.findViewById(R.id.outputCancelBtn);
        lengthMsg = (TextView)view.findViewById(R.id.lengthMsgText);

        /**
         * Show message if video length was more than 2 minutes
         * */
        final int dur = (int) DubStudioBeta.vidDuration;
        // vidDuration is taken as milliseconds, and the message appears only above 120000 ms; at
        // or below that, lengthMsg keeps the visibility it has in the layout.
        if (dur > 120000) {
            /**
             * Format length of video
             * */
            int duration = dur / 1000;
            int hours, minutes, seconds;
            // Integer division splits the whole seconds into h:mm:ss. For dur = 3725000, duration
            // is 3725, hours is 1, minutes is 62 - 60 = 2 and seconds is 3725 - 3600 - 120 = 5,
            // which gives "1:02:05".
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
                // A name made only of spaces or tabs counts as empty, so it triggers the toast and
                // the dialog stays open.
                if (! outputName.getText().toString().replaceAll("\\s", "").isEmpty()) {
                    /** Remove any Whitespace from the string */
                    DubStudioBeta.outputFileName = outputName.getText().toString().replaceAll("\\s","");

                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(outputName.getWindowToken(), 0);
                    // Set before dismiss, so the value is already in place when onDismiss notifies
                    // the listener.
                    DubStudioBeta.dialogFLAG = 1;
                    getDialog().dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.enter_name), Toast.LENGTH_LONG).show();
                }
            }
        });

        outputCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 marks a cancel, and this path leaves outputFileName unchanged.
                DubStudioBeta.dialogFLAG = 2;
                getDialog().dismiss();
            }
        });

        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }
    public void DismissListner(DubStudioBeta.MyDialogCloseListener closeListener) {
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
        // Installed in onResume, after the dialog has been created, and installed again on every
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
