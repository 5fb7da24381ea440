// Test-only stand-in for the phone's media store (authority "media"), which under Robolectric is the host's part.
package cn.lanbetra.communitygroup;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Each insert names a file in the public folder of its RELATIVE_PATH (Pictures when none is given),
 * under its DISPLAY_NAME, where Environment.getExternalStoragePublicDirectory finds it, and the
 * resolver's openOutputStream on the returned uri writes that file.
 */
public class MediaStoreStandIn extends ContentProvider {
    private int count;

    static void register() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    static File folder(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File dir = folder(path != null ? path : Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        Uri item = ContentUris.withAppendedId(uri, ++count);
        File file = new File(dir, name != null ? name : "image" + count + ".jpg");
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
