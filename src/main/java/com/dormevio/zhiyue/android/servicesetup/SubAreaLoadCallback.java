/*
 * Receives the result of a city load and passes the city list to the area picker, which it reaches
 * through the owner of its CitiesLoadCallback.
 */
package com.dormevio.zhiyue.android.servicesetup;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.ArrayList;

/**
 * Hands the selected province's cities to the area picker; a failed load leaves the wheels as
 * they are.
 */
class SubAreaLoadCallback implements ApiTask.ApiCallback {

    final CitiesLoadCallback owner;

    SubAreaLoadCallback(CitiesLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBegin() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Exception ex, Object data, int returnCode) {
        // Only a load with no exception and with data fills the wheels; any other outcome leaves
        // them as they are.
        if (ex == null && data != null) {
            owner.owner.onCitiesShown((ArrayList<IdNameMeta>) data);
        }
    }
}
