/*
 * Shows an about dialog with no title bar whose single button opens the app's store page through
 * an ACTION_VIEW intent, leaving the system to pick the handler.
 */
package ir.raldaro.double_.DialogFragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import ir.raldaro.double_.R;

public class AboutUs extends DialogFragment {
    Button upgradeNow;

    /**
     * Public no-argument constructor so the framework can re-create the fragment, for example
     * after a rotation.
     */
    public AboutUs() {
        // Empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_about_us, container);
        upgradeNow = (Button) view.findViewById(R.id.upgradeBTN);

        upgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appUrl = "https://myket.ir/app/ir.raldaro.double";
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                startActivity(rateIntent);
            }
        });

        // Requested before the fragment puts the returned view into the dialog, because a window
        // feature has to be requested before the window content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }
}
