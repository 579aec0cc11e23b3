/*
 * ResultBase envelope whose typed data payload is an UpdateData.
 */
package com.welsalia.comm.model.update;

import com.welsalia.comm.net.ResultBase;

public class UpdateEntity extends ResultBase<UpdateData> {

}
