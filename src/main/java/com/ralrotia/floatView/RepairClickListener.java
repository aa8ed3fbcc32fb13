/*
 * Takes the whole click from ConfigItemClickListener: the url opens in the web dialog titled with
 * desc.
 */
package com.ralrotia.floatView;

import com.ralrotia.bean.CustomerFloatConfig;

/**
 * The repair tool item: its page opens like any other configured item.
 */
public class RepairClickListener extends ConfigItemClickListener {

    public RepairClickListener(CustomerFloatMenuLayout layout, CustomerFloatConfig config) {
        super(layout, config);
    }
}
