/*
 * Wraps the ZhiyueApi singleton for a service account. Most methods pass their arguments straight
 * through and return its result, while four lists are cached in fields here and grown page by
 * page. For each list, loadFirst* returns the cached copy when it is non-empty; otherwise it
 * fetches page firstPageIndex of countPerPage items and caches the result only if it is non-empty.
 * loadMore* appends the page after the cached cur_page into that same object, or falls back to
 * loadFirst* when nothing usable is cached, and clear* drops a cache so the next load refetches.
 * Address areas are fetched once into a province list and two maps keyed by parent id, which the
 * getters then read.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AccountMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressAreaMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AreaMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanFavorMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanLikeMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProviderCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.PostReviewMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ProductModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ZoneMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMetas;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

/**
 * Keeps four paged lists (products, incoming orders, orders and reviews), each guarded by its own
 * read-write lock, plus province, city and district lookup tables. Every other method forwards
 * straight to ZhiyueApi.
 */
public class ServiceAccountManager {

	/**
	 * Page number asked for by every loadFirst* call; loadMore* asks for cur_page + 1 from the
	 * last response, so if the server reports cur_page 0 the next request is for page 1.
	 */
	int firstPageIndex = 0;
	/**
	 * Page size sent with every paged request of the four cached lists; listFavors passes its own
	 * size.
	 */
	int countPerPage = 20;
	/**
	 * Country id sent to listAddressAreas when the area tables are first built.
	 */
	String defaultCountryId = "44";

	/**
	 * Pass-through methods like this one add no caching or error handling, so HttpException and
	 * ApiException from ZhiyueApi reach the caller unchanged.
	 */
	public CanFavorMeta productsCanFavor(String productId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().productsCanFavor(productId);
	}

	public ActionMessage productsDoFavor(String productId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().productsDoFavor(productId);
	}

	public ActionMessage productsUndoFavor(String productId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().productsUndoFavor(productId);
	}

	public ActionMessage accountFavorsInvalid() throws HttpException, ApiException {
		return ZhiyueApi.getInstance().accountFavorsInvalid();
	}

	public OrderDetailMeta getOrder(String orderId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getOrder(orderId);
	}

