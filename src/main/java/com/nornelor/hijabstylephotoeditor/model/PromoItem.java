/*
 * Holds one promotion's thumbnail URL and the id that PromoAdapter appends to the store page link.
 */
package com.nornelor.hijabstylephotoeditor.model;

public class PromoItem {

    private final String thumbUrl;
    private final String urlId;

    public PromoItem(String thumbUrl, String urlId) {
        this.thumbUrl = thumbUrl;
        this.urlId = urlId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrlId() {
        return urlId;
    }
}
