/*
 * Holder with a single nullable Long id and no other state.
 */
package com.waqu.android.framework.store.model;

/**
 * 只在数据库中登记的实体
 */
public class Channel {

    public Long id;
}
