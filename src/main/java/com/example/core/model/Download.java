/*
 * A plain mutable holder for one download's state. All three values start at zero until they are
 * set.
 */
package com.example.core.model;

/**
 * Progress of a file download: sizes in MB and progress in percent (0..100).
 */
public class Download {

    /**
     * Nothing here enforces a range, so callers must keep progress within 0..100 themselves.
     */
    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public Download() {
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
}
