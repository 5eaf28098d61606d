/*
 * Keeps every draft in memory, grouped by DraftType and loaded from the model's draft history at
 * construction. flush writes all groups back through storeDraft. Changes to upload state move
 * drafts in or out of the lists and keep a count of failed drafts, which getDraftCount reports.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 草稿管理器
 * 
 */
public class DraftManager
{
	private ZhiyueModel zhiyueModel;
	private DraftTimeComparator comparator;
	private DraftBucketMap drafts;

	public DraftManager(ZhiyueModel zhiyueModel)
	{
		this.zhiyueModel = zhiyueModel;
		comparator = new DraftTimeComparator(0);
		drafts = new DraftBucketMap();
		loadDrafts();
		// Runs after loadDrafts, once every type's list is in place.
		drafts.initFailedCount();
	}

	private void loadDrafts()
	{
		for (DraftType draftType : DraftType.values()) {
			drafts.putDrafts(draftType, zhiyueModel.getDraftHistory(draftType));
		}
	}

	public synchronized void flush()
	{
		for (Map.Entry<DraftType, List<Draft>> entry : drafts.entrySet()) {
			zhiyueModel.storeDraft(entry.getValue(), entry.getKey());
		}
	}

	public void saveDraft(Draft draft)
	{
		List<Draft> list = drafts.getDrafts(draft.type());
		// Matching uses the list's equals check. An unseen draft is tagged "新草稿" and appended; a
		// known one is replaced only if it reports changes.
		if (!list.contains(draft)) {
			draft.setReason("新草稿");
			list.add(draft);
		} else if (draft.isChanged()) {
			list.set(list.indexOf(draft), draft);
		}
	}

	public void updateUploadStat(Draft draft, UploadStat stat) {
		UploadStat oldStat = draft.getUploadStat();
		draft.setUploadStat(stat);
		List<Draft> list = drafts.getDrafts(draft.type());
		// A draft moving from UPLOAD_FAILED to UPLOAD_SUCCESS is removed and lowers the failed
		// count by one. Moving to UPLOAD_FAILED from any other state raises the count by one, and
		// a repeat failure leaves it unchanged.
		if (stat == UploadStat.UPLOAD_SUCCESS) {
			list.remove(draft);
			if (oldStat == UploadStat.UPLOAD_FAILED)
				drafts.decreaseFailedCount();
		}
		if (stat == UploadStat.UPLOAD_FAILED) {
			draft.setUploadStat(UploadStat.UPLOAD_FAILED);
			int i = list.indexOf(draft);
			if (i >= 0 && i < list.size())
				list.set(i, draft);
			if (oldStat != UploadStat.UPLOAD_FAILED)
				drafts.increaseFailedCount();
		}
		// Every state change is persisted at once.
		flush();
	}

	public List<Draft> getAllDrafts() {
		List<Draft> retval = new ArrayList<Draft>();
		for (DraftType type : DraftType.values()) {
			retval.addAll(drafts.getDrafts(type));
		}
		Collections.sort(retval, comparator);
		return retval;
	}

	public void removeDrafts(List<Draft> drafts) {
		this.drafts.removeDrafts(drafts);
		flush();
	}

	/**
	 * Reports the failed-draft count, not the number of drafts held.
	 */
	public int getDraftCount() {
		return this.drafts.getFailedCount();
	}
}
