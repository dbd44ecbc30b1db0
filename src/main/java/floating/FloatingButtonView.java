package floating;

import binding.TextBinder;

/** The floating button setting: a switch with its hint, and a message on what it does. */
public interface FloatingButtonView {

    TextBinder switchHint();

    TextBinder message();

    interface Presenter extends mvp.Presenter {

        void onSwitchChanged(boolean checked);
    }
}
