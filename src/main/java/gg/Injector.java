/*
 * Holds one object graph per application: a dispatch server client, app services, a service
 * manager, the signed-in session token and a table from screen class to presenter factory. Callers
 * reach it through get(), which rebuilds it when the application context changes, so everything
 * held here, the session included, lives as long as that application. Screens ask createPresenter
 * for their presenter. Several of the presenters built here call get() again, reaching this same
 * injector for the server and the session.
 */
package gg;

import android.app.Activity;
import android.content.Context;

import com.lanviren.taxi.driver.view.DriverSyncTimeActivity;
import com.lanviren.taxi.driver.view.DriverTurnOnLocationServicesActivity;
import com.lanviren.taxi.android.presentation.view.DocumentsActivity;
import com.lanviren.taxi.driver.view.BaseDriverPayoutActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.driver.view.DriverPayoutActivity;
import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;

import getintouch.GetInTouchPresenter;
import com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity;
import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;
import com.lanviren.taxi.newdriver.view.TurnOnActivity;

import ek.SyncTimePresenter;

import floating.FloatingButtonPresenter;
import auth.AuthPresenter;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;
import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.driver.view.DriverCard3DSecureActivity;
import com.lanviren.taxi.newdriver.view.DriverSubscriptionDetailsActivity;
import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

import dk.SubscriptionDetailsPresenter;

import amount.EnterAmountPresenter;

import com.lanviren.taxi.newdriver.view.DriverEnterAmountActivity;
import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTransactionHistoryActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;

import credit.CreditInfoPresenter;

import driverapp.DriverApp;

import gd.AddCreditCardPresenter;
import gd.Card3DSecurePresenter;

import hj.WalletPresenter;

import documents.DocumentsFormPresenter;
import documents.DocumentsPresenter;
import documents.PayoutPresenter;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity;

import channels.SelectChannelsPresenter;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.driver.view.DriverTimeInputActivity;
import com.lanviren.taxi.driver.view.DriverTimeSelectActivity;
import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import fi.DriverOnTheWayPresenter;

import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;

import payment.PaymentPresenter;
import paymentstatus.PaymentStatusPresenter;

import fk.TimeInputPresenter;

import instantoffer.InstantOfferPresenter;

import messaging.ChatPresenter;

import timeselect.TimeSelectPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import md.RegionListPresenter;
import mainscreen.MainScreenController;

import pd.SignInStatusPresenter;

import profile.ProfilePresenter;
import rb.TurnOnPresenter;

import restrictions.BackgroundRestrictionsPresenter;

import rk.LocationPresenter;

import services.AppServices;
import services.ServiceManager;

import settings.SettingsPresenter;
import regionpicker.RegionPickerPresenter;


import smscode.SmsCodePresenter;

import taxiserver.DispatchServer;
import taxiserver.Driver;

import transaction.TransactionHistoryPresenter;

import vg.DriverDocumentsPresenter;

import views.RecipientSearchPresenter;
import com.lanviren.taxi.android.presentation.profiledeletion.ProfileDeletionConfirmationActivity;
import com.lanviren.taxi.driver.view.DriverCarActivity;
import com.lanviren.taxi.driver.view.DriverUserInfoActivity;
import com.lanviren.taxi.driver.view.DriverWorkProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;
import com.lanviren.taxi.newdriver.view.DriverViewImageActivity;
import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;

import profile.ProfileDeletionPresenter;
import profile.SelectProfilePresenter;
import profile.WorkProfilePresenter;

import registration.CarPresenter;
import registration.RegistrationCompletedPresenter;
import registration.SelectCompanyPresenter;
import registration.UserInfoPresenter;

import viewimage.ViewImageController;

import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentOrderActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;

import driverjobs.ScheduledJobPresenter;

import recentjobs.RecentJobsPresenter;

import recentorder.RecentOrderPresenter;

import scheduledjobs.ScheduledJobsPresenter;

/**
 * The one holder of the app's objects: the dispatch server client, the signed-in session and the
 * presenter factories of the screens that do not build their own presenter.
 */
public final class Injector implements DriverApp {

    /**
     * The current injector, read and replaced only inside the synchronized get.
     */
    private static Injector instance;

    /**
     * Always the application context that get passes in, and used by get as the identity of the
     * application.
     */
    public final Context context;

    /**
     * Created with the injector, so a new application starts with a fresh server client, and
     * whatever the old one held is gone.
     */
    public final DispatchServer server = new DispatchServer();

    /**
     * Also created per injector, alongside the server client.
     */
    public final AppServices services = new AppServices();

    /** The signed-in driver's session on the server; null when nobody is signed in. */
    public String sessionToken;

    /**
     * Keyed by exact activity class. Each value builds a presenter from the activity and is typed
     * Object, so controllers fit as well as presenters.
     */
    private final Map<Class<? extends Activity>, Function<Activity, Object>> presenters = new HashMap<>();

    private final ServiceManager serviceManager;

