package getintouch;

import contact.ContactDetails;

import java.util.ArrayList;
import java.util.List;

/** "Contact us": the app's contact items, its social links and the powered-by footer. */
public interface View {

    void setTitle(String title);

    /** Shows or hides the navigation button, a cross or else a left arrow. */
    void setToolbarNavigation(boolean visible, boolean cross);

    /** A message in place of the toolbar; null shows the toolbar. */
    void showMessage(String message);

    void showSocialLinks(List<? extends ContactDetails.SocialNetwork> networks);

    /** The items' texts, in order. */
    void showItems(ArrayList items);

    void sendEmail(String to, String subject, String body);

    void callPhone(String phone);

    void setPoweredByVisible(boolean visible);

    void openUrl(String url);

    interface Presenter extends mvp.Presenter {

        void onItemClicked(int position);

        void onSocialClicked(ContactDetails.SocialNetwork network);

        void onPoweredByClicked();

        void onNavigationClicked();

        void onActionClicked();

        void onBackPressed();
    }
}
