package com.welsalia.comm.model;

import com.welsalia.comm.net.ResultBase;

/**
 * 用来做为一些请求返回不需要data 的实体类
 */
public class PublicData extends ResultBase<Object>{
}
