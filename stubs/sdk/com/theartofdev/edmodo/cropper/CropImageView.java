package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for android-image-cropper's CropImageView (not served by any registry): only the two
 * option enums that CropImage's builder takes.
 */
public final class CropImageView {
    private CropImageView() {
    }

    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    public enum CropShape { RECTANGLE, OVAL }
}
