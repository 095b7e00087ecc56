/*
 * Opens the SQLite database app.db at schema version 4 and builds or upgrades it from SQL scripts
 * stored in the app assets. A new install runs db/app.sql. An upgrade runs, in order, one script
 * for each version step above the stored version. Each step reports success or failure to
 * Analytics under the "db_update" key. runSqlScript does the script work and turns every error
 * into a RuntimeException.
 */
package app.ads;

import app.crypto.MiscHelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public AppDatabaseHelper(Context context) {
        // Raising this version also needs a new db/app_vN-1_to_vN.sql asset and a new step in
        // onUpgrade.
        super(context, "app.db", (SQLiteDatabase.CursorFactory) null, 4);
    }

    /**
     * Reads the whole asset into memory first, then runs each kept line through execSQL in file
     * order.
     */
    public static void runSqlScript(SQLiteDatabase sQLiteDatabase, String str) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(MiscHelpers.appContext.getAssets().open(str), "UTF-8"));
            ArrayList<String> lines = new ArrayList<>();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                lines.add(readLine);
            }
            // The close in the finally block covers the case where reading fails before this line,
            // and a second close of a closed reader has no effect.
            bufferedReader.close();

            for (String line : lines) {
                String trim = line.trim();
                // Each non-empty line is one statement; lines starting a comment are skipped
                if (StringUtils.isBlank(trim) || trim.startsWith("/*")) {
                    continue;
                }
                sQLiteDatabase.execSQL(trim);
            }
        } catch (Exception e) {
            // Any read or SQL error stops the script at that line, and the statements already run
            // stay in place.
            throw new RuntimeException(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    Log.e("db", "IOException:", e2);
                }
            }
        }
    }

    /**
     * For version 3 the script is db/app_v2_to_v3.sql. A failed script is reported and logged,
     * then rethrown, so later steps do not run and the stored version does not advance.
     */
    public static void migrateToVersion(SQLiteDatabase sQLiteDatabase, int version) {
        // For version 4 this gives db/app_v3_to_v4.sql, with the events success_v3_to_v4 or
        // error_v3_to_v4.
        String script = "db/app_v" + (version - 1) + "_to_v" + version + ".sql";
        String successEvent = "success_v" + (version - 1) + "_to_v" + version;
        String errorEvent = "error_v" + (version - 1) + "_to_v" + version;

        try {
            runSqlScript(sQLiteDatabase, script);
            Bundle bundle = new Bundle();
            bundle.putString("db_update", successEvent);
            Analytics.logEvent("brainilis_event", bundle);
        } catch (Exception e) {
            MiscHelpers.reportException(e);
            Bundle bundle2 = new Bundle();
            bundle2.putString("db_update", errorEvent);
            Analytics.logEvent("brainilis_event", bundle2);
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // A new database is built straight from db/app.sql, and no step scripts run.
        runSqlScript(sQLiteDatabase, "db/app.sql");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // The checks are cumulative, not exclusive. From version 1 steps 2, 3 and 4 run in order.
        // From version 2 only steps 3 and 4 run.
        if (i < 2) {
            migrateToVersion(sQLiteDatabase, 2);
        }
        if (i < 3) {
            migrateToVersion(sQLiteDatabase, 3);
        }
        if (i < 4) {
            migrateToVersion(sQLiteDatabase, 4);
        }
    }
}
