/*
 * Launches the app the way the tests do, but creates no files, so the printout shows whatever sits
 * in the video folder at run time.
 */
package ir.raldaro.double_;

import android.app.Activity;
import android.widget.GridView;

import ir.raldaro.double_.Activity.HomeGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's start command: launches the app as Android does and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity home = App.launch();
        System.out.println("Started " + home.getClass().getSimpleName() + ": " + home.getTitle());
        GridView grid = home.findViewById(R.id.videoGrid);
        System.out.println(grid.getCount() + " videos in " + HomeGridActivity.videoFolder());
        // Prints one indented line per grid item, in grid order.
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("  " + grid.getItemAtPosition(i));
        }
    }
}
