/*
 * Holds the query for a listing request: paging, category, brand, ordering, creation-date range,
 * free-text search and history or favourites flags, written out by Gson under the keys shown.
 * Every field is a boxed type or a String, so an unset filter stays null, and Gson by default
 * leaves null fields out of the JSON. Callers fill in only the filters they need through the
 * setters and send the object as the request body.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemsFilter {
    @Expose
    @SerializedName("ListingId")
    public String listingId;
    @Expose
    @SerializedName("CategoryId")
    public Integer categoryId;
    /**
     * Package-private, unlike the other fields, so code outside this package reaches it only
     * through getPageNum and setPageNum.
     */
    @Expose
    @SerializedName("PageNum")
    Integer pageNum;
    @Expose
    @SerializedName("BrandId")
    public Integer brandId;
    @Expose
    @SerializedName("PageLength")
    public Integer pageLength;
    /**
     * Written as "Page", separate from "PageNum". The two match only when the value is set through
     * setPageNum.
     */
    @Expose
    @SerializedName("Page")
    public Integer page;
    @Expose
    @SerializedName("OrderBy")
    public String orderBy;

    @Expose
    @SerializedName("MinCreateDate")
    public String minCreateDate;

    @Expose
    @SerializedName("MaxCreateDate")
    public String maxCreateDate;

    @Expose
    @SerializedName("SearchQuery")
    public String searchQuery;
    @Expose
    @SerializedName("IncludeHistoryOnly")
    public Boolean includeHistoryOnly;
    @Expose
    @SerializedName("IncludeFavoritesOnly")
    public Boolean includeFavoritesOnly;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageLength() {
        return pageLength;
    }

    public void setPageLength(Integer pageLength) {
        this.pageLength = pageLength;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Returns the same field as getCategoryId.
     */
    public Integer isCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    /**
     * Keeps "PageNum" and "Page" equal: setPageNum(3) sends both keys as 3. A later setPage call
     * changes only page, and the two keys then differ.
     */
    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
        page = pageNum;
    }

    public String getMinCreateDate() {
        return minCreateDate;
    }

    public void setMinCreateDate(String minCreateDate) {
        this.minCreateDate = minCreateDate;
    }

    public String getMaxCreateDate() {
        return maxCreateDate;
    }

    public void setMaxCreateDate(String maxCreateDate) {
        this.maxCreateDate = maxCreateDate;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public Boolean isIncludeHistoryOnly() {
        return includeHistoryOnly;
    }

    public void setIncludeHistoryOnly(Boolean includeHistoryOnly) {
        this.includeHistoryOnly = includeHistoryOnly;
    }

    public Boolean isIncludeFavoritesOnly() {
        return includeFavoritesOnly;
    }

    public void setIncludeFavoritesOnly(Boolean includeFavoritesOnly) {
        this.includeFavoritesOnly = includeFavoritesOnly;
    }

    /**
     * Write-only here. No getter exists, so brandId is read only through the public field or by
     * Gson.
     */
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }
}
