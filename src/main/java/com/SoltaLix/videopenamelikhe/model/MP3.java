/*
 * Holds one audio entry's name, content path and original path. All three are set only in the
 * constructor and read back through getters, with no setters.
 */
package com.SoltaLix.videopenamelikhe.model;

public class MP3
{

    private String mp3_name  ;
    private String mp3_content_path  ;
    private String mp3_original_path  ;


    /**
     * Stores the arguments as given, without null checks.
     */
    public MP3( String name ,  String content_path ,  String Original_path )
    {

        this.mp3_name = name;
        this.mp3_content_path = content_path;
        this.mp3_original_path = Original_path;
    }


    public String getName() {
        return mp3_name ;
    }


    public String getContentPath(){
        return mp3_content_path ;
    }


    public String get_Original_Path() {
        return mp3_original_path ;
    }
}
