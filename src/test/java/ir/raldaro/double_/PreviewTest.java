/*
 * Tests the hint that Preview shows before it plays. play() reaches Preview the way a user does,
 * through a tap on grid position 0, which is the only saved video here. video() reads the
 * VideoView as the first child of the content view. Playback starts only after the hint is
 * confirmed, unless previewInstructions is already 1.
 */
package ir.raldaro.double_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.VideoView;

import ir.raldaro.double_.Activity.Preview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    File saved;

    @Before
    public void savedVideo() throws Exception {
        // Reuses the home test's helper, so the file lands in the folder that the grid lists.
        saved = HomeGridActivityTest.saved("saved.mp4");
    }

    /** Preview as the app opens it: a tap on the saved video in My videos, then play. */
    static Preview play() throws Exception {
        Activity home = App.launch();
        HomeGridActivityTest.tap(home, 0).findViewById(R.id.playBtn).performClick();
        return App.follow(home, Preview.class);
    }

    static ShadowVideoView video(Preview preview) {
        ViewGroup content = preview.findViewById(android.R.id.content);
        return shadowOf((VideoView) content.getChildAt(0));
    }

    @Test
    public void hintFirstThenPlayback() throws Exception {
        Preview preview = play();
        assertEquals(saved.getPath(), video(preview).getVideoPath());
        // -1 means playback has not started, because the hint must be answered first.
        assertEquals(-1, video(preview).getCurrentVideoState());
        Dialog hint = App.dialog(preview, "preview");
        hint.findViewById(R.id.donShowMeAgainCB).performClick();
        // Ticking the box stores 1 at once, before OK is pressed.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(preview).getInt("previewInstructions", 0));
        App.click(hint, R.id.okLetsRollBtn);
        assertEquals(ShadowVideoView.START, video(preview).getCurrentVideoState());
    }

    @Test
    public void playsAtOnceWhenTheHintWasDismissedForGood() throws Exception {
        // commit() writes synchronously, so the value is in place before Preview reads it during
        // launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("previewInstructions", 1).commit();
        Preview preview = play();
        assertNull(App.dialog(preview, "preview"));
        assertEquals(ShadowVideoView.START, video(preview).getCurrentVideoState());
    }
}
