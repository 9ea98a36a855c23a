package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.LPlwEvent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table LPLW_EVENT.
*/
public class LPlwEventDao extends AbstractDao<LPlwEvent, Long> {

    public static final String TABLENAME = "LPLW_EVENT";

    /**
     * Properties of entity LPlwEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plid = new Property(1, String.class, "plid", false, "PLID");
        /**
         * Primitive int, so it is always bound and an unset value is stored as 0.
         */
        public final static Property Hash = new Property(2, int.class, "hash", false, "HASH");
        public final static Property Refer = new Property(3, String.class, "refer", false, "REFER");
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
        public final static Property Query = new Property(5, String.class, "query", false, "QUERY");
        public final static Property ReferCid = new Property(6, String.class, "referCid", false, "REFER_CID");
        public final static Property ReferWid = new Property(7, String.class, "referWid", false, "REFER_WID");
        public final static Property Syb = new Property(8, int.class, "syb", false, "SYB");
        public final static Property Cid = new Property(9, String.class, "cid", false, "CID");
        public final static Property Ctag = new Property(10, String.class, "ctag", false, "CTAG");
        public final static Property Hot = new Property(11, int.class, "hot", false, "HOT");
        public final static Property Wids = new Property(12, String.class, "wids", false, "WIDS");
        public final static Property Rseq = new Property(13, long.class, "rseq", false, "RSEQ");
        /**
         * 0 marks an unsent event in both getUnsentGroups and getUnsentByRefer.
         */
        public final static Property IsSend = new Property(14, int.class, "isSend", false, "IS_SEND");
    };


    public LPlwEventDao(DaoConfig config) {
        super(config);
    }
    
    public LPlwEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the property ordinals, because binding and reading address
        // columns by position.
        db.execSQL("CREATE TABLE " + constraint + "'LPLW_EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PLID' TEXT ," + // 1: plid
                "'HASH' INTEGER NOT NULL ," + // 2: hash
                "'REFER' TEXT ," + // 3: refer
                "'POSITION' INTEGER NOT NULL ," + // 4: position
                "'QUERY' TEXT ," + // 5: query
                "'REFER_CID' TEXT ," + // 6: referCid
                "'REFER_WID' TEXT ," + // 7: referWid
                "'SYB' INTEGER NOT NULL ," + // 8: syb
                "'CID' TEXT ," + // 9: cid
                "'CTAG' TEXT ," + // 10: ctag
                "'HOT' INTEGER NOT NULL ," + // 11: hot
                "'WIDS' TEXT ," + // 12: wids
                "'RSEQ' INTEGER NOT NULL ," + // 13: rseq
                "'IS_SEND' INTEGER NOT NULL);"); // 14: isSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LPLW_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LPlwEvent entity) {
        // Cleared so that null strings and a null id stay NULL. A NULL id lets SQLite assign the
        // next AUTOINCREMENT value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String plid = entity.plid;
        if (plid != null) {
            stmt.bindString(2, plid);
        }
        stmt.bindLong(3, entity.hash);

        String refer = entity.refer;
        if (refer != null) {
            stmt.bindString(4, refer);
        }
        stmt.bindLong(5, entity.position);

        String query = entity.query;
        if (query != null) {
            stmt.bindString(6, query);
        }

        String referCid = entity.referCid;
        if (referCid != null) {
            stmt.bindString(7, referCid);
        }

        String referWid = entity.referWid;
        if (referWid != null) {
            stmt.bindString(8, referWid);
        }
        stmt.bindLong(9, entity.syb);

        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(10, cid);
        }

        String ctag = entity.ctag;
        if (ctag != null) {
            stmt.bindString(11, ctag);
        }
        stmt.bindLong(12, entity.hot);

        String wids = entity.wids;
        if (wids != null) {
            stmt.bindString(13, wids);
        }
        stmt.bindLong(14, entity.rseq);
        // Parameter index is the ordinal plus 1, so isSend with ordinal 14 goes to parameter 15.
        stmt.bindLong(15, entity.isSend);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LPlwEvent readEntity(Cursor cursor, int offset) {
        LPlwEvent entity = new LPlwEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LPlwEvent entity, int offset) {
        // The column offsets here must match the ordinals used in bindValues and in the Properties
        // class.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.plid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.hash = cursor.getInt(offset + 2);
        entity.refer = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.position = cursor.getInt(offset + 4);
        entity.query = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.referCid = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.referWid = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.syb = cursor.getInt(offset + 8);
        entity.cid = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.ctag = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.hot = cursor.getInt(offset + 11);
        entity.wids = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.rseq = cursor.getLong(offset + 13);
        entity.isSend = cursor.getInt(offset + 14);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LPlwEvent entity, long rowId) {
        // Stores the assigned row id on the event, so it can be updated or deleted by key
        // afterwards.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LPlwEvent entity) {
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
    public void save(LPlwEvent event) {
        // Each call adds a new row. A null id is assigned by SQLite, and an id that already exists
        // is rejected by the primary key.
        insert(event);
    }

    /**
     * 未发送的事件，每个 refer 一条
     */
    public List<LPlwEvent> getUnsentGroups() {
        // The clause is appended to a SELECT that uses the table alias T, so columns need the T
        // prefix. GROUP BY returns one row per distinct REFER, and all NULL refers form a single
        // group. SQLite does not specify which row of a group is returned.
        return queryRaw("WHERE T.IS_SEND=0 GROUP BY T.REFER");
    }

    /**
     * 某个 refer 下未发送的事件
     */
    public List<LPlwEvent> getUnsentByRefer(String refer) {
        // eq(null) would give REFER = NULL, which is never true in SQL, so a null refer needs IS
        // NULL to match the NULL group from getUnsentGroups.
        return queryBuilder().where(refer == null ? Properties.Refer.isNull() : Properties.Refer.eq(refer), Properties.IsSend.eq(0)).list();
    }

}
