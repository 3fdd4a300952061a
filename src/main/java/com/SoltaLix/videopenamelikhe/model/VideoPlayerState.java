package com.SoltaLix.videopenamelikhe.model;

/**
 * The editor's video and its selected range in milliseconds, kept across configuration changes.
 */
public class VideoPlayerState {
    private String filename;
    private int start;
    private int stop;
    private int currentTime;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getDuration() {
        return stop - start;
    }

    /**
     * A range is valid when it ends after it starts.
     */
    public boolean isValid() {
        return stop > start;
    }
}
