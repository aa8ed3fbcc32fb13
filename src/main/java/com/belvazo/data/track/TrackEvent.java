/*
 * Names the float menu clicks that TrackManager reports, by their constant names.
 */
package com.belvazo.data.track;

public enum TrackEvent {
    CLICK_FLOAT_VIEW_ACCOUNT,
    CLICK_FLOAT_VIEW_GONG_LUE,
    CLICK_FLOAT_VIEW_HELP,
    CLICK_FLOAT_VIEW_CHANGE_ACCOUNT
}
