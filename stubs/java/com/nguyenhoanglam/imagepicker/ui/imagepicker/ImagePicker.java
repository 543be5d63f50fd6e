// Stand-in for ImagePicker (com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker): the library
// is not served. The builder starts ImagePickerActivity for a result; the picked images come back
// in the result Intent under EXTRA_IMAGES as a list of Image.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * The library's builder offers multiple selection and a camera, but asking for either here throws
 * UnsupportedOperationException. Unless setRequestCode is called, the request code is 0 rather
 * than the library's own default.
 */
public class ImagePicker {
    public static final String EXTRA_IMAGES = "ImagePickerImages";
    static final String EXTRA_FOLDER_MODE = "ImagePickerFolderMode";
    static final String EXTRA_FOLDER_TITLE = "ImagePickerFolderTitle";
    static final String EXTRA_IMAGE_TITLE = "ImagePickerImageTitle";
    static final String EXTRA_TOOLBAR_COLOR = "ImagePickerToolbarColor";
    static final String EXTRA_STATUS_BAR_COLOR = "ImagePickerStatusBarColor";
    static final String EXTRA_PROGRESS_BAR_COLOR = "ImagePickerProgressBarColor";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final Intent intent;
        private int requestCode;

        Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, ImagePickerActivity.class);
        }

        /** In folder mode the picker lists the folders first, then the images of the one chosen. */
        public Builder setFolderMode(boolean folderMode) {
            intent.putExtra(EXTRA_FOLDER_MODE, folderMode);
            return this;
        }

        public Builder setFolderTitle(String title) {
            intent.putExtra(EXTRA_FOLDER_TITLE, title);
            return this;
        }

        public Builder setImageTitle(String title) {
            intent.putExtra(EXTRA_IMAGE_TITLE, title);
            return this;
        }

        public Builder setToolbarColor(String color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder setStatusBarColor(String color) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        public Builder setProgressBarColor(String color) {
            intent.putExtra(EXTRA_PROGRESS_BAR_COLOR, color);
            return this;
        }

        /** This stand-in picks a single image. */
        public Builder setMultipleMode(boolean multipleMode) {
            if (multipleMode) {
                throw new UnsupportedOperationException("The ImagePicker stand-in picks a single image");
            }
            return this;
        }

        /** This stand-in picks from the device's images and offers no camera. */
        public Builder setShowCamera(boolean showCamera) {
            if (showCamera) {
                throw new UnsupportedOperationException("The ImagePicker stand-in offers no camera");
            }
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
