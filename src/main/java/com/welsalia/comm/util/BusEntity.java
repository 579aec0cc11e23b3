/*
 * Declares int event codes: two small bus ids, plus login and font action codes spaced a thousand
 * apart so that no two codes are equal.
 */
package com.welsalia.comm.util;

public class BusEntity {
    public static final int BUS_1 = 0x01;
    public static final int BUS_2 = 0x02;

    //重新登录
    public static final int AgainLogin = 1001;

    //更新字体
    public static final int SetFontType = 2001;
    //重置字体
    public static final int ResetFontType = 3001;
    //刷新字体列表适配器
    public static final int RefreshAdapterFontType = 4001;



    public static final int KeepFontType = 5001;

}
