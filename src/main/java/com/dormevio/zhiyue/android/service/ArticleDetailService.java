/*
 * Fetches article data in two styles. The typed lookups go straight through a JSON-backed
 * ArticleApi and let ApiException escape. The raw-JSON lookups go through the injected
 * ZhiyueModel; they catch HttpException or ApiException, print the stack trace and return null. A
 * caller of the JSON methods therefore gets null both on failure and whenever the model itself
 * returns null.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.model.parser.ArticleApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidArticleBean;

import org.apache.http.HttpException;

public class ArticleDetailService {

	/**
	 * Built once per service with its own JsonHelper, and shared by the three typed getters.
	 */
	private final ArticleApi articleApi = new ArticleApi(new JsonHelper());

	private final ZhiyueModel zhiyueModel;

	public ArticleDetailService(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	public VoArticleDetail getArticleDetail(String articleId)
            throws ApiException {
		// A null or empty id returns null without any network call, so a null result here does not
		// mean the request failed.
		if (articleId != null && articleId.length() > 0) {
			return articleApi.getArticleDetail(articleId);
		}
		return null;
	}

	public GrabActionMessage getArticleGrab(String articleId)
            throws ApiException {
		if (articleId != null && articleId.length() > 0) {
			return articleApi.getGrabActionMessage(articleId);
		}
		return null;
	}
    
    public TabloidArticleBean getTabloidArticle(String articleId)
    		throws ApiException {
    	if (articleId != null && articleId.length() > 0) {
    		return articleApi.getTabloidArticle(articleId);
    	}
    	return null;
    }

	/**
	 * Unlike the typed getters, the id is passed on without any check; noNeedToTransform and from
	 * are forwarded unchanged to the model.
	 */
	public String getArticleDetailJson(String articleId, boolean noNeedToTransform, int from) {
		try {
			return zhiyueModel.getArticleDetailJSONFromId(articleId,
					noNeedToTransform,from);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getArticleDetailJsonByItemId(String itemId, boolean noNeedToTransform, int from) {
		try {
			return zhiyueModel.getArticleDetailJSONFromItemId(itemId, noNeedToTransform,from);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getArticleGrabJson(String articleId) {
		try {
			return zhiyueModel.getArticleGrabJSONFromId(articleId);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}

}
