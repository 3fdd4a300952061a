package com.SoltaLix.videopenamelikhe.model;

/**
 * One video bucket (folder) of the MediaStore: its id and name, the newest video's date, path and
 * content Uri, and how many videos it holds.
 */
public class GalleryPhotoAlbum {
    private long bucketId;
    private String bucket;
    private String date;
    private String data;
    private String uri;
    private int totalCount;

    public long getbucketId() {
        return bucketId;
    }

    public void setbucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getbucket() {
        return bucket;
    }

    public void setbucket(String bucket) {
        this.bucket = bucket;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public void setdata(String data) {
        this.data = data;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
