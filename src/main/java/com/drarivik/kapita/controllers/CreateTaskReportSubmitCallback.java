/*
 * Finishes a task report submission. On a successful response it collects the URI of every
 * ImageItem in the controller's imageAdapter into an ImageEnqueueTask tied to the controller's
 * reportId and auth header, links the controller, then starts it. HTTP errors and network failures
 * are wrapped in ApiError and handed to onSubmitError.
 */
package com.drarivik.kapita.controllers;

import com.drarivik.kapita.adapter.items.ImageItem;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.errors.ApiError;
import com.drarivik.kapita.tasks.ImageEnqueueTask;
import com.drarivik.kapita.tasks.UploadImageWorker;

import java.util.Iterator;
import java.util.List;

class CreateTaskReportSubmitCallback implements retrofit2.Callback<Task> {
    final CreateTaskReportController controller;

    CreateTaskReportSubmitCallback(CreateTaskReportController createTaskReportController) {
        this.controller = createTaskReportController;
    }

    @Override
    public void onResponse(retrofit2.Call<Task> call, retrofit2.Response<Task> response) {
        // The returned Task body is not read; the images are associated through the controller's
        // own reportId.
        if (response.isSuccessful()) {
            ImageEnqueueTask imageEnqueueTask = new ImageEnqueueTask(this.controller.getActivity(), UploadImageWorker.ASSOC_TASK_REPORT, this.controller.reportId, this.controller.getAuthHeader());
            List items = this.controller.imageAdapter.getAdapterItems();
            Iterator it = items.iterator();
            while (it.hasNext()) {
                com.mikepenz.fastadapter.IItem item = (com.mikepenz.fastadapter.IItem) it.next();
                // Only ImageItem entries contribute: for items [ImageItem a, AddImageItem,
                // ImageItem b] the task receives a then b, and with no images it is still started
                // with none.
                if (item instanceof ImageItem) {
                    imageEnqueueTask.addUri(((ImageItem) item).getUri());
                }
            }
            imageEnqueueTask.setController(this.controller);
            imageEnqueueTask.execute();
            return;
        }
        this.controller.onSubmitError(ApiError.fromResponse(response));
    }

    @Override
    public void onFailure(retrofit2.Call<Task> call, Throwable throwable) {
        this.controller.onSubmitError(ApiError.fromThrowable(throwable));
    }
}
