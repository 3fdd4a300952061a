package com.SoltaLix.videopenamelikhe.model;

/**
 * One MediaStore row: the file path and the content Uri the thumbnail is loaded from.
 */
public class MediaObject {
    private String path;
    private String videouri;

    public MediaObject(String path, String videouri) {
        this.path = path;
        this.videouri = videouri;
    }

    public String getPath() {
        return path;
    }

    public String getvideouri() {
        return videouri;
    }
}
