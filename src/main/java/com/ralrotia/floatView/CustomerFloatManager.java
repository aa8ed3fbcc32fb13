/*
 * Holds the customer items in settings order; init replaces the whole list on each call.
 */
package com.ralrotia.floatView;

import com.ralrotia.bean.CustomerFloatConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service items that the SDK settings list, in their order.
 */
public class CustomerFloatManager {

    private static final CustomerFloatManager instance = new CustomerFloatManager();

    /**
     * Null until init runs; after init it is always a list, empty when the settings give no
     * customer array.
     */
    public List<CustomerFloatConfig> configList;

    public static CustomerFloatManager getInstance() {
        return instance;
    }

    public void init(JSONArray items) {
        configList = new ArrayList<>();
        // A null array skips the loop, so the list ends up empty rather than null.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            configList.add(new CustomerFloatConfig(item.optString("name"), item.optString("desc"), item.optString("url")));
        }
    }
}
