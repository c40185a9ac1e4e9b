/*
 * Contract for reading, replacing and clearing a stored list of report types.
 */
package com.drarivik.kapita.storage;

import com.drarivik.kapita.api.model.ReportType;

import java.util.List;

public interface ReportTypeStorage {

    List<ReportType> getReportTypes();
    void setReportTypes(List<ReportType> reportTypeList);
    void clear();

}
