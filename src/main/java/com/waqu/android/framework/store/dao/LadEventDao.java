package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.LadEvent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table LAD_EVENT.
*/
public class LadEventDao extends AbstractDao<LadEvent, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LAD_EVENT";

    /**
     * Properties of entity LadEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals must follow the column order in createTable. bindValues binds at ordinal + 1,
         * and readEntity reads column offset + ordinal, so change all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hash = new Property(1, String.class, "hash", false, "HASH");
        public final static Property Adid = new Property(2, String.class, "adid", false, "ADID");
        public final static Property Refer = new Property(3, String.class, "refer", false, "REFER");
        public final static Property Rseq = new Property(4, long.class, "rseq", false, "RSEQ");
        public final static Property Position = new Property(5, int.class, "position", false, "POSITION");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Otherinfo = new Property(8, String.class, "otherinfo", false, "OTHERINFO");
        public final static Property IsSend = new Property(9, int.class, "isSend", false, "IS_SEND");
    };


    public LadEventDao(DaoConfig config) {
        super(config);
    }
    
    public LadEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only RSEQ, POSITION and IS_SEND are NOT NULL. They back primitive fields, so readEntity
        // reads them without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "'LAD_EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HASH' TEXT ," + // 1: hash
                "'ADID' TEXT ," + // 2: adid
                "'REFER' TEXT ," + // 3: refer
                "'RSEQ' INTEGER NOT NULL ," + // 4: rseq
                "'POSITION' INTEGER NOT NULL ," + // 5: position
                "'TYPE' TEXT ," + // 6: type
                "'TITLE' TEXT ," + // 7: title
                "'OTHERINFO' TEXT ," + // 8: otherinfo
                "'IS_SEND' INTEGER NOT NULL);"); // 9: isSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LAD_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LadEvent entity) {
        // The statement is reused between inserts. Clearing first makes a null field go in as NULL
        // rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves index 1 unbound, so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String hash = entity.hash;
        if (hash != null) {
            stmt.bindString(2, hash);
        }

        String adid = entity.adid;
        if (adid != null) {
            stmt.bindString(3, adid);
        }

        String refer = entity.refer;
        if (refer != null) {
            stmt.bindString(4, refer);
        }
        stmt.bindLong(5, entity.rseq);
        stmt.bindLong(6, entity.position);

        String type = entity.type;
        if (type != null) {
            stmt.bindString(7, type);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(8, title);
        }

        String otherinfo = entity.otherinfo;
        if (otherinfo != null) {
            stmt.bindString(9, otherinfo);
        }
        stmt.bindLong(10, entity.isSend);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LadEvent readEntity(Cursor cursor, int offset) {
        LadEvent entity = new LadEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LadEvent entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.hash = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.adid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.refer = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.rseq = cursor.getLong(offset + 4);
        entity.position = cursor.getInt(offset + 5);
        entity.type = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.title = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.otherinfo = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.isSend = cursor.getInt(offset + 9);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LadEvent entity, long rowId) {
        // Stores the generated row id in the entity so getKey returns it for later updates or
        // deletes.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LadEvent entity) {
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
     * 记录事件
     */
    public void save(LadEvent event) {
        insert(event);
    }

    /**
     * 未发送的事件，每个 refer 一条
     */
    public List<LadEvent> getUnsentGroups() {
        // Returns one row per distinct REFER among rows with IS_SEND exactly 0. SQLite fills the
        // other columns from an arbitrary row of each group, and all NULL refers form one group.
        // Use getUnsentByRefer with each result's refer to get every row.
        return queryRaw("WHERE T.IS_SEND=0 GROUP BY T.REFER");
    }

    /**
     * 某个 refer 下未发送的事件
     */
    public List<LadEvent> getUnsentByRefer(String refer) {
        // A null refer needs IS NULL, because REFER = NULL never matches in SQL. This keeps the
        // NULL group from getUnsentGroups reachable.
        return queryBuilder().where(refer == null ? Properties.Refer.isNull() : Properties.Refer.eq(refer), Properties.IsSend.eq(0)).list();
    }

}
