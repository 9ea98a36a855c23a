package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.MTDownloadSplitter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DaoSession;

/** 
 * DAO for table MTDOWNLOAD_SPLITTER.
*/
public class MTDownloadSplitterDao extends AbstractDao<MTDownloadSplitter, Long> {

    /**
     * Rows are keyed by an AUTOINCREMENT _id. A download url can have one row per thread.
     */
    public static final String TABLENAME = "MTDOWNLOAD_SPLITTER";

    /**
     * Properties of entity MTDownloadSplitter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in readEntity, and bindValues
         * uses ordinal plus one. Change all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property ThreadId = new Property(2, int.class, "threadId", false, "THREAD_ID");
        public final static Property DownloadLength = new Property(3, long.class, "downloadLength", false, "DOWNLOAD_LENGTH");
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
    };


    public MTDownloadSplitterDao(DaoConfig config) {
        super(config);
    }
    
    public MTDownloadSplitterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MTDOWNLOAD_SPLITTER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'URL' TEXT ," + // 1: url
                "'THREAD_ID' INTEGER NOT NULL ," + // 2: threadId
                "'DOWNLOAD_LENGTH' INTEGER NOT NULL ," + // 3: downloadLength
                "'FILE_SIZE' INTEGER NOT NULL);"); // 4: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MTDOWNLOAD_SPLITTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MTDownloadSplitter entity) {
        // The statement is reused across rows. Clearing makes any skipped parameter NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            // A null id stays NULL, so SQLite picks the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(2, url);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.threadId);
        stmt.bindLong(4, entity.downloadLength);
        stmt.bindLong(5, entity.fileSize);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MTDownloadSplitter readEntity(Cursor cursor, int offset) {
        MTDownloadSplitter entity = new MTDownloadSplitter();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MTDownloadSplitter entity, int offset) {
        // offset is the index of this entity's first column, so the same mapping works inside a
        // wider joined row.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.url = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.threadId = cursor.getInt(offset + 2);
        entity.downloadLength = cursor.getLong(offset + 3);
        entity.fileSize = cursor.getLong(offset + 4);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MTDownloadSplitter entity, long rowId) {
        // Copies the generated rowid onto the entity so later updates and deletes of this object
        // find its row.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MTDownloadSplitter entity) {
        if(entity != null) {
            return entity.id;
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
     * 该地址各线程的下载进度
     */
    public List<MTDownloadSplitter> queryByUrl(String url) {
        return queryBuilder().where(Properties.Url.eq(url)).list();
    }

    /**
     * 删除该地址的下载进度
     */
    public void deleteByUrl(String url) {
        deleteInTx(queryByUrl(url));
    }

    /**
     * 保存该地址各线程（线程号 -> 已下载长度）的进度和文件大小
     */
    public void saveWithSize(String url, Map<Integer, Long> threadProgress, long fileSize) {
        // The map must hold no null keys or values. Unboxing them into threadId and downloadLength
        // throws NullPointerException.
        List<MTDownloadSplitter> splitters = new ArrayList<MTDownloadSplitter>(threadProgress.size());
        for (Map.Entry<Integer, Long> entry : threadProgress.entrySet()) {
            MTDownloadSplitter splitter = new MTDownloadSplitter();
            splitter.url = url;
            splitter.threadId = entry.getKey();
            splitter.downloadLength = entry.getValue();
            splitter.fileSize = fileSize;
            splitters.add(splitter);
        }
        // The url's old rows go first, so afterwards it has exactly one row per map entry.
        // Example: {0=1024, 1=2048} with fileSize 4096 gives two rows, both with FILE_SIZE 4096.
        // An empty map only deletes.
        deleteByUrl(url);
        insertInTx(splitters);
    }

}
