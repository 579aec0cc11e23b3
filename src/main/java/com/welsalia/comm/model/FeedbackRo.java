/*
 * Plain bean for the feedback request body: each private field has one getter and one setter,
 * which a JSON serializer reads through the accessors.
 */
package com.welsalia.comm.model;

/**
 * Body of a feedback request, sent as JSON.
 */
public class FeedbackRo {
    private String appId;
    private String channel;
    private String content;
    /**
     * An int, so an unset version is 0, while the unset String fields are null.
     */
    private int mjVersion;
    private String phone;
    private String deviceNumber;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMjVersion() {
        return mjVersion;
    }

    public void setMjVersion(int mjVersion) {
        this.mjVersion = mjVersion;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }
}
