package com.pelrorex.paradigmsdk;

import paradigm.ParadigmDbHelper;
import paradigm.ParadigmUtils;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
 *  提供对事件数据库 events 表的访问。
 */
public class ParadigmContentProvider extends ContentProvider {
    public ParadigmDbHelper dbHelper;
    /**
     * Static, yet addURI runs on every onCreate. The authority is the package name plus
     * ".ParadigmContentProvider", with the path "events".
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int EVENTS = 1;
    public ContentResolver contentResolver;

    @Override
    public boolean onCreate() {
        Context context = getContext();

        if (context != null) {
            contentResolver = context.getContentResolver();

            uriMatcher.addURI(context.getApplicationContext().getPackageName() + ".ParadigmContentProvider", "events", EVENTS);

            // The database file name is the package name with "paradigm" appended and no
            // separator.
            dbHelper = new ParadigmDbHelper(context, context.getApplicationContext().getPackageName() + "paradigm");
        }

        ParadigmUtils.logDebug("GGB.ParadigmCP",
                "paradigm content provider initialized with uri: " + context.getApplicationContext().getPackageName() + ".ParadigmContentProvider");
        return true;
    }

    /**
     * Returns null for an unmatched URI or on any error, so callers must handle a null cursor.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor c = null;
        String tableName;
        try {
            if (uriMatcher.match(uri) == EVENTS) {
                tableName = DbAdapter.Table.EVENTS.getName();
                c = dbHelper.getReadableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
            }
        } catch (Exception ignored) {
        }
        return c;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Returns the URI with the new row id appended. SQLiteDatabase.insert yields -1 on failure, so
     * a failed insert ends in /-1. Errors other than that leave the result null.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        ParadigmUtils.logDebug("GGB.ParadigmCP", "Inserting into database");

        Uri resultUri = null;
        String tableName;
        try {
            if (uriMatcher.match(uri) == EVENTS) {
                tableName = DbAdapter.Table.EVENTS.getName();

                // "_id" as the null column hack lets an empty ContentValues still insert a row.
                resultUri = ContentUris.withAppendedId(uri, dbHelper.getWritableDatabase().insert(tableName, "_id", values));
            } else {
                ParadigmUtils.logDebug("GGB.ParadigmCP", "Uri not match");
            }
        } catch (Exception e) {
            ParadigmUtils.logDebug("GGB.ParadigmCP", e.getMessage());
        }

        ParadigmUtils.logDebug("GGB.ParadigmCP", "uri is : " + resultUri);
        return resultUri;
    }

    /**
     * Returns 0 for an unmatched URI or on error. A null selection deletes every row in the table.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = 0;
        String tableName;
        try {
            if (uriMatcher.match(uri) == EVENTS) {
                tableName = DbAdapter.Table.EVENTS.getName();

                count = dbHelper.getWritableDatabase().delete(tableName, selection, selectionArgs);
            } else {
                ParadigmUtils.logDebug("GGB.ParadigmCP", "Uri not match");
                return 0;
            }
        } catch (Exception e) {
        }

        return count;
    }

    /**
     * Rows are never updated through this provider. It always reports 0 rows changed.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
