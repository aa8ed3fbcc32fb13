/*
 * Stand-in for the platform's data-report service, which can't be reached here: it keeps and
 * prints each report it receives (role info, statistics, track events).
 */
package com.belvazo.stub;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataReportService {

    public static final List<Map.Entry<String, Object>> reports = new ArrayList<>();

    public static void report(String type, Object data) {
        reports.add(new AbstractMap.SimpleEntry<>(type, data));
        System.out.println("[DataReportService] " + type + " " + data);
    }
}
