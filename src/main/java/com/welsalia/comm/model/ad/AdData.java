/*
 * Data payload of AdModel. It holds a list of AdOpList entries, an app status string, and
 * AdExtraVo values both as a single object and as a list. None of the fields has a default, so any
 * field that is never set reads as null.
 */
package com.welsalia.comm.model.ad;

import java.util.List;

public class AdData {
    private List<AdOpList> adOpList;

    private String appStatus;

    private AdExtraVo adExtraVo;

    private List<AdExtraVo> adExtraVos;

    public List<AdOpList> getAdOpList() {
        return adOpList;
    }

    public void setAdOpList(List<AdOpList> adOpList) {
        this.adOpList = adOpList;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public AdExtraVo getAdExtraVo() {
        return adExtraVo;
    }

    public void setAdExtraVo(AdExtraVo adExtraVo) {
        this.adExtraVo = adExtraVo;
    }

    public List<AdExtraVo> getAdExtraVos() {
        return adExtraVos;
    }

    public void setAdExtraVos(List<AdExtraVo> adExtraVos) {
        this.adExtraVos = adExtraVos;
    }
}
