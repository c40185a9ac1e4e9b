/*
 * Fills the report list from a paged envelope response. Each Report in envelop.data is wrapped in
 * a ReportItem, and a FastAdapterDiffUtil diff applies the new list to reportItemAdapter. HTTP
 * errors go to onRequestError, and updateEmptyState runs after every response. A call failure only
 * reports the error, with no empty-state update.
 */
package com.drarivik.kapita.controllers;

import androidx.recyclerview.widget.DiffUtil;

import com.drarivik.kapita.adapter.items.ReportItem;
import com.drarivik.kapita.api.model.Envelop;
import com.drarivik.kapita.api.model.Report;
import com.drarivik.kapita.errors.ApiError;

import java.util.ArrayList;
import java.util.List;

import com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportListDataCallback implements Callback<Envelop<Report>> {
    final ReportListController controller;

    ReportListDataCallback(ReportListController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<Envelop<Report>> call, Response<Envelop<Report>> resp) {
        if (resp.isSuccessful()) {
            Envelop<Report> envelop = resp.body();
            if (envelop != null) {
                // data is iterated without a null check, so a non-null envelope must always carry
                // a list; an empty list clears the adapter.
                List<Report> reportList = envelop.data;
                List items = new ArrayList<>();
                // Items keep the server's order, which becomes the order of the displayed rows.
                for (Report report : reportList) {
                    ReportItem item = new ReportItem();
                    item.report = report;
                    items.add(item);
                }
                // The diff compares the new items with the adapter's current contents, so only
                // changed rows get notified when it is applied.
                DiffUtil.DiffResult diffResult = FastAdapterDiffUtil.calculateDiff(controller.reportItemAdapter, items);
                FastAdapterDiffUtil.set(controller.reportItemAdapter, diffResult);
            }
        } else {
            controller.onRequestError(ApiError.fromResponse(resp));
        }
        // Runs on both branches of resp.isSuccessful(), including after onRequestError.
        controller.updateEmptyState();
    }

    @Override
    public void onFailure(Call<Envelop<Report>> call, Throwable cause) {
        controller.onRequestError(ApiError.fromThrowable(cause));
    }
}
