/*
 * Sends a float menu event and a boolean to DataReportService under the enum constant's name,
 * through one shared instance.
 */
package com.belvazo.data.track;

import com.belvazo.stub.DataReportService;

public class TrackManager {

    private static final TrackManager instance = new TrackManager();

    public static TrackManager getInstance() {
        return instance;
    }

    public void trackAction(TrackEvent event, boolean value) {
        DataReportService.report(event.name(), value);
    }
}
