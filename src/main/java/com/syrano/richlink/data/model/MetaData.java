package com.syrano.richlink.data.model;

/**
 * What a link preview shows of a page: its address, title, description, image and site name, as
 * read from the page's head and cached by address.
 */
public final class MetaData {
    public String url;
    public String title;
    public String description;
    public String imageurl;
    public String sitename;

    public MetaData(String url, String title, String description, String imageurl, String sitename) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageurl = imageurl;
        this.sitename = sitename;
    }
}
