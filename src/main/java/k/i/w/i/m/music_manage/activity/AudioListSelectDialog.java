/*
 * Builds a dialog at construction with one check box for each audio file (.mp3, .m4a, .aac, .wav
 * or .ogg, in any case) in the app's external music folder. Each box is paired with a LocalMusic
 * that holds the file's name, path and duration. Tapping the confirm text collects the checked
 * entries in folder order, closes the dialog and hands the entries to the listener. The folder is
 * read only once, so files added later need a new dialog.
 */
package k.i.w.i.m.music_manage.activity;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.LocalMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picks songs among the audio files of the app's music folder. */
public class AudioListSelectDialog extends Dialog {
    public interface OnSelectListener {
        void onMusicListSelected(List<LocalMusic> musics);
    }

    private OnSelectListener listener;
    /**
     * boxes and musics are parallel lists: index i in each describes the same file, and the
     * confirm click relies on this.
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    private final List<LocalMusic> musics = new ArrayList<>();
    private final TextView confirmView;

    public AudioListSelectDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // If the folder is null or cannot be listed, files is null and the dialog shows only the
        // confirm text.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The name is lowercased only for the test, so "SONG.MP3" matches ".mp3" while the
                // box still shows the name as it is.
                String name = file.getName().toLowerCase();
                if (!(name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".wav") || name.endsWith(".ogg"))) {
                    continue;
                }
                LocalMusic music = new LocalMusic();
                music.setName(file.getName());
                music.setPath(file.getAbsolutePath());
                music.setDuration(durationOf(file));
                musics.add(music);
                CheckBox box = new CheckBox(context);
                box.setText(file.getName());
                boxes.add(box);
                layout.addView(box);
            }
        }
        confirmView = new TextView(context);
        confirmView.setText("确定");
        confirmView.setOnClickListener(v -> {
            List<LocalMusic> selected = new ArrayList<>();
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).isChecked()) {
                    selected.add(musics.get(i));
                }
            }
            // The dialog is dismissed before the listener runs. With nothing checked, the listener
            // gets an empty list, not null.
            dismiss();
            if (listener != null) listener.onMusicListSelected(selected);
        });
        layout.addView(confirmView);
        setContentView(layout);
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. A missing value, a file the
     * retriever cannot open or a value that does not parse gives 0.
     */
    private static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release is wrapped so that an error there cannot replace the result already chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the dialog's own list, so checking boxes through it changes what the confirm click
     * collects.
     */
    public List<CheckBox> getBoxes() {
        return boxes;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
