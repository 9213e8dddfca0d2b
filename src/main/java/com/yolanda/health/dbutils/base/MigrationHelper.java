package com.yolanda.health.dbutils.base;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the tables of the given DAOs in their current layout and keeps their rows: each old
 * table is renamed aside, the DAO creates its table anew, the columns that both share are copied
 * back (a NOT NULL column that the old table lacks or holds NULL in gets 0 or ''), and the old
 * table is dropped. A DAO whose table does not exist yet just gets it created.
 */
public class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + TEMP_SUFFIX;
            boolean existed = tableExists(db, table);
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (existed) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            createTable(db, daoClass);
            if (existed) {
                copyRows(db, temp, table);
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
            Log.i(TAG, "migrated " + table + (existed ? "" : " (new)"));
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("createTable failed for " + daoClass.getName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void copyRows(Database db, String from, String to) {
        List<String> oldColumns = new ArrayList<>();
        Cursor old = db.rawQuery("PRAGMA table_info(\"" + from + "\")", null);
        try {
            while (old.moveToNext()) {
                oldColumns.add(old.getString(old.getColumnIndex("name")));
            }
        } finally {
            old.close();
        }
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        Cursor cols = db.rawQuery("PRAGMA table_info(\"" + to + "\")", null);
        try {
            while (cols.moveToNext()) {
                String name = cols.getString(cols.getColumnIndex("name"));
                String type = cols.getString(cols.getColumnIndex("type"));
                boolean notNull = cols.getInt(cols.getColumnIndex("notnull")) == 1
                        && cols.getInt(cols.getColumnIndex("pk")) == 0;
                String empty = "TEXT".equalsIgnoreCase(type) ? "''" : "0";
                String value;
                if (oldColumns.contains(name)) {
                    value = notNull ? "IFNULL(\"" + name + "\", " + empty + ")" : "\"" + name + "\"";
                } else if (notNull) {
                    value = empty;
                } else {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(", ");
                    values.append(", ");
                }
                names.append('"').append(name).append('"');
                values.append(value);
            }
        } finally {
            cols.close();
        }
        db.execSQL("INSERT INTO \"" + to + "\" (" + names + ") SELECT " + values + " FROM \"" + from + "\"");
    }
}
