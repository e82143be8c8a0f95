/*
 * Records the microphone into a cache file while the video named by the "videoPath" extra plays
 * muted from its start. The button stops the recording, and so does the end of the video; either
 * way an output name dialog is shown. On OK, saveDub writes a new mp4 from the source's video
 * track and the voice track, then the FullVersion dialog gets callPath. The static fields are
 * shared with the name dialog: it reads vidDuration and sets outputFileName and dialogFLAG before
 * it closes. The record button stays disabled until the instructions dialog closes, unless the
 * instructionsKey preference is 1.
 */
package ir.raldaro.double_.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import ir.raldaro.double_.DialogFragments.FullVersion;
import ir.raldaro.double_.DialogFragments.OutputName;
import ir.raldaro.double_.DialogFragments.VideoInstructions;
import ir.raldaro.double_.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The studio: records the user's voice while the video of "videoPath" plays muted, then saves
 * `<outputFileName>.mp4` with the video's own track and the voice into HomeGridActivity's folder.
 */
public class DubStudio extends Activity {
    /** Length of the video in milliseconds, for OutputName's length message. */
    public static long vidDuration;
    /** The name that OutputName was given, without whitespace. */
    public static String outputFileName;
    /** Set by OutputName: 1 for OK with a name, 2 for cancel. Back to 0 once handled. */
    public static int dialogFLAG;

    /** The preference that hides the instructions when it is 1, and the callPath for FullVersion. */
    String instructionsKey = "instructions";
    /**
     * Handed to FullVersion once a dub is saved; DubStudioBeta's constructor sets it to 2, and
     * instructionsKey to "betaInstructions", before onCreate reads them.
     */
    int callPath = 1;

    VideoView videoView;
    Button recordBtn;
    String videoPath;
    /**
     * A fixed name in the cache directory, so each take overwrites the last; saveDub reads it and
     * a cancelled name dialog deletes it.
     */
    File voiceFile;
    /**
     * Non-null exactly while a take is recording; the button and the completion listener use this
     * to choose between starting and stopping.
     */
    MediaRecorder recorder;

    public interface InstructionCloser {
        void handleDialogClose(DialogInterface dialog);
    }

    public interface MyDialogCloseListener {
        void handleDialogClose(DialogInterface dialog);
    }

    /**
     * Given to the instructions dialog, so closing it undoes the setEnabled(false) made in
     * onCreate.
     */
    final InstructionCloser enableRecording = new InstructionCloser() {
        @Override
        public void handleDialogClose(DialogInterface dialog) {
            recordBtn.setEnabled(true);
        }
    };

