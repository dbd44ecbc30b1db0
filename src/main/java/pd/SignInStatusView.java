package pd;

import java.util.List;

import zb.ButtonType;

/** The start screen: whether a driver is signed in here, and what can be done next. */
public interface SignInStatusView {

    enum ImageType {
        DEMO,
        PROD
    }

    void setSwitchVisible(boolean isVisible);

    void setButtons(List<ButtonType> buttonTypes);

    void setProgressVisible(boolean isVisible);

    void setErrorTitleAndMessage(String title, String message);

    void setReconnectText(String reconnectText);

    void setDemoImage(ImageType imageType);

    interface Presenter extends mvp.Presenter {

        void onButtonClicked(ButtonType type);

        void onSwitchChanged(boolean checked);
    }
}
