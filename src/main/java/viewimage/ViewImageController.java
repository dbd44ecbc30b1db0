package viewimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import binding.ImageViewBinding;

import imageviewer.ViewImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import mvp.BaseMvpActivity;
import mvp.ScreenContract;

/**
 * Shows the image file the viewer was opened with (its Intent's data) full-screen; the close button
 * closes it.
 */
public class ViewImageController implements ScreenContract.Callback<ViewImageView> {

    static final String VIEWER = "com.lanviren.taxi.newdriver.view.DriverViewImageActivity";

    private final BaseMvpActivity<?, ?, ?> activity;

    public ViewImageController(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
    }

    /** Opens the viewer on the image, which is kept in the app's cache for it. */
    public static void open(Activity activity, Bitmap image) {
        File file = new File(activity.getCacheDir(), "images/view.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        activity.startActivity(new Intent().setClassName(activity, VIEWER).setData(Uri.fromFile(file)));
    }

    @Override
    public void onViewCreated() {
        ImageViewBinding image = ((ViewImageView) activity).getImageView();
        Uri uri = activity.getIntent().getData();
        image.setValue(uri == null ? null : BitmapFactory.decodeFile(uri.getPath()));
        activity.getNavigationButton().setOnClick(activity::finish);
    }
}
