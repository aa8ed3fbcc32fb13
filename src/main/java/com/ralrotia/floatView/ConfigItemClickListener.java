/*
 * Base click handler for the customer-service items; subclasses read the layout and config fields,
 * which are package-visible for that reason. The layout's context hosts the web dialog.
 */
package com.ralrotia.floatView;

import android.view.View;

import com.ralrotia.bean.CustomerFloatConfig;
import com.ralrotia.utils.AppUtils;

/**
 * Opens a customer-service item's address in the SDK's web page, titled with its text.
 */
public class ConfigItemClickListener implements View.OnClickListener {

    final CustomerFloatMenuLayout layout;
    final CustomerFloatConfig config;

    public ConfigItemClickListener(CustomerFloatMenuLayout layout, CustomerFloatConfig config) {
        this.layout = layout;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        AppUtils.toSQWebUrl(layout.getContext(), config.getUrl(), config.getDesc());
    }
}
