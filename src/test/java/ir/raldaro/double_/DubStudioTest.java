/*
 * Robolectric tests that reach the studio the way a user does: launch the app, tap the saved video
 * in My videos, pick dub or beta, close the instructions, record, stop and name the dub. Before
 * each test, the source file is given a duration and one video track of known bytes, and the
 * studio's cache voice file is given one audio track. The saved file's bytes prove which tracks
 * were muxed and in what order. The helpers chain: open gives the studio, record gives the name
 * dialog, and save gives the FullVersion dialog.
 */
package ir.raldaro.double_;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import ir.raldaro.double_.Activity.DubStudio;
import ir.raldaro.double_.Activity.DubStudioBeta;
import ir.raldaro.double_.Activity.DubVideoList;
import ir.raldaro.double_.Activity.HomeGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DubStudioTest {
    File source;

    @Before
    public void sourceVideo() throws Exception {
        // The source sits in the grid's folder, so it is the grid's first row, and that folder
        // holds just this file until a dub is saved.
        source = HomeGridActivityTest.saved("source.mp4");
        // 60000 ms becomes vidDuration when the studio's onCreate reads the metadata.
        duration(60000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.getPath()),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[] {1, 2, 3, 4});
        // The same cache path that DubStudio records to, so its extractor finds this audio track
        // of three bytes.
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.mp4");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(voice.getPath()),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[] {9, 8, 7});
    }

    void duration(long millis) {
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    /** The studio as the app opens it: a tap on the saved video in My videos, then dub or beta. */
    static DubStudio open(int button, Class<? extends DubStudio> studio) throws Exception {
        Activity home = App.launch();
        // Row 0 is the source video; the tap returns its option dialog, whose button starts the
        // studio.
        HomeGridActivityTest.tap(home, 0).findViewById(button).performClick();
        return App.follow(home, studio);
    }

    /** Closes the instructions, records, and stops: the output name dialog is shown. */
    static Dialog record(DubStudio studio, int instructionsButton) {
        Button recordBtn = studio.findViewById(R.id.recordBtn);
        // Disabled until the instructions close; the click on the dialog's button enables it.
        assertFalse(recordBtn.isEnabled());
        App.click(App.dialog(studio, "instructions"), instructionsButton);
        assertTrue(recordBtn.isEnabled());
        recordBtn.performClick();
        ShadowVideoView video = shadowOf((VideoView) studio.findViewById(R.id.studioVideo));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The prepared listener is called by hand on a fresh player, to check that it mutes the
        // video.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        // A recording take shows "stop", so the second click stops the take, pauses the video and
        // opens the name dialog.
        assertEquals(studio.getString(R.string.stop), recordBtn.getText().toString());
        recordBtn.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        return App.dialog(studio, "outputName");
    }

    static Dialog save(DubStudio studio, Dialog outputName, String name) {
        ((EditText) outputName.findViewById(R.id.outputNameET)).setText(name);
        App.click(outputName, R.id.outputOkBtn);
        return App.dialog(studio, "fullVersion");
    }

    /** Robolectric's muxer writes each sample as it comes: the video's, then the voice's. */
    static void assertDubbed(File dub) throws Exception {
        // Four video bytes followed by three voice bytes, matching saveDub's order of copying the
        // video track before the voice track.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 9, 8, 7}, Files.readAllBytes(dub.toPath()));
    }

    @Test
    public void dubIsSavedUnderItsNameThenTheFullVersionDialogOffersANewVideo() throws Exception {
        DubStudio studio = open(R.id.oDubBtn, DubStudio.class);
        assertEquals(60000, DubStudio.vidDuration);
        // The name "my dub 1" is saved as mydub1.mp4, without its spaces.
        Dialog fullVersion = save(studio, record(studio, R.id.okLetsRollBtn), "my dub 1");
        assertDubbed(new File(HomeGridActivity.videoFolder(), "mydub1.mp4"));
        // The close handler resets the flag after saving.
        assertEquals(0, DubStudio.dialogFLAG);
        App.click(fullVersion, R.id.fNewVideo);
        // The dub studio passes callPath 1 on, through FullVersion, to the list it opens.
        assertEquals(1, App.follow(studio, DubVideoList.class).getIntent().getIntExtra("callPath", 0));
    }

    @Test
    public void betaStudioSavesWithItsOwnDialogsAndCallPath() throws Exception {
        // The beta button leads to DubStudioBeta only while this preference is 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("isBetaEnabled", 1).commit();
        DubStudio studio = open(R.id.oBetaBtn, DubStudioBeta.class);
        Dialog fullVersion = save(studio, record(studio, R.id.goIn), "beta");
        assertDubbed(new File(HomeGridActivity.videoFolder(), "beta.mp4"));
        App.click(fullVersion, R.id.fNewVideo);
        // The beta studio's callPath 2 reaches the list.
        assertEquals(2, App.follow(studio, DubVideoList.class).getIntent().getIntExtra("callPath", 0));
    }

    @Test
    public void emptyNameIsRefusedAndCancelDropsTheRecording() throws Exception {
        DubStudio studio = open(R.id.oDubBtn, DubStudio.class);
        Dialog outputName = record(studio, R.id.okLetsRollBtn);
        // An empty name shows the enter_name toast and the dialog stays open.
        App.click(outputName, R.id.outputOkBtn);
        assertEquals(studio.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(outputName.isShowing());

        App.click(outputName, R.id.outputCancelBtn);
        // Only the source is in the folder, so cancelling wrote no dub.
        assertEquals(1, HomeGridActivity.videoFolder().list().length);
        assertEquals(null, App.dialog(studio, "fullVersion"));
        assertEquals(0, DubStudio.dialogFLAG);

        // Ready to record again; this time the end of the video stops it.
        Button recordBtn = studio.findViewById(R.id.recordBtn);
        recordBtn.performClick();
        // The video's completion stops a take that is recording, just like the button does.
        shadowOf((VideoView) studio.findViewById(R.id.studioVideo)).getOnCompletionListener().onCompletion(null);
        assertEquals(studio.getString(R.string.record), recordBtn.getText().toString());
        assertTrue(App.dialog(studio, "outputName").isShowing());
    }

    @Test
    public void videoOverTwoMinutesShowsItsLength() throws Exception {
        // 125000 ms replaces the 60000 from setup before the studio opens; that is 2 minutes 5
        // seconds, shown as "0:02:05".
        duration(125000);
        DubStudio studio = open(R.id.oDubBtn, DubStudio.class);
        TextView lengthMsg = record(studio, R.id.okLetsRollBtn).findViewById(R.id.lengthMsgText);
        assertEquals(View.VISIBLE, lengthMsg.getVisibility());
        assertTrue(lengthMsg.getText().toString().contains("0:02:05"));
    }

    @Test
    public void instructionsAtOneAreNotShown() throws Exception {
        // With the key at 1, no instructions are shown and the button is enabled at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("instructions", 1).commit();
        DubStudio studio = open(R.id.oDubBtn, DubStudio.class);
        assertEquals(null, App.dialog(studio, "instructions"));
        assertTrue(studio.findViewById(R.id.recordBtn).isEnabled());
    }
}
