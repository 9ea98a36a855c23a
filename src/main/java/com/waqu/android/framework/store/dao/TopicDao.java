package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.Topic;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Collection;
import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table TOPIC.
*/
public class TopicDao extends AbstractDao<Topic, String> {

    public static final String TABLENAME = "TOPIC";

    /**
     * Properties of entity Topic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the CREATE TABLE order. bindValues uses ordinal plus one, and
         * readEntity uses offset plus ordinal.
         */
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Cf = new Property(2, String.class, "cf", false, "CF");
        public final static Property LastUpdate = new Property(3, long.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property LikeCount = new Property(4, int.class, "likeCount", false, "LIKE_COUNT");
        public final static Property QudanCount = new Property(5, int.class, "qudanCount", false, "QUDAN_COUNT");
        public final static Property Liked = new Property(6, boolean.class, "liked", false, "LIKED");
    };


    public TopicDao(DaoConfig config) {
        super(config);
    }
    
    public TopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TOPIC' (" + //
                "'CID' TEXT PRIMARY KEY NOT NULL ," + // 0: cid
                "'NAME' TEXT ," + // 1: name
                "'CF' TEXT ," + // 2: cf
                "'LAST_UPDATE' INTEGER NOT NULL ," + // 3: lastUpdate
                "'LIKE_COUNT' INTEGER NOT NULL ," + // 4: likeCount
                "'QUDAN_COUNT' INTEGER NOT NULL ," + // 5: qudanCount
                "'LIKED' INTEGER NOT NULL);"); // 6: liked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TOPIC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Topic entity) {
        stmt.clearBindings();
        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(1, cid);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }

        String cf = entity.cf;
        if (cf != null) {
            stmt.bindString(3, cf);
        }
        stmt.bindLong(4, entity.lastUpdate);
        stmt.bindLong(5, entity.likeCount);
        stmt.bindLong(6, entity.qudanCount);
        // SQLite has no boolean type. liked is stored as 1 or 0, and any nonzero value reads back
        // as true.
        stmt.bindLong(7, entity.liked ? 1l: 0l);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Topic readEntity(Cursor cursor, int offset) {
        Topic entity = new Topic();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Topic entity, int offset) {
        entity.cid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cf = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.lastUpdate = cursor.getLong(offset + 3);
        entity.likeCount = cursor.getInt(offset + 4);
        entity.qudanCount = cursor.getInt(offset + 5);
        entity.liked = cursor.getShort(offset + 6) != 0;
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Topic entity, long rowId) {
        return entity.cid;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Topic entity) {
        if(entity != null) {
            return entity.cid;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 用户喜欢的专题
     */
    public List<Topic> getAll() {
        // Returns only rows with LIKED set, not every stored topic.
        return queryBuilder().where(Properties.Liked.eq(true)).list();
    }

    /**
     * 用户是否喜欢了该专题
     */
    public boolean isLiked(String cid) {
        // CID is the primary key, so the count is only ever 0 or 1.
        return queryBuilder().where(Properties.Cid.eq(cid), Properties.Liked.eq(true)).count() > 0;
    }

    /**
     * 保存专题；liked 为 true 时记为喜欢，否则保留原来的喜欢状态
     */
    public void saveTopics(List<Topic> topics, boolean liked) {
        for (Topic topic : topics) {
            // When liked is true, short-circuit skips the lookup. Otherwise a stored like
            // survives. Example: liked false for a topic stored with LIKED 1 keeps 1, while a new
            // topic gets 0. This runs one query per topic.
            topic.liked = liked || isLiked(topic.cid);
        }
        // Replace overwrites every column of an existing row, which is why liked is merged first.
        // An empty list writes nothing.
        insertOrReplaceInTx(topics);
    }

    /**
     * 字段 fieldName 的值在 values 中的专题
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryByFieldIn(Class<T> clazz, String fieldName, Collection<String> values) {
        // fieldName is matched against the Java property name, such as "lastUpdate", not the
        // column name "LAST_UPDATE". clazz only drives the unchecked cast, so callers must pass
        // Topic.class. The values are compared as strings.
        for (Property property : getProperties()) {
            if (property.name.equals(fieldName)) {
                return (List<T>) queryBuilder().where(property.in(values)).list();
            }
        }
        // An unknown name throws instead of returning an empty list.
        throw new DaoException("No property " + fieldName + " in " + TABLENAME);
    }

}
