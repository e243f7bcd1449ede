package com.michael.jiayoule;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The host's media store, as far as the app needs it: the picture index that the gallery queries,
 * and the scan that a file:// EXTRA_OUTPUT goes through on its way to the camera (the app targets
 * SDK 22), which keeps the file's uri.
 */
public class MediaStoreHost extends ContentProvider {

    private static String[] pictures = new String[0];

    /** The last file handed to the camera. */
    public static String scanned;

    /** Registers the media store, listing these picture files. */
    public static void install(String... picturePaths) {
        pictures = picturePaths;
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        scanned = path;
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String picture : pictures) {
            cursor.addRow(new Object[]{picture});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
