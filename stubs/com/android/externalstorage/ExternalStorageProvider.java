// Stand-in for the platform's external-storage documents provider (authority
// com.android.externalstorage.documents), which the host does not have. It answers the
// DocumentsContract calls that androidx DocumentFile makes (document and child queries, type, open,
// delete) for the documents "primary:<path>" over the same folders of
// Environment.getExternalStorageDirectory(). A plain ContentProvider, because Robolectric's
// resolver calls the query form that DocumentsProvider refuses. Tests register it with
// Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY).
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

    @Override public boolean onCreate() {
        return true;
    }

    private static File file(String docId) {
        return new File(Environment.getExternalStorageDirectory(), docId.substring(docId.indexOf(':') + 1));
    }

    private static String mimeType(File f) {
        if (f.isDirectory()) return Document.MIME_TYPE_DIR;
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(f.getName()).toLowerCase());
        return mime == null ? "application/octet-stream" : mime;
    }

    private static void addRow(MatrixCursor c, String[] projection, String docId, File f) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID: row[i] = docId; break;
                case Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                case Document.COLUMN_MIME_TYPE: row[i] = mimeType(f); break;
                case Document.COLUMN_LAST_MODIFIED: row[i] = f.lastModified(); break;
                case Document.COLUMN_SIZE: row[i] = f.length(); break;
                // Every document, folders included, gets the same two flags here; the platform
                // provider also gives writable folders the flag for creating children.
                case Document.COLUMN_FLAGS: row[i] = Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE; break;
            }
        }
        c.addRow(row);
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection == null) projection = COLUMNS;
        MatrixCursor c = new MatrixCursor(projection);
        String docId = DocumentsContract.getDocumentId(uri);
        File f = file(docId);
        if ("children".equals(uri.getLastPathSegment())) {
            File[] files = f.listFiles();
            if (files != null) for (File child : files) addRow(c, projection, docId.replaceAll("/$", "") + "/" + child.getName(), child);
        } else if (f.exists()) {
            addRow(c, projection, docId, f);
        }
        return c;
    }

    @Override public String getType(Uri uri) {
        File f = file(DocumentsContract.getDocumentId(uri));
        return f.exists() ? mimeType(f) : null;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Only deleteDocument is carried out; other document calls such as create or rename return
     * null here, while the platform provider performs them.
     */
    @Override public Bundle call(String method, String arg, Bundle extras) {
        if ("android:deleteDocument".equals(method)) {
            Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
            if (!file(DocumentsContract.getDocumentId(uri)).delete()) throw new IllegalStateException("Failed to delete " + uri);
        }
        return null;
    }

    /**
     * This returns 0, where DocumentsProvider's delete, insert and update throw
     * UnsupportedOperationException.
     */
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
