/*
 * ResultBase envelope whose typed data payload is an AdData.
 */
package com.welsalia.comm.model.ad;

import com.welsalia.comm.net.ResultBase;

public class AdModel extends ResultBase<AdData>{

}
