/*
 * Opens the SQLite file gallery.db at schema version 1 with two tables. One holds favourites keyed
 * by file path; the other pairs each original path with the path of its private copy. Each method
 * opens the database through the helper and closes its own cursor. The helper itself stays open
 * until close() is called, as FavouritesActivity does.
 */
package galleryapp.hdphotogallery.picsgallery.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's database: favourite images and videos keyed by path, and the private (hidden) copies,
 * each recorded as original path and copy path.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "gallery.db";
    private static final String TABLE_FAVORITE = "favorite";
    private static final String TABLE_PRIVATE = "private";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The path primary key makes each file a favourite at most once.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (path TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TABLE_PRIVATE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, original_path TEXT, private_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean getFavoriteData(String path) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, null, "path=?", new String[]{path}, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public void addToFavorite(String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        // A repeated add is ignored instead of failing. The first row stays, with its rowid and so
        // its place in getAllFavorite.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFromFavorite(String path) {
        getWritableDatabase().delete(TABLE_FAVORITE, "path=?", new String[]{path});
    }

    /**
     * Paths of all favourites, oldest first.
     */
    public ArrayList<String> getAllFavorite() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, new String[]{"path"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }

    public void addToPrivate(String originalPath, String privatePath) {
        ContentValues values = new ContentValues();
        values.put("original_path", originalPath);
        values.put("private_path", privatePath);
        // The private table has no unique key, so recording the same pair twice gives two rows
        // with different ids.
        getWritableDatabase().insert(TABLE_PRIVATE, null, values);
    }
}
