/*
 * Shows and edits the delivery instructions of one saved address. onCreate parses the address,
 * marks its saved instruction in the list, fills the bell box, notes and phone, and passes any
 * saved voice-note path to AudioDownloadTask. Playback goes through initPlayer and
 * MediaPrepareTask, and recording writes a new note to the cache folder. The fields mediaPlayer,
 * recorder and recording are shared by the play, record, delete and save handlers, and the player
 * is freed before recording starts. save first stops a running recording, then posts every field
 * as a text part and adds the file part only when a note was recorded here.
 */
package com.welmeto.ordering.ui.deliveryInstructions.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.address2.AddressModel;
import app.model.instruction.InstructionData;
import app.model.status.StatusResponse;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;
import app.ui.instruction.adapter.InstructionAdapter;
import app.ui.instruction.audio.AudioDownloadTask;
import app.ui.instruction.audio.InstructionSelectListener;
import app.ui.instruction.audio.MediaPrepareTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivery instructions of one saved address: the instruction choice, "don't ring the bell", notes,
 * an alternate phone and the saved voice note, which is downloaded and played, or a new one recorded
 * here. The address comes as the JSON extra "addressData" and its saved instruction is the one
 * shown; the cart's "instructionType" only names the prompt the user came from. Saving sends
 * additional_shipping_address_update (with the recorded note, if any) and returns RESULT_OK.
 */
public final class DeliveryInstructionPage extends AppCompatActivity {
    /**
     * Null until initPlayer creates it; it is released and set to null on delete, before a new
     * recording and in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * True until the player has been given its file; a tap on play then prepares it again.
     */
    public boolean autoPlayPending = true;
    /**
     * The chosen instruction id as text, "0" for none.
     */
    public String selectedInstruction = "0";
    private AddressModel address;
    /**
     * Set by the delete button and sent as "1" on save. Recording a new note afterwards does not
     * clear it.
     */
    private boolean deleteVoiceNote;
    /**
     * Request code for the microphone permission, checked again in onRequestPermissionsResult.
     */
    private static final int RECORD_AUDIO_REQUEST = 301;
    private MediaRecorder recorder;
    /**
     * The note recorded on this page, sent on save; null when none was recorded.
     */
    private File recording;
    /**
     * Views already found, keyed by id, so findCachedView searches the layout for each id only
     * once.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_instruction_page);
        AppUtils.INSTANCE.setStatusBarColor(this);
        address = new Gson().fromJson(getIntent().getStringExtra("addressData"), AddressModel.class);
        // The address's saved instruction becomes the current choice and is sent back unchanged
        // unless another one is picked.
        selectedInstruction = address.deliveryInstruction;

        ((TextView) findCachedView(ViewIds.textViewTitle)).setText("Delivery instructions");
        findCachedView(ViewIds.imageViewBack).setOnClickListener(v -> finish());
        ((TextView) findCachedView(R.id.instructionAddressType)).setText(address.addressClarification);
        ((TextView) findCachedView(R.id.instructionAddressText)).setText(address.streetAddress);

        // The ids 1 to 4 are the values sent as the instruction; 0 means none is chosen.
        ArrayList<InstructionData> items = new ArrayList<>();
        items.add(new InstructionData("Contactless delivery at the doorstep", "The rider leaves the order at your door.", 1));
        items.add(new InstructionData("Contactless delivery to guard", "The rider hands the order to the guard.", 2));
        items.add(new InstructionData("Deliver order directly to me", "The rider hands the order to you.", 3));
        items.add(new InstructionData("Deliver order to my family members", "Anyone at the address may take the order.", 4));
        int selectedId;
        // A null or non-numeric saved instruction is reset to 0, so no row is marked and "0" is
        // sent unless one is picked. For example, "2" marks the guard option, while null becomes
        // 0.
        try {
            selectedId = Integer.parseInt(selectedInstruction);
        } catch (NumberFormatException e) {
            selectedId = 0;
            selectedInstruction = "0";
        }
        RecyclerView list = (RecyclerView) findCachedView(R.id.instructionList);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(new InstructionAdapter(this, items, selectedId, new InstructionSelectListener(this)));

        ((CheckBox) findCachedView(R.id.instructionRingBell)).setChecked("1".equals(address.isRingTheBell));
        ((EditText) findCachedView(R.id.instructionNotes)).setText(address.additionalNotes);
        ((EditText) findCachedView(R.id.instructionMobile)).setText(address.alternateMobile);

        // The voice row is shown only when the address has a non-empty saved note path, and that
        // path goes to AudioDownloadTask at once.
        LinearLayout voiceLayout = (LinearLayout) findCachedView(R.id.instructionVoiceLayout);
        if (address.voiceNotesPath != null && !address.voiceNotesPath.isEmpty()) {
            voiceLayout.setVisibility(View.VISIBLE);
            new AudioDownloadTask(this).execute(address.voiceNotesPath);
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
        findCachedView(R.id.instructionVoicePlay).setOnClickListener(v -> togglePlayer());
        // Delete drops both notes: it flags the saved one for removal on the server, forgets any
        // note recorded here, and frees the player.
        findCachedView(R.id.instructionVoiceDelete).setOnClickListener(v -> {
            deleteVoiceNote = true;
            recording = null;
            releasePlayer();
            voiceLayout.setVisibility(View.GONE);
        });
        findCachedView(R.id.instructionVoiceRecord).setOnClickListener(v -> toggleRecorder());
        findCachedView(R.id.instructionSave).setOnClickListener(v -> save());
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Where the voice note is downloaded to before it is played.
     */
    public static String getAudioFilePath(DeliveryInstructionPage page) {
        // The name in the app cache folder is fixed, so each download overwrites the last one. It
        // differs from the recording's file name, so the two files never clash.
        return new File(page.getCacheDir(), "delivery_voice_note.m4a").getAbsolutePath();
    }

