package com.fenlerel.fenlerel.data.model.api.response.payment;

import java.io.Serializable;

import u6.c_2;

/**
 * Implements Serializable, and every field is a String or an int, so the whole object can be
 * serialized.
 */
public class PaymentActionModel implements Serializable {

    @c_2("text")
    private String text;

    @c_2("type")
    private String type;

    @c_2("title")
    private String title;

    @c_2("actionButtonTitle")
    private String actionButtonText;

    @c_2("cancelButtonTitle")
    private String cancelButtonText;

    @c_2("webURL")
    private String webUrl;

    @c_2("imageURL")
    private String imageUrl;

    /**
     * Being an int, imageHeight reads 0 when never set. No unit is fixed here.
     */
    @c_2("imageHeight")
    private int imageHeight;

    public String getActionButtonText() {
        return actionButtonText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
