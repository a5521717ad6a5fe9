/*
 * Gson-mapped payment prompt holding text, type, title, button labels, a web link and an image
 * with its height. It implements Serializable, so an instance can go through Java serialization;
 * the getters only return the parsed fields.
 */
package com.fenlerel.fenlerel.data.model.api.response.payment;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PaymentActionModel implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    /**
     * These field names differ from their JSON keys: actionButtonTitle and cancelButtonTitle fill
     * the ...Text fields.
     */
    @SerializedName("actionButtonTitle")
    private String actionButtonText;

    @SerializedName("cancelButtonTitle")
    private String cancelButtonText;

    @SerializedName("webURL")
    private String webUrl;

    @SerializedName("imageURL")
    private String imageUrl;

    /**
     * A missing imageHeight key leaves this at 0.
     */
    @SerializedName("imageHeight")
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
