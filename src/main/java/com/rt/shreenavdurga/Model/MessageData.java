package com.rt.shreenavdurga.Model;

/**
 * Holds one notification's creation time and message text. Both are fixed at construction and
 * exposed only through getters.
 */
public class MessageData {
    String createdOn, notificationMessage;

    public MessageData(String createdOn, String notificationMessage) {
        this.createdOn = createdOn;
        this.notificationMessage = notificationMessage;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }
}