    /**
     * Runs when the name dialog closes, and reads the answer it left in dialogFLAG: 1 saves and
     * offers FullVersion; any other value drops the take.
     */
    final MyDialogCloseListener outputClosed = new MyDialogCloseListener() {
        @Override
        public void handleDialogClose(DialogInterface dialog) {
            if (dialogFLAG == 1) {
                saveDub();
                FullVersion fullVersion = new FullVersion();
                fullVersion.call = callPath;
                fullVersion.show(getFragmentManager(), "fullVersion");
            } else {
                // Cancelled: the recording is dropped and the button records again.
                voiceFile.delete();
            }
            // The flag is static and outlives this activity, so resetting it keeps a later
            // dialog's close from acting on this answer.
            dialogFLAG = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dub_studio);
        videoView = (VideoView) findViewById(R.id.studioVideo);
        recordBtn = (Button) findViewById(R.id.recordBtn);
        videoPath = getIntent().getStringExtra("videoPath");
        // Also the path that saveDub's extractor reads the voice back from.
        voiceFile = new File(getCacheDir(), "voice.mp4");

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // The metadata is a decimal string of milliseconds, such as "60000", which becomes 60000.
        vidDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (IOException e) {
            Log.e("DubStudio", e.toString());
        }

        videoView.setVideoPath(videoPath);
        // Muted, so that only the voice is recorded.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video is silenced once its player is ready, so only the user's voice is
                // recorded.
                mp.setVolume(0f, 0f);
            }
        });
        // The end of the video ends the recording.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only when a take is recording; when idle, recorder is null and stopRecording
                // would call stop on it.
                if (recorder != null) {
                    stopRecording();
                }
            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });

        // Recording can start only once the instructions have closed.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt(instructionsKey, 0) != 1) {
            // Stays disabled until enableRecording runs when the instructions close.
            recordBtn.setEnabled(false);
            showInstructions();
        }
    }

    void showInstructions() {
        VideoInstructions instructions = new VideoInstructions();
        instructions.DismissListner(enableRecording);
        instructions.show(getFragmentManager(), "instructions");
    }

    void showOutputName() {
        OutputName outputName = new OutputName();
        outputName.DismissListner(outputClosed);
        outputName.show(getFragmentManager(), "outputName");
    }

    /**
     * The setters run in the order MediaRecorder requires: source, output format, encoder, file,
     * then prepare. If prepare fails, the recorder is released and reset to null, so the next
     * click tries again.
     */
    void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(voiceFile.getPath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e("DubStudio", e.toString());
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // Every take starts at the video's beginning, even after an earlier take paused it midway,
        // so the voice lines up with the video from time zero.
        videoView.seekTo(0);
        videoView.start();
        recordBtn.setText(R.string.stop);
    }

    void stopRecording() {
        // stop finishes the voice file, which the muxer reads after the name is chosen.
        recorder.stop();
        recorder.release();
        recorder = null;
        videoView.pause();
        recordBtn.setText(R.string.record);
        // DubStudioBeta overrides this call to show its own name dialog with the same listener.
        showOutputName();
    }

    /** Muxes the video track of the source and the recorded voice as its audio track. */
    void saveDub() {
        // The name from the dialog plus ".mp4", so "mydub1" becomes mydub1.mp4 in the shared
        // folder.
        File output = new File(HomeGridActivity.videoFolder(), outputFileName + ".mp4");
        // Creates the Dubbed folder on the first save.
        output.getParentFile().mkdirs();
        try {
            MediaMuxer muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaExtractor video = new MediaExtractor();
            MediaExtractor voice = new MediaExtractor();
            // Both tracks are added before muxer.start, since a MediaMuxer takes no new tracks
            // once started; a file without a matching track throws IOException, which is logged
            // below.
            int videoTrack = addTrack(muxer, video, videoPath, "video/");
            int voiceTrack = addTrack(muxer, voice, voiceFile.getPath(), "audio/");
            muxer.start();
            // All video samples are written first, then all voice samples, each with its own
            // timestamps.
            copySamples(muxer, video, videoTrack);
            copySamples(muxer, voice, voiceTrack);
            muxer.stop();
            muxer.release();
            video.release();
            voice.release();
        } catch (IOException e) {
            Log.e("DubStudio", e.toString());
        }
    }

    /** Selects the first track of the file whose mime type starts with mimePrefix, and adds it. */
    private int addTrack(MediaMuxer muxer, MediaExtractor extractor, String path, String mimePrefix) throws IOException {
        // Picks the first track whose mime type matches, so "video/avc" matches "video/"; only
        // that track is selected for reading.
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return muxer.addTrack(format);
            }
        }
        throw new IOException("No " + mimePrefix + " track in " + path);
    }

    private void copySamples(MediaMuxer muxer, MediaExtractor extractor, int track) {
        // One reusable buffer of 1 MiB, so every sample must fit in it.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // readSampleData returns -1 after the last sample, which ends the loop; otherwise it gives
        // the sample's byte count.
        while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
            // Keeps the source timestamp and the sample flags, such as key frames, on each written
            // sample.
            info.presentationTimeUs = extractor.getSampleTime();
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
