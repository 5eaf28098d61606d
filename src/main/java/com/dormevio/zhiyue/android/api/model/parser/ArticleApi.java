/*
 * Requests an article, its packet grab or a tabloid article from the shared ZhiyueApi client, then
 * hands the raw answer to the injected JsonHelper for parsing. Each public method passes a lambda
 * to answer, which runs it against the singleton client and turns an HttpException into an
 * HttpApiException. The public methods therefore declare only ApiException, whether the network or
 * the parsing fails.
 */
package com.dormevio.zhiyue.android.api.model.parser;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.core.error.HttpApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidArticleBean;

import org.apache.http.HttpException;

/**
 * Looks up an article, grabs its packet or looks up a tabloid's article on the app's server, and
 * parses the answer with its parser. A failed request is an ApiException as well.
 */
public class ArticleApi {
    private final JsonHelper parser;

    public ArticleApi(JsonHelper parser) {
        this.parser = parser;
    }

    /**
     * A local interface lets a request lambda throw the checked HttpException, which a standard
     * Function could not declare.
     */
    private interface Request {
        String send(ZhiyueApi api) throws HttpException;
    }

    /**
     * The client is looked up on every call, so the calls always go through the current singleton
     * and not one held in a field.
     */
    private static String answer(Request request) throws ApiException {
        try {
            return request.send(ZhiyueApi.getInstance());
        } catch (HttpException e) {
            // The original exception stays as the cause, so its stack trace is not lost.
            throw new HttpApiException(e.getMessage(), e);
        }
    }

    public VoArticleDetail getArticleDetail(String articleId) throws ApiException {
        // The request passes the field name "articleId" together with the id value.
        return parser.parseArticleDetail(answer(api -> api.requestArticle("articleId", articleId)));
    }

    public GrabActionMessage getGrabActionMessage(String articleId) throws ApiException {
        return parser.parseGrabActionMessage(answer(api -> api.requestArticleGrab(articleId)));
    }

    public TabloidArticleBean getTabloidArticle(String articleId) throws ApiException {
        return parser.parseTabloidArticle(answer(api -> api.requestTabloidArticle(articleId)));
    }
}
