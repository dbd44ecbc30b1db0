package getintouch;

import android.app.Activity;
import android.os.Build;

import contact.ContactDetails;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.List;

import taxiserver.Driver;

/**
 * "Contact us": the app's phone, e-mail and web address as items that dial, write and open
 * them; the social links; the powered-by footer, shown where the app has its link. A caller's
 * message ({@link #EXTRA_MESSAGE}) is shown in place of the toolbar.
 */
public class GetInTouchPresenter implements View.Presenter {

    public static final String EXTRA_MESSAGE = "message";

    private final Activity activity;
    private final View view;
    private final ContactDetails contacts;
    private final List<Runnable> itemActions = new ArrayList<>();

    public GetInTouchPresenter(Activity activity) {
        this.activity = activity;
        this.view = (View) activity;
        this.contacts = new ContactDetails(activity);
    }

    @Override
    public void onViewCreated() {
        view.setTitle(activity.getString(R.string.GetInTouch_Title));
        view.setToolbarNavigation(true, false);
        view.showMessage(activity.getIntent().getStringExtra(EXTRA_MESSAGE));
        ArrayList<String> items = new ArrayList<>();
        if (!contacts.phone.isEmpty()) {
            items.add(contacts.phone);
            itemActions.add(() -> view.callPhone(contacts.phone));
        }
        if (!contacts.email.isEmpty()) {
            items.add(contacts.email);
            itemActions.add(() -> view.sendEmail(contacts.email,
                    activity.getString(R.string.GetInTouch_Email_Subject), emailBody()));
        }
        if (!contacts.web.isEmpty()) {
            items.add(contacts.web);
            itemActions.add(() -> view.openUrl(contacts.web));
        }
        view.showItems(items);
        view.showSocialLinks(contacts.socialNetworks());
        view.setPoweredByVisible(!contacts.poweredByUrl.isEmpty());
    }

    /** Who writes, from which device, below the space for the driver's text. */
    private String emailBody() {
        Driver driver = Injector.get(activity).signedInDriver();
        return activity.getString(R.string.GetInTouch_Email_Body, driver == null ? "" : driver.phone,
                Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE);
    }

    @Override
    public void onItemClicked(int position) {
        itemActions.get(position).run();
    }

    @Override
    public void onSocialClicked(ContactDetails.SocialNetwork network) {
        view.openUrl(contacts.socialLinks.get(network));
    }

    @Override
    public void onPoweredByClicked() {
        view.openUrl(contacts.poweredByUrl);
    }

    @Override
    public void onNavigationClicked() {
        activity.finish();
    }

    /** The screen shows no action button. */
    @Override
    public void onActionClicked() {
    }

    @Override
    public void onBackPressed() {
        activity.finish();
    }
}
