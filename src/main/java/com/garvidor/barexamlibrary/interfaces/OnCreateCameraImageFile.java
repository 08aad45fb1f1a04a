/*
 * Callback handed the Uri of an image file for camera capture.
 */
package com.garvidor.barexamlibrary.interfaces;

import android.net.Uri;

public interface OnCreateCameraImageFile {

    void createCameraImageFile(Uri fineImageUri);
}
