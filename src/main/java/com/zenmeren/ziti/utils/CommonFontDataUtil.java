/*
 * Builds FontNameBean lists from string-array resources, with one getter per font category. Each
 * call reads its array again through the App instance's resources and returns a new list.
 */
package com.zenmeren.ziti.utils;

import com.zenmeren.ziti.App;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.model.FontNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of each category, from the string arrays whose items read "title,path under assets".
 */
public class CommonFontDataUtil {
    private static final CommonFontDataUtil instance = new CommonFontDataUtil();

    public static CommonFontDataUtil getInstance() {
        return instance;
    }

    public List<FontNameBean> getPoster() {
        return read(R.array.poster_font_type_01);
    }

    public List<FontNameBean> getCarton() {
        return read(R.array.cartoon_font_type_01);
    }

    public List<FontNameBean> getWrite() {
        return read(R.array.write_font_type_01);
    }

    public List<FontNameBean> getRound() {
        return read(R.array.round_font_type_01);
    }

    public List<FontNameBean> getSong() {
        return read(R.array.song_font_type_01);
    }

    private List<FontNameBean> read(int arrayId) {
        List<FontNameBean> list = new ArrayList<>();
        // Needs App.onCreate to have run, because that is where App.getInstance gets its value.
        for (String item : App.getInstance().getResources().getStringArray(arrayId)) {
            // "Title,fonts/a.ttf" splits into the title and the path. An item with no comma leaves
            // one part, so index 1 throws, and any third part is ignored.
            String[] titleAndPath = item.split(",");
            list.add(new FontNameBean(titleAndPath[0], titleAndPath[1]));
        }
        return list;
    }
}
