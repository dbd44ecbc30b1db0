/*
 * Tests the driver documents list: typed text rows, photo rows that upload through a camera or
 * gallery chooser, and a submit button that checks the required rows. Each test signs in a fresh
 * number, opens the screen and reads rows through view holders looked up by adapter position.
 * Checks are made against the server's document store rather than only the views. pickFromGallery
 * is public static so other screens' tests can reuse the same chooser-and-result sequence; it
 * works on any activity whose click opens this chooser.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import gg.Injector;
import gg.TestSession;

import sf.ImagePicker;

import taxiserver.Documents;
import taxiserver.Driver;

/**
 * The 1000dp-tall screen lets every row be laid out at once, because
 * findViewHolderForAdapterPosition returns null for a row that is not on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DriverDocumentsActivityTest {

    /**
     * Set anew before each test by signInAndOpen; the tests read the same driver's records from
     * documents to confirm what the screen saved.
     */
    private Driver driver;
    private Documents documents;
    private DriverDocumentsActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        driver = TestSession.signIn("+34600000006");
        documents = Injector.get(RuntimeEnvironment.getApplication()).server.documents;
        activity = Robolectric.buildActivity(DriverDocumentsActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), DriverDocumentsActivity.class.getName()))
                .setup().get();
    }

    @Test
    public void aDriverFillsTheDocumentsIsToldWhatIsMissingThenThatAllAreGiven() throws Exception {
        assertEquals("Driving licence number", row(0).titleView.getText().toString());
        text(0).editText.setText("B-1234567");
        // Row 1 is a photo row; a successful pick shows its tick, hides its progress bar and
        // stores the image under its key at once.
        pickFromGallery(activity, () -> row(1).itemView.performClick());
        assertEquals(View.VISIBLE, image(1).successImage.getVisibility());
        assertEquals(View.INVISIBLE, image(1).progressBar.getVisibility());
        assertNotNull(documents.image(driver, "driving_licence_photo"));

        // The first submit fails because row 2 is still empty.
        activity.toolbarRightButton.performClick();
        idle();
        // The taxi licence is left empty: its message shows, the optional photo needs none.
        assertEquals(View.VISIBLE, row(2).requiredView.getVisibility());
        assertFalse(row(2).valid);
        assertEquals(View.GONE, row(3).requiredView.getVisibility());
        assertEquals(View.GONE, row(0).requiredView.getVisibility());
        // Even row 0's filled text is not stored, so a failed submit saves none of the text rows.
        assertEquals(null, documents.text(driver, "driving_licence"));

        text(2).editText.setText("T-42");
        activity.toolbarRightButton.performClick();
        idle();
        // With every required row filled, the submit succeeds: the texts are stored, the set
        // counts as complete and a dialog says so.
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("All your documents are given.", ((android.widget.TextView) told.findViewById(android.R.id.message)).getText().toString());
        assertEquals("B-1234567", documents.text(driver, "driving_licence"));
        assertTrue(documents.complete(driver));

        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A new driver goes on to choose a company.
        assertEquals("com.lanviren.taxi.newdriver.view.SelectCompanyActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCameraWritesToTheFileThePickerShares() {
        // Chooser item 0 is the camera; the camera activity is started for a result with the
        // picker's camera request code.
        row(1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(ImagePicker.REQUEST_CAMERA, started.requestCode);
        // The camera gets a content URI as its output target rather than a file path; the expected
        // string pins both the provider authority and the file name.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://es.com.yellow.taxi.barcelona.conductor.images/images/camera.jpg", output.toString());
    }

    @Test
    public void theCompanysListIsAskedForAndACancelledPickChangesNothing() throws Exception {
        // The company has to be set before the activity is built, because the row list is read at
        // setup; with this company it has five rows, the permit number at position 3.
        driver.company = "airport";
        activity = Robolectric.buildActivity(DriverDocumentsActivity.class).setup().get();
        assertEquals(5, activity.adapter.getItemCount());
        assertEquals("Airport access permit number", row(3).titleView.getText().toString());

        row(4).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 is the gallery; answering with RESULT_CANCELED and no data must leave row 4
        // without its tick and store nothing under its key.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.INVISIBLE, image(4).successImage.getVisibility());
        assertEquals(null, documents.image(driver, "airport_permit_photo"));
    }

    /** Asks for a photo with the click, chooses the gallery and brings back an image file. */
    public static void pickFromGallery(Activity activity, Runnable click) throws Exception {
        click.run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The gallery intent is taken from the plain started-activity queue, and receiveResult
        // answers that same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 1600 by 1200 solid blue bitmap is written out as a PNG temp file, and its file URI
            // is returned as the picked data.
            Bitmap picked = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            picked.eraseColor(Color.BLUE);
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The result is handled on the main looper, so callers can check the views and the store
        // as soon as this returns.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as work posted after a click or a
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DriverDocumentsActivity.DocumentsAdapter.BaseItemViewHolder row(int position) {
        // Idles first so the RecyclerView has laid out and bound its rows before a holder is
        // looked up; otherwise the lookup can return null or a stale holder.
        idle();
        return (DriverDocumentsActivity.DocumentsAdapter.BaseItemViewHolder)
                activity.documentsRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private DriverDocumentsActivity.DocumentsAdapter.TextItemViewHolder text(int position) {
        // Throws ClassCastException if the row at this position is not a text row; the same holds
        // for image with photo rows.
        return (DriverDocumentsActivity.DocumentsAdapter.TextItemViewHolder) row(position);
    }

    private DriverDocumentsActivity.DocumentsAdapter.ImageItemViewHolder image(int position) {
        return (DriverDocumentsActivity.DocumentsAdapter.ImageItemViewHolder) row(position);
    }
}
