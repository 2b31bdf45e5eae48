/*
 * Background task that points the page's shared MediaPlayer at a local audio file and requests
 * asynchronous preparation, with the loading layout shown first.
 */
package app.ui.instruction.audio;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage;

import app.ui.ids.ViewIds;

import java.io.IOException;

@SuppressLint("StaticFieldLeak")
public final class MediaPrepareTask extends AsyncTask<String, String, String> {
    public final DeliveryInstructionPage page;
    public final String filePath;

    public MediaPrepareTask(DeliveryInstructionPage page, String filePath) {
        this.page = page;
        this.filePath = filePath;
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
        try {
            // If the page has no player, nothing happens here and the layouts stay as onPreExecute
            // set them.
            if (page.mediaPlayer != null) {
                // reset returns the player to its idle state, which Android's MediaPlayer requires
                // before setDataSource can be called on a player that was already used.
                page.mediaPlayer.reset();
                page.mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                );
                page.mediaPlayer.setDataSource(filePath);
                // prepareAsync returns at once and the player finishes preparing later;
                // autoPlayPending is cleared as soon as the request is made.
                page.mediaPlayer.prepareAsync();
                page.autoPlayPending = false;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            // When setDataSource throws an IOException, the loader is hidden on the UI thread and
            // the player layout stays hidden.
            page.runOnUiThread(() -> ((LinearLayout) page.findCachedView(ViewIds.loadingPlayerLayout)).setVisibility(View.GONE));
        }
        return null;
    }
}
