/*
 * Copies the content behind a Uri into a temporary file that keeps the source's own file name, and
 * extracts file names from Uris and URL strings. from gets the name through getFileName and
 * creates a temp file. It renames that file to the name, streams the bytes in through copy and
 * closes both streams. The file is marked for deletion when the JVM exits.
 */
package org.norvovio.live.neir.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final int EOF = -1;
    /**
     * Data is copied in 4 KB chunks, so memory use stays fixed whatever the file size.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    public static File from(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // getName keeps only the last path segment of the resolved name.
        String fileName = new File(getFileName(context, uri)).getName();
        String[] splitName = splitFileName(fileName);
        // createTempFile needs a prefix of at least three characters, so very short base names
        // are padded; the name is replaced by rename below anyway.
        File tempFile = File.createTempFile(splitName[0].length() < 3 ? splitName[0] + "___" : splitName[0], splitName[1]);
        // rename replaces any older file of the same name in the temp directory.
        tempFile = rename(tempFile, fileName);
        tempFile.deleteOnExit();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // With a null stream the temp file stays empty but is still returned.
        if (inputStream != null) {
            copy(inputStream, out);
            inputStream.close();
        }

        if (out != null) {
            out.close();
        }
        return tempFile;
    }

    /**
     * Splits at the last dot and keeps the dot with the extension: "scan.v2.pdf" gives "scan.v2"
     * and ".pdf", and "notes" gives "notes" and "".
     */
    private static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }

        return new String[]{name, extension};
    }

    public static String getFileName(Context context, Uri uri) {
        String result = null;
        // Only content Uris are queried for DISPLAY_NAME. Other schemes, and a query that finds no
        // row, fall back to the last segment of the Uri path.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        if (result == null) {
            String url = uri.getPath();
            int t = url.lastIndexOf(File.separator);
            if (t != -1) {
                result = url.substring(t + 1);
            } else {
                result = url;
            }
        }
        return result;
    }

    private static File rename(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        // When the temp file already has the wanted name nothing is moved; newFile is returned
        // whether or not renameTo succeeds.
        if (!newFile.equals(file)) {
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + newName + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + newName);
            }
        }
        return newFile;
    }

    private static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n = 0;
        // Only -1 ends the loop; the return value is the total number of bytes written.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static String captureFileName(String url) {
        // Takes the text after the last slash, so "a/b/c.jpg" gives "c.jpg"; with no slash,
        // lastIndexOf gives -1 and the whole string is returned.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return fileName;
    }
}
