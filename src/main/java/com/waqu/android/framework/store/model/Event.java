/*
 * Stores one event as a single comma-joined info string.
 */
package com.waqu.android.framework.store.model;

/**
 * 统计事件，存在本地按批上传
 */
public class Event {

    public Long id;

    /** 上传的事件串：类型,时间,用户,参数... */
    private String info;

    public Event() {
    }

    public Event(String eventType, String userId, String[] params) {
        StringBuilder sb = new StringBuilder();
        // Type "pt", a null user and params {"a:1"} give "pt,<current millis>,,a:1"; a null user
        // becomes an empty field.
        sb.append(eventType).append(",").append(System.currentTimeMillis()).append(",").append(userId == null ? "" : userId);
        if (params != null) {
            for (String param : params) {
                sb.append(",").append(param);
            }
        }
        info = sb.toString();
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
