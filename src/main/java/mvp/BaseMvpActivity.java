package mvp;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import appbar.AppBar;

import binding.TextBinder;
import binding.ToolbarBinder;
import binding.ToolbarButtonBinder;

import ce.TextPresenter;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.Optional;
import java.util.function.Consumer;

import lg.AppProgressDialog;

import screens.ScreenHelper;

import services.AppServices;

import ui.Transitions;

/**
 * Base of every screen. The screen's presenter comes from the screen's own
 * {@link #createPresenter()} or, where the screen has none, from the factory the app registers
 * for the screen's class in {@link Injector}.
 *
 * @param <A> the screen's model or app type
 * @param <B> the screen's state or controller type
 * @param <C> the screen's presenter or callback type
 */
public abstract class BaseMvpActivity<A, B, C> extends AppCompatActivity {

    public AppProgressDialog loadingDialog;

    public AppServices services;

    /** Whether the presenter is attached, and the screen's model. */
    public final ScreenContract.State<A> state = new ScreenContract.State<>();

    public ScreenHelper screenHelper;

    private Object presenter;

    private ToolbarBinder toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        services = Injector.get(this).services;
        loadingDialog = new AppProgressDialog(this);
        presenter = createPresenter();
        if (presenter == null) {
            presenter = Injector.get(this).createPresenter(this);
        }
        state.attached = presenter != null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (presenter instanceof Presenter) {
            ((Presenter) presenter).onViewCreated();
        }
        onStateUpdated(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter instanceof Presenter) {
            ((Presenter) presenter).onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter instanceof Presenter) {
            ((Presenter) presenter).onDestroy();
        }
        state.attached = false;
        super.onDestroy();
    }

    /** The screen's state changed: its presenter attached. */
    public void onStateUpdated(ScreenContract.State<A> state) {
    }

    /** Closes the screen, with the system's animation or without. */
    public void closeWith(Transitions.Type type) {
        finish();
        if (type == Transitions.Type.NONE) {
            overridePendingTransition(0, 0);
        }
    }

    /** The screen's own presenter; null where the app's registered factory makes it. */
    public Object createPresenter() {
        return null;
    }

    /*
     * The one presenter, under the names the screens know it by: their base's type arguments say
     * which of A, B and C it is.
     */

    @SuppressWarnings("unchecked")
    public Optional<C> getPresenter() {
        return Optional.ofNullable((C) presenter);
    }

    public Optional<C> getCallback() {
        return getPresenter();
    }

    @SuppressWarnings("unchecked")
    public Optional<A> getActorOptional() {
        return Optional.ofNullable((A) presenter);
    }

    @SuppressWarnings("unchecked")
    public C callback() {
        return (C) presenter;
    }

    public C getViewModel() {
        return callback();
    }

    public void withPresenter(Consumer<? super C> action) {
        getPresenter().ifPresent(action);
    }

    public void withCallback(Consumer<? super C> action) {
        getPresenter().ifPresent(action);
    }

    @SuppressWarnings("unchecked")
    public void notifyCallback(Consumer<? super B> action) {
        if (presenter != null) {
            action.accept((B) presenter);
        }
    }

    /** Hands an action (a consumer of the presenter) to the presenter. */
    @SuppressWarnings("unchecked")
    public void dispatch(Object action) {
        if (presenter != null) {
            ((Consumer<Object>) action).accept(presenter);
        }
    }

    public void postEvent(Object event) {
        dispatch(event);
    }

    public void sendEvent(Object event) {
        dispatch(event);
    }

    /** What the app holds for its screens. */
    @SuppressWarnings("unchecked")
    public A getApp() {
        return (A) Injector.get(this);
    }

    public AppServices getServices() {
        return services;
    }

    /** The layout's {@code R.id.toolbar}, bound on first use. */
    public ToolbarBinder getToolbar() {
        if (toolbar == null) {
            toolbar = new ToolbarBinder(this);
        }
        return toolbar;
    }

    public ToolbarButtonBinder getNavigationButton() {
        return getToolbar().navigationButton;
    }

    public ToolbarButtonBinder getActionButton() {
        return getToolbar().actionButton;
    }

    public TextPresenter getTitleView() {
        return new TextBinder<>(getToolbar().titleView);
    }

    /** The action bar the layout's toolbar became, or null where there is none. */
    public AppBar getAppBar() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new AppBar(actionBar);
    }

    /** Asks before the action runs; the action gets this screen. */
    public void showConfirmDialog(Consumer<? super Activity> action) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.General_Dialog_AreYouSure)
                .setPositiveButton(R.string.General_Button_Ok, (dialog, which) -> action.accept(this))
                .setNegativeButton(R.string.General_Button_Cancel, null)
                .show();
    }
}
