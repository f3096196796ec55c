/*
 * Stand-in for the Umeng share SDK (its SDK and the platforms' apps cannot be had here): a link with
 * its title and description.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title = "";
    private String description = "";

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The text handed to Android's share chooser. */
    public String toText() {
        return title + "\n" + description + "\n" + url;
    }
}
