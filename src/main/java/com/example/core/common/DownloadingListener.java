/*
 * Callback pair for a file download: repeated progress reports that carry the total size, then one
 * completion with the file name.
 */
package com.example.core.common;

import com.example.core.model.Download;

/**
 * Progress of Utils.downloadFile: about once a second while the file is written, then once when
 * it is complete.
 */
public interface DownloadingListener {

    void onDownloading(Download download, int totalFileSize);

    void onDownloadComplete(String fileName);
}
