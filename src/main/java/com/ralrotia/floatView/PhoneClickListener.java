/*
 * Builds a tel: URI from the item's url field and starts ACTION_DIAL, which opens the dialer with
 * the number filled in but does not place the call.
 */
package com.ralrotia.floatView;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrotia.bean.CustomerFloatConfig;

/**
 * Opens the dialer with the customer-service phone number.
 */
public class PhoneClickListener extends ConfigItemClickListener {

    public PhoneClickListener(CustomerFloatMenuLayout layout, CustomerFloatConfig config) {
        super(layout, config);
    }

    @Override
    public void onClick(View v) {
        layout.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + config.getUrl())));
    }
}
