/*
 * Handles the province list result for an AreaPickerPopup. It clears the popup's pending task,
 * takes the province under the province wheel and asks the repository for that province's
 * sub-areas, chaining to SubAreaLoadCallback.
 */
package com.dormevio.zhiyue.android.servicesetup;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.ArrayList;

class CitiesLoadCallback implements ApiTask.ApiCallback {

   final AreaPickerPopup owner;

   CitiesLoadCallback(AreaPickerPopup owner) {
      this.owner = owner;
   }

   @Override
   public void onBegin() {
   }

   public void onCitiesLoaded(Exception ex, ArrayList<IdNameMeta> result, int statusCode) {
      owner.loadTask = null;
      // Stops when the load returned nothing or the wheel index is past the list, for example
      // index 5 with 3 provinces.
      if(result == null || owner.provinceWheel.getCurrentItem() >= result.size()) {
         return;
      }

      IdNameMeta province = result.get(owner.provinceWheel.getCurrentItem());
      if(province != null) {
         String provinceId = province.getId();
         owner.addressRepo.loadSubAreas(provinceId, new SubAreaLoadCallback(this));
      }
   }

   @Override
   public void handle(Exception ex, Object data, int returnCode) {
      onCitiesLoaded(ex, (ArrayList<IdNameMeta>) data, returnCode);
   }
}
