package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.LdwEvent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table LDW_EVENT.
*/
public class LdwEventDao extends AbstractDao<LdwEvent, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LDW_EVENT";

    /**
     * Properties of entity LdwEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals must follow the column order in createTable. bindValues binds at ordinal + 1,
         * and readEntity reads column offset + ordinal, so a new column shifts every later index
         * in all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Wid = new Property(1, String.class, "wid", false, "WID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        public final static Property Ctag = new Property(3, String.class, "ctag", false, "CTAG");
        public final static Property Hash = new Property(4, int.class, "hash", false, "HASH");
        public final static Property Refer = new Property(5, String.class, "refer", false, "REFER");
        public final static Property Position = new Property(6, int.class, "position", false, "POSITION");
        public final static Property Query = new Property(7, String.class, "query", false, "QUERY");
        public final static Property ReferCid = new Property(8, String.class, "referCid", false, "REFER_CID");
        public final static Property ReferWid = new Property(9, String.class, "referWid", false, "REFER_WID");
        public final static Property Rseq = new Property(10, long.class, "rseq", false, "RSEQ");
        /**
         * The three boolean properties are stored as INTEGER columns holding 1 or 0.
         */
        public final static Property Offlineable = new Property(11, boolean.class, "offlineable", false, "OFFLINEABLE");
        public final static Property Keepable = new Property(12, boolean.class, "keepable", false, "KEEPABLE");
        public final static Property AutoOffline = new Property(13, boolean.class, "autoOffline", false, "AUTO_OFFLINE");
        public final static Property IsSend = new Property(14, int.class, "isSend", false, "IS_SEND");
    };


    public LdwEventDao(DaoConfig config) {
        super(config);
    }
    
    public LdwEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fifteen columns. Only the string fields may be NULL; every primitive and boolean field
        // is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'LDW_EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WID' TEXT ," + // 1: wid
                "'CID' TEXT ," + // 2: cid
                "'CTAG' TEXT ," + // 3: ctag
                "'HASH' INTEGER NOT NULL ," + // 4: hash
                "'REFER' TEXT ," + // 5: refer
                "'POSITION' INTEGER NOT NULL ," + // 6: position
                "'QUERY' TEXT ," + // 7: query
                "'REFER_CID' TEXT ," + // 8: referCid
                "'REFER_WID' TEXT ," + // 9: referWid
                "'RSEQ' INTEGER NOT NULL ," + // 10: rseq
                "'OFFLINEABLE' INTEGER NOT NULL ," + // 11: offlineable
                "'KEEPABLE' INTEGER NOT NULL ," + // 12: keepable
                "'AUTO_OFFLINE' INTEGER NOT NULL ," + // 13: autoOffline
                "'IS_SEND' INTEGER NOT NULL);"); // 14: isSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LDW_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LdwEvent entity) {
        // The statement is reused between inserts. Clearing first makes a null string field go in
        // as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            // A null id leaves index 1 unbound, so SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        String wid = entity.wid;
        if (wid != null) {
            stmt.bindString(2, wid);
        }

        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(3, cid);
        }

        String ctag = entity.ctag;
        if (ctag != null) {
            stmt.bindString(4, ctag);
        }
        stmt.bindLong(5, entity.hash);

        String refer = entity.refer;
        if (refer != null) {
            stmt.bindString(6, refer);
        }
        stmt.bindLong(7, entity.position);

        String query = entity.query;
        if (query != null) {
            stmt.bindString(8, query);
        }

        String referCid = entity.referCid;
        if (referCid != null) {
            stmt.bindString(9, referCid);
        }

        String referWid = entity.referWid;
        if (referWid != null) {
            stmt.bindString(10, referWid);
        }
        stmt.bindLong(11, entity.rseq);
        // true is written as 1 and false as 0.
        stmt.bindLong(12, entity.offlineable ? 1l: 0l);
        stmt.bindLong(13, entity.keepable ? 1l: 0l);
        stmt.bindLong(14, entity.autoOffline ? 1l: 0l);
        stmt.bindLong(15, entity.isSend);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LdwEvent readEntity(Cursor cursor, int offset) {
        LdwEvent entity = new LdwEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LdwEvent entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.wid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.ctag = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.hash = cursor.getInt(offset + 4);
        entity.refer = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.position = cursor.getInt(offset + 6);
        entity.query = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.referCid = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.referWid = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.rseq = cursor.getLong(offset + 10);
        // Any nonzero value reads back as true, so a stored 2 also becomes true.
        entity.offlineable = cursor.getShort(offset + 11) != 0;
        entity.keepable = cursor.getShort(offset + 12) != 0;
        entity.autoOffline = cursor.getShort(offset + 13) != 0;
        entity.isSend = cursor.getInt(offset + 14);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LdwEvent entity, long rowId) {
        // Stores the generated row id in the entity so getKey returns it for later updates or
        // deletes.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LdwEvent entity) {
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
    public void save(LdwEvent event) {
        insert(event);
    }

    /**
     * 未发送的事件，每个 refer 一条
     */
    public List<LdwEvent> getUnsentGroups() {
        // Returns one row per distinct REFER among rows with IS_SEND exactly 0. SQLite fills the
        // other columns from an arbitrary row of each group, and all NULL refers share one group.
        return queryRaw("WHERE T.IS_SEND=0 GROUP BY T.REFER");
    }

    /**
     * 某个 refer 下未发送的事件
     */
    public List<LdwEvent> getUnsentByRefer(String refer) {
        // A null refer needs IS NULL, because REFER = NULL never matches in SQL. This keeps the
        // NULL group from getUnsentGroups reachable.
        return queryBuilder().where(refer == null ? Properties.Refer.isNull() : Properties.Refer.eq(refer), Properties.IsSend.eq(0)).list();
    }

}
