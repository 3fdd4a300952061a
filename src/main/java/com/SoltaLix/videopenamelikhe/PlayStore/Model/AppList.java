package com.SoltaLix.videopenamelikhe.PlayStore.Model;

/**
 * One promoted app from the apps API: its name, store link, icon address and the rating shown.
 */
public class AppList {
    private String name;
    private String link;
    private String icon;
    private String rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
