// Stand-in for LitePal (LitePal), written for this project.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stores LitePalSupport models in the SQLite database litepal.db: a table per class (its simple
 * name), an "id" primary key and a column per String, number or boolean field, added as fields
 * appear. Values always travel as SQL parameters.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = null;
        tables.clear();
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts a query: conditions[0] is the WHERE clause with ? marks, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** All rows of the class, or only those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args);
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        // Only this table's row is deleted; the library's delete also removes the model's
        // associated rows.
        return db().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    static <T> List<T> query(Class<T> type, String where, String[] args) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(type);
        // Rows come back ordered by id; the library sets no order unless the query asks for one.
        Cursor cursor = db().query(table(type), null, where, args, null, null, "id");
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field baseObjId = LitePalSupport.class.getDeclaredField("baseObjId");
            baseObjId.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (!cursor.isNull(i)) {
                        field.set(model, read(cursor, i, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    baseObjId.setLong(model, cursor.getLong(cursor.getColumnIndex("id")));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal can't build " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Updates the model's row (by its id, else the field id) or inserts it; returns the row id. */
    public static long store(LitePalSupport model, long id) {
        Class<?> type = model.getClass();
        String table = table(type);
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : fields(type)) {
                if (field.getName().equals("id")) {
                    idField = field;
                    Object value = field.get(model);
                    if (id <= 0 && value instanceof Number) {
                        id = ((Number) value).longValue();
                    }
                } else {
                    put(values, field.getName(), field.get(model));
                }
            }
            if (id <= 0 || db().update(table, values, "id = ?", new String[]{String.valueOf(id)}) == 0) {
                if (id > 0) {
                    values.put("id", id);
                }
                id = db().insertOrThrow(table, null, values);
            }
            if (idField != null) {
                Class<?> t = idField.getType();
                idField.set(model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return id;
    }

    private static synchronized SQLiteDatabase db() {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            // The name is always litepal.db; the library takes the database name, version and
            // model list from the app's litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /** The class's table, created or given the columns of new fields on first use. */
    private static synchronized String table(Class<?> type) {
        String name = type.getSimpleName().toLowerCase(Locale.ROOT);
        // Missing columns are added on first use in each process; the library changes tables only
        // when the version in litepal.xml goes up.
        if (tables.add(name)) {
            SQLiteDatabase db = db();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.ROOT));
            }
            cursor.close();
            for (Field field : fields(type)) {
                if (!columns.contains(field.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
                }
            }
        }
        return name;
    }

    /** Stored fields: instance fields of a column type, from the class up to LitePalSupport. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Date, char and byte[] fields and associated models, which the library stores, give null here
     * and are left out of the table.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        }
        return cursor.getDouble(i);
    }
}
