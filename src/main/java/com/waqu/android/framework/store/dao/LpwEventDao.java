package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.LpwEvent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table LPW_EVENT.
*/
public class LpwEventDao extends AbstractDao<LpwEvent, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LPW_EVENT";

    /**
     * Properties of entity LpwEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals must follow the column order in createTable. bindValues binds at ordinal + 1,
         * and readEntity reads column offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Hash = new Property(2, int.class, "hash", false, "HASH");
        public final static Property Refer = new Property(3, String.class, "refer", false, "REFER");
        public final static Property Rseq = new Property(4, long.class, "rseq", false, "RSEQ");
        public final static Property IsSend = new Property(5, int.class, "isSend", false, "IS_SEND");
    };


    public LpwEventDao(DaoConfig config) {
        super(config);
    }
    
    public LpwEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CID and REFER may be NULL. HASH, RSEQ and IS_SEND back primitive fields and are
        // read without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "'LPW_EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CID' TEXT ," + // 1: cid
                "'HASH' INTEGER NOT NULL ," + // 2: hash
                "'REFER' TEXT ," + // 3: refer
                "'RSEQ' INTEGER NOT NULL ," + // 4: rseq
                "'IS_SEND' INTEGER NOT NULL);"); // 5: isSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LPW_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LpwEvent entity) {
        // The statement is reused between inserts. Clearing first makes a null cid or refer go in
        // as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves index 1 unbound, so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        stmt.bindLong(3, entity.hash);

        String refer = entity.refer;
        if (refer != null) {
            stmt.bindString(4, refer);
        }
        stmt.bindLong(5, entity.rseq);
        stmt.bindLong(6, entity.isSend);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LpwEvent readEntity(Cursor cursor, int offset) {
        LpwEvent entity = new LpwEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LpwEvent entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.hash = cursor.getInt(offset + 2);
        entity.refer = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.rseq = cursor.getLong(offset + 4);
        entity.isSend = cursor.getInt(offset + 5);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LpwEvent entity, long rowId) {
        // Stores the generated row id in the entity so getKey returns it for later updates or
        // deletes.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LpwEvent entity) {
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
    public void save(LpwEvent event) {
        insert(event);
    }

    /**
     * 未发送的事件，每个 refer 一条
     */
    public List<LpwEvent> getUnsentGroups() {
        // Returns one row per distinct REFER among rows with IS_SEND exactly 0, with other columns
        // from an arbitrary row of each group. All NULL refers share one group.
        return queryRaw("WHERE T.IS_SEND=0 GROUP BY T.REFER");
    }

    /**
     * 某个 refer 下未发送的事件
     */
    public List<LpwEvent> getUnsentByRefer(String refer) {
        // A null refer needs IS NULL, because REFER = NULL never matches in SQL. This keeps the
        // NULL group from getUnsentGroups reachable.
        return queryBuilder().where(refer == null ? Properties.Refer.isNull() : Properties.Refer.eq(refer), Properties.IsSend.eq(0)).list();
    }

}
