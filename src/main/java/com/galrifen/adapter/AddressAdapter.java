package com.galrifen.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Place names of one level of the address picker; entries have the form "id-name" and show the name.
 */
public class AddressAdapter extends Adapter<String> {
    /**
     * The same instance the base adapter reads, so refilling it changes the rows.
     */
    private List<String> data;

    public AddressAdapter(Activity activity) {
        this(activity, new ArrayList<String>());
    }

    private AddressAdapter(Activity activity, List<String> data) {
        super(activity, data, R.layout.new_item_address);
        this.data = data;
    }

    /** Replaces the shown level. */
    public void setAddressData(String[] addresses) {
        // Clear first so a new level replaces the old one instead of being appended to it.
        data.clear();
        Collections.addAll(data, addresses);
        notifyDataSetChanged();
    }

    @Override
    public void getview(ViewHolder vh, int position, String item) {
        TextView tv_name = vh.getView(R.id.new_address_name);
        // Shows the text after the first '-', e.g. "12-Name" shows "Name"; with no '-' indexOf
        // gives -1 and the whole entry shows.
        tv_name.setText(item.substring(item.indexOf('-') + 1));
    }
}
