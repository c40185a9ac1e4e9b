/*
 * Forwards a debounced click on the bound view to RecordTimeController.submit(); ButterKnife's
 * base class drops repeat taps before doClick, and the view is ignored.
 */
package com.drarivik.kapita.controllers;

import android.view.View;

class RecordTimeSubmitClick extends butterknife.internal.DebouncingOnClickListener {
    final RecordTimeController controller;
    final RecordTimeController_ViewBinding binding;

    RecordTimeSubmitClick(RecordTimeController_ViewBinding recordTimeController_ViewBinding, RecordTimeController recordTimeController) {
        this.binding = recordTimeController_ViewBinding;
        this.controller = recordTimeController;
    }

    @Override
    public void doClick(View view) {
        this.controller.submit();
    }
}
