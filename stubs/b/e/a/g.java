// Stand-in for the music chooser library's dialog: lists the files in the public Music folder by
// name and hands the chosen file's path to the activity, which implements l.
package b.e.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.Arrays;

public class g extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        File[] files = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC).listFiles();
        final File[] songs = files == null ? new File[0] : files;
        Arrays.sort(songs);
        String[] names = new String[songs.length];
        for (int index = 0; index < songs.length; index++) {
            names[index] = songs[index].getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, (dialog, which) ->
                        ((l) getActivity()).i(songs[which].getAbsolutePath()))
                .create();
    }
}
