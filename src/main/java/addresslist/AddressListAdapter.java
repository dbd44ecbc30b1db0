package addresslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driverjobs.AddressItemListener;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.List;

/**
 * A job's addresses, pickup first and drop-off last, each with its pin; the ones already passed
 * are dimmed. The source gives the addresses.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.Holder> {

    /** What an address list shows. */
    public interface Source {

        List<String> getAddresses();

        /** How many of the addresses, from the first, are behind. */
        int getPassed();
    }

    public final AddressItemListener source;

    public AddressListAdapter(AddressItemListener source) {
        this.source = source;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView pin;
        final TextView address;

        Holder(View view) {
            super(view);
            pin = view.findViewById(R.id.address_item_pin);
            address = view.findViewById(R.id.address_item_text);
        }
    }

    @Override
    public int getItemCount() {
        List<String> addresses = source.getAddresses();
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int last = getItemCount() - 1;
        holder.address.setText(source.getAddresses().get(position));
        holder.pin.setImageResource(position == 0 ? R.drawable.ic_pin_pickup
                : position == last ? R.drawable.ic_pin_dropoff : R.drawable.ic_pin_middle_dropoff);
        holder.itemView.setAlpha(position < source.getPassed() ? 0.4f : 1f);
    }
}
