/*
 * Fills the form from the stored user in onCreate and sends it from save as a multipart request of
 * text parts. Three fields are written by the pickers: the gender spinner's listener writes
 * gender, the date picker writes dob, and the image picker writes imagePath. save reads all three
 * when Save is tapped. onActivityResult hands every result to the same imagePicker instance that
 * opened the dialog. A loader covers the screen until the reply arrives, and only a reply with
 * code 200 and a user closes the page.
 */
package com.welmeto.ordering.ui.tab.Page.Profile.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ImagePicker;
import app.imagepicker.ToastHelper;
import app.login.otp.LoginResponse;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.profile.callback2.ProfileSpinnerListener;
import app.ui.ids.ViewIds;
import app.user.model.LabelValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's name, email, gender, birth date and photo and sends them with
 * update_profile (with the photo part only when a new photo was picked). The stored user is
 * replaced by the reply's user and the page returns RESULT_OK.
 */
public final class EditProfilePage extends AppCompatActivity {
    /**
     * The value of the chosen gender entry; ProfileSpinnerListener sets it.
     */
    public String gender = "";
    /**
     * Read once in onCreate. save sends its id, mobile number, country code, language and
     * verification flag unchanged.
     */
    private UserDetails user;
    /**
     * Empty means no new photo was picked, which selects the request without a file part.
     */
    private String imagePath = "";
    /**
     * Starts as the stored birth date or empty. A picked date replaces it in yyyy-MM-dd form.
     */
    private String dob = "";
    /**
     * One instance serves both the selection dialog and onActivityResult.
     */
    private final ImagePicker imagePicker = new ImagePicker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_page);
        AppUtils.INSTANCE.attach(this);
        // Creates the shared preferences only if no screen has done so yet; getUserLogin below
        // reads them.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.editor = AppPreferences.preferences.edit();
        }
        user = AppPreferences.getUserLogin();
        // With no stored user there is nothing to edit. Returning stops the rest of onCreate from
        // reading the null user.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(ViewIds.textViewTitle)).setText("Edit profile");
        findViewById(ViewIds.imageViewBack).setOnClickListener(v -> finish());
        ((EditText) findViewById(R.id.editProfileFirstName)).setText(user.userName);
        ((EditText) findViewById(R.id.editProfileLastName)).setText(user.lastName);
        ((EditText) findViewById(R.id.editProfileEmail)).setText(user.userEmail);
        ((TextView) findViewById(R.id.editProfileMobile)).setText(user.mobileNumber);
        // Null becomes empty, so the birth-date part built by save never comes from null.
        dob = user.dob == null ? "" : user.dob;
        ((TextView) findViewById(R.id.editProfileDob)).setText(dob);
        findViewById(R.id.editProfileDob).setOnClickListener(v -> pickBirthDate());
        // Without a stored photo path, the layout's own image stays.
        if (user.userProfile != null && !user.userProfile.isEmpty()) {
            Glide.with(this).load(AppUtils.INSTANCE.resolveImageUrl(user.userProfile)).placeholder(R.drawable.ic_no_profile)
                    .into((ImageView) findViewById(R.id.editProfileImage));
        }
        findViewById(R.id.editProfileImage).setOnClickListener(v -> ImagePicker.showSelectionDialog(imagePicker, this,
                new ImagePicker.ImagePickListener() {
                    @Override
                    public void onImagePicked(String path) {
                        imagePath = path;
                        Glide.with(EditProfilePage.this).load(new File(path)).into((ImageView) findViewById(R.id.editProfileImage));
                    }

                    @Override
                    public void onImagesPicked(ArrayList<String> paths) {
                    }
                }, "", 4));

        ArrayList<LabelValue> genders = new ArrayList<>();
        // Each entry holds the label shown and the value sent. "Select" carries an empty value,
        // meaning no gender.
        String[][] entries = {{"Select", ""}, {"Male", "male"}, {"Female", "female"}, {"Other", "trans"}};
        int selected = 0;
        for (String[] entry : entries) {
            LabelValue item = new LabelValue();
            item.setLabel(entry[0]);
            item.setValue(entry[1]);
            // The match ignores case, and a null user gender matches nothing, which leaves
            // "Select". With gender "Female", the third entry matches while genders still holds
            // two items, so selected is 2.
            if (entry[1].equalsIgnoreCase(user.gender)) {
                selected = genders.size();
            }
            genders.add(item);
        }
        ArrayAdapter<LabelValue> adapter = new ArrayAdapter<>(this, R.layout.gender_spinner_item, genders);
        adapter.setDropDownViewResource(R.layout.stop_order_spinner_item);
        Spinner spinner = findViewById(R.id.editProfileGender);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ProfileSpinnerListener(this, genders));
        spinner.setSelection(selected);
        // Set directly so save has the preselected value even before the spinner reports a
        // selection.
        gender = genders.get(selected).value;

        findViewById(R.id.editProfileSave).setOnClickListener(v -> save());
    }

    private void pickBirthDate() {
        Calendar now = Calendar.getInstance();
        // The dialog opens on today's day and month, eighteen years back.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
            // DatePicker months start at 0, so 5 March 2000 arrives as 2000, 2, 5 and becomes
            // 2000-03-05. Locale.ENGLISH keeps the digits ASCII.
            dob = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day);
            ((TextView) findViewById(R.id.editProfileDob)).setText(dob);
        }, now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked.
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the picker.
        imagePicker.onActivityResult(requestCode, resultCode, data, this);
    }

    private void save() {
        String firstName = ((EditText) findViewById(R.id.editProfileFirstName)).getText().toString().trim();
        String lastName = ((EditText) findViewById(R.id.editProfileLastName)).getText().toString().trim();
        String email = ((EditText) findViewById(R.id.editProfileEmail)).getText().toString().trim();
        // The first name is required; the last name may be empty.
        if (firstName.isEmpty()) {
            ToastHelper.showToast(this, "Please enter your name");
            return;
        }
        // Email is optional, but when given it must match the platform's email pattern.
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastHelper.showToast(this, getString(R.string.txt_Check_email_address_format));
            return;
        }
        // Every text field is sent as its own part with this media type.
        MediaType text = MediaType.parse("multipart/form-data");
        RestApiService api = RetrofitProvider.instance.getRetrofit(getApplicationContext()).create(RestApiService.class);
        RequestBody userId = RequestBody.create(user.userId, text);
        RequestBody userEmail = RequestBody.create(email, text);
        RequestBody userName = RequestBody.create(firstName, text);
        RequestBody last = RequestBody.create(lastName, text);
        // Null stored values are sent as empty strings.
        RequestBody mobile = RequestBody.create(user.mobileNumber == null ? "" : user.mobileNumber, text);
        RequestBody code = RequestBody.create(user.countryCode == null ? "" : user.countryCode, text);
        RequestBody language = RequestBody.create(user.isLanguage == null ? "" : user.isLanguage, text);
        RequestBody vendor = RequestBody.create("40818", text);
        RequestBody birthDate = RequestBody.create(dob, text);
        RequestBody genderPart = RequestBody.create(gender, text);
        RequestBody verified = RequestBody.create(user.isVerifyMobileNo == null ? "" : user.isVerifyMobileNo, text);
        Call<LoginResponse> call;
        // The photo goes as the "user_profile" part under the file's own name. Without a photo,
        // the call with no file part is used.
        if (!imagePath.isEmpty()) {
            File file = new File(imagePath);
            MultipartBody.Part image = MultipartBody.Part.createFormData("user_profile", file.getName(),
                    RequestBody.create(file, MediaType.parse("image/*")));
            call = api.updateProfile(userId, userEmail, userName, last, mobile, code, language, vendor, birthDate, genderPart, verified, image);
        } else {
            call = api.updateProfileNoFile(userId, userEmail, userName, last, mobile, code, language, vendor, birthDate, genderPart, verified);
        }
        AppUtils.INSTANCE.showLoader(this);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                AppUtils.INSTANCE.hideLoader();
                LoginResponse body = response.body();
                // Success needs an HTTP 2xx status, a body code of 200 and a user. Only then is
                // the stored user replaced and RESULT_OK returned.
                if (response.isSuccessful() && body != null && body.code == 200 && body.userDetails != null) {
                    AppPreferences.saveUserLoginForced(body.userDetails);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Shows the body's msg when there is a body, and otherwise the HTTP status
                    // message. The form stays open for another try.
                    ToastHelper.showToast(EditProfilePage.this, body != null ? body.msg : response.message());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                AppUtils.INSTANCE.hideLoader();
                // On a network or parsing failure the form stays filled, so Save can be tapped
                // again.
                ToastHelper.showToast(EditProfilePage.this, getString(R.string.Something_went_wrong_Try_again_later));
            }
        });
    }
}
