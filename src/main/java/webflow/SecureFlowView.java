package webflow;

/** A web page step of a flow, such as a card's 3-D Secure check, shown in the app. */
public interface SecureFlowView {

    void showPage(String baseUrl, String html);

    interface Presenter extends mvp.Presenter {

        /** The page goes to url: true where the presenter takes it, so the page does not load it. */
        boolean onNavigation(String url);
    }
}
