/*
 * Exercises the recipient search for sending credit. Three drivers are signed in, two of them with
 * names starting "Ana". The search switches from matching names to matching phone numbers through
 * a type selector, counts matches in a hint, and on a row click starts the amount screen with the
 * recipient's phone as an extra. A contact pick is served by a ContentProvider registered under
 * the contacts authority, so the picked number flows into the phone query. The main looper is
 * idled after each text change or result so the search runs before the assertions read the views.
 */
package com.lanviren.taxi.newdriver.view.account.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import amount.EnterAmountPresenter;

import com.lanviren.taxi.newdriver.view.DriverEnterAmountActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class DriverRecipientSearchActivityTest {

    private DriverRecipientSearchActivity activity;

    /** The contacts app's data, as the picked phone row answers it. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the uri, projection or selection, the answer is one row holding only the
            // Phone.NUMBER column, written with spaces as a contact entry might be.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"600 000 226"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can create it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void signInAmongDrivers() throws Exception {
        // Anabel Ruiz has no plate. The last signIn sets the session token, so +34600000225, who
        // has no name, is the driver doing the searching.
        TestSession.signIn("+34600000226", "Ana García", "1234 BCD");
        TestSession.signIn("+34600000227", "Anabel Ruiz", null);
        TestSession.signIn("+34600000225");
        activity = Robolectric.buildActivity(DriverRecipientSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverRecipientSearchActivity.class)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measuring at 1080 wide and up to 1920 high, then laying out, makes the RecyclerView bind
     * holders for its visible positions; without this, findViewHolderForAdapterPosition finds
     * none. Each call lays out again.
     */
    private TextView row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aDriverFoundByPhoneGoesOnToTheAmount() {
        assertEquals("Send credit", activity.getToolbar().titleView.getText().toString());
        assertEquals("Name", text(R.id.recipient_search_query_hint));
        // The contacts button is hidden while searching by name and appears once phone is chosen.
        assertEquals(View.GONE, activity.getContactsButton().view.getVisibility());
        activity.getQuery().setText("ana");
        idle();
        // "ana" matches both Ana García and Anabel Ruiz.
        assertEquals("2 drivers found", text(R.id.recipient_search_result_hint));

        activity.findViewById(R.id.recipient_search_search_type_container).performClick();
        assertEquals(View.VISIBLE, activity.getSearchTypeSelector().getVisibility());
        // Position 1 of the search-type list is the phone type.
        TextView phoneType = row(activity.findViewById(R.id.recipient_search_search_types), 1,
                R.id.recipient_search_search_type_item);
        assertEquals("Phone number", phoneType.getText().toString());
        phoneType.performClick();
        idle();
        assertEquals(InputType.TYPE_CLASS_PHONE, activity.getQuery().getInputType());
        assertEquals("Phone number", text(R.id.recipient_search_query_hint));
        assertEquals(View.VISIBLE, activity.getContactsButton().view.getVisibility());
        // The leftover "ana" query, now read as a phone number, matches nobody.
        assertEquals("No driver found.", text(R.id.recipient_search_result_hint));

        // A spaced national number matches the driver stored as +34600000226.
        activity.getQuery().setText("600 000 226");
        idle();
        assertEquals("1 driver found", text(R.id.recipient_search_result_hint));
        RecyclerView recipients = activity.getRecipientsRecycler();
        assertEquals("Ana García", row(recipients, 0, R.id.name).getText().toString());
        assertEquals("+34600000226", row(recipients, 0, R.id.phone_number).getText().toString());
        assertEquals("1234 BCD", row(recipients, 0, R.id.vehicle_number).getText().toString());

        ((View) row(recipients, 0, R.id.name).getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverEnterAmountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+34600000226", next.getStringExtra(EnterAmountPresenter.EXTRA_RECIPIENT));
    }

    @Test
    public void aPickedContactsNumberIsSearchedByPhone() {
        // Registered before the pick, so the screen's query on the returned contacts uri reaches
        // this provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        activity.getContactsButton().view.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The returned uri uses the contacts authority, so it resolves to Contacts, whose query
        // ignores the row id.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        idle();
        // A picked number switches the search to phone mode and fills the query with the number
        // exactly as the provider gave it.
        assertEquals("Phone number", text(R.id.recipient_search_query_hint));
        assertEquals("600 000 226", activity.getQuery().getText().toString());
        assertEquals("1 driver found", text(R.id.recipient_search_result_hint));
    }
}