	public ActionMessage modifyOrder(String orderId, OrderModifyMeta orderModifyMeta) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().modifyOrder(orderId, orderModifyMeta);
	}

	public ProviderRespMeta getProvider(String providerId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getProvider(providerId);
	}

	public ActionMessage modifyProvider(Object object) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().modifyProvider(object);
	}

	public ActionMessage updateProvider(ProviderMeta providerMeta) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().updateProvider(providerMeta);
	}

	public AccountMeta getAccount() throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getAccount();
	}

	public ActionMessage createProviderCategory(CreateProviderCategoryMeta ms) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().createProviderCategory(ms);
	}

	public ActionMessage deleteProviderCategory(String serviceCategoryId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().deleteProviderCategory(serviceCategoryId);
	}

	public CreateProductRespMeta createServiceProduct(ProductMeta ms) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().createServiceProduct(ms);
	}

	/**
	 * Cached product list: null until a non-empty first page loads and null again after
	 * clearProductMetas; loadMoreProducts grows its data list in place rather than replacing it.
	 */
	ProductMetas productMetas;
	/**
	 * Covers reads and replacements of productMetas and the append in loadMoreProducts; each
	 * cached list has its own lock, so work on one list does not block the others.
	 */
	ReentrantReadWriteLock productMetasRwLocker = new ReentrantReadWriteLock();

	/**
	 * After this, the next loadFirstProducts or loadMoreProducts call fetches page firstPageIndex
	 * again.
	 */
	public void clearProductMetas() {
		try {
			productMetasRwLocker.writeLock().lock();
			this.productMetas = null;
		} finally {
			productMetasRwLocker.writeLock().unlock();
		}
	}

	/**
	 * Returns the shared cached object itself, not a copy, so a caller holding it also sees items
	 * later appended by loadMoreProducts.
	 */
	public ProductMetas getProductMetas() {
		try {
			productMetasRwLocker.readLock().lock();
			return this.productMetas;
		} finally {
			productMetasRwLocker.readLock().unlock();
		}
	}

	/**
	 * Ignores null so that a failed fetch cannot wipe an existing cache; callers also skip empty
	 * results before calling it.
	 */
	private void putProductMetas(ProductMetas metas) {
		if (metas != null) {
			try {
				productMetasRwLocker.writeLock().lock();
				this.productMetas = metas;
			} finally {
				productMetasRwLocker.writeLock().unlock();
			}
		}
	}

	/**
	 * No network call happens while the cache holds at least one item. An empty or null first page
	 * is returned to the caller but not cached, so the next call asks the server again.
	 */
	public ProductMetas loadFirstProducts() throws HttpException, ApiException {
		ProductMetas metas = getProductMetas();
		if (metas == null || metas.size() <= 0) {
			metas = ZhiyueApi.getInstance().listAccountProducts(firstPageIndex, countPerPage);
			if (metas != null && metas.size() > 0) {
				putProductMetas(metas);
			}
		}
		return metas;
	}

	/**
	 * Returns how many items this call added. Example: a cached page with cur_page 2 and hasMore
	 * true leads to a request for page 3 with 20 per page; if 15 items come back they are appended
	 * and 15 is returned. The result is 0 when hasMore is false or the next page is empty or null.
	 */
	public int loadMoreProducts() throws HttpException, ApiException {
		int loaded = 0;
		ProductMetas oldMetas = getProductMetas();
		if (oldMetas != null && oldMetas.size() > 0 && oldMetas.getPage() != null) {
			int curPage = oldMetas.getPage().getCur_page();
			// hasMore reflects the last page fetched, because setPage below replaces the page info
			// after each append.
			if (oldMetas.getPage().hasMore()) {
				ProductMetas metas = ZhiyueApi.getInstance().listAccountProducts(curPage + 1, countPerPage);
				if (metas != null && metas.size() > 0) {
					try {
						productMetasRwLocker.writeLock().lock();
						// Data and page info are updated together under the write lock, so the
						// next call reads the new cur_page and hasMore.
						oldMetas.getData().addAll(metas.getData());
						oldMetas.setPage(metas.getPage());
						loaded = metas.size();
					} finally {
						productMetasRwLocker.writeLock().unlock();
					}
				}
			}
		} else {
			// Also reached when the cache holds items but has no page info; loadFirstProducts then
			// returns that cache without fetching, and its whole size is reported as loaded.
			ProductMetas metas = loadFirstProducts();
			if (metas != null) {
				loaded = metas.size();
			}
		}
		return loaded;
	}

	/**
	 * Cached incoming-order list. It is not keyed by the time range, so changing start_time or
	 * end_time needs clearInOrderDetailMetas first, or the old list comes back.
	 */
	OrderDetailMetas inOrderDetailMetas;
	ReentrantReadWriteLock inOrderDetailRwLocker = new ReentrantReadWriteLock();

	public void clearInOrderDetailMetas() {
		try {
			inOrderDetailRwLocker.writeLock().lock();
			this.inOrderDetailMetas = null;
		} finally {
			inOrderDetailRwLocker.writeLock().unlock();
		}
	}

	public OrderDetailMetas getInOrderDetailMetas() {
		try {
			inOrderDetailRwLocker.readLock().lock();
			return this.inOrderDetailMetas;
		} finally {
			inOrderDetailRwLocker.readLock().unlock();
		}
	}

	private void putInOrderDetailMetas(OrderDetailMetas metas) {
		if (metas != null) {
			try {
				inOrderDetailRwLocker.writeLock().lock();
				this.inOrderDetailMetas = metas;
			} finally {
				inOrderDetailRwLocker.writeLock().unlock();
			}
		}
	}

	/**
	 * Same caching as loadFirstProducts; start_time and end_time only reach the server when
	 * nothing is cached.
	 */
	public OrderDetailMetas loadFirstInOrders(String start_time, String end_time) throws HttpException, ApiException {
		OrderDetailMetas metas = getInOrderDetailMetas();
		if (metas == null || metas.size() <= 0) {
			metas = ZhiyueApi.getInstance().listInOrders(start_time, end_time, firstPageIndex, countPerPage);
			if (metas != null && metas.size() > 0) {
				putInOrderDetailMetas(metas);
			}
		}
		return metas;
	}

	/**
	 * Same paging and return value as loadMoreProducts.
	 */
	public int loadMoreInOrders(String start_time, String end_time) throws HttpException, ApiException {
		int loaded = 0;
		OrderDetailMetas oldMetas = getInOrderDetailMetas();
		if (oldMetas != null && oldMetas.size() > 0 && oldMetas.getPage() != null) {
			int curPage = oldMetas.getPage().getCur_page();
			if (oldMetas.getPage().hasMore()) {
				// The range is not stored, so later pages use whatever start_time and end_time
				// this call receives; they should match the first page's range.
				OrderDetailMetas metas = ZhiyueApi.getInstance().listInOrders(start_time, end_time, curPage + 1,
						countPerPage);
				if (metas != null && metas.size() > 0) {
					try {
						inOrderDetailRwLocker.writeLock().lock();
						oldMetas.getData().addAll(metas.getData());
						oldMetas.setPage(metas.getPage());
						loaded = metas.size();
					} finally {
						inOrderDetailRwLocker.writeLock().unlock();
					}
				}
			}
		} else {
			OrderDetailMetas metas = loadFirstInOrders(start_time, end_time);
			if (metas != null) {
				loaded = metas.size();
			}
		}
		return loaded;
	}

	public OrderDetailMeta getInOrder(String orderId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getInOrder(orderId);
	}

	public ActionMessage modifyInOrder(String orderId, OrderModifyMeta ms) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().modifyInOrder(orderId, ms);
	}

	/**
	 * Cached order list. Like the incoming list, it is not keyed by providerId or status, so it
	 * has to be cleared when either of them changes.
	 */
	OrderDetailMetas orderDetailMetas;
	ReentrantReadWriteLock orderDetailRwLocker = new ReentrantReadWriteLock();

	public void clearOrderDetailMetas() {
		try {
			orderDetailRwLocker.writeLock().lock();
			this.orderDetailMetas = null;
		} finally {
			orderDetailRwLocker.writeLock().unlock();
		}
	}

	public OrderDetailMetas getOrderDetailMetas() {
		try {
			orderDetailRwLocker.readLock().lock();
			return this.orderDetailMetas;
		} finally {
			orderDetailRwLocker.readLock().unlock();
		}
	}

	private void putOrderDetailMetas(OrderDetailMetas metas) {
		if (metas != null) {
			try {
				orderDetailRwLocker.writeLock().lock();
				this.orderDetailMetas = metas;
			} finally {
				orderDetailRwLocker.writeLock().unlock();
			}
		}
	}

	/**
	 * Same caching as loadFirstProducts; providerId and status only reach the server when nothing
	 * is cached.
	 */
	public OrderDetailMetas loadFirstOrderDetailMetas(String providerId, String status) throws HttpException, ApiException {
		OrderDetailMetas metas = getOrderDetailMetas();
		if (metas == null || metas.size() <= 0) {
			metas = ZhiyueApi.getInstance().listOrders(providerId, firstPageIndex, countPerPage, status);
			if (metas != null && metas.size() > 0) {
				putOrderDetailMetas(metas);
			}
		}
		return metas;
	}

	/**
	 * Same paging as loadMoreProducts, sending providerId and status with each page request.
	 */
	public int loadMoreOrderDetailMetas(String providerId, String status) throws HttpException, ApiException {
		int loaded = 0;
		OrderDetailMetas oldMetas = getOrderDetailMetas();
		if (oldMetas != null && oldMetas.size() > 0 && oldMetas.getPage() != null) {
			int curPage = oldMetas.getPage().getCur_page();
			if (oldMetas.getPage().hasMore()) {
				OrderDetailMetas metas = ZhiyueApi.getInstance().listOrders(providerId, curPage + 1, countPerPage,
						status);
				if (metas != null && metas.size() > 0) {
					try {
						orderDetailRwLocker.writeLock().lock();
						oldMetas.getData().addAll(metas.getData());
						oldMetas.setPage(metas.getPage());
						loaded = metas.size();
					} finally {
						orderDetailRwLocker.writeLock().unlock();
					}
				}
			}
		} else {
			OrderDetailMetas metas = loadFirstOrderDetailMetas(providerId, status);
			if (metas != null) {
				loaded = metas.size();
			}
		}
		return loaded;
	}

	public CreateOrderRespMeta createServiceOrder(CreateOrderMeta orderMeta) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().createServiceOrder(orderMeta);
	}

	public ActionMessage cancelServiceOrder(String orderId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().cancelServiceOrder(orderId);
	}

	public ProductRespMeta getProduct(String productId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getProduct(productId);
	}

	public ActionMessage modifyServiceProduct(String productId, ProductModifyMeta productModifyMeta)
			throws HttpException, ApiException {
		return ZhiyueApi.getInstance().modifyServiceProduct(productId, productModifyMeta);
	}

	public ActionMessage deleteServiceProduct(String productId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().deleteServiceProduct(productId);
	}

	public ActionMessage updataServiceProduct(String productId, ProductMeta ms) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().updataServiceProduct(productId, ms);
	}

	public CanLikeMeta productsCanLike(String productId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().productsCanLike(productId);
	}

	public ActionMessage productsDoLike(String productId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().productsDoLike(productId);
	}

	public ActionMessage postReview(PostReviewMeta ms) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().postReview(ms);
	}

	/**
	 * Cached list from listAccountReviews, with the same lifecycle as productMetas.
	 */
	ReviewMetas reviewMetas;

	ReentrantReadWriteLock reviewMetasRwLocker = new ReentrantReadWriteLock();

	public void clearReviewMetas() {
		try {
			reviewMetasRwLocker.writeLock().lock();
			this.reviewMetas = null;
		} finally {
			reviewMetasRwLocker.writeLock().unlock();
		}
	}

	public ReviewMetas getReviewMetas() {
		try {
			reviewMetasRwLocker.readLock().lock();
			return this.reviewMetas;
		} finally {
			reviewMetasRwLocker.readLock().unlock();
		}
	}

	private void putReviewMetas(ReviewMetas metas) {
		if (metas != null) {
			try {
				reviewMetasRwLocker.writeLock().lock();
				this.reviewMetas = metas;
			} finally {
				reviewMetasRwLocker.writeLock().unlock();
			}
		}
	}

	/**
	 * Same caching as loadFirstProducts, for the account's reviews.
	 */
	public ReviewMetas loadFirstReviewMetas() throws HttpException, ApiException {
		ReviewMetas metas = getReviewMetas();
		if (metas == null || metas.size() <= 0) {
			metas = ZhiyueApi.getInstance().listAccountReviews(firstPageIndex, countPerPage);
			if (metas != null && metas.size() > 0) {
				putReviewMetas(metas);
			}
		}
		return metas;
	}

	/**
	 * Same paging as loadMoreProducts; returns the number of reviews appended.
	 */
	public int loadMoreReviewMetas() throws HttpException, ApiException {
		int loaded = 0;
		ReviewMetas oldMetas = getReviewMetas();
		if (oldMetas != null && oldMetas.size() > 0 && oldMetas.getPage() != null) {
			int curPage = oldMetas.getPage().getCur_page();
			if (oldMetas.getPage().hasMore()) {
				ReviewMetas metas = ZhiyueApi.getInstance().listAccountReviews(curPage + 1, countPerPage);
				if (metas != null && metas.size() > 0) {
					try {
						reviewMetasRwLocker.writeLock().lock();
						oldMetas.getData().addAll(metas.getData());
						oldMetas.setPage(metas.getPage());
						loaded = metas.size();
					} finally {
						reviewMetasRwLocker.writeLock().unlock();
					}
				}
			}
		} else {
			ReviewMetas metas = loadFirstReviewMetas();
			if (metas != null) {
				loaded = metas.size();
			}
		}
		return loaded;
	}

	public ActionMessage acceptInOrder(String orderId, String remark) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().acceptInOrder(orderId, remark);
	}

	public ActionMessage deleteReview(String reviewId) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().deleteReview(reviewId);
	}

	public AddressDetailMetas listAddress() throws HttpException, ApiException {
		return ZhiyueApi.getInstance().listAddress();
	}

	public ActionMessage createAddress(AddressDetailMeta meta) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().createAddress(meta);
	}

	public ActionMessage modifyAddress(AddressDetailMeta meta) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().modifyAddress(meta);
	}

	public ActionMessage deleteAddress(String address_id) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().deleteAddress(address_id);
	}

	public ActionMessage setDefaultAddress(String address_id) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().setDefaultAddress(address_id);
	}

	/**
	 * Province id and name pairs in server order; a non-empty list marks the area tables as built.
	 */
	ArrayList<IdNameMeta> provinceList;
	/**
	 * Cities grouped under their province id; created lazily, so it stays null when no area has a
	 * province as its parent.
	 */
	TreeMap<String, ArrayList<IdNameMeta>> cityListMap;
	/**
	 * Districts grouped under their parent id, holding every area whose parent is not a province;
	 * also created lazily.
	 */
	TreeMap<String, ArrayList<IdNameMeta>> areaListMap;

	/**
	 * Returns true at once when provinces are already loaded. Otherwise it fetches the areas and
	 * builds the tables, and it returns false without touching them when the response is null, has
	 * a non-zero code, or lacks data, zones or areas. An empty zone list still returns true but
	 * leaves provinceList empty, so the next call fetches again.
	 */
	public boolean addressesAreas() throws HttpException, ApiException {
		if (provinceList != null && provinceList.size() > 0) {
			return true;
		}
		AddressAreaMetas metas = ZhiyueApi.getInstance().listAddressAreas(defaultCountryId);
		if (metas != null && metas.getCode() == 0 && metas.getData() != null && metas.getData().getZones() != null
				&& metas.getData().getAreas() != null) {
			provinceList = new ArrayList<IdNameMeta>();
			// Serves only as a set of province ids for the parent test below; each value equals
			// its key.
			TreeMap<String, String> provinceIdsMap = new TreeMap<String, String>();
			for (ZoneMeta zoneMeta : metas.getData().getZones()) {
				provinceList.add(new IdNameMeta(zoneMeta.getZone_id(), zoneMeta.getName()));
				provinceIdsMap.put(zoneMeta.getZone_id(), zoneMeta.getZone_id());
			}
			// areas whose parent is a province are cities, the rest are districts
			for (AreaMeta areaMeta : metas.getData().getAreas()) {
				// Example: with zones 11 and 12, an area whose parent_id is 11 goes into
				// cityListMap under 11, and an area whose parent_id is that city's id goes into
				// areaListMap under the city's id.
				if (provinceIdsMap.get(areaMeta.getParent_id()) != null) {
					if (cityListMap == null) {
						cityListMap = new TreeMap<String, ArrayList<IdNameMeta>>();
					}
					appendToListInTreeMap(cityListMap, areaMeta.getParent_id(),
							new IdNameMeta(areaMeta.getArea_id(), areaMeta.getName()));
				} else {
					if (areaListMap == null) {
						areaListMap = new TreeMap<String, ArrayList<IdNameMeta>>();
					}
					appendToListInTreeMap(areaListMap, areaMeta.getParent_id(),
							new IdNameMeta(areaMeta.getArea_id(), areaMeta.getName()));
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Creates the list the first time a parent id is seen, then appends in input order; does
	 * nothing when map is null.
	 */
	private void appendToListInTreeMap(TreeMap<String, ArrayList<IdNameMeta>> map, String parentId,
			IdNameMeta idNameMeta) {
		if (map != null) {
			ArrayList<IdNameMeta> list = map.get(parentId);
			if (list == null) {
				list = new ArrayList<IdNameMeta>();
				map.put(parentId, list);
			}
			list.add(idNameMeta);
		}
	}

	public ArrayList<IdNameMeta> getProvinceList() {
		return provinceList;
	}

	/**
	 * Returns null when the tables have not been built or the province has no cities; otherwise it
	 * returns the stored list itself.
	 */
	public ArrayList<IdNameMeta> getCityList(String parent_id) {
		return cityListMap != null ? cityListMap.get(parent_id) : null;
	}

	/**
	 * Returns null when no district has this parent id or the map was never created; otherwise it
	 * returns the stored list itself.
	 */
	public ArrayList<IdNameMeta> getAreaList(String parent_id) {
		return areaListMap != null ? areaListMap.get(parent_id) : null;
	}

	// 列出用户收藏
	public ProductMetas listFavors(int page) throws HttpException, ApiException {
		// Not cached: asks for the given page directly with a fixed size of 20, separate from
		// countPerPage.
		return ZhiyueApi.getInstance().listFavors(page, 20);
	}
}
