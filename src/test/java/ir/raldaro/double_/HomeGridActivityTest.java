/*
 * Robolectric tests of the home screen's grid of saved videos. Before each test, two .mp4 files
 * and one .txt file are created in the folder the activity reads, and only then is the app
 * launched, so the grid is built from them. The tap helper clicks a grid item and returns the
 * options dialog, and each test then drives one button or menu item from there.
 */
package ir.raldaro.double_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import ir.raldaro.double_.Activity.DubVideoList;
import ir.raldaro.double_.Activity.HomeGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeGridActivityTest {
    File first, second;
    Activity home;

    @Before
    public void saveTwoVideos() throws Exception {
        first = saved("first.mp4");
        second = saved("second.mp4");
        // The count of 2 checked in startShowsMyVideosAsAGrid shows that this file is left out of
        // the grid.
        saved("notes.txt");
        home = App.launch();
    }

    /** A file in the folder where DubStudio saves its videos. */
    static File saved(String name) throws Exception {
        File file = new File(HomeGridActivity.videoFolder(), name);
        // The folder may not exist yet in a fresh test environment, and an empty file is enough to
        // be listed.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** Taps a video of the grid and returns the VideoOption dialog that it shows. */
    static Dialog tap(Activity home, int position) {
        GridView grid = home.findViewById(R.id.videoGrid);
        // The item id is passed as the position, and no item view is needed for the click.
        grid.performItemClick(null, position, position);
        return App.dialog(home, "videoOption");
    }

    @Test
    public void startShowsMyVideosAsAGrid() {
        assertTrue(home instanceof HomeGridActivity);
        assertEquals("My videos", home.getTitle().toString());
        GridView grid = home.findViewById(R.id.videoGrid);
        // Trace: first.mp4, second.mp4 and notes.txt are on disk, and two items remain, in this
        // order.
        assertEquals(2, grid.getCount());
        assertEquals("first.mp4", grid.getItemAtPosition(0));
        assertEquals("second.mp4", grid.getItemAtPosition(1));
    }

    @Test
    public void deleteRemovesTheVideoAndReloadsTheGrid() {
        Dialog options = tap(home, 1);
        options.findViewById(R.id.deleteBTN).performClick();
        // Lets the work queued on the main looper run before the file and the grid are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertEquals(1, ((GridView) home.findViewById(R.id.videoGrid)).getCount());
        // A completed delete leaves the static flag at 0.
        assertEquals(0, HomeGridActivity.dialogFLAG);

        // A file that is already gone leaves the dialog open.
        options = tap(home, 0);
        // The file disappears after the dialog is open, so the delete finds nothing to remove.
        first.delete();
        options.findViewById(R.id.deleteBTN).performClick();
        assertTrue(options.isShowing());
    }

    @Test
    public void shareSendsTheVideoFile() {
        tap(home, 0).findViewById(R.id.shareBTN).performClick();
        // The started intent carries the actual send intent under EXTRA_INTENT.
        Intent send = App.next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void betaStaysLockedWhileNotEnabled() {
        Dialog options = tap(home, 0);
        options.findViewById(R.id.oBetaBtn).performClick();
        assertEquals(home.getString(R.string.unlock_beta), ShadowToast.getTextOfLatestToast());
        assertTrue(options.isShowing());
        // A locked beta shows only a toast and starts no activity.
        assertEquals(null, App.next(home));
    }

    @Test
    public void dubVideoMenuOpensTheListForDubbing() throws Exception {
        shadowOf(home).clickMenuItem(R.id.dub_video);
        // 0 is the fallback here, so reading 1 proves that the menu set callPath.
        assertEquals(1, App.follow(home, DubVideoList.class).getIntent().getIntExtra("callPath", 0));
    }

    @Test
    public void aboutMenuButtonOpensTheStorePage() {
        shadowOf(home).clickMenuItem(R.id.about_us);
        App.dialog(home, "aboutUs").findViewById(R.id.upgradeBTN).performClick();
        Intent store = App.next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://myket.ir/app/ir.raldaro.double", store.getDataString());
    }
}
