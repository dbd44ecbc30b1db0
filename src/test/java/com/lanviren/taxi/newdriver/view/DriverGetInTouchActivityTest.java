/*
 * Drives the contact screen under Robolectric and checks the intents its rows, social links,
 * footer and navigation start. The screen is launched with or without a message extra.
 * getNextStartedActivity takes the oldest queued intent, so each assert must follow the click that
 * produced that intent, in the same order. The first test signs a driver in before launch because
 * the e-mail body is expected to carry that driver's phone. The last test checks the other layout,
 * where a message replaces the toolbar.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import es.com.yellow.taxi.barcelona.conductor.R;

import getintouch.GetInTouchPresenter;

import gg.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriverGetInTouchActivityTest {

    /**
     * Robolectric's application for the running test; it names the launch intent's package and
     * gives the shadow that decides whether intents resolve.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Puts the message extra on an explicit intent, where null means no message, and setup() runs
     * create, start and resume before returning the live activity.
     */
    private DriverGetInTouchActivity launch(String message) {
        Intent intent = new Intent().setClassName(app, DriverGetInTouchActivity.class.getName())
                .putExtra(GetInTouchPresenter.EXTRA_MESSAGE, message);
        return Robolectric.buildActivity(DriverGetInTouchActivity.class, intent).setup().get();
    }

    @Test
    public void contactItemsDialWriteAndOpenAndTheSocialLinksAndFooterOpenTheirPages() throws Exception {
        // The phone signed in here must be the one the mail text is checked for further down.
        TestSession.signIn("+34600000003");
        DriverGetInTouchActivity activity = launch(null);
        assertEquals("Contact us", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, activity.messageTextView.getVisibility());
        // The rows are phone, e-mail and web page at indexes 0, 1 and 2, and the clicks below rely
        // on that order.
        assertEquals(3, activity.itemsContainer.getChildCount());
        assertEquals("+34900000000", item(activity, 0).getText().toString());

        item(activity, 0).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+34900000000", dial.getDataString());

        item(activity, 1).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient travels in EXTRA_EMAIL, so the data URI is a bare mailto scheme with no
        // address.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Message from a driver", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Driver: +34600000003"));

        item(activity, 2).performClick();
        assertEquals("https://example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        ViewGroup social = activity.socialContainer;
        int[] ids = {R.id.get_in_touch_social_facebook, R.id.get_in_touch_social_twitter,
                R.id.get_in_touch_social_instagram, R.id.get_in_touch_social_vk};
        // Each social child is a wrapper group whose first child carries the id, so the order is
        // compared by index against ids.
        assertEquals(ids.length, social.getChildCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((ViewGroup) social.getChildAt(i)).getChildAt(0).getId());
        }
        // Index 2 is the third entry of ids, so the expected page belongs to that link.
        social.getChildAt(2).performClick();
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://www.instagram.com/example", instagram.getDataString());

        activity.poweredByContainer.performClick();
        assertEquals("https://example.com/dispatch", shadowOf(activity).getNextStartedActivity().getDataString());

        // The toolbar's navigation arrow closes the screen.
        navigationButton(activity).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoEmailAppTheNoticeShows() {
        DriverGetInTouchActivity activity = launch(null);
        // With checkActivities(true), Robolectric refuses any intent no registered activity
        // resolves, so the mail intent has no target and the screen must show its notice instead.
        shadowOf(app).checkActivities(true);

        item(activity, 1).performClick();

        // null proves the refused intent was never queued as started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("There is no app to send e-mail on this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallersMessageTakesTheToolbarsPlaceAndBackCloses() {
        // A non-null message makes the message view visible and hides the toolbar and the bottom
        // expander.
        DriverGetInTouchActivity activity = launch("Your account is on hold: please call us.");
        assertEquals(View.VISIBLE, activity.messageTextView.getVisibility());
        assertEquals("Your account is on hold: please call us.", activity.messageTextView.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, activity.bottomExpanderView.getVisibility());

        // Back still closes the screen even though the toolbar, and so its arrow, is hidden.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    /**
     * Casts the child at the row index; a child that is not a TextView would throw
     * ClassCastException.
     */
    private static TextView item(DriverGetInTouchActivity activity, int position) {
        return (TextView) activity.itemsContainer.getChildAt(position);
    }

    /**
     * The Toolbar creates its navigation icon as an ImageButton child with no id, so it is found
     * by type and the first match is returned. If there is no such child, the test fails.
     */
    private static View navigationButton(DriverGetInTouchActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("No navigation button");
    }
}
