/*
 * Runs one social-link click later as a Runnable. The fields hold what the click needs, and run
 * chooses the work by index, casting target to the contact screen and passing network to its
 * presenter through withPresenter.
 */
package contact;

import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;

/** A social link's click, by index: 13 hands the contact screen's network to its presenter. */
public final class SocialAction implements Runnable {

    public final int index;
    public final Object target;
    public final ContactDetails.SocialNetwork network;

    public SocialAction(int index, Object target, ContactDetails.SocialNetwork network) {
        this.index = index;
        this.target = target;
        this.network = network;
    }

    @Override
    public void run() {
        switch (index) {
            case 13:
                ((DriverGetInTouchActivity) target).withPresenter(presenter -> presenter.onSocialClicked(network));
                break;
            default:
                // Any index other than 13 fails at once, so a new action needs its own case.
                throw new IllegalStateException("Unknown social action " + index);
        }
    }
}
