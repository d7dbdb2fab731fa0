/*
 * Holds one guide page's title, picture, description and hint, filled through setters and read
 * back by the guide code; Serializable so it can be passed in a Bundle or Intent.
 */
package com.vallator.dvr.bean;

import java.io.Serializable;

/** One page of the add-device guide: its picture, title, description and hint. */
public class GuideBean implements Serializable {
    private String title;
    private int imageResId;
    private String description;
    private String hint;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    /**
     * Returns the resource id set by setImageResId.
     */
    public int getImageRes() {
        return imageResId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}
