/*
 * Serves files of this machine's file system through content URIs. uri() puts a File's path into a
 * content URI under the start.files authority, and every provider call reads that path back into a
 * File. query reports the file's name and byte length, getType guesses a MIME type from the
 * extension, and openFile opens the file read-only. Inserts, deletes and updates change nothing.
 */
package start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The other app that hands back a picked file, as the host plays it: content://start.files/PATH
 * serves the file at PATH of this machine, with its name and size.
 */
public class HostFiles extends ContentProvider {
    static final String AUTHORITY = "start.files";

    static Uri uri(File file) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getPath()).build();
    }

    private static File file(Uri uri) {
        return new File(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // The row is built when the query is made. File.length() gives 0 for a file that does not
        // exist, so a missing file still gets a row, with size 0.
        cursor.addRow(new Object[]{file(uri).getName(), file(uri).length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The name is lower-cased first, so REPORT.PDF matches .pdf. Any other ending falls back
        // to application/octet-stream.
        String name = file(uri).getName().toLowerCase();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".txt")) return "text/plain";
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored, so the file is always opened read-only. A missing file
        // makes ParcelFileDescriptor.open throw FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
