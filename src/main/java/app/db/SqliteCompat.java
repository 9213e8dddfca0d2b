/*
 * Supplies two static helpers over SupportSQLiteDatabase that never look at the database passed
 * in: WAL support is reported as absent, and running SQL with bind arguments is refused.
 */
package app.db;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqliteCompat {

    /** 始终返回 false。 */
    public static boolean supportsWal(SupportSQLiteDatabase db) {
        return false;
    }

    /** 不支持的操作，始终抛出 UnsupportedOperationException。 */
    public static void execute(SupportSQLiteDatabase db, @NonNull String sql, @SuppressLint("ArrayReturn") @Nullable Object[] bindArgs) {
        throw new UnsupportedOperationException();
    }
}
