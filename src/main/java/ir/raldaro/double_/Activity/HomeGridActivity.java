package ir.raldaro.double_.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import ir.raldaro.double_.DialogFragments.AboutUs;
import ir.raldaro.double_.DialogFragments.VideoOption;
import ir.raldaro.double_.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's start: "My videos", the dubbed videos that DubStudio saved, as a grid of their names.
 */
public class HomeGridActivity extends Activity {
    /** The video that VideoOption acts on. */
    public static String videoFilePath;
    /** Set to 1 by VideoOption after it has deleted videoFilePath, so the grid is read again. */
    public static int dialogFLAG;

    GridView videoGrid;
    ArrayList<File> videos;

    public interface MyDialogCloseListener {
        void handleDialogClose(DialogInterface dialog);
    }

    /** The one folder where DubStudio saves the dubbed videos and this grid reads them. */
    public static File videoFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Dubbed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_grid);
        videoGrid = (GridView) findViewById(R.id.videoGrid);

        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                videoFilePath = videos.get(position).getPath();
                VideoOption videoOption = new VideoOption();
                videoOption.DismissListner(new MyDialogCloseListener() {
                    @Override
                    public void handleDialogClose(DialogInterface dialog) {
                        if (dialogFLAG == 1) {
                            dialogFLAG = 0;
                            loadVideos();
                        }
                    }
                });
                videoOption.show(getFragmentManager(), "videoOption");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every return, so a video saved in the studio shows when the user comes back.
        loadVideos();
    }

    void loadVideos() {
        File[] mp4s = videoFolder().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".mp4");
            }
        });
        videos = new ArrayList<File>();
        if (mp4s != null) {
            Arrays.sort(mp4s);
            videos.addAll(Arrays.asList(mp4s));
        }
        ArrayList<String> names = new ArrayList<String>();
        for (File video : videos) {
            names.add(video.getName());
        }
        videoGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dub_video:
                Intent intent = new Intent(this, DubVideoList.class);
                //Send call ID to identify the calling page
                intent.putExtra("callPath", 1);
                startActivity(intent);
                return true;
            case R.id.about_us:
                new AboutUs().show(getFragmentManager(), "aboutUs");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
