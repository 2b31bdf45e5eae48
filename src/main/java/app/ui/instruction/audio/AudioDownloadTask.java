/*
 * Background task that downloads an audio file from a URL to the page's local audio path and then
 * shows the page's player for it. onPreExecute swaps the player layout for a loading layout.
 * doInBackground copies the stream to disk and then posts to the UI thread. On success it shows
 * the player and calls initPlayer with the path; on an IOException it only hides the loader.
 */
package app.ui.instruction.audio;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage;

import app.ui.ids.ViewIds;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.internal.Ref;

@SuppressLint("StaticFieldLeak")
public final class AudioDownloadTask extends AsyncTask<String, String, String> {
    public final DeliveryInstructionPage page;

    public AudioDownloadTask(DeliveryInstructionPage page) {
        this.page = page;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ((LinearLayout) page.findCachedView(ViewIds.audioPlayerLayout)).setVisibility(View.GONE);
        ((LinearLayout) page.findCachedView(ViewIds.loadingPlayerLayout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    public String doInBackground(String... strings) {
        // The path sits in a Ref.ObjectRef so the UI-thread lambda below can read it.
        final Ref.ObjectRef<String> filePath = new Ref.ObjectRef<>();
        filePath.element = DeliveryInstructionPage.getAudioFilePath(page);
        try {
            // The URL must be the first execute argument; openStream opens it again for the copy
            // itself.
            URL url = new URL(strings[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(filePath.element);
            byte[] data = new byte[1024];
            int read;

            // Copies in 1024-byte chunks and writes only the count each read returns, until read
            // gives -1. For example, a 2500-byte file could take writes of 1024, 1024 and 452.
            while ((read = input.read(data)) != -1) {
                output.write(data, 0, read);
            }

            output.flush();
            output.close();
            input.close();

            page.runOnUiThread(() -> showAudioPlayer(page, filePath));
        } catch (IOException exception) {
            exception.printStackTrace();
            // After a failure the player layout stays hidden, as onPreExecute left it.
            page.runOnUiThread(() -> ((LinearLayout) page.findCachedView(ViewIds.loadingPlayerLayout)).setVisibility(View.GONE));
        }
        return null;
    }

    public static void showAudioPlayer(DeliveryInstructionPage page, Ref.ObjectRef<String> filePath) {
        ((LinearLayout) page.findCachedView(ViewIds.audioPlayerLayout)).setVisibility(View.VISIBLE);
        ((LinearLayout) page.findCachedView(ViewIds.loadingPlayerLayout)).setVisibility(View.GONE);
        page.initPlayer(filePath.element);
    }
}
