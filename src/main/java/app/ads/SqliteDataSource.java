/*
 * Implements ObjectStore on the app's SQLite database through a lazily created AppDatabaseHelper.
 * Rows become model objects through cursorToObject, which knows Workout, Kv and Score by simple
 * class name. Writes take a HashMap of column values converted by toContentValues. Each method
 * opens the database, runs one statement, and closes the cursor and database before returning, so
 * no connection is held between calls.
 */
package app.ads;

import app.crypto.MiscHelpers;
import app.store.ObjectStore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrolin.brain.model.DbObject;
import com.belrolin.brain.model.Kv;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.Workout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class SqliteDataSource implements ObjectStore {

    /**
     * Created on first use by readableDatabase, saveValues or updateMatching, then reused for
     * later calls.
     */
    public AppDatabaseHelper helper;


    /**
     * Copies only String, Double, Float, Long, Integer and Boolean values. Any other type, and
     * null, is skipped, so that column is left out of the insert or update rather than set to
     * NULL.
     */
    public static ContentValues toContentValues(HashMap json) {
        ContentValues values = new ContentValues();
        for (String key : (Set<String>) json.keySet()) {
            Object o = json.get(key);
            if (o instanceof String) values.put(key, o.toString());
            else if (o instanceof Double) values.put(key, Double.valueOf(o.toString()));
            else if (o instanceof Float) values.put(key, Float.valueOf(o.toString()));
            else if (o instanceof Long) values.put(key, Long.valueOf(o.toString()));
            else if (o instanceof Integer) values.put(key, Integer.valueOf(o.toString()));
            else if (o instanceof Boolean) values.put(key, Boolean.valueOf(o.toString()));
        }
        return values;
    }

    /**
     * Each column read below must be present in the cursor. For a Score row that means all ten
     * named columns, so queries mapped through here should select every column.
     */
    public static DbObject cursorToObject(Class clazz, Cursor cursor) {
        DbObject object;
        String className = clazz.getSimpleName();
        if (className.equals("Workout")) {
            object = new Workout();
            ((Workout) object).id = cursor.getString(cursor.getColumnIndex("id"));
            ((Workout) object).created = cursor.getLong(cursor.getColumnIndex("created"));
        } else if (className.equals("Kv")) {
            object = new Kv();
            ((Kv) object).id = cursor.getString(cursor.getColumnIndex("id"));
            ((Kv) object).created = cursor.getLong(cursor.getColumnIndex("created"));
            (((Kv) object)).key = cursor.getString(cursor.getColumnIndex("key"));
            ((Kv) object).longValue = cursor.getLong(cursor.getColumnIndex("longValue"));
            ((Kv) object).stringValue = cursor.getString(cursor.getColumnIndex("stringValue"));
        } else if (className.equals("Score")) {
            object = new Score();
            ((Score) object).id = cursor.getString(cursor.getColumnIndex("id"));
            ((Score) object).workoutId = cursor.getString(cursor.getColumnIndex("workoutId"));
            ((Score) object).created = cursor.getLong(cursor.getColumnIndex("created"));
            ((Score) object).game = cursor.getString(cursor.getColumnIndex("game"));
            ((Score) object).category = cursor.getString(cursor.getColumnIndex("category"));
            ((Score) object).level = cursor.getInt(cursor.getColumnIndex("level"));
            ((Score) object).scoreTime = cursor.getLong(cursor.getColumnIndex("scoreTime"));
            ((Score) object).playTime = cursor.getLong(cursor.getColumnIndex("playTime"));
            ((Score) object).accuracy = cursor.getInt(cursor.getColumnIndex("accuracy"));
            ((Score) object).stars = cursor.getInt(cursor.getColumnIndex("stars"));
        } else {
            // Any class other than these three fails here, even if the query itself succeeded.
            throw new RuntimeException("Unknown object: " + className);
        }
        return object;
    }

    @Override
    public void saveValues(String className, HashMap json) {
        if (helper == null) {
            helper = new AppDatabaseHelper(MiscHelpers.appContext);
        }
        SQLiteDatabase defaultDb = helper.getWritableDatabase();
        if (defaultDb != null) {
            // className is used as the table name, and the HashMap keys are used as column names.
            defaultDb.insert(className, null, toContentValues(json));
            defaultDb.close();
        } else {
            throw new RuntimeException("Unable to get readable database");
        }
    }



    @Override
    public List queryList(String tableName, String columnName, String columnValue) {
        // Table and column names are spliced into the SQL text; only the value is bound through
        // the ? placeholder.
        String query = "SELECT * FROM " + tableName + " WHERE " + columnName + " = ?";
        SQLiteDatabase defaultDb = readableDatabase();
        Cursor cursor = null;
        List queryResult;
        try {
            cursor = defaultDb.rawQuery(query, new String[]{String.valueOf(columnValue)});
            // An empty result returns the shared immutable Collections.emptyList(), and the
            // finally block still closes the cursor and database on this early return.
            if (cursor == null || cursor.getCount() == 0) return Collections.emptyList();
            queryResult = new ArrayList();
            while (cursor.moveToNext()) {
                // Rows are mapped as Score whatever tableName is, so the table must have Score's
                // columns.
                DbObject object = cursorToObject(Score.class, cursor);
                queryResult.add(object);
            }
        } finally {
            if (cursor != null) cursor.close();
            defaultDb.close();
        }
        return queryResult;
    }

    @Override
    public List listByName(String className) {
        // The argument named className is bound to LIMIT, so it must hold a number as text. For
        // example, "10" returns the ten newest workouts, since ORDER BY -created sorts by created
        // descending.
        String query = "SELECT * FROM workout ORDER BY -created LIMIT ?";
        String[] args = new String[]{className};
        return queryTyped(Workout.class, query, args);
    }

    @Override
    public List queryTyped(Class clazz, String query, String[] args) {
        SQLiteDatabase defaultDb = readableDatabase();
        Cursor cursor = null;
        List queryResult;
        try {
            // The caller supplies both the SQL and the class, and the selected columns must match
            // what cursorToObject reads for that class.
            cursor = defaultDb.rawQuery(query, args);
            if (cursor == null || cursor.getCount() == 0) return Collections.emptyList();
            queryResult = new ArrayList();
            while (cursor.moveToNext()) {
                DbObject object = cursorToObject(clazz, cursor);
                queryResult.add(object);
            }
        } finally {
            if (cursor != null) cursor.close();
            defaultDb.close();
        }
        return queryResult;
    }

    /**
     * Looks up the key-value entry stored under the given key.
     *
     * @param key key for which to look for
     * @return the matching {@code Kv} entry, or null if there is none.
     */
    @Override
    public DbObject findById(String key) {
        String sql = "SELECT * FROM kv WHERE key = ?";
        SQLiteDatabase defaultDb = readableDatabase();
        Cursor cursor = null;
        DbObject object = null;
        try {
            cursor = defaultDb.rawQuery(sql, new String[]{String.valueOf(key)});
            if (cursor == null) {
                return object;
            }
            // If several rows share the key, only the first is mapped. With no rows, object stays
            // null.
            cursor.moveToFirst();
            if (cursor.getCount() != 0) {
                object = cursorToObject(Kv.class, cursor);
            }
            cursor.close();
        } finally {
            if (cursor != null) cursor.close();
            defaultDb.close();
        }
        return object;
    }

    @Override
    public List listAll() {
        // Every topScore row is mapped as a Score.
        String query = "SELECT * FROM topScore";
        SQLiteDatabase defaultDb = readableDatabase();
        Cursor cursor = null;
        List queryResult;
        try {
            cursor = defaultDb.rawQuery(query, null);
            if (cursor == null || cursor.getCount() == 0) return Collections.emptyList();
            queryResult = new ArrayList();
            while (cursor.moveToNext()) {
                DbObject object = cursorToObject(Score.class, cursor);
                queryResult.add(object);
            }
        } finally {
            if (cursor != null) cursor.close();
            defaultDb.close();
        }
        return queryResult;
    }

    @Override
    public int countMatching(String query, String argument) {
        // Delegates to queryInt, which reads column 0 of the first row; a query with no rows gives
        // 0.
        Integer stars = queryInt(query, new String[]{argument});
        return stars;
    }

    @Override
    public void updateMatching(String tableName, String columnValues, HashMap json) {
        if (helper == null) {
            helper = new AppDatabaseHelper(MiscHelpers.appContext);
        }
        SQLiteDatabase defaultDb = helper.getWritableDatabase();
        if (defaultDb != null) {
            // The row is chosen by its id column, which is matched against the columnValues
            // argument.
            defaultDb.update(tableName, toContentValues(json), "id = ?", new String[]{columnValues});
            defaultDb.close();
        } else {
            throw new RuntimeException("Unable to get readable database");
        }
    }

    @Override
    public int count() {
        // Adds up the stars column over all topScore rows and returns it through queryInt.
        String query = "SELECT SUM(stars) FROM topScore";
        Integer stars = queryInt(query, null);
        return stars;
    }

    @Override
    public DbObject findFirstTyped(Class clazz, String query, String[] args) {
        SQLiteDatabase defaultDb = readableDatabase();
        Cursor cursor = null;
        DbObject object = null;
        try {
            cursor = defaultDb.rawQuery(query, args);
            if (cursor == null) {
                return object;
            }
            cursor.moveToFirst();
            if (cursor.getCount() != 0) {
                object = cursorToObject(clazz, cursor);
            }
            cursor.close();
        } finally {
            if (cursor != null) cursor.close();
            defaultDb.close();
        }
        return object;
    }

    /**
     * Returns the first column of the first row as an int, or 0 when the cursor is null or holds
     * no rows.
     */
    public int queryInt(String query, String[] args) {
        SQLiteDatabase defaultDb = readableDatabase();
        Cursor cursor = null;
        int queryResult = 0;
        try {
            cursor = defaultDb.rawQuery(query, args);
            if (cursor == null) {
                return queryResult;
            }
            cursor.moveToFirst();
            if (cursor.getCount() != 0) {
                queryResult = cursor.getInt(0);
            }
            cursor.close();
        } finally {
            if (cursor != null) cursor.close();
            defaultDb.close();
        }
        return queryResult;
    }

    @Override
    public DbObject last() {
        // Returns the most recently created workout, or null when the table is empty.
        String sql = "SELECT * FROM workout ORDER BY created DESC LIMIT 1";
        SQLiteDatabase defaultDb = readableDatabase();
        Cursor cursor = null;
        DbObject object = null;
        try {
            cursor = defaultDb.rawQuery(sql, null);
            if (cursor == null) {
                return object;
            }
            cursor.moveToFirst();
            if (cursor.getCount() != 0) {
                object = cursorToObject(Workout.class, cursor);
            }
            cursor.close();
        } finally {
            if (cursor != null) cursor.close();
            defaultDb.close();
        }
        return object;
    }

    /**
     * Closing the database after each call means every read reopens it here through the same
     * helper.
     */
    public SQLiteDatabase readableDatabase() {
        if (helper == null) {
            helper = new AppDatabaseHelper(MiscHelpers.appContext);
        }
        SQLiteDatabase defaultDb = helper.getReadableDatabase();
        if (defaultDb == null) {
            throw new RuntimeException("Unable to get readable database");
        }
        return defaultDb;
    }
}
