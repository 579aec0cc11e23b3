/*
 * LitePal-persistable record describing one app, with identity, label, icon and two boolean flags;
 * Lombok @Data generates its accessors.
 */
package com.welsalia.comm.model.instructionModels;

import android.graphics.drawable.Drawable;

import org.litepal.crud.LitePalSupport;

import lombok.Data;

@Data
public class AppInfo extends LitePalSupport {
    private int uid;
    private String label;
    private String packageName;
    private Drawable icon;
    private boolean isSelect;
    private boolean isShow;
}
