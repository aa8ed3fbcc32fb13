/*
 * Adds no behaviour of its own: the click goes to ConfigItemClickListener, which opens the item's
 * url titled with its desc.
 */
package com.ralrotia.floatView;

import com.ralrotia.bean.CustomerFloatConfig;

/**
 * The information binding item: its page opens like any other configured item.
 */
public class BindInfoClickListener extends ConfigItemClickListener {

    public BindInfoClickListener(CustomerFloatMenuLayout layout, CustomerFloatConfig config) {
        super(layout, config);
    }
}
