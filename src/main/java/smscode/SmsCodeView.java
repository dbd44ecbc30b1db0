package smscode;

import verification.CodeSource;

/**
 * The screen where the code sent by SMS (or e-mail) is typed.
 */
public interface SmsCodeView {

    enum CodeType {
        EMAIL,
        PHONE
    }

    void fillCode(String code, int codeLength);

    void setTryAgainVisible(boolean visible);

    void setCodeType(CodeType codeType);

    void setNoSmsLink(boolean visible, String noSmsLinkText);

    void setMessage(String message);

    void setTimeLine(boolean visible, long duration, long phase, String hint);

    void setLoading(boolean loading);

    CodeSource getCodeSource();

    void showMessage(String message);

    interface Callback extends mvp.Presenter {

        /** The code typed or filled in so far. */
        void onCodeChanged(String code);

        void onResendClicked();

        void onTermsClicked();

        void onBack();
    }
}
