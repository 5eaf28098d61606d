/*
 * Shows a draft's selected images as a grid, with an add button that opens an image picker. The
 * button is hidden once the selection reaches the maximum count and shown again below it. Taps go
 * to AddImageClickListener, which reads this view's picker, limits and minimum sizes.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.view.View;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.DisplayUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.ImageGridAdapter;
import com.dormevio.zhiyue.android.view.activity.ImagePicker;

/**
 * 用于显示草稿图片列表
 * 
 * 
 */
public class ImageDraftGridView extends ImageGridAdapter {
	View addButton;
	ImagePicker picker;
	int minHeight = 0;
	int minWidth = 0;

	/**
	 * Leaves addButton and picker null.
	 */
	public ImageDraftGridView() {
	}

	public ImageDraftGridView(ZhiyueActivity context, SystemManagers systemManagers, BitmapLoader loader,
			LinearLayout layout, View button, int columnNumber, int rowsNumber, Boolean isDel, int maxPorraitCount,
			ImageGridAdapter.OnItemsNumListener onItemsNumListener)
	{
		// Delegates with a minimum height and width of 0.
		this(context, systemManagers, loader, layout, button, columnNumber, rowsNumber, isDel, maxPorraitCount, 0, 0,
				onItemsNumListener);
	}

	public ImageDraftGridView(ZhiyueActivity context, SystemManagers systemManagers, BitmapLoader loader, LinearLayout layout, View button,
			int columnNumber, int rowsNumber, Boolean isDel, int maxPorraitCount, int minHeight, int minWidth,
			ImageGridAdapter.OnItemsNumListener onItemsNumListener)
	{
		super(context, systemManagers, loader, layout, columnNumber, rowsNumber, isDel, DisplayUtils.dpToPx(context, 60.0F), maxPorraitCount,
				onItemsNumListener, 1);
		this.minHeight = minHeight;
		this.minWidth = minWidth;
		addButton = button;
		// clickListener is already set at this point, because field initializers run after super()
		// returns and before the rest of the constructor body.
		addButton.setOnClickListener(clickListener);
		picker = new ImagePicker(context, pickerOption);
	}

	@Override
	public void onItemsChanged() {
		if (selectedImages.size() >= maxImageCount) {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			addButton.setVisibility(View.INVISIBLE);
		} else {
			addButton.setVisibility(View.VISIBLE);
		}
	}

	public View.OnClickListener clickListener = new AddImageClickListener(this);
}
