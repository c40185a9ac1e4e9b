/*
 * Refreshes the locally stored report types from a server list. A successful response always
 * clears ReportTypeStorage first and then saves the list only when it is non-empty. Failed
 * responses and call failures report through onRequestError and never touch storage.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.api.model.ReportType;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.storage.ReportTypeStorage;

import java.util.List;

import com.baoyz.treasure.Treasure;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportListLoadCallback implements Callback<List<ReportType>> {
    final ReportListController controller;

    ReportListLoadCallback(ReportListController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<List<ReportType>> call, Response<List<ReportType>> resp) {
        if (resp.isSuccessful()) {
            // Storage is obtained through Treasure using the controller's activity, so this relies
            // on the controller still being attached to an activity when the response arrives.
            ReportTypeStorage reportTypeStorage = Treasure.get(controller.getActivity(), ReportTypeStorage.class);
            // Clearing before saving means that a null or empty body leaves storage empty rather
            // than keeping the old types.
            reportTypeStorage.clear();
            List<ReportType> values = resp.body();
            // Example: a body of three types is saved as is, while a body of zero types leaves
            // only the clear.
            if (values != null && values.size() > 0) {
                reportTypeStorage.setReportTypes(values);
            }
        } else {
            // The error branch and call failures both go to onRequestError and leave storage
            // untouched.
            controller.onRequestError(ApiError.fromResponse(resp));
        }
    }

    @Override
    public void onFailure(Call<List<ReportType>> call, Throwable cause) {
        controller.onRequestError(ApiError.fromThrowable(cause));
    }
}
