/*
 * Wraps the ZhiyueApi singleton for themes, categories, providers, products and reviews, and keeps
 * four paged in-memory caches: the provider list, one product list per ProductType, the product
 * list of one provider, and a review list. Each cache follows the same cycle. loadFirst returns
 * the cached list if it is non-empty; otherwise it requests page firstPageIndex with countPerPage
 * items and stores the result only when it is non-empty. loadMore requests cur_page + 1 while the
 * page says hasMore and appends to the cached object in place, falling back to loadFirst when
 * nothing is cached. clear empties the cache, and is the only way to make loadFirst ask again with
 * new query arguments.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ThemeApp;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class ServiceProviderManager {

	/**
	 * The value string is both the key in productMetasMap and the type sent to listProducts, so
	 * changing it with setValue means entries stored under the old value are no longer found by
	 * getProductsItem.
	 */
	public enum ProductType {
		SERVICE("SERVICE");

		private String value;

		private ProductType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * rwLocker guards productMetasMap together with providerProductMetas and currentProviderId;
	 * providerRwLocker guards providerMetas and reviewRwLocker guards reviewMetas, so the three
	 * caches never block one another.
	 */
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	ReentrantReadWriteLock providerRwLocker = new ReentrantReadWriteLock();
	ReentrantReadWriteLock reviewRwLocker = new ReentrantReadWriteLock();
	
	/**
	 * Holds one cached product list per ProductType value; clearProducts removes a single type
	 * without touching the others.
	 */
	final Map<String, ProductMetas> productMetasMap = new TreeMap<String, ProductMetas>();
	ProviderMetas providerMetas;
	ReviewMetas reviewMetas;
	/**
	 * Only one provider's product list is held at a time; currentProviderId records whose it is,
	 * and storing another provider's list replaces it.
	 */
	ProductMetas providerProductMetas;
	String currentProviderId;
	
	/**
	 * The first request always asks for page 0; later requests ask for the cached page's cur_page
	 * + 1, each with countPerPage items.
	 */
	int firstPageIndex = 0;
	int countPerPage = 20;

	// ~~ Remote operation

	public ThemeApp getTheme(String themeId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getTheme(themeId);
	}

	public String addProviderCalls(String providerId) throws HttpException, ApiException {
		// The application's app id is sent along with the provider id, and the server's string
		// reply is returned unchanged.
		return ZhiyueApi.getInstance().addProviderCalls(providerId, ZhiyueApplication.getInstance().getAppId());
	}

	public ProductMetas listRecommendedProducts(String themeId, String productNum, String userId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().listRecommendedProducts(themeId, productNum, userId);
	}
	
	// 获取分类列表
	public ServiceCategoryMetas listCategories(String themeId, int level, String parent) throws HttpException, ApiException { 
		return ZhiyueApi.getInstance().listCategories(themeId, level,parent);
	}
	
	// 获取分类
	public ServiceCategoryRespMeta getCategory(String categoryId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getCategory(categoryId);
	}
	
	// 获取服务商
	public ProviderRespMeta getProvider(String providerId, String userId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getProvider(providerId, userId);
	}
	
	// 获取服务商的二级服务分类列表
	public ServiceCategoryMetas listProviderCategories(String providerId, String num) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().listProviderCategories(providerId, num);
	}
	
	/**
	 * Returns null unless the cached list belongs to the given provider id, which makes
	 * loadFirstProviderProducts request the first page again after the provider changes.
	 */
	public ProductMetas getProviderProductsItem(String providerId) {
		if (providerProductMetas == null || !StringUtils.equals(currentProviderId, providerId)) {
			return null;
		} else {
			try {
				rwLocker.readLock().lock();
				return providerProductMetas;
			} finally {
				rwLocker.readLock().unlock();
			}
		}
	}

	/**
	 * Overwrites the single slot, discarding whatever list was cached for the previous provider.
	 */
	private void putProviderProductsItem(String providerId, ProductMetas metas) {
		if (productMetasMap != null) {
			try {
				rwLocker.writeLock().lock();
				providerProductMetas = metas;
				currentProviderId = providerId;
			} finally {
				rwLocker.writeLock().unlock();
			}
		}
	}
	
	public void clearProviderProductsItem() {
		rwLocker.writeLock().lock();
		providerProductMetas = null;
		// Resetting the id to an empty string, together with the null list, makes
		// getProviderProductsItem return null for every provider.
		currentProviderId = "";
		rwLocker.writeLock().unlock();
	}
	
	/**
	 * Example: with nothing cached for "p1", page 0 with 20 items is requested; if 15 come back
	 * they are cached and returned, and a second call returns that same object without a request
	 * even if keyword, sort or order differ. A null or empty reply is not cached, so the next call
	 * requests again.
	 */
	public ProductMetas loadFirstProviderProducts(String providerId, String keyword, String sort, int order) throws HttpException, ApiException {
		ProductMetas metas = getProviderProductsItem(providerId);
		if (metas == null || metas.size() <= 0) {
			metas = ZhiyueApi.getInstance().listProviderProducts(providerId, keyword, firstPageIndex, countPerPage, sort, order);
			if (metas != null && metas.size() > 0)
				putProviderProductsItem(providerId, metas);
		}
		return metas;
	}

	/**
	 * Returns how many items were appended. Example: the cached list has cur_page 0 and hasMore,
	 * so page 1 is requested; 20 items arrive, the list grows from 20 to 40, the page info is
	 * replaced and 20 is returned. It returns 0 when there are no more pages or the next page is
	 * empty.
	 */
	public int loadMoreProviderProducts(String providerId, String keyword, String sort, int order) throws HttpException, ApiException {
		int addCount = 0;
		ProductMetas metas = getProviderProductsItem(providerId);
		if (metas != null && metas.size() > 0 && metas.getPage() != null) {
			int pageIndex = metas.getPage().getCur_page();
			if (metas.getPage().hasMore()) {
				ProductMetas moreMetas = ZhiyueApi.getInstance().listProviderProducts(providerId, keyword, pageIndex + 1, countPerPage, sort, order);
				if (moreMetas != null && moreMetas.size() > 0){
					try {
						rwLocker.writeLock().lock();

						// Appending into the cached object means any caller holding the list from
						// loadFirstProviderProducts sees the new items; replacing the page info
						// makes the next call ask for the following page.
						metas.getData().addAll(moreMetas.getData());
						metas.setPage(moreMetas.getPage());
						addCount = moreMetas.size();
					} finally {
						rwLocker.writeLock().unlock();
					}
				}
			}
		} else {
			// With nothing cached, the count of the first page is returned as the number added.
			metas = loadFirstProviderProducts(providerId, keyword, sort, order);
			addCount = metas != null ? metas.size() : 0;
		}
		return addCount;
	}
	
	// 获取本地对应的组件
	public ProviderMetas getProvidersItem() {
		try {
            providerRwLocker.readLock().lock();
            return providerMetas;
        } finally {
        	providerRwLocker.readLock().unlock();
        }
	}

	private void putProvidersItem(ProviderMetas metas) {
		if (productMetasMap != null) {
			try {
				providerRwLocker.writeLock().lock();
				providerMetas = metas;
			} finally {
				providerRwLocker.writeLock().unlock();
			}
		}
	}
	// 获取服务商列表
	public ProviderMetas loadFirstProviders(String themeId, String categoryId, String filter, 
            String region, int sort, String lat, String lng) throws HttpException, ApiException {
		// The cached list is returned without comparing themeId, categoryId, filter, region, sort
		// or location against the query that filled it.
		ProviderMetas metas = getProvidersItem();
		if (metas == null || metas.size() <= 0) {
			metas = ZhiyueApi.getInstance().listProviders(themeId, categoryId, filter, firstPageIndex, countPerPage, region, sort, lat, lng);
			if (metas != null && metas.size() > 0)
				putProvidersItem(metas);
		}
		return metas;
	}
	
	public int loadMoreProviders(String themeId, String categoryId, String filter, 
            String region, int sort, String lat, String lng) throws HttpException, ApiException {
		int addCount = 0;
		ProviderMetas metas = getProvidersItem();
		if (metas != null && metas.size() > 0 && metas.getPage() != null) {
			int pageIndex = metas.getPage().getCur_page();
			// The last page has been reached, so nothing is requested and 0 is returned.
			if (!metas.getPage().hasMore()) {
				addCount = 0;
			}else {
			  // The same filters and location are sent again with only the page index advanced; if
			  // they differ from the first request, pages of two queries are merged.
			  ProviderMetas moreMetas = ZhiyueApi.getInstance().listProviders(themeId, categoryId, filter, pageIndex + 1, countPerPage, region, sort, lat, lng);
	            if (moreMetas != null && moreMetas.size() > 0){
	                try {
	                    providerRwLocker.writeLock().lock();

	                    metas.getData().addAll(moreMetas.getData());
	                    metas.setPage(moreMetas.getPage());
	                    addCount = moreMetas.size();
	                } finally {
	                	providerRwLocker.writeLock().unlock();
	                }
	            }
			}
		} else {
			metas = loadFirstProviders(themeId, categoryId, filter, region, sort, lat, lng);
			addCount = metas != null ? metas.size() : 0;
		}
		return addCount;
	}
	
	public void clearProviders() {
		providerRwLocker.writeLock().lock();
        providerMetas = null;
        providerRwLocker.writeLock().unlock();
	}
	
	public ProductRespMeta getProduct(String productId, String userId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getProduct(productId, userId);
	}

	// 获取本地对应的组件
	public ProductMetas getProductsItem(ProductType type) {
		if (productMetasMap == null) {
			return null;
		} else {
			try {
				rwLocker.readLock().lock();
				return productMetasMap.get(type.getValue());
			} finally {
				rwLocker.readLock().unlock();
			}
		}
	}

	private void putProductsItem(ProductType type, ProductMetas metas) {
		if (productMetasMap != null) {
			try {
				rwLocker.writeLock().lock();
				productMetasMap.put(type.getValue(), metas);
			} finally {
				rwLocker.writeLock().unlock();
			}
		}
	}

	/**
	 * Takes order before sort, the reverse of the provider-product loaders, and passes them to
	 * listProducts in that order after the keyword.
	 */
	public ProductMetas loadFirstProducts(String providerId, ProductType type, String keyword, int order, String sort) throws HttpException, ApiException {
		ProductMetas metas = getProductsItem(type);
		if (metas == null || metas.size() <= 0) {
			metas = ZhiyueApi.getInstance().listProducts(providerId, type.getValue(), 
			        firstPageIndex, countPerPage, keyword, order, sort);
			if (metas != null && metas.size() > 0)
				putProductsItem(type, metas);
		}
		return metas;
	}

	public int loadMoreProducts(String providerId, ProductType type, String keyword, int order, String sort) throws HttpException, ApiException {
        int addCount = 0;
        ProductMetas metas = getProductsItem(type);
        if (metas != null && metas.size() > 0 && metas.getPage() != null) {
            int pageIndex = metas.getPage().getCur_page();
            if (metas.getPage().hasMore()) {
                ProductMetas toAddCardMetas = ZhiyueApi.getInstance().listProducts(providerId, type.getValue(), 
                        pageIndex + 1, countPerPage, keyword, order, sort);
                if (toAddCardMetas != null && toAddCardMetas.size() > 0){
                    try {
                        rwLocker.writeLock().lock();

                        // Appends under rwLocker, the same lock that guards the per-type map, so
                        // readers of getProductsItem wait for the append to finish.
                        metas.getData().addAll(toAddCardMetas.getData());
                        metas.setPage(toAddCardMetas.getPage());
                        addCount = toAddCardMetas.size();
                    } finally {
                        rwLocker.writeLock().unlock();
                    }
                }
            }
        } else {
            metas = loadFirstProducts(providerId, type, keyword, order, sort);
            addCount = metas != null ? metas.size() : 0;
        }
        return addCount;
    }
	
	public void clearProducts(ProductType type) {
        rwLocker.writeLock().lock();
		if (productMetasMap != null)
			productMetasMap.remove(type.getValue());
		rwLocker.writeLock().unlock();
	}
	
	// 获取本地对应的组件
	public ReviewMetas getReviewsItem() {
		try {
			reviewRwLocker.readLock().lock();
			return reviewMetas;
		} finally {
			reviewRwLocker.readLock().unlock();
		}
	}

	/**
	 * A null list is ignored, so a failed fetch never clears the slot; only clearReviews does.
	 */
	private void putReviewsItem(ReviewMetas metas) {
		if (metas != null) {
			try {
				reviewRwLocker.writeLock().lock();
				reviewMetas = metas;
			} finally {
				reviewRwLocker.writeLock().unlock();
			}
		}
	}
	
	// 获取商品评论
    public ReviewMetas loadFirstProductReviews(String productId, String keyword, int order, 
    		String sort) throws HttpException, ApiException {
        // Returns the cached list if it holds any reviews, whatever product, keyword or sort the
        // request names; call clearReviews before switching products.
        ReviewMetas metas = getReviewsItem();
        if (metas == null || metas.size() <= 0){
        	metas = ZhiyueApi.getInstance().listProductReviews(productId, firstPageIndex, countPerPage, keyword, order, sort);
        	if (metas != null && metas.size() > 0)
				putReviewsItem(metas);
        }
        return metas;
    }
    
    public int loadMoreProductReviews(String productId, String keyword, int order,
    		String sort) throws HttpException, ApiException {
        int addCount = 0;
        ReviewMetas metas = getReviewsItem();
        if (metas != null && metas.size() > 0 && metas.getPage() != null) {
            int pageIndex = metas.getPage().getCur_page();
            if (metas.getPage().hasMore()) {
                ReviewMetas toAddCardMetas = ZhiyueApi.getInstance().listProductReviews(productId, pageIndex + 1, countPerPage, keyword, order, sort);
                if (toAddCardMetas != null && toAddCardMetas.size() > 0){
                    try {
                    	reviewRwLocker.writeLock().lock();

                        metas.getData().addAll(toAddCardMetas.getData());
                        metas.setPage(toAddCardMetas.getPage());
                        addCount = toAddCardMetas.size();
                    } finally {
                    	reviewRwLocker.writeLock().unlock();
                    }
                }
            }
        } else {
        	metas = loadFirstProductReviews(productId, keyword, order, sort);
            addCount = metas != null ? metas.size() : 0;
        }
        return addCount;
    }
    
    public void clearReviews() {
		reviewRwLocker.writeLock().lock();
        reviewMetas = null;
        reviewRwLocker.writeLock().unlock();
	}
    
    // 获取评论列表
    public ReviewMetas loadFirstReviews(String productId, String userId, String keyword, int order, 
    		String sort) throws HttpException, ApiException {
        ReviewMetas metas = getReviewsItem();
        if (metas == null || metas.size() <= 0){
        	// Differs from the product-review loader by also sending a user id to listReviews; the
        	// result goes into the same shared slot.
        	metas = ZhiyueApi.getInstance().listReviews(productId, userId, firstPageIndex, countPerPage, keyword, order, sort);
        	if (metas != null && metas.size() > 0)
				putReviewsItem(metas);
        }
        return metas;
    }
    
    public int loadMoreReviews(String productId, String userId, String keyword, int order,
    		String sort) throws HttpException, ApiException {
        int addCount = 0;
        ReviewMetas metas = getReviewsItem();
        if (metas != null && metas.size() > 0 && metas.getPage() != null) {
            int pageIndex = metas.getPage().getCur_page();
            if (metas.getPage().hasMore()) {
                ReviewMetas toAddCardMetas = ZhiyueApi.getInstance().listReviews(productId, userId, pageIndex + 1, countPerPage, keyword, order, sort);
                if (toAddCardMetas != null && toAddCardMetas.size() > 0){
                    try {
                    	reviewRwLocker.writeLock().lock();

                        metas.getData().addAll(toAddCardMetas.getData());
                        metas.setPage(toAddCardMetas.getPage());
                        addCount = toAddCardMetas.size();
                    } finally {
                    	reviewRwLocker.writeLock().unlock();
                    }
                }
            }
        } else {
        	// An empty or missing cache falls back to the first page, and its size is reported as
        	// the number added.
        	metas = loadFirstReviews(productId, userId, keyword, order, sort);
            addCount = metas != null ? metas.size() : 0;
        }
        return addCount;
    }
}
