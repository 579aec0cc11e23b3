// Stand-in for LitePal's LitePalSupport: save() inserts the model's row, or updates it once saved.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId;

    public boolean save() {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                String k = f.getName();
                if (v == null || v instanceof String) cv.put(k, (String) v);
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else cv.put(k, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            // Rethrows the reflection failure, unlike LitePal's save(), which catches exceptions
            // and returns false instead.
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = "\"" + getClass().getSimpleName() + "\"";
        if (baseObjId > 0) return db.update(table, cv, "_id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        baseObjId = db.insert(table, null, cv);
        return baseObjId > 0;
    }
}
