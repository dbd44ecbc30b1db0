package gg;

import android.app.Activity;
import android.content.Context;

import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity;

import channels.SelectChannelsPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import mainscreen.MainScreenController;

import pd.SignInStatusPresenter;

import services.AppServices;
import services.ServiceManager;

import taxiserver.DispatchServer;
import taxiserver.Driver;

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

    private final ServiceManager serviceManager;

    private Injector(Context context) {
        this.context = context;
        presenters.put(SignInStatusActivity.class, SignInStatusPresenter::new);
        presenters.put(DriverMainActivity.class, MainScreenController::new);
        presenters.put(DriverSelectChannelsActivity.class, SelectChannelsPresenter::new);
        serviceManager = new ServiceManager(context);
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

    public ServiceManager getServiceManager() {
        return serviceManager;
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
