// Stand-in for SQLCipher's net.sqlcipher.Cursor (no native SQLCipher on this JVM): a plain android.database.Cursor.
package net.sqlcipher;

/** The cursor type that SQLiteDatabase.rawQuery hands back. */
public interface Cursor extends android.database.Cursor {
}
