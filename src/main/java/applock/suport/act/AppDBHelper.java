/*
 * Stores each app package's lock state in a one-table SQLite database and hands back the locked
 * packages. Every access method opens the database through the helper and closes it again before
 * returning, so no connection stays open between calls.
 */
package applock.suport.act;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The locked-apps table: one row per package, state 1 locked, 0 not.
 */
public class AppDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "applock.db";
    private static final String TABLE = "apps";
    private static final String COL_PACKAGE = "package";
    private static final String COL_STATE = "state";

    public AppDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // package is the primary key, so a package has at most one row; a row's state is 0 unless
        // a value is given.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_PACKAGE + " TEXT PRIMARY KEY, "
                + COL_STATE + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a package not stored yet; a stored one keeps its state. */
    public void insertApp(String pack, int state) {
        ContentValues values = new ContentValues();
        values.put(COL_PACKAGE, pack);
        values.put(COL_STATE, state);
        // CONFLICT_IGNORE turns a second insert of the same package into a no-op rather than an
        // error, e.g. insertApp("x", 1) after insertApp("x", 0) leaves state 0.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        close();
    }

    public void updateApp(String pack, int state) {
        ContentValues values = new ContentValues();
        values.put(COL_STATE, state);
        // Changes only a stored row: a package never passed to insertApp matches nothing and stays
        // unstored.
        getWritableDatabase().update(TABLE, values, COL_PACKAGE + " = ?", new String[]{pack});
        close();
    }

    public ArrayList<String> getApsHasStateTrue() {
        ArrayList<String> list = new ArrayList<String>();
        // The bound text "1" is compared through the column's INTEGER affinity, so it matches rows
        // with state 1; the list is empty when nothing is locked.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{COL_PACKAGE},
                COL_STATE + " = ?", new String[]{"1"}, null, null, null);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        close();
        return list;
    }
}
