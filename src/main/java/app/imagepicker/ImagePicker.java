/*
 * Lets an activity obtain image file paths from the camera or the gallery and hands them to an
 * ImagePickListener. A chooser, either the AlertDialog from showSelectionDialog or the bottom
 * sheet from showUploadSheet, stores the listener and launches openCamera or openGallery. Each of
 * these starts an external activity with its own request code. The host activity must forward its
 * onActivityResult here, where camera photos are re-oriented through rotateImageIfNeeded and
 * saveBitmap before delivery. The listener and the camera output file are instance state, so the
 * same ImagePicker must both launch a request and receive its result.
 */
package app.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.ordering.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class ImagePicker {
    /**
     * Set by showSelectionDialog or showUploadSheet. Delivery calls it without a null check, so
     * one of those methods must run before a result arrives.
     */
    public ImagePickListener imageListener;
    public File tempPhotoFile;
    /**
     * Holds the same path as tempPhotoFile. onActivityResult reads it to find the camera output,
     * so it holds a valid path only after openCamera has run on this instance.
     */
    public File capturedFile;

    /**
     * onImagePicked receives a single path, or null on cancel. onImagesPicked receives a list only
     * from a gallery result that carries clip data.
     */
    public interface ImagePickListener {
        void onImagePicked(String imagePath);

        void onImagesPicked(ArrayList<String> imagesPath);
    }

    /**
     * Shows a camera / gallery / cancel chooser. When bit 4 of defaultArgsMask is set,
     * the default title is used instead of dialogTitle.
     */
    public static void showSelectionDialog(
            ImagePicker picker,
            Activity activity,
            ImagePickListener imageListener,
            String dialogTitle,
            int defaultArgsMask
    ) {
        // Only the value-4 bit is tested. A mask of 4 or 5 uses the select_photo_option string and
        // ignores dialogTitle, while a mask of 0 or 3 shows dialogTitle.
        String title = (defaultArgsMask & 4) != 0 ? activity.getString(R.string.select_photo_option) : dialogTitle;
        picker.imageListener = imageListener;
        CharSequence[] items = new CharSequence[]{
                activity.getString(R.string.dialog_select_camera),
                activity.getString(R.string.dialog_select_gallery),
                activity.getString(R.string.txt_Cancel)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // The lambda captures items so the click handler can map the tapped index back to its
        // label.
        builder.setItems(items, (dialog, which) -> onDialogItemClick(items, activity, picker, dialog, which));
        builder.show();
    }

    /** The chooser with the default title. */
    public void showSelectionDialog(Activity activity, ImagePickListener imageListener) {
        // Mask 4 selects the default title, so the empty string is never displayed.
        showSelectionDialog(this, activity, imageListener, "", 4);
    }

    public void openCamera(Activity activity) {
        try {
            // The time stamp only prefixes the name. createTempFile appends a unique suffix,
            // giving for example profileimage_142530_<digits>.jpg, so two captures in the same
            // second do not collide.
            String imageFileName =
                    "profileimage_" + new SimpleDateFormat("HHmmss").format(new Date()) + "_";
            File storageDir = Objects.requireNonNull(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            tempPhotoFile = File.createTempFile(imageFileName, ".jpg", storageDir).getAbsoluteFile();
            // The camera app is given a content URI rather than a raw path. The authority string
            // must match a FileProvider declared in the manifest, or getUriForFile throws; the
            // catch below then prints the trace and no camera activity starts.
            Uri fileProvider = FileProvider.getUriForFile(activity, "com.welmeto.ordering.provider",
                    Objects.requireNonNull(tempPhotoFile));
            String capturedFilePath = tempPhotoFile.getAbsolutePath();
            capturedFile = new File(capturedFilePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
            intent.putExtra("return-data", true);
            // The photo is written to the EXTRA_OUTPUT file, so the result intent is not read for
            // camera requests; onActivityResult uses capturedFile instead.
            activity.startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // This test comes before the request-code checks, so a cancel from any request, camera,
        // gallery or other, delivers a null path to the listener.
        if (resultCode == Activity.RESULT_CANCELED) {
            try {
                deliverPhotoPath(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_REQUEST) {
            try {
                String path = String.valueOf(capturedFile);
                // The returned path equals the input, but the file at that path may have been
                // rewritten in place with its pixels re-oriented.
                path = rotateImageIfNeeded(path);
                imageListener.onImagePicked(path);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else if (requestCode == GALLERY_REQUEST) {
            try {
                ArrayList<String> compressedPhotoPaths = new ArrayList<>();
                // A multi-select result arrives as ClipData, so onImagesPicked is used even when
                // only one item was chosen this way. requireNonNull throws on any unresolved item,
                // so the whole batch is dropped in the catch and the listener gets nothing.
                if (data.getClipData() != null) {
                    int itemCount = data.getClipData().getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        String filePath = Objects.requireNonNull(FilePathUtils.getFilePath(activity, uri));
                        compressedPhotoPaths.add(filePath);
                    }
                    imageListener.onImagesPicked(compressedPhotoPaths);
                } else if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    String filePath = FilePathUtils.getFilePath(activity, imageUri);
                    deliverPhotoPath(filePath);
                }
            } catch (Exception ex) {
                // a selection that cannot be resolved is ignored
            }
        }
    }

    /**
     * Requires imageListener to be set; with a null listener this throws NullPointerException,
     * which the callers in onActivityResult catch.
     */
    public void deliverPhotoPath(String path) {
        imageListener.onImagePicked(path);
    }

    public void openGallery(Activity activity, boolean selectMultiple) {
        File f = new File(activity.getExternalCacheDir().getAbsolutePath() + "/.temp");
        f.mkdirs();
        String name = new StringBuilder().append('_').append(System.currentTimeMillis()).append(".jpg").toString();
        File file = new File(f, name);
        if (file.exists()) {
            file.delete();
        }
        try {
            Intent intent;
            // Multi-select uses ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE, whose picks come
            // back as ClipData. Single select uses ACTION_OPEN_DOCUMENT limited to openable items
            // and returns one Uri in getData.
            if (selectMultiple) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            intent.setType("image/*");
            activity.startActivityForResult(intent, GALLERY_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two codes are distinct so onActivityResult can tell camera results from gallery results.
     * Any other request code is ignored unless its result is a cancel.
     */
    private static final int CAMERA_REQUEST = 0x4A;
    private static final int GALLERY_REQUEST = 0x36;

    public void showUploadSheet(
            Activity activity, String uploadAttachemntName, boolean selectMultiple,
            ImagePickListener imagePickerCompleteListiner
    ) {
        Objects.requireNonNull(activity);
        imageListener = imagePickerCompleteListiner;

        BottomSheetDialog dialogbox = new BottomSheetDialog(activity);
        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The sheet is not cancelable, so back presses and outside taps do not close it; only the
        // camera, gallery and not-now handlers dismiss it.
        dialogbox.setCancelable(false);
        dialogbox.setContentView(R.layout.select_report_dialog);

        // Replaces the window's default background, so only the inflated layout is drawn.
        dialogbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button notnowbtn = dialogbox.findViewById(R.id.notnowbtn);
        TextView uploadttext = dialogbox.findViewById(R.id.titletext);
        // The variable uploaddes is bound to the uploaddes1 view and uploaddes1 to the uploaddes
        // view. As a result, the format note is shown in uploaddes1 and the clear-image prompt in
        // uploaddes.
        TextView uploaddes = dialogbox.findViewById(R.id.uploaddes1);
        TextView cameratext = dialogbox.findViewById(R.id.cameratext);
        TextView gallerytext = dialogbox.findViewById(R.id.gallerytext);
        TextView uploaddes1 = dialogbox.findViewById(R.id.uploaddes);
        LinearLayout cameralayout = dialogbox.findViewById(R.id.cameralayout);
        LinearLayout gallerylayout = dialogbox.findViewById(R.id.gallerylayout);
        cameralayout.setOnClickListener(view -> onCameraOptionClick(this, activity, dialogbox, view));
        gallerylayout.setOnClickListener(view -> onGalleryOptionClick(this, activity, selectMultiple, dialogbox, view));
        uploadttext.setText(uploadAttachemntName);
        cameratext.setText("Camera");
        gallerytext.setText("Gallery");
        uploaddes1.setText("Please Upload Clear Image*");
        uploaddes.setText("NOTE: You can upload only JPEG & PNG format images.");
        notnowbtn.setOnClickListener(view -> onNotNowClick(dialogbox, view));
        dialogbox.show();
        // Applied after show, this gives the sheet's window the full parent width and a height
        // that wraps its content.
        dialogbox.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * Rewrites the image at path so that its pixels follow the EXIF orientation.
     */
    public String rotateImageIfNeeded(String path) {
        try {
            // The orientation defaults to 0 when the tag is absent, and 0 falls to the default
            // case with an identity matrix. The image is still decoded, re-encoded and rewritten
            // below.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Decodes the whole image at full resolution. If that runs out of memory, the
            // OutOfMemoryError catch leaves the file untouched and the path is still returned.
            Bitmap croppedBitmap = BitmapFactory.decodeFile(path, options);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1F, 1F);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180F);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180F);
                    // Each flip combines a rotation with a horizontal mirror. A vertical flip is a
                    // 180° turn then a mirror, and transpose or transverse is a ±90° turn then a
                    // mirror.
                    matrix.postScale(-1F, 1F);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90F);
                    matrix.postScale(-1F, 1F);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90F);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90F);
                    matrix.postScale(-1F, 1F);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90F);
                    break;
                default:
                    break;
            }
            // With filtering on, the matrix is applied to a new bitmap. For ROTATE_90, for
            // example, a 4000x3000 photo becomes 3000x4000.
            croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
            File file = new File(path);
            // The delete must come first because saveBitmap writes only when createNewFile
            // succeeds, and createNewFile fails for an existing file.
            if (file.exists()) {
                file.delete();
            }

            saveBitmap(croppedBitmap, path);
            croppedBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return path;
    }

    public void saveBitmap(Bitmap bitmap, String fileDestinationPath) {
        try {
            System.gc();
            File newFile = new File(fileDestinationPath);
            // createNewFile returns false when the file already exists; in that case nothing is
            // written and the old content stays.
            if (newFile.createNewFile()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Encodes as JPEG at quality 60 into memory, then writes all the bytes in one
                // call. The output is JPEG data whatever the destination file's extension.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                byte[] bitmapData = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(newFile);
                fos.write(bitmapData);
                fos.close();
            }
            System.gc();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDialogItemClick(
            CharSequence[] items,
            Activity activity,
            ImagePicker picker,
            DialogInterface dialog,
            int which
    ) {
        // Matches by label text rather than by index, so each action follows its label even if
        // items are reordered. A label that matches none of the three does nothing.
        if (Objects.equals(items[which], activity.getString(R.string.dialog_select_camera))) {
            picker.openCamera(activity);
        } else if (Objects.equals(items[which], activity.getString(R.string.dialog_select_gallery))) {
            picker.openGallery(activity, false);
        } else if (Objects.equals(items[which], activity.getString(R.string.txt_Cancel))) {
            dialog.dismiss();
        }
    }

    public static void onCameraOptionClick(
            ImagePicker picker,
            Activity activity,
            BottomSheetDialog dialogbox,
            View view
    ) {
        picker.openCamera(activity);
        // The camera intent starts before the sheet is dismissed. The picker, not the dialog,
        // holds the state needed when the result comes back.
        dialogbox.dismiss();
    }

    public static void onGalleryOptionClick(
            ImagePicker picker,
            Activity activity,
            boolean selectMultiple,
            BottomSheetDialog dialogbox,
            View view
    ) {
        // selectMultiple comes from showUploadSheet, whereas the AlertDialog chooser always passes
        // false.
        picker.openGallery(activity, selectMultiple);
        dialogbox.dismiss();
    }

    public static void onNotNowClick(
            BottomSheetDialog dialogbox,
            View view
    ) {
        // Closes the sheet without calling the listener, so no null-path callback is made.
        dialogbox.dismiss();
    }
}