    /**
     * Private, so get is the only way an injector is built.
     */
    private Injector(Context context) {
        this.context = context;
        // Built from the application context that get passes in, not from a screen.
        serviceManager = new ServiceManager(context);
        // Each factory here is a constructor taking the activity. The presenters shown cast that
        // activity to their view interface, so a registered activity must implement its
        // presenter's view, or creation throws a ClassCastException.
        presenters.put(SignInStatusActivity.class, SignInStatusPresenter::new);
        presenters.put(DriverSettingsActivity.class, SettingsPresenter::new);
        presenters.put(DriverProfileActivity.class, ProfilePresenter::new);
        presenters.put(DriverGetInTouchActivity.class, GetInTouchPresenter::new);
        presenters.put(DriverSyncTimeActivity.class, SyncTimePresenter::new);
        presenters.put(DriverTurnOnLocationServicesActivity.class, LocationPresenter::new);
        presenters.put(DriverBackgroundRestrictionsActivity.class, BackgroundRestrictionsPresenter::new);
        presenters.put(TurnOnActivity.class, TurnOnPresenter::new);
        presenters.put(DriverFloatingButtonActivity.class, FloatingButtonPresenter::new);
        presenters.put(AuthActivity.class, AuthPresenter::new);
        presenters.put(DriverSmsCodeActivity.class, SmsCodePresenter::new);
        presenters.put(RegionPickerActivity.class, RegionPickerPresenter::new);
        // A second RegionPickerActivity class from another package, mapped to a different
        // presenter; the map tells the two apart by class, not by simple name.
        presenters.put(com.lanviren.taxi.android.presentation.view.RegionPickerActivity.class, RegionListPresenter::new);
        // Each screen of the card flow gets its own presenter; the 3-D Secure screen learns the
        // attempt only from its intent extra.
        presenters.put(AddCreditCardActivity.class, AddCreditCardPresenter::new);
        presenters.put(DriverCard3DSecureActivity.class, Card3DSecurePresenter::new);
        presenters.put(DriverWalletActivity.class, WalletPresenter::new);
        presenters.put(DriverSubscriptionDetailsActivity.class, SubscriptionDetailsPresenter::new);
        presenters.put(DriverDocumentsActivity.class, DriverDocumentsPresenter::new);
        presenters.put(BaseDriverPayoutActivity.class, DocumentsPresenter::new);
        presenters.put(DriverPayoutActivity.class, PayoutPresenter::new);
        presenters.put(DocumentsActivity.class, DocumentsFormPresenter::new);
        // The main screen maps to a controller rather than a presenter, and createPresenter
        // returns it as an Object all the same.
        presenters.put(DriverMainActivity.class, MainScreenController::new);
        presenters.put(DriverSelectChannelsActivity.class, SelectChannelsPresenter::new);
        presenters.put(DriverCreditInfoActivity.class, CreditInfoPresenter::new);
        presenters.put(DriverTransactionHistoryActivity.class, TransactionHistoryPresenter::new);
        presenters.put(DriverRecipientSearchActivity.class, RecipientSearchPresenter::new);
        presenters.put(DriverEnterAmountActivity.class, EnterAmountPresenter::new);
        presenters.put(DriverUserInfoActivity.class, UserInfoPresenter::new);
        presenters.put(DriverCarActivity.class, CarPresenter::new);
        presenters.put(SelectCompanyActivity.class, SelectCompanyPresenter::new);
        presenters.put(DriverRegistrationCompletedActivity.class, RegistrationCompletedPresenter::new);
        presenters.put(SelectProfileActivity.class, SelectProfilePresenter::new);
        presenters.put(DriverWorkProfileActivity.class, WorkProfilePresenter::new);
        // The image viewer likewise maps to a controller.
        presenters.put(DriverViewImageActivity.class, ViewImageController::new);
        presenters.put(ProfileDeletionConfirmationActivity.class, ProfileDeletionPresenter::new);
        // The job screens from here down reach the server client held by this injector through
        // get.
        presenters.put(DriverInstantOfferActivity.class, InstantOfferPresenter::new);
        presenters.put(DriverOnTheWayActivity.class, DriverOnTheWayPresenter::new);
        presenters.put(DriverTimeSelectActivity.class, TimeSelectPresenter::new);
        // The time input presenter looks up the current job in its constructor, so one created
        // while nobody is signed in closes its screen.
        presenters.put(DriverTimeInputActivity.class, TimeInputPresenter::new);
        presenters.put(ChatActivity.class, ChatPresenter::new);
        presenters.put(DriverPaymentActivity.class, PaymentPresenter::new);
        presenters.put(DriverPaymentStatusActivity.class, PaymentStatusPresenter::new);
        presenters.put(DriverScheduledJobsActivity.class, ScheduledJobsPresenter::new);
        presenters.put(DriverScheduledJobActivity.class, ScheduledJobPresenter::new);
        presenters.put(DriverRecentJobsActivity.class, RecentJobsPresenter::new);
        presenters.put(DriverRecentOrderActivity.class, RecentOrderPresenter::new);
    }

    /** The app's injector; a new application (a new process, or a test's) gets a new one. */
    public static synchronized Injector get(Context context) {
        // Reduced to the application context, so any activity or service of the same application
        // maps to the same injector.
        Context application = context.getApplicationContext();
        // Compared by identity: an injector is replaced only when a different application object
        // asks, and the replaced one's server client and session token go with it.
        if (instance == null || instance.context != application) {
            instance = new Injector(application);
        }
        return instance;
    }

    public Driver signedInDriver() {
        // Not cached: the server resolves the token on every call, including a null token after
        // signOut.
        return server.driverForToken(sessionToken);
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public void signOut() {
        // The token is passed to the server before it is cleared here; after that, signedInDriver
        // asks the server with null.
        server.signOut(sessionToken);
        sessionToken = null;
    }

    /** The registered presenter for this screen, or null where none is registered. */
    public Object createPresenter(Activity activity) {
        // Looks up the activity's exact runtime class, so a subclass of a registered screen gets
        // null unless it has its own entry; each call builds a fresh presenter.
        Function<Activity, Object> factory = presenters.get(activity.getClass());
        return factory == null ? null : factory.apply(activity);
    }
}
