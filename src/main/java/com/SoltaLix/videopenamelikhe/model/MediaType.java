/*
 * Lists three media kinds as enum constants: video, photo and audio.
 */
package com.SoltaLix.videopenamelikhe.model;

public enum MediaType { VIDEO , PHOTO , AUDIO }
