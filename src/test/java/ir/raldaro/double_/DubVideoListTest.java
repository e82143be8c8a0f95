/*
 * Robolectric tests for the video list, run against a real MediaProvider holding one internal and
 * three external videos. Each test reaches the list the way the app does: the home menu's dub
 * item, plus the drawer's switch row for callPath 2. The tests check the list's order and search
 * filter, which studio a tapped row opens, the file picker round trip, the timed status texts, the
 * drawer rows, the home icon and back, and the ad and tracking logs. The loaders' AsyncTasks run
 * inline, so their results arrive only as the main looper is idled or stepped.
 */
package ir.raldaro.double_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.devpaul.filepickerlibrary.FilePickerActivity;

import ir.raldaro.double_.Activity.DubStudio;
import ir.raldaro.double_.Activity.DubStudioBeta;
import ir.raldaro.double_.Activity.DubVideoList;
import ir.raldaro.double_.Activity.HomeGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DubVideoListTest {

    @Before
    public void mediaStore() {
        // The loaders' background work runs at once; its results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the media provider under the "media" authority, so the app's MediaStore
        // queries read these rows.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // One internal video and three external ones; clip.3gp is the one file that is not mp4,
        // used to test refusal.
        video(MediaStore.Video.Media.INTERNAL_CONTENT_URI, "/system/media/intro.mp4", "Intro", "Maker", "System");
        video(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/dog.mp4", "Dog", "Ann", "Pets");
        video(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/cat.mp4", "Cat", "Tom", "Pets");
        video(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/clip.3gp", "Clip", "Tom", "Home");
    }

    /**
     * Inserts one row with path, title, artist and album into the given volume's table.
     */
    static void video(Uri volume, String data, String title, String artist, String album) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, data);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.ARTIST, artist);
        values.put(MediaStore.Video.Media.ALBUM, album);
        RuntimeEnvironment.getApplication().getContentResolver().insert(volume, values);
    }

    /** The list as the app opens it: the home menu's new dub, then the drawer's switch for callPath 2. */
    static DubVideoList open(int callPath) throws Exception {
        Activity home = App.launch();
        // The drawer's switch row opens the beta list only while isBetaEnabled is 1; without it,
        // the row only shows the unlock toast.
        if (callPath == 2) {
            PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("isBetaEnabled", 1).commit();
        }
        shadowOf(home).clickMenuItem(R.id.dub_video);
        DubVideoList list = App.follow(home, DubVideoList.class);
        if (callPath == 2) {
            // Row 1 starts a new list with callPath 2, which is then started in place of the first
            // one.
            drawerRow(list, 1);
            list = App.follow(list, DubVideoList.class);
        }
        // Lets the loaders deliver their cursors before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Reads the TITLE column of each cursor row, in list order.
     */
    static List<String> titles(DubVideoList list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            titles.add(row.getString(row.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
        }
        return titles;
    }

    /**
     * Depth-first search that returns the first view of the type, or null when the tree has none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void drawerRow(DubVideoList list, int position) {
        ListView drawer = list.findViewById(R.id.navdrawer);
        // Clicks the row with a null view, using the position as the id as well.
        drawer.performItemClick(null, position, position);
    }

    static void tapRow(DubVideoList list, int position) {
        list.getListView().performItemClick(null, position, position);
    }

    /** What the frames after a tap on the home icon do: the drawer's slide settles. */
    static void settle(DrawerLayout drawerLayout) {
        // Lets a second of main looper time pass, then has the layout compute its scroll twice and
        // idles, so the drawer's open or closed state has settled before it is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll();
        drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertOpens(Activity from, Class<?> studio, String videoPath) {
        // The last intent the activity started must name the studio class and carry the tapped
        // file's path.
        Intent intent = App.next(from);
        assertEquals(studio.getName(), intent.getComponent().getClassName());
        assertEquals(videoPath, intent.getStringExtra("videoPath"));
    }

    @Test
    public void listsInternalThenExternalVideosWithAlbumAndTitle() throws Exception {
        DubVideoList list = open(1);
        // The internal video comes first, then the external ones by title: Cat, Clip, Dog,
        // although they were inserted as Dog, Cat, Clip.
        assertEquals(List.of("Intro", "Cat", "Clip", "Dog"), titles(list));
        View row = list.getListAdapter().getView(1, null, list.getListView());
        assertEquals("Cat", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
        assertEquals("Pets", ((TextView) row.findViewById(R.id.row_album)).getText().toString());
    }

    @Test
    public void searchNarrowsByTitleArtistOrAlbum() throws Exception {
        DubVideoList list = open(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SearchView search = find(list.getWindow().getDecorView(), SearchView.class);
        // "do" appears only in the title Dog.
        search.setQuery("do", false);
        // The two restarted loaders deliver one at a time; the list is read between them.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            titles(list);
        }
        assertEquals(List.of("Dog"), titles(list));
        // "tom" matches the artist of Cat and Clip.
        search.setQuery("tom", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Cat", "Clip"), titles(list));
        // "system" matches only Intro's album.
        search.setQuery("system", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Intro"), titles(list));
        // An empty query brings back all four rows.
        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, titles(list).size());
    }

    @Test
    public void tappedMp4OpensTheStudioOfItsListAndOtherFilesAreRefused() throws Exception {
        DubVideoList list = open(1);
        // Row 1 is Cat, an mp4, so the plain studio opens with its path.
        tapRow(list, 1);
        assertOpens(list, DubStudio.class, "/sdcard/cat.mp4");
        // Row 2 is Clip, a 3gp file: the list refuses it with the mp4_support toast and starts
        // nothing.
        tapRow(list, 2);
        assertEquals(list.getString(R.string.mp4_support), ShadowToast.getTextOfLatestToast());
        assertEquals(null, App.next(list));

        // In the beta list, row 3 (Dog) opens DubStudioBeta.
        list = open(2);
        tapRow(list, 3);
        assertOpens(list, DubStudioBeta.class, "/sdcard/dog.mp4");
    }

    @Test
    public void statusTextOpensThePickerWhosePickOpensTheStudio() throws Exception {
        // An mp4 at the top of external storage, where the picker is expected to list it as row 0.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.mp4");
        picked.createNewFile();
        DubVideoList list = open(1);
        list.findViewById(R.id.dStatus).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(102, request.requestCode);
        // Clears the started activities, so the later App.next sees only what the picker's result
        // starts.
        shadowOf(list).clearNextStartedActivities();

        FilePickerActivity picker = App.start(request.intent);
        ListView files = picker.getListView();
        // Picking the file finishes the picker; its result intent is handed back to the list as if
        // Android delivered it.
        files.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertOpens(list, DubStudio.class, picked.getAbsolutePath());

        // A picked path that is not mp4 gets the same refusal toast.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("fileExtraPath", "/sdcard/a.avi"));
        assertEquals(list.getString(R.string.mp4_support), ShadowToast.getTextOfLatestToast());
        // A result without "fileExtraPath" starts nothing.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(null, App.next(list));
    }

    @Test
    public void statusTextsChangeAfterFourAndElevenSeconds() throws Exception {
        DubVideoList list = open(1);
        TextView status = list.findViewById(R.id.dStatus);
        // On opening, the status reads all_videos and the guide is hidden.
        assertEquals(list.getString(R.string.all_videos), status.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.guideTV).getVisibility());
        // After 4 seconds the status asks the user to select a video and the guide shows; 7
        // seconds later, 11 in all, it reads video_not_found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(list.getString(R.string.select_video), status.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.guideTV).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(list.getString(R.string.video_not_found), status.getText().toString());
    }

    @Test
    public void drawerRowsHomeIconAndBack() throws Exception {
        DubVideoList list = open(1);
        // Row 0 goes back to the home grid.
        drawerRow(list, 0);
        App.follow(list, HomeGridActivity.class);

        // Without the beta preference, row 1 only shows the unlock_beta toast.
        drawerRow(list, 1);
        assertEquals(list.getString(R.string.unlock_beta), ShadowToast.getTextOfLatestToast());
        assertEquals(null, App.next(list));

        // Row 2 starts a chooser; the text it shares is read from the wrapped intent.
        drawerRow(list, 2);
        Intent chooser = App.next(list);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith("https://myket.ir/app/ir.raldaro.double"));

        // Row 3 opens the app's comment page through a URI of its own scheme.
        drawerRow(list, 3);
        assertEquals("myket://comment?id=ir.raldaro.double", App.next(list).getDataString());

        DrawerLayout drawerLayout = list.findViewById(R.id.drawer_layout);
        // The home icon opens the closed drawer, and a second tap closes it again.
        shadowOf(list).clickMenuItem(android.R.id.home);
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(list.findViewById(R.id.navdrawer)));
        shadowOf(list).clickMenuItem(android.R.id.home);
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(list.findViewById(R.id.navdrawer)));

        // Back leads to the home grid.
        list.onBackPressed();
        App.follow(list, HomeGridActivity.class);

        // From the beta list the switch leads back to callPath 1.
        list = open(2);
        drawerRow(list, 1);
        assertEquals(1, App.follow(list, DubVideoList.class).getIntent().getIntExtra("callPath", 0));
    }

    @Test
    public void bannerGetsARequestAndTrackingSpansTheVisiblePeriod() throws Exception {
        Activity home = App.launch();
        shadowOf(home).clickMenuItem(R.id.dub_video);
        // Built from the intent that home started, so this test holds the controller and can stop
        // the activity.
        ActivityController<DubVideoList> list = Robolectric.buildActivity(DubVideoList.class, App.next(home)).setup();
        // The first AdView log entry is the banner's ad request.
        assertEquals("loadAd AdRequest[YOUR_TEST_DEVICE_ID]", ShadowLog.getLogsForTag("AdView").get(0).msg);
        list.stop();
        // After stop, the last two tracking entries are this screen's start and then its stop.
        List<ShadowLog.LogItem> tracking = ShadowLog.getLogsForTag("GoogleAnalytics");
        assertEquals("start DubVideoList", tracking.get(tracking.size() - 2).msg);
        assertEquals("stop DubVideoList", tracking.get(tracking.size() - 1).msg);
    }
}
