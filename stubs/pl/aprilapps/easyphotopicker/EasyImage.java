// Stand-in for pl.aprilapps.easyphotopicker (EasyImage 1.x), not served here (JitPack only). openGallery() starts
// the system picker for an image (ACTION_PICK, image/*; ACTION_GET_CONTENT where nothing handles PICK);
// openCamera() starts the camera (ACTION_IMAGE_CAPTURE) writing into a new file of the app's cache, shared through
// the app's FileProvider (authority <package>.provider) or, where that provider doesn't share the cache, through a
// MediaStore entry. From the activity's onActivityResult, handleActivityResult() hands back the picked image as a
// File (a gallery pick is copied into the cache first) with its ImageSource and the caller's type, or reports the
// error or the cancel. lastlyTakenButCanceledPhoto() gives the file of a camera shot that was cancelled.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {

    /** Where a picked image came from. */
    public enum ImageSource {
        /**
         * No method of this stub ever reports DOCUMENTS. In the library, DOCUMENTS comes from
         * openDocuments and the document chooser, and this stub offers neither.
         */
        GALLERY, DOCUMENTS, CAMERA
    }

    /** What handleActivityResult reports. */
    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static final int REQ_GALLERY = 0x3A71;
    private static final int REQ_CAMERA = 0x3A72;

    private static final String PREFS = "easyimage_standin";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PHOTO_FILE = "photo_file";
    private static final String KEY_PHOTO_URI = "photo_uri";
    private static final String KEY_MEDIASTORE = "photo_in_mediastore";
    private static final String FOLDER = "EasyImage";

    private EasyImage() {
    }

    // ---------------------------------------------------------------- gallery

    public static void openGallery(Activity activity, int type) {
        saveType(activity, type);
        activity.startActivityForResult(galleryIntent(activity), REQ_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        saveType(fragment.requireContext(), type);
        fragment.startActivityForResult(galleryIntent(fragment.requireContext()), REQ_GALLERY);
    }

    private static Intent galleryIntent(Context context) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        if (pick.resolveActivity(context.getPackageManager()) != null) {
            return pick;
        }
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType("image/*");
        return content;
    }

    // ----------------------------------------------------------------- camera

    public static void openCamera(Activity activity, int type) {
        Intent intent = cameraIntent(activity, type);
        if (intent != null) {
            activity.startActivityForResult(intent, REQ_CAMERA);
        }
    }

    public static void openCamera(Fragment fragment, int type) {
        Intent intent = cameraIntent(fragment.requireContext(), type);
        if (intent != null) {
            fragment.startActivityForResult(intent, REQ_CAMERA);
        }
    }

    private static Intent cameraIntent(Context context, int type) {
        saveType(context, type);
        try {
            File photo = new File(cacheFolder(context), "photo_" + System.currentTimeMillis() + ".jpg");
            Uri uri;
            boolean inMediaStore = false;
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
            } catch (RuntimeException noProvider) {
                // the app's provider doesn't share the cache: let the camera write a MediaStore entry instead
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                inMediaStore = true;
                if (uri == null) {
                    throw new IOException("no place to store the photo");
                }
            }
            prefs(context).edit()
                    .putString(KEY_PHOTO_FILE, photo.getAbsolutePath())
                    .putString(KEY_PHOTO_URI, uri.toString())
                    .putBoolean(KEY_MEDIASTORE, inMediaStore)
                    .apply();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        } catch (IOException | RuntimeException e) {
            android.util.Log.e("EasyImage", "can't prepare the camera", e);
            return null;
        }
    }

    /** The file of the last camera shot if it was cancelled (and still exists), else null. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO_FILE, null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    // ----------------------------------------------------------------- result

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        int masked = requestCode & 0xffff;   // androidx fragments tag their request codes in the upper bits
        if (masked != REQ_GALLERY && masked != REQ_CAMERA) {
            return;
        }
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (masked == REQ_GALLERY) {
            if (resultCode != Activity.RESULT_OK) {
                callbacks.onCanceled(ImageSource.GALLERY, type);
                return;
            }
            try {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    throw new IOException("the picker returned no image");
                }
                callbacks.onImagePicked(copyToCache(activity, uri), ImageSource.GALLERY, type);
            } catch (Exception e) {
                callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
            }
            return;
        }
        SharedPreferences prefs = prefs(activity);
        String path = prefs.getString(KEY_PHOTO_FILE, null);
        String uriText = prefs.getString(KEY_PHOTO_URI, null);
        boolean inMediaStore = prefs.getBoolean(KEY_MEDIASTORE, false);
        if (resultCode != Activity.RESULT_OK) {
            if (inMediaStore && uriText != null) {
                deleteQuietly(activity.getContentResolver(), Uri.parse(uriText));
            }
            callbacks.onCanceled(ImageSource.CAMERA, type);
            return;
        }
        try {
            if (path == null) {
                throw new IOException("no camera shot was asked for");
            }
            File photo = new File(path);
            if (inMediaStore && uriText != null) {
                Uri uri = Uri.parse(uriText);
                copy(activity.getContentResolver(), uri, photo);
                deleteQuietly(activity.getContentResolver(), uri);
            }
            if (!photo.exists() || photo.length() == 0) {
                throw new IOException("the camera wrote no photo");
            }
            prefs.edit().remove(KEY_PHOTO_FILE).remove(KEY_PHOTO_URI).remove(KEY_MEDIASTORE).apply();
            callbacks.onImagePicked(photo, ImageSource.CAMERA, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, ImageSource.CAMERA, type);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static File copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(cacheFolder(context),
                "picked_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        copy(resolver, uri, file);
        return file;
    }

    private static void copy(ContentResolver resolver, Uri uri, File target) throws IOException {
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("can't read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void deleteQuietly(ContentResolver resolver, Uri uri) {
        try {
            resolver.delete(uri, null, null);
        } catch (RuntimeException ignored) {
            // nothing to clean
        }
    }

    private static File cacheFolder(Context context) throws IOException {
        File folder = new File(context.getCacheDir(), FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't make " + folder);
        }
        return folder;
    }

    private static void saveType(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
