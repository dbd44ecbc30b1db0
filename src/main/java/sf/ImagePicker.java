package sf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import ab.PickedImage;

import binding.ToolbarBinder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

/**
 * Picks an image: starts the camera (which writes its photo to a file this app shares through
 * its FileProvider) or the gallery, and reads the result that comes back to the screen's
 * onActivityResult into a {@link PickedImage}, scaled to the size asked. Screens call the static
 * methods; a screen may instead keep one instance with its size, mode and the consumer of results,
 * one {@link #register}ed while the screen is created taking the results itself.
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 0x1a01;
    public static final int REQUEST_GALLERY = 0x1a02;

    /** Scaling modes: the whole image, cut around its centre to the size's proportions, ... */
    public static final int CROP = 1;
    /** ... or the whole image scaled down to fit the size. */
    public static final int FIT = 2;

    static final String AUTHORITY_SUFFIX = ".images";

    public final Activity activity;
    public final int imageSize;
    public final int imageMode;
    public Consumer<? super PickedImage> resultConsumer;

    private ActivityResultLauncher<Intent> camera;
    private ActivityResultLauncher<Intent> gallery;

    public ImagePicker(Activity activity, int imageSize, int imageMode) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.imageMode = imageMode;
    }

    /** A picker whose results come to it, not to the screen's onActivityResult. */
    public static ImagePicker register(ComponentActivity activity, int imageSize, int imageMode) {
        ImagePicker picker = new ImagePicker(activity, imageSize, imageMode);
        picker.camera = picker.launcher(activity, REQUEST_CAMERA);
        picker.gallery = picker.launcher(activity, REQUEST_GALLERY);
        return picker;
    }

    private ActivityResultLauncher<Intent> launcher(ComponentActivity activity, int requestCode) {
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            PickedImage image = pickResult(requestCode, result.getResultCode(), result.getData(), activity,
                    imageMode, imageSize, imageSize);
            if (image != null && resultConsumer != null) {
                resultConsumer.accept(image);
            }
        });
    }

    public void startImageRequest(ToolbarBinder.PhotoSource source) {
        if (camera != null) {
            if (source == ToolbarBinder.PhotoSource.CAMERA) {
                camera.launch(cameraIntent(activity));
            } else {
                gallery.launch(galleryIntent());
            }
        } else if (source == ToolbarBinder.PhotoSource.CAMERA) {
            pickFromCamera(activity);
        } else {
            pickFromGallery(activity);
        }
    }

    public static void pickFromCamera(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), REQUEST_CAMERA);
    }

    public static void pickFromGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    private static Intent cameraIntent(Activity activity) {
        File file = cameraFile(activity);
        file.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, file);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
    }

    /**
     * The image a camera or gallery request brought back, scaled by the mode to at most
     * maxWidth x maxHeight; null for another request, a cancelled one or an unreadable image.
     */
    public static PickedImage pickResult(int requestCode, int resultCode, Intent data, Activity activity,
                                         int mode, int maxWidth, int maxHeight) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri uri;
        if (requestCode == REQUEST_CAMERA) {
            uri = Uri.fromFile(cameraFile(activity));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            uri = data.getData();
        } else {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(activity, uri, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int width = options.outWidth;
            int height = options.outHeight;
            if (mode == CROP) {
                // The largest centred part with the proportions of maxWidth x maxHeight.
                int cropWidth = Math.min(width, (int) ((long) height * maxWidth / maxHeight));
                int cropHeight = Math.min(height, (int) ((long) width * maxHeight / maxWidth));
                width = cropWidth;
                height = cropHeight;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (width / (options.inSampleSize * 2) >= maxWidth && height / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(activity, uri, options);
            if (bitmap == null) {
                return null;
            }
            width = Math.min(width / options.inSampleSize, bitmap.getWidth());
            height = Math.min(height / options.inSampleSize, bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                    width, height);
            float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            }
            return new PickedImage(uri, bitmap);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Bitmap decode(Activity activity, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static File cameraFile(Activity activity) {
        return new File(activity.getCacheDir(), "images/camera.jpg");
    }
}
