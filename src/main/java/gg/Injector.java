package gg;

import android.app.Activity;
import android.content.Context;

import com.lanviren.taxi.android.presentation.view.DocumentsActivity;
import com.lanviren.taxi.driver.view.BaseDriverPayoutActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.driver.view.DriverPayoutActivity;
import com.lanviren.taxi.driver.view.SignInStatusActivity;

import documents.DocumentsFormPresenter;
import documents.DocumentsPresenter;
import documents.PayoutPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import pd.SignInStatusPresenter;

import services.AppServices;

import taxiserver.DispatchServer;
import taxiserver.Driver;

import vg.DriverDocumentsPresenter;

/**
 * The one holder of the app's objects: the dispatch server client, the signed-in session and the
 * presenter factories of the screens that do not build their own presenter.
 */
public final class Injector {

    private static Injector instance;

    public final Context context;

    public final DispatchServer server = new DispatchServer();

    public final AppServices services = new AppServices();

    /** The signed-in driver's session on the server; null when nobody is signed in. */
    public String sessionToken;

    private final Map<Class<? extends Activity>, Function<Activity, Object>> presenters = new HashMap<>();

    private Injector(Context context) {
        this.context = context;
        presenters.put(SignInStatusActivity.class, SignInStatusPresenter::new);
        presenters.put(DriverDocumentsActivity.class, DriverDocumentsPresenter::new);
        presenters.put(BaseDriverPayoutActivity.class, DocumentsPresenter::new);
        presenters.put(DriverPayoutActivity.class, PayoutPresenter::new);
        presenters.put(DocumentsActivity.class, DocumentsFormPresenter::new);
    }

    /** The app's injector; a new application (a new process, or a test's) gets a new one. */
    public static synchronized Injector get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new Injector(application);
        }
        return instance;
    }

    public Driver signedInDriver() {
        return server.driverForToken(sessionToken);
    }

    public void signOut() {
        server.signOut(sessionToken);
        sessionToken = null;
    }

    /** The registered presenter for this screen, or null where none is registered. */
    public Object createPresenter(Activity activity) {
        Function<Activity, Object> factory = presenters.get(activity.getClass());
        return factory == null ? null : factory.apply(activity);
    }
}
