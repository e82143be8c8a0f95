/*
 * Lists the videos the media store holds on its internal and external volumes, lets the user
 * narrow them with a search box, and sends the chosen MP4 path to one of two dubbing studio
 * screens. One loader per volume builds a filtered, title-sorted query in onCreateLoader.
 * onLoadFinished keeps each result in a field and shows a merged list only once both fields are
 * set, and refreshListView clears those fields and restarts both loaders whenever the query
 * changes. The "callPath" extra from the launching intent decides which studio receives a pick,
 * from the list or from the file picker. It also sets the label and action of the drawer's second
 * entry.
 */
package ir.raldaro.double_.Activity;

import android.app.ActionBar;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.devpaul.filepickerlibrary.FilePickerActivity;
import com.devpaul.filepickerlibrary.enums.FileScopeType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.ikimuhendis.ldrawer.ActionBarDrawerToggle;
import com.ikimuhendis.ldrawer.DrawerArrowDrawable;

import ir.raldaro.double_.Helper.SliderAdapter;
import ir.raldaro.double_.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Uses ListActivity's built-in list view and is its own LoaderCallbacks, so both volume loaders
 * report back to the methods below.
 */
public class DubVideoList extends ListActivity  implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The last entry is the volume's content URI wrapped in double quotes rather than a real
     * column. getUriIndex looks for a column named by that URI, bare or quoted, to tell which
     * volume a row came from.
     */
    private static final String[] INTERNAL_COLUMNS = {
        MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.ARTIST,
        MediaStore.Video.Media.ALBUM,
        "\"" + MediaStore.Video.Media.INTERNAL_CONTENT_URI + "\""
    };
    /**
     * Keeps the first five columns in the same order as INTERNAL_COLUMNS, so column indices taken
     * from the merged cursor hold for rows of either volume.
     */
    private static final String[] EXTERNAL_COLUMNS = {
        MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.ARTIST,
        MediaStore.Video.Media.ALBUM,
        "\"" + MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "\""
    };

    /**
     * Search box from the options menu; null until onCreateOptionsMenu runs, and refreshListView
     * reads its query text.
     */
    private SearchView mFilter;
    /**
     * Starts with no cursor; onLoadFinished swaps in the merged cursor and onLoaderReset or
     * refreshListView swaps it out.
     */
    private SimpleCursorAdapter mAdapter;
    private boolean mShowAll;
    /**
     * Loader IDs double as the switch keys in onCreateLoader and onLoadFinished; any other ID gets
     * a null loader and its results are ignored.
     */
    private static final int INTERNAL_CURSOR_ID = 0;
    private static final int EXTERNAL_CURSOR_ID = 1;
    /**
     * Latest cursor from each volume's loader. Null means that loader has not delivered since the
     * last refresh, which holds back the merged list.
     */
    private Cursor mInternalCursor;
    private Cursor mExternalCursor;
    Animation animationFadeIn;
    /**
     * guideTV is a hint that fades in on a timer; dStatus shows timed status texts and opens the
     * file picker when tapped.
     */
    TextView guideTV,dStatus;
    /**
     * Shown just before this screen starts another activity from the drawer or the back key.
     */
    ProgressBar listLoader;
    /**
     * isBetaEnabled comes from preferences, and 1 unlocks switching to the beta list. callPath
     * comes from the launching intent: 1 sends picks to DubStudio, 2 to DubStudioBeta, and 3
     * changes only the drawer.
     */
    int isBetaEnabled,callPath;
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 2;

    /**
     * Last path picked from the list or the file picker, passed on under the "videoPath" extra.
     */
    String videoFilename;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        mShowAll = true;

        Environment.getExternalStorageState();
        // Must run before any findViewById below, since every view here comes from this layout.
        setContentView(R.layout.media_select);
        //Admob Banner
        AdView adView=(AdView) findViewById(R.id.adView);

        //Build an ad request for the test device
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        //Get Caller ID
        callPath=getIntent().getExtras().getInt("callPath");
        //run slider control
        sliderControl();

        // callPath is read before sliderControl because that method picks the second drawer label
        // from it.
        dStatus= (TextView) findViewById(R.id.dStatus);

        guideTV=(TextView) findViewById(R.id.guideTV);
        listLoader=(ProgressBar) findViewById(R.id.listLoader);

        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read once per creation with a default of 0, so a missing key keeps the beta switch
        // locked until a new instance of this screen reads it again.
        isBetaEnabled=prefs.getInt("isBetaEnabled",0);

        // Initial status text; the delayed runnables below replace it at 4 s and 11 s whether or
        // not the list has loaded.
        dStatus.setText(getString(R.string.all_videos));


        //Initialize Fade-In animation
        animationFadeIn = AnimationUtils.loadAnimation(this,R.anim.fade_in);


        //Fade in the guide text after 4sec
        Handler showGuide = new Handler();
        // A Handler created here is bound to the main thread, so these runnables can touch views;
        // the hint fades in 4000 ms after creation.
        showGuide.postDelayed(new Runnable() {
            public void run() {
                guideTV.setAnimation(animationFadeIn);
                guideTV.setVisibility(View.VISIBLE);

            }
        }, 4000L);

        //Change the status text after 4sec
        Handler selectVideo = new Handler();
        selectVideo.postDelayed(new Runnable() {
            public void run() {

                dStatus.setText(getString(R.string.select_video));

            }
        }, 4000L);

        //Change the status text after 11sec
        Handler notFound = new Handler();
        // At 11 s the status says no video was found, pointing the user to tap it and browse with
        // the file picker instead.
        notFound.postDelayed(new Runnable() {
            public void run() {

                dStatus.setText(getString(R.string.video_not_found));

            }
        }, 11000L);


        // Opens the file picker with request code 102, the same code onActivityResult checks
        // before reading the result.
        dStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DubVideoList.this, FilePickerActivity.class);
                // Lets the picker show every file type, so the MP4 check happens in
                // onActivityResult rather than in the picker.
                intent.putExtra ("scopeType", FileScopeType.ALL);
                intent.putExtra ("requestCode",102);
                intent.putExtra("intentExtraColorId",android.R.color.holo_green_dark);

                startActivityForResult(intent,102);


            }
        });

        try {
            // Binds ALBUM and TITLE to the row's text views and _ID to the icon, which the
            // ViewBinder below handles. The cursor starts null and flags are 0, so all data
            // arrives through the loaders.
            mAdapter = new SimpleCursorAdapter(this, R.layout.media_select_row, null,
                    new String[] {
                            MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.TITLE, MediaStore.Video.Media._ID
                    },
                    new int[] {
                            R.id.row_album, R.id.row_title, R.id.row_icon
                    }, 0);

            setListAdapter(mAdapter);
            getListView().setItemsCanFocus(true);

            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    int dataColumn;
                    // The tapped position is also the row index in the merged cursor, so moving
                    // the adapter's cursor there reads the tapped video.
                    Cursor c = mAdapter.getCursor();
                    c.moveToPosition(position);
                    dataColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    videoFilename = c.getString(dataColumn);

                    // Only paths whose last three characters are exactly "mp4" pass. For example
                    // "/sdcard/a.mp4" gives "mp4" and opens a studio, while "/sdcard/a.MP4" gives
                    // "MP4" and shows the MP4-only toast.
                    if(videoFilename.substring(videoFilename.length() - 3).equals("mp4")) {

                        // callPath 1 opens DubStudio and 2 opens DubStudioBeta; any other value,
                        // such as 3, starts nothing for an accepted file.
                        if (callPath==1) {

                            Intent intentDubStudio = new Intent(DubVideoList.this, DubStudio.class);
                            intentDubStudio.putExtra("videoPath",videoFilename);
                            startActivity(intentDubStudio);


                        }else if(callPath==2){

                            Intent intentDubStudio = new Intent(DubVideoList.this, DubStudioBeta.class);
                            intentDubStudio.putExtra("videoPath",videoFilename);
                            startActivity(intentDubStudio);


                        }

                    }else{

                        Toast.makeText(DubVideoList.this, getString(R.string.mp4_support), Toast.LENGTH_LONG).show();

                    }
                }
            });

            // Both start null so onLoadFinished waits for both loaders before building the merge.
            mInternalCursor = null;
            mExternalCursor = null;

            //All videos in internal and external storage of MediaStore.Video.Media are listed here.
            getLoaderManager().initLoader(INTERNAL_CURSOR_ID, null, this);
            // initLoader reuses a loader already held for the ID; otherwise it calls
            // onCreateLoader with null args, so the first load has no filter.
            getLoaderManager().initLoader(EXTERNAL_CURSOR_ID, null, this);

        } catch (SecurityException ex) {

            Log.e("SecurityError", ex.toString());

        } catch (IllegalArgumentException iex) {

            Log.e("IllegalArgument", iex.toString());

        }

        // The icon view is handed to setSoundIconFromCursor and reported as bound. Returning false
        // for the other views lets SimpleCursorAdapter apply its default text binding for album
        // and title.
        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

                int viewId = view.getId();
                boolean retval = true;

                if (viewId == R.id.row_icon) {
                    setSoundIconFromCursor((ImageView) view, cursor);

                } else {
                    retval = false;
                }

                return retval;
            }
        });

    }

    /**
     * Handles only request 102 with RESULT_OK. It applies the same "mp4" suffix rule and callPath
     * routing as a tap on the list, and passes every result on to super.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
              // A result without the "fileExtraPath" extra yields null and is ignored.
              String filePathVideo =intent.getStringExtra("fileExtraPath");

                if (filePathVideo != null) {

                    if(filePathVideo.substring(filePathVideo.length() - 3).equals("mp4")) {

                        videoFilename=filePathVideo;

                        if (callPath==1) {

                            Intent intentDubStudio = new Intent(this, DubStudio.class);
                            intentDubStudio.putExtra("videoPath",videoFilename);
                            startActivity(intentDubStudio);


                        }else if(callPath==2){

                            Intent intentDubStudio = new Intent(this, DubStudioBeta.class);
                            intentDubStudio.putExtra("videoPath",videoFilename);
                            startActivity(intentDubStudio);


                        }
                    }else{

                        Toast.makeText(this, getString(R.string.mp4_support), Toast.LENGTH_LONG).show();

                    }

                }

            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    private void setSoundIconFromCursor(ImageView view, Cursor cursor) {

        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        String filename = cursor.getString(dataColumn);
        filename.substring(filename.length() - 3);

    }

    /**
     * Wires the search box so each submit and each text change reruns both queries with the
     * current text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select_options, menu);

        mFilter = (SearchView)menu.findItem(R.id.action_search_filter).getActionView();
        // The menu item may have no action view; then the filter is never hooked up and the list
        // stays unfiltered.
        if (mFilter != null) {
            mFilter.setOnQueryTextListener(new SearchView.OnQueryTextListener () {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    refreshListView();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Fires per edit, so typing "cat" restarts both loaders three times, once per
                    // character.
                    refreshListView();
                    return true;
                }
            });
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        return true;
    }

    /**
     * The home icon opens or closes the drawer, and the item still goes to super, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                // mDrawerLayout and mDrawerList are set in sliderControl during onCreate, before
                // any menu item can be chosen.
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {

                    mDrawerLayout.closeDrawer(mDrawerList);

                } else {

                    mDrawerLayout.openDrawer(mDrawerList);

                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tries the internal URI name, then the external one, each first bare and then wrapped in
     * double quotes, and returns the first index found. For an external row found only under the
     * quoted name, three lookups miss and the fourth returns 5, the sixth projection entry. If all
     * four miss, the last -1 is returned.
     */
    private int getUriIndex(Cursor c) {

        int columnIndex = -1;

        for (String columnName : Arrays.asList(
                MediaStore.Video.Media.INTERNAL_CONTENT_URI.toString(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {

            columnIndex = c.getColumnIndex(columnName);

            if (columnIndex >= 0) {
                break;
            }

            columnIndex = c.getColumnIndex("\"" + columnName + "\"");

            if (columnIndex >= 0) {
                break;
            }
        }

        return columnIndex;
    }

    /**
     * Builds an item URI for the adapter cursor's current row as the URI column's text plus "/"
     * plus _ID; with _ID 42 that is the volume URI followed by "/42". It returns null when
     * getUriIndex finds no URI column, and it reads whatever row the cursor is on.
     */
    private Uri getUri() {

        Uri uri = null;

        Cursor c = mAdapter.getCursor();
        int uriIndex = getUriIndex(c);

        if (uriIndex == -1) {

            uri = null;

        } else {

            uri = Uri.parse(c.getString(uriIndex) + "/" + c.getString(
                    c.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));

        }

        return uri;
    }

    private void refreshListView() {

        // Both cursors are cleared so onLoadFinished will not merge one fresh cursor with one from
        // the previous filter. The list lets go of the old merge too, since each restarted loader
        // closes its old cursor when it delivers; the list shows again once both have finished.
        mInternalCursor = null;
        mExternalCursor = null;
        mAdapter.swapCursor(null);

        // An empty query is still passed, and onCreateLoader treats a zero-length filter as none.
        Bundle args = new Bundle();
        // mFilter is set here because refreshListView is only called from the search box's own
        // listener.
        args.putString("filter", mFilter.getQuery().toString());

        // restartLoader drops the old loader and calls onCreateLoader again with these args.
        getLoaderManager().restartLoader(INTERNAL_CURSOR_ID, args, this);
        getLoaderManager().restartLoader(EXTERNAL_CURSOR_ID, args, this);
    }

    /**
     * Creates the loader for internal or external videos, filtered by the optional "filter" argument.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader loader = null;
        Uri baseUri;
        String[] projection;
        StringBuilder selection;
        StringBuilder sort;
        String filter;
        String[] selectionArgs;
        
        ArrayList<String> selectionArgsList = new ArrayList<String>();

        switch (id) {
            case INTERNAL_CURSOR_ID:

                baseUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
                projection = INTERNAL_COLUMNS;

                break;

            case EXTERNAL_CURSOR_ID:

                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = EXTERNAL_COLUMNS;

                break;

            default:
                // An unknown ID gets a null loader, and no query runs for it.
                return loader;
        }
        
        // The base clause "(_DATA LIKE ?)" with "%" matches every row with a non-null path; a NULL
        // path makes LIKE NULL, which drops that row.
        selection = new StringBuilder("(");
        selection.append("_DATA");
        selection.append(" LIKE ?)");
        
        selectionArgsList.add("%");
        
        if (args != null) {
            filter = args.getString("filter");
        } else {
            filter = null;
        }
        
        // With filter "cat" the selection becomes "((_DATA LIKE ?) AND ((TITLE LIKE ?) OR (ARTIST
        // LIKE ?) OR (ALBUM LIKE ?)))" with args "%", "%cat%", "%cat%", "%cat%", in placeholder
        // order. The text is bound as an argument, though any % or _ typed by the user still acts
        // as a LIKE wildcard.
        if (filter != null && filter.length() > 0) {
            filter = "%" + filter + "%";
            
            selection.insert(0, "(");
            selection.append(" AND ((");
            selection.append("TITLE");
            selection.append(" LIKE ?) OR (");
            selection.append("ARTIST");
            selection.append(" LIKE ?) OR (");
            selection.append("ALBUM");
            selection.append(" LIKE ?)))");
            
            selectionArgsList.add(filter);
            selectionArgsList.add(filter);
            selectionArgsList.add(filter);
        }
  
        selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);
        
        // sort by title
        sort = new StringBuilder(MediaStore.Video.Media.TITLE);

        // CursorLoader runs the query off the main thread and delivers the cursor to
        // onLoadFinished.
        loader = new CursorLoader(this, baseUri, projection, selection.toString(), selectionArgs,
            sort.toString());

        return loader;
    }

    /**
     * Stores the loaded cursor and shows both lists merged once internal and external are loaded.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // If the external loader delivers first after a refresh, only mExternalCursor is set and
        // nothing shows until the internal one arrives.
        switch (loader.getId()) {

            case INTERNAL_CURSOR_ID:

                mInternalCursor = data;

                break;

            case EXTERNAL_CURSOR_ID:

                mExternalCursor = data;

                break;

            default:
                return;
        }

        if (mInternalCursor != null && mExternalCursor != null) {

            // Internal rows come first, then external rows, and each part is sorted by title on
            // its own. A new MergeCursor is built whenever either loader delivers while both are
            // set.
            Cursor c = new MergeCursor(new Cursor[] { mInternalCursor, mExternalCursor });
            mAdapter.swapCursor(c);

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        // Detaches the merged list so the adapter stops reading cursors the loader is about to
        // close.
        mAdapter.swapCursor(null);

    }


    //region SlideMenu
    //Write methods for sliding menu here:
    /*__________________________slide menu codes started here_____________________________*/

    private DrawerLayout mDrawerLayout;
    /**
     * Drawer views and the toggle are all set in sliderControl and used by the menu, onPostCreate
     * and onConfigurationChanged.
     */
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerArrowDrawable drawerArrow;
    /**
     * Label of the drawer's second entry, chosen from callPath in sliderControl.
     */
    String menuItem;
    String menuItem2;

    /**
     * Needs the layout already set and callPath already read, because it finds drawer views and
     * picks the second label from callPath. It sets up the action bar icon, the drawer's look and
     * toggle, the entry labels and their click handling.
     */
    public void sliderControl(){

        ActionBar ab = getActionBar();

        //enable ActionBar app icon to behave as action to toggle nav drawer
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.navdrawer);


        //Use a gradient divider that fades out towards both edges
        GradientDrawable myGrad=new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0,0xFFFF0000,0});
        // Horizontal gradient that is transparent at both ends, drawn 5 pixels tall between drawer
        // rows.
        mDrawerList.setDivider(myGrad);
        mDrawerList.setDividerHeight(5);

        //Keep the arrow direction left-to-right
        drawerArrow = new DrawerArrowDrawable(this){
            // Returning false keeps the arrow animation in left-to-right form.
            @Override
            public boolean isLayoutRtl() {
                return false;
            }
        };


        //set actionBarToggle
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, drawerArrow,R.string.drawer_open, R.string.drawer_close ) {

            /** called when a drawer has settled in a completely closed state */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Rebuilds the options menu whenever the drawer settles open or closed.
                invalidateOptionsMenu();
            }

            /** called when a drawer has settled in a completely open state */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Matches the toggle icon to the drawer's state; onPostCreate repeats this after state is
        // restored.
        mDrawerToggle.syncState();

        // callPath 1 labels the entry "beta", while 2 and 3 label it "dub video"; any other value
        // leaves menuItem null.
        if (callPath==1) {

            menuItem=getString(R.string.beta);

        }else if(callPath==2){

            menuItem=getString(R.string.dub_video);

        }else if(callPath==3){

            menuItem=getString(R.string.dub_video);

        }

        // The order here fixes the positions in the click switch below: 0 home, 1 switch list, 2
        // share, 3 rate.
        String[] values = new String[] {
                getString(R.string.my_videos),
                menuItem,
                getString(R.string.share),
                getString(R.string.rate),
        };

         // call  slider adapter
        final SliderAdapter myAdapter = new SliderAdapter(this,R.layout.slider_row,values);
        mDrawerList.setAdapter(myAdapter);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {

                    case 0:
                        // Shows the progress bar, then starts the home grid; this screen is left
                        // on the back stack.
                        listLoader.setVisibility(View.VISIBLE);
                        startActivity(new Intent(DubVideoList.this, HomeGridActivity.class));
                        break;

                    case 1:

                        // From the normal list, the beta list opens only when isBetaEnabled is 1,
                        // otherwise a toast asks to unlock it. From callPath 2 or 3 a normal list
                        // opens. Each switch starts a new instance of this activity on top.
                        if (callPath==1) {

                            if(isBetaEnabled==1){

                                Intent i = new Intent(DubVideoList.this, DubVideoList.class);
                                //Send call ID to identify the calling page
                                i.putExtra("callPath",2);
                                listLoader.setVisibility(View.VISIBLE);
                                startActivity(i);
                                mDrawerLayout.closeDrawer(mDrawerList);
                            }else{

                                Toast.makeText(DubVideoList.this, getString(R.string.unlock_beta), Toast.LENGTH_LONG).show();

                            }




                        }else if(callPath==2){

                            Intent i = new Intent(DubVideoList.this, DubVideoList.class);
                            //Send call ID to identify the calling page
                            i.putExtra("callPath",1);
                            listLoader.setVisibility(View.VISIBLE);
                            startActivity(i);
                            mDrawerLayout.closeDrawer(mDrawerList);

                        }else if(callPath==3){

                            Intent i = new Intent(DubVideoList.this, DubVideoList.class);
                            //Send call ID to identify the calling page
                            i.putExtra("callPath",1);
                            listLoader.setVisibility(View.VISIBLE);
                            startActivity(i);
                            mDrawerLayout.closeDrawer(mDrawerList);

                        }


                        break;
                    case 2:
                        // Shares plain text: the app name as subject and a description with a
                        // store page address built from the package name. The chooser lets the
                        // user pick the target app.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.fun_sure)+"\n"+getString(R.string.app_desc)+"\n"+getString(R.string.try_free)+ "https://myket.ir/app/"+ getPackageName());
                        startActivity(Intent.createChooser(shareIntent,
                                getString(R.string.app_name)));
                        break;

                    case 3:
                        //Open the app's comment page in the Myket store app, else its page on the web

                        try {
                            // Tries the store app's own comment scheme first; if no activity
                            // handles it, ActivityNotFoundException leads to the web page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("myket://comment?id="+ getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/app/"+ getPackageName())));
                        }
                        break;
                }

            }
        });



    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs again after onRestoreInstanceState, so the icon matches a drawer that was restored
        // open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so its icon can update.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    //endregion Slide Menu


    @Override
    public void onBackPressed() {

        // super is not called, so back opens the home grid instead of finishing this screen, with
        // the progress bar shown meanwhile.
        listLoader.setVisibility(View.VISIBLE);
        startActivity(new Intent(DubVideoList.this, HomeGridActivity.class));

    }

    //region analytics data syncing
    @Override
    protected void onStart() {
        // Reports this activity's start to analytics; onStop reports the matching stop.
        super.onStart();
        //Start tracking
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    protected void onStop() {
        //Stop tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // Stop is reported before super.onStop, so the report happens while the activity is still
        // visible.
        super.onStop();

    }

    //end region analytics data syncing


}
