/*
 * Holds the state of one download run: a progress percentage and the current and total sizes. Each
 * value is set and read through its own accessor, with no range check and no required order.
 */
package com.soldelix.service;

/**
 * Progress of a DownloadService run: sizes in MB, progress in percent.
 */
public class Download {
    private int progress;
    private int currentFileSize;
    private int totalFileSize;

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
