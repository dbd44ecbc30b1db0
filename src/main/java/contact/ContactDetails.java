package contact;

import android.content.Context;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The app's contact settings, shipped as string resources: phone, e-mail, web, the social links
 * and the powered-by link. An empty setting means the app has none.
 */
public final class ContactDetails {

    public enum SocialNetwork {
        FACEBOOK,
        TWITTER,
        INSTAGRAM,
        VK
    }

    public final String phone;
    public final String email;
    public final String web;
    public final String poweredByUrl;

    /** The links that are set, in the networks' order. */
    public final Map<SocialNetwork, String> socialLinks = new EnumMap<>(SocialNetwork.class);

    public ContactDetails(Context context) {
        phone = context.getString(R.string.contact_phone);
        email = context.getString(R.string.contact_email);
        web = context.getString(R.string.contact_web);
        poweredByUrl = context.getString(R.string.contact_powered_by);
        int[] links = {R.string.contact_facebook, R.string.contact_twitter, R.string.contact_instagram, R.string.contact_vk};
        for (SocialNetwork network : SocialNetwork.values()) {
            String link = context.getString(links[network.ordinal()]);
            if (!link.isEmpty()) {
                socialLinks.put(network, link);
            }
        }
    }

    public List<SocialNetwork> socialNetworks() {
        return new ArrayList<>(socialLinks.keySet());
    }
}
