/*
 * Ad entry with a source string and a URL string, used both alone and as list elements in AdData.
 */
package com.welsalia.comm.model.ad;

public class AdExtraVo {
    private String adSource;

    private String adUrl;

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
