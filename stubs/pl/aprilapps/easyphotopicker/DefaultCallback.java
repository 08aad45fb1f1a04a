// Stand-in for pl.aprilapps.easyphotopicker (EasyImage 1.x), not served here (JitPack only): the callback base the
// profile screens pass to EasyImage.handleActivityResult; errors and cancels are ignored unless overridden.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
