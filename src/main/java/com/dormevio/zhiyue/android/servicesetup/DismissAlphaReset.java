/*
 * Restores the host window to full opacity when the radius popup closes, undoing the 0.7 dimming
 * set in show. The picker's context must be an Activity.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class DismissAlphaReset implements PopupWindow.OnDismissListener {

   final RadiusPickerPopup picker;

   DismissAlphaReset(RadiusPickerPopup p) {
      picker = p;
   }

   @Override
   public void onDismiss() {
      WindowManager.LayoutParams lp = ((Activity) picker.context).getWindow().getAttributes();
      lp.alpha = 1.0F;
      ((Activity) picker.context).getWindow().setAttributes(lp);
   }
}
