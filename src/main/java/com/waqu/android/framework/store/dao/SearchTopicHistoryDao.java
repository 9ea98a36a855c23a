package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.SearchTopicHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table SEARCH_TOPIC_HISTORY.
*/
public class SearchTopicHistoryDao extends AbstractDao<SearchTopicHistory, String> {

    public static final String TABLENAME = "SEARCH_TOPIC_HISTORY";

    /**
     * Properties of entity SearchTopicHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The keyword is the primary key, so a topic search term appears in one row only.
         */
        public final static Property Keyword = new Property(0, String.class, "keyword", true, "KEYWORD");
    };


    public SearchTopicHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public SearchTopicHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_TOPIC_HISTORY' (" + //
                "'KEYWORD' TEXT PRIMARY KEY NOT NULL);"); // 0: keyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_TOPIC_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SearchTopicHistory entity) {
        stmt.clearBindings();
        String keyword = entity.keyword;
        if (keyword != null) {
            // A null keyword stays NULL and fails the NOT NULL primary key.
            stmt.bindString(1, keyword);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchTopicHistory readEntity(Cursor cursor, int offset) {
        SearchTopicHistory entity = new SearchTopicHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchTopicHistory entity, int offset) {
        entity.keyword = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SearchTopicHistory entity, long rowId) {
        // The key is the keyword text, so the rowId SQLite reports is not used.
        return entity.keyword;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchTopicHistory entity) {
        if(entity != null) {
            return entity.keyword;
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
     * 包含该关键词的历史，最近的在前
     */
    public List<SearchTopicHistory> queryByKeyword(String keyword) {
        // SQLite's LIKE ignores ASCII case, so "ab" also finds "xABy". Wildcards typed in keyword
        // are not escaped. rowid DESC puts the most recently inserted rows first, because the TEXT
        // key leaves SQLite's own rowid in place.
        return queryBuilder().where(Properties.Keyword.like("%" + keyword + "%")).orderRaw("rowid DESC").list();
    }

}
