/*
 * A mutable holder for one native ad: the ration that produced it, the network's own object, and
 * its display fields.
 */
package com.galribex.natives;

import com.galribex.util.obj.Ration;

/** One native ad as a network adapter returns it. */
public class NativeAdInfo {
    /**
     * The ration whose adapter returned this ad.
     */
    private Ration ration;
    /**
     * The network's own ad object, kept untyped so that any adapter can store it.
     */
    private Object origin;
    private String title;
    private String description;
    private String iconUrl;
    private String link;

    public void setRation(Ration ration) {
        this.ration = ration;
    }

    public Ration getRation() {
        return ration;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public Object getOrigin() {
        return origin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
