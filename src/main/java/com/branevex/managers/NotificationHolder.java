/*
 * Holds a notification title and count, each written only through its setter.
 */
package com.branevex.managers;

public class NotificationHolder {

    private String title;

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
