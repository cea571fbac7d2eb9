// Part of the LitePal stand-in (org.litepal, not served by a registry): maps a LitePalSupport
// class to a table named after the class, with an "id" key and one column per non-static,
// non-transient field of a plain type; fields named id/_id take the row id, as in LitePal.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Tables {

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<>();

    private Tables() {
    }

    public static synchronized void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        database = null;
        created.clear();
    }

    public static String name(Class<?> clz) {
        return clz.getSimpleName();
    }

    public static synchronized SQLiteDatabase db(Class<?> clz) {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            // The file name is fixed here, whereas LitePal takes the database name from
            // litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (created.add(clz)) {
            // A table that already exists is never altered here, so a field added later gets no
            // column; LitePal instead upgrades its tables when the version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("create table if not exists ").append(name(clz))
                    .append(" (id integer primary key autoincrement");
            for (Field f : fields(clz)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    static boolean isId(Field f) {
        return "id".equalsIgnoreCase(f.getName()) || "_id".equalsIgnoreCase(f.getName());
    }

    private static List<Field> fields(Class<?> clz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clz; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                        && sqlType(f.getType()) != null && !isId(f)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class
                || t == boolean.class || t == Integer.class || t == Long.class || t == Short.class
                || t == Byte.class || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        return null;
    }

    static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String key = f.getName();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof Boolean) {
                    values.put(key, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(key, ((Date) v).getTime());
                } else if (v instanceof Number) {
                    if (v instanceof Float || v instanceof Double) {
                        values.put(key, ((Number) v).doubleValue());
                    } else {
                        values.put(key, ((Number) v).longValue());
                    }
                } else {
                    values.put(key, String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static void assignId(LitePalSupport model, long id) {
        model.baseObjId = id;
        try {
            for (Class<?> c = model.getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (isId(f) && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        if (f.getType() == int.class || f.getType() == Integer.class) {
                            f.set(model, (int) id);
                        } else if (f.getType() == long.class || f.getType() == Long.class) {
                            f.set(model, id);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> List<T> find(Class<T> clz, String[] conditions, String order, String limit) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = args(conditions);
        List<T> list = new ArrayList<>();
        Cursor cursor = db(clz).query(name(clz), null, where, args, null, null, order, limit);
        try {
            Constructor<T> ctor = clz.getDeclaredConstructor();
            ctor.setAccessible(true);
            List<Field> fields = fields(clz);
            while (cursor.moveToNext()) {
                T model = ctor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(model, cursor.getString(i));
                    } else if (t == char.class || t == Character.class) {
                        f.set(model, cursor.getString(i).charAt(0));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(model, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(model, cursor.getLong(i));
                    } else if (t == short.class || t == Short.class) {
                        f.set(model, cursor.getShort(i));
                    } else if (t == byte.class || t == Byte.class) {
                        f.set(model, (byte) cursor.getInt(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(model, cursor.getInt(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(model, cursor.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(model, cursor.getDouble(i));
                    } else if (t == Date.class) {
                        f.set(model, new Date(cursor.getLong(i)));
                    }
                }
                assignId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static int deleteAll(Class<?> clz, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = args(conditions);
        return db(clz).delete(name(clz), where, args);
    }
}
