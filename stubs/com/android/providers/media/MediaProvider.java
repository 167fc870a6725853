// Stand-in for the device's media provider (authority "media") on the host, where Robolectric's own
// fake knows only the rows inserted into it: this one indexes the files under the shared storage into
// an in-memory SQLite table, re-synced with the disk at each call, and answers MediaStore's Images,
// Video, Audio and Files URIs (DURATION from MediaMetadataRetriever, 0 when it has none). Its delete
// request (MediaStore.createDeleteRequest) is an activity intent carrying the URIs as ClipData;
// whoever confirms it deletes them through the ContentResolver and delivers RESULT_OK.
package com.android.providers.media;

import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaProvider extends ContentProvider {
    public static final String ACTION_DELETE_REQUEST = "com.android.providers.media.DELETE_REQUEST";
    // extension -> mime type; the media type follows the mime type's first part
    private static final String[] MIME = {
            "jpg image/jpeg", "jpeg image/jpeg", "png image/png", "gif image/gif", "webp image/webp",
            "bmp image/bmp", "heic image/heic", "heif image/heif", "mp4 video/mp4", "3gp video/3gpp",
            "mkv video/x-matroska", "webm video/webm", "avi video/avi", "mov video/quicktime",
            "mp3 audio/mpeg", "m4a audio/mp4", "aac audio/aac", "wav audio/x-wav", "ogg audio/ogg",
            "flac audio/flac", "amr audio/amr", "pdf application/pdf", "txt text/plain",
            "doc application/msword", "docx application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xls application/vnd.ms-excel", "ppt application/vnd.ms-powerpoint", "zip application/zip",
            "apk application/vnd.android.package-archive"};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " duration INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        sync();
        Cursor c = db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        c.getCount();
        return c;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        sync();
        String where = where(uri, selection);
        try (Cursor c = db.query("files", new String[]{"_data"}, where, selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("files", where, selectionArgs);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // A row is made only when the values hold _data; without it this stub returns null, while
        // the platform provider derives a path from the display name and relative path.
        String path = values.getAsString("_data");
        if (path == null) {
            return null;
        }
        sync();
        long id = add(new File(path));
        db.update("files", values, "_id=" + id, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        sync();
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** MediaStore.createDeleteRequest: a pending activity intent holding the URIs to delete. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the delete request is answered; other MediaStore calls get null here, while the
        // platform provider handles them, including its write, trash and favorite requests.
        if (!"create_delete_request".equals(method)) {
            return null;
        }
        Intent request = new Intent(ACTION_DELETE_REQUEST).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.setClipData((ClipData) extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, request,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** content://media/VOLUME/{images,video,audio}/media[/ID] or content://media/VOLUME/file[/ID] */
    private static String where(Uri uri, String selection) {
        List<String> s = uri.getPathSegments();
        String where = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
        int type = s.size() < 2 ? MEDIA_TYPE_NONE : "images".equals(s.get(1)) ? MEDIA_TYPE_IMAGE : "audio".equals(s.get(1)) ? MEDIA_TYPE_AUDIO
                : "video".equals(s.get(1)) ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
        if (type != MEDIA_TYPE_NONE) {
            where += " AND media_type=" + type;
        }
        String last = s.get(s.size() - 1);
        if (last.matches("\\d+")) {
            where += " AND _id=" + last;
        }
        return where;
    }

    /** Rows follow the disk: new files are added, rows of missing files dropped, changed ones refreshed. */
    private void sync() {
        Set<String> seen = new HashSet<>();
        walk(Environment.getExternalStorageDirectory(), seen);
        try (Cursor c = db.query("files", new String[]{"_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (!seen.contains(c.getString(0))) {
                    db.delete("files", "_data=?", new String[]{c.getString(0)});
                }
            }
        }
    }

    private void walk(File dir, Set<String> seen) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                walk(f, seen);
            } else {
                add(f);
                seen.add(f.getAbsolutePath());
            }
        }
    }

    /** The row of this file (added if new), with the file's own values. */
    private long add(File f) {
        String path = f.getAbsolutePath();
        try (Cursor c = db.query("files", new String[]{"_id", "date_modified", "_size"}, "_data=?", new String[]{path}, null, null, null)) {
            if (c.moveToFirst()) {
                if (c.getLong(1) != f.lastModified() / 1000 || c.getLong(2) != f.length()) {
                    ContentValues v = new ContentValues();
                    v.put("_size", f.length());
                    v.put("date_modified", f.lastModified() / 1000);
                    db.update("files", v, "_id=" + c.getLong(0), null);
                }
                return c.getLong(0);
            }
        }
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = null;
        for (String m : MIME) {
            if (m.startsWith(ext + " ")) {
                mime = m.substring(ext.length() + 1);
            }
        }
        int type = mime == null ? MEDIA_TYPE_NONE : mime.startsWith("image/") ? MEDIA_TYPE_IMAGE : mime.startsWith("audio/") ? MEDIA_TYPE_AUDIO
                : mime.startsWith("video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
        File parent = f.getParentFile();
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_display_name", name);
        v.put("title", dot < 0 ? name : name.substring(0, dot));
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("_size", f.length());
        v.put("date_added", f.lastModified() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        v.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", parent.getName());
        if (type == MEDIA_TYPE_AUDIO || type == MEDIA_TYPE_VIDEO) {
            v.put("duration", duration(path));
        }
        return db.insert("files", null, v);
    }

    private static long duration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return Long.parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
