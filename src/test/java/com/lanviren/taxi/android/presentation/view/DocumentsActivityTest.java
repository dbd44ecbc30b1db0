/*
 * Tests DocumentsActivity after signing in and opening it before each test. Saving a typed number,
 * a typed licence and a gallery photo must show the done message. Two other screens,
 * DriverDocumentsActivity and BaseDriverPayoutActivity, built afterwards must then show the same
 * values and photo state. Saving with required documents empty must mark only the required rows,
 * and typing clears a mark at once. A photo picked while the payout list is being dragged must
 * still mark its row. The helpers row, image and field idle the looper and then look up a view
 * holder by adapter position, cast to the kind of row that sits there.
 */
package com.lanviren.taxi.android.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.design.customviews.TextField;
import com.lanviren.taxi.driver.view.BaseDriverPayoutActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gg.TestSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DocumentsActivityTest {

    private DocumentsActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        TestSession.signIn("+34600000666");
        activity = Robolectric.buildActivity(DocumentsActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), DocumentsActivity.class.getName()))
                .setup().get();
    }

    @Test
    public void savedHereTheOtherDocumentScreensShowTheSame() throws Exception {
        assertEquals("Documents", ((TextView) activity.titleBinder().view).getText().toString());
        field(0).editText.setText("B-1234567");
        field(2).editText.setText("T-42");
        // Row 1 is a photo document, as the cast in image(1) shows; clicking it is the action that
        // opens the picker.
        DriverDocumentsActivityTest.pickFromGallery(activity, () -> row(1).itemView.performClick());
        DocumentsActivity.DocumentImageHolder photo = image(1).imageHolder;
        // The photo is shown, scaled to fit 1024 x 1024.
        assertEquals(1024, ((BitmapDrawable) photo.imageButton.getDrawable()).getBitmap().getWidth());
        // Once a photo is shown, the row's placeholder icon is cleared.
        assertNull(photo.imageIconView.getDrawable());

        activity.saveButtonBinder().view.performClick();
        // Lets the save's reply arrive so the message text is final.
        idle();
        assertEquals("All your documents are given.", ((TextView) activity.messageBinder().view).getText().toString());

        // Built after the save, this screen can show the values only if the save stored them
        // outside DocumentsActivity.
        DriverDocumentsActivity list = Robolectric.buildActivity(DriverDocumentsActivity.class).setup().get();
        idle();
        assertEquals("B-1234567", ((EditText) holder(list.documentsRecyclerView, 0).itemView
                .findViewById(es.com.yellow.taxi.barcelona.conductor.R.id.documents_list_item_text)).getText().toString());
        // A visible successImage on row 1 means the photo document counts as given.
        assertEquals(View.VISIBLE, ((DriverDocumentsActivity.DocumentsAdapter.ImageItemViewHolder)
                holder(list.documentsRecyclerView, 1)).successImage.getVisibility());

        BaseDriverPayoutActivity other = Robolectric.buildActivity(BaseDriverPayoutActivity.class).setup().get();
        idle();
        // The payout screen lists the same positions: text document at 2, photo document at 1.
        assertEquals("T-42", ((BaseDriverPayoutActivity.Adapter.TextItemViewHolder)
                holder(other.documentsRecycler, 2)).editText.getText().toString());
        assertEquals(View.VISIBLE, ((BaseDriverPayoutActivity.Adapter.ImageItemViewHolder)
                holder(other.documentsRecycler, 1)).successImage.getVisibility());
    }

    @Test
    public void emptyRequiredDocumentsAreMarkedUntilGiven() {
        // Only the first document is filled, so rows 1 and 2 are left empty for the save to flag.
        field(0).editText.setText("B-1234567");
        activity.saveButtonBinder().view.performClick();
        idle();
        assertEquals("Fill in the required documents.", ((TextView) activity.messageBinder().view).getText().toString());
        assertEquals(View.VISIBLE, image(1).requiredTextView.view.getVisibility());
        // Row 3 is not marked, unlike row 1, so only required empty rows get the marker.
        assertEquals(View.GONE, image(3).requiredTextView.view.getVisibility());
        assertEquals("Required", field(2).getError().toString());
        // A filled field carries no error.
        assertNull(field(0).getError());

        field(2).editText.setText("T-42");
        // Typing alone clears the error; no new save is needed.
        assertNull(field(2).getError());
    }

    @Test
    public void aPhotoDoneWhileTheListIsDraggedShowsOnItsRow() throws Exception {
        BaseDriverPayoutActivity list = Robolectric.buildActivity(BaseDriverPayoutActivity.class).setup().get();
        idle();
        long now = SystemClock.uptimeMillis();
        // A down at y 400 and a move to y 300 share one down time, so the list reads them as one
        // gesture and enters the dragging state.
        list.documentsRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        list.documentsRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.documentsRecycler.getScrollState());

        // The photo result arrives while the drag is still in progress, and row 1 must show it
        // anyway.
        DriverDocumentsActivityTest.pickFromGallery(list, () -> holder(list.documentsRecycler, 1).itemView.performClick());
        assertEquals(View.VISIBLE, ((BaseDriverPayoutActivity.Adapter.ImageItemViewHolder)
                holder(list.documentsRecycler, 1)).successImage.getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private RecyclerView.ViewHolder row(int position) {
        // Idles first so pending layouts and rebinds run before the holder is looked up; otherwise
        // the lookup can find no holder or an outdated one.
        idle();
        return holder(activity.documentsListBinder().view, position);
    }

    private DocumentsActivity.ImageDocumentHolder image(int position) {
        return (DocumentsActivity.ImageDocumentHolder) row(position);
    }

    private TextField field(int position) {
        // Text rows hold a TextField behind a binder; the cast gives access to its editText and
        // its error.
        return (TextField) ((DocumentsActivity.TextDocumentHolder) row(position)).textFieldBinder.view;
    }
}
