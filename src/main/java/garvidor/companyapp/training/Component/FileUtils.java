/*
 * Turns a uri from a picker or content provider into a path on disk, a File, or a display name.
 * getFile calls getPath, which tells the system document providers apart by authority and document
 * id and, where needed, queries the MediaStore DATA column through getDataColumn. getFileName asks
 * the provider for its display name and falls back to the uri path. When no path can be found,
 * null is returned.
 */
package garvidor.companyapp.training.Component;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;

public class FileUtils {

    /**
     * Private, so the static helpers are never used through an instance.
     */
    private FileUtils() {
    }

    // The file that a content:// or file:// uri points to, or null when it has no path on the disk.
    public static File getFile(Context context, Uri uri) {
        if (uri != null) {
            String path = getPath(context, uri);
            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }

    // The path on the disk of a file:// uri, a MediaStore uri or a document of the system pickers.
    public static String getPath(final Context context, final Uri uri) {
        // getFile only calls this with a non-null uri.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                // A document id such as "primary:Download/a.pdf" becomes the external storage
                // directory plus "/Download/a.pdf"; ids for other volumes fall through to the null
                // at the end.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // An id such as "raw:/storage/emulated/0/Download/a.pdf" already holds the
                    // path after the four-character prefix.
                    return docId.substring(4);
                }
                try {
                    // Other ids must be numeric; a non-numeric id makes Long.parseLong throw, and
                    // null is returned.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // An id such as "image:42" picks the images table and queries the row whose _id is
                // 42; any other type leaves contentUri null, and null is returned.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    // The name the provider shows for the uri (OpenableColumns.DISPLAY_NAME), else the last part of its path.
    public static String getFileName(Uri uri, Context context) {
        String result = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index != -1) {
                        result = cursor.getString(index);
                    }
                }
            }
        }
        // Fallback when the scheme is not content or the provider gave no display name:
        // "/storage/x/report.pdf" gives "report.pdf", and a path with no slash is returned whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = {column};
        // try-with-resources closes the cursor on every path, including the early returns.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index != -1) {
                    return cursor.getString(index);
                }
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
        return null;
    }
}