    /**
     * Loads filePath into the player; the player layout shows again once it is prepared.
     */
    public void initPlayer(String filePath) {
        // The player and its listeners are created only once; later calls reuse them and only
        // prepare the new file.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                // Once the player is prepared, its controls replace the loading row.
                findCachedView(ViewIds.audioPlayerLayout).setVisibility(View.VISIBLE);
                findCachedView(ViewIds.loadingPlayerLayout).setVisibility(View.GONE);
            });
            // When playback ends, the button reads Play again.
            mediaPlayer.setOnCompletionListener(mp -> ((TextView) findCachedView(R.id.instructionVoicePlay)).setText("Play"));
        }
        new MediaPrepareTask(this, filePath).execute();
    }

    private void togglePlayer() {
        // With no player, or one not yet given its file, a tap only prepares it with the note
        // recorded here if there is one, else the downloaded note.
        if (mediaPlayer == null || autoPlayPending) {
            initPlayer(recording != null ? recording.getAbsolutePath() : getAudioFilePath(this));
            return;
        }
        TextView play = (TextView) findCachedView(R.id.instructionVoicePlay);
        // Otherwise the tap switches between pause and start, and the label names the next action.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            play.setText("Play");
        } else {
            mediaPlayer.start();
            play.setText("Pause");
        }
    }

    /**
     * Starts recording the voice note (asking for the microphone first), or stops it and offers the
     * recording to play or delete.
     */
    private void toggleRecorder() {
        TextView record = (TextView) findCachedView(R.id.instructionVoiceRecord);
        // A recorder that exists means recording is running, so this tap stops it.
        if (recorder != null) {
            boolean captured = true;
            try {
                // If stop throws a RuntimeException, the partial file is deleted and no recording
                // is kept, so nothing is offered for playback or upload.
                recorder.stop();
            } catch (RuntimeException e) {
                captured = false;
                recording.delete();
                recording = null;
            }
            // The recorder is released in both cases, so the next tap builds a new one.
            recorder.release();
            recorder = null;
            record.setText("Record voice directions");
            if (!captured) {
                return;
            }
            // The player built for the earlier note is freed and autoPlayPending is set, so the
            // next play tap prepares the new recording.
            releasePlayer();
            autoPlayPending = true;
            findCachedView(R.id.instructionVoiceLayout).setVisibility(View.VISIBLE);
            findCachedView(ViewIds.audioPlayerLayout).setVisibility(View.VISIBLE);
            findCachedView(ViewIds.loadingPlayerLayout).setVisibility(View.GONE);
            return;
        }
        // Without microphone permission, the permission is requested and nothing is recorded yet;
        // onRequestPermissionsResult calls back here once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST);
            return;
        }
        // Any note that is playing is stopped and freed before recording starts.
        releasePlayer();
        // Each recording overwrites the same cache file.
        File file = new File(getCacheDir(), "delivery_voice_recording.m4a");
        // MediaRecorder needs its source, then its format, then its encoder and output file before
        // prepare, so these calls keep that order.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            ToastHelper.showToast(this, e.getMessage());
            return;
        }
        recorder.start();
        // recording is set only after start has succeeded.
        recording = file;
        record.setText("Stop recording");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted microphone request resumes recording; a denial leaves the page as it was.
        if (requestCode == RECORD_AUDIO_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleRecorder();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void save() {
        // A recording still running is stopped first so its file is complete before upload; if
        // stopping fails, recording becomes null and no file is sent.
        if (recorder != null) {
            toggleRecorder();
        }
        // Every field goes as a text/plain part, and the two flags are sent as "1" or "0".
        MediaType text = MediaType.parse("text/plain");
        boolean ringBell = ((CheckBox) findCachedView(R.id.instructionRingBell)).isChecked();
        String notes = ((EditText) findCachedView(R.id.instructionNotes)).getText().toString().trim();
        String mobile = ((EditText) findCachedView(R.id.instructionMobile)).getText().toString().trim();
        RestApiService api = RetrofitProvider.instance.getRetrofit(getApplicationContext()).create(RestApiService.class);
        RequestBody addressId = RequestBody.create(String.valueOf(address.addressId), text);
        RequestBody bell = RequestBody.create(ringBell ? "1" : "0", text);
        RequestBody notesPart = RequestBody.create(notes, text);
        RequestBody mobilePart = RequestBody.create(mobile, text);
        RequestBody instruction = RequestBody.create(selectedInstruction, text);
        RequestBody delete = RequestBody.create(deleteVoiceNote ? "1" : "0", text);
        // The voice-note endpoint is used only when a note was recorded here; the file goes as the
        // voice_notes part with type audio/mp4.
        Call<StatusResponse> call = recording == null
                ? api.updateAdditionalShippingAddress(addressId, bell, notesPart, mobilePart, instruction, delete)
                : api.updateAdditionalShippingAddressWithVoiceNote(addressId, bell, notesPart, mobilePart, instruction, delete,
                MultipartBody.Part.createFormData("voice_notes", recording.getName(),
                        RequestBody.create(recording, MediaType.parse("audio/mp4"))));
        AppUtils.INSTANCE.showLoader(this);
        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                AppUtils.INSTANCE.hideLoader();
                StatusResponse body = response.body();
                // Success needs an HTTP success, a body, and code 200 in that body; then RESULT_OK
                // is returned and the page closes.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Otherwise the page stays open and shows the body's message, or the HTTP
                    // message when there is no body.
                    ToastHelper.showToast(DeliveryInstructionPage.this, body != null ? body.message : response.message());
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                AppUtils.INSTANCE.hideLoader();
                // A network failure hides the loader and shows the exception's message, leaving
                // every field as entered.
                ToastHelper.showToast(DeliveryInstructionPage.this, t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A recorder still running when the page is destroyed is released without being stopped,
        // and the player is freed too.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        releasePlayer();
        super.onDestroy();
    }
}
