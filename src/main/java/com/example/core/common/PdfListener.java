/*
 * Callback that is given the Uri of a finished PDF file.
 */
package com.example.core.common;

import android.net.Uri;

public interface PdfListener
{
    void onFileCompleted(Uri uri);
}
