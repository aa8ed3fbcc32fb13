/*
 * An immutable value that CustomerFloatManager builds from one settings entry, so a missing field
 * arrives as optString's default. ConfigItemClickListener opens url titled with desc, and
 * PhoneClickListener dials url.
 */
package com.ralrotia.bean;

/**
 * A customer-service item of the SDK settings: its name, the text it shows, and the address or
 * phone number that its click uses.
 */
public class CustomerFloatConfig {

    private final String name;
    private final String desc;
    private final String url;

    public CustomerFloatConfig(String name, String desc, String url) {
        this.name = name;
        this.desc = desc;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
