// Stand-in for LitePal: a small ORM on Android's SQLite, one table per model class.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    public static void initialize(Context context) {
        // Name and version are fixed and onUpgrade does nothing, whereas the library reads both
        // from litepal.xml and alters tables when the version rises.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        created.clear();
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The stored fields of a model class; creates its table on first use. */
    public static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = c; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only primitive and String fields are stored here; the library also maps boxed
                // types, Date and relations.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        if (created.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + c.getSimpleName() + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f));
            getDatabase().execSQL(sql.append(')').toString());
        }
        return fields;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class) return "INTEGER";
        if (t == float.class || t == double.class) return "REAL";
        return t == String.class ? "TEXT" : null;
    }

    public static <T> List<T> findAll(Class<T> c) {
        List<Field> fields = columns(c);
        List<T> list = new ArrayList<>();
        try (Cursor cur = getDatabase().query("\"" + c.getSimpleName() + "\"", null, null, null, null, null, "_id")) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Field id = LitePalSupport.class.getDeclaredField("baseObjId");
            id.setAccessible(true);
            while (cur.moveToNext()) {
                T o = ctor.newInstance();
                id.setLong(o, cur.getLong(cur.getColumnIndexOrThrow("_id")));
                for (Field f : fields) {
                    int i = cur.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (t == int.class) f.setInt(o, cur.getInt(i));
                    else if (t == long.class) f.setLong(o, cur.getLong(i));
                    else if (t == short.class) f.setShort(o, cur.getShort(i));
                    else if (t == byte.class) f.setByte(o, (byte) cur.getInt(i));
                    else if (t == boolean.class) f.setBoolean(o, cur.getInt(i) != 0);
                    else if (t == float.class) f.setFloat(o, cur.getFloat(i));
                    else if (t == double.class) f.setDouble(o, cur.getDouble(i));
                    else f.set(o, cur.getString(i));
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
