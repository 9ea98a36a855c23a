package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.HisVideo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table HIS_VIDEO.
*/
public class HisVideoDao extends AbstractDao<HisVideo, String> {

    public static final String TABLENAME = "HIS_VIDEO";

    /**
     * Properties of entity HisVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is the string wid, so there is one row per video and saving the same wid again
         * overwrites that row.
         */
        public final static Property Wid = new Property(0, String.class, "wid", true, "WID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        public final static Property BigImgUrl = new Property(3, String.class, "bigImgUrl", false, "BIG_IMG_URL");
        public final static Property Ctag = new Property(4, String.class, "ctag", false, "CTAG");
        public final static Property Cid = new Property(5, String.class, "cid", false, "CID");
        public final static Property Duration = new Property(6, int.class, "duration", false, "DURATION");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property WatchCount = new Property(8, int.class, "watchCount", false, "WATCH_COUNT");
        public final static Property AlbumId = new Property(9, String.class, "albumId", false, "ALBUM_ID");
        public final static Property Playlist = new Property(10, String.class, "playlist", false, "PLAYLIST");
        public final static Property VideoSize = new Property(11, String.class, "videoSize", false, "VIDEO_SIZE");
        /**
         * Sort key for getLatest; save sets it to the current time.
         */
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Msec = new Property(13, long.class, "msec", false, "MSEC");
        public final static Property MaxWatchDuration = new Property(14, long.class, "maxWatchDuration", false, "MAX_WATCH_DURATION");
        public final static Property LocalWatch = new Property(15, int.class, "localWatch", false, "LOCAL_WATCH");
        public final static Property PlayUrls = new Property(16, String.class, "playUrls", false, "PLAY_URLS");
        public final static Property DownloadUrlStr = new Property(17, String.class, "downloadUrlStr", false, "DOWNLOAD_URL_STR");
    };


    public HisVideoDao(DaoConfig config) {
        super(config);
    }
    
    public HisVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WID is a TEXT primary key, so SQLite never generates it and each row must come with its
        // own wid. Column order must follow the property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'HIS_VIDEO' (" + //
                "'WID' TEXT PRIMARY KEY NOT NULL ," + // 0: wid
                "'TITLE' TEXT ," + // 1: title
                "'IMG_URL' TEXT ," + // 2: imgUrl
                "'BIG_IMG_URL' TEXT ," + // 3: bigImgUrl
                "'CTAG' TEXT ," + // 4: ctag
                "'CID' TEXT ," + // 5: cid
                "'DURATION' INTEGER NOT NULL ," + // 6: duration
                "'CREATE_TIME' INTEGER NOT NULL ," + // 7: createTime
                "'WATCH_COUNT' INTEGER NOT NULL ," + // 8: watchCount
                "'ALBUM_ID' TEXT ," + // 9: albumId
                "'PLAYLIST' TEXT ," + // 10: playlist
                "'VIDEO_SIZE' TEXT ," + // 11: videoSize
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 12: updateTime
                "'MSEC' INTEGER NOT NULL ," + // 13: msec
                "'MAX_WATCH_DURATION' INTEGER NOT NULL ," + // 14: maxWatchDuration
                "'LOCAL_WATCH' INTEGER NOT NULL ," + // 15: localWatch
                "'PLAY_URLS' TEXT ," + // 16: playUrls
                "'DOWNLOAD_URL_STR' TEXT);"); // 17: downloadUrlStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HIS_VIDEO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HisVideo entity) {
        // Cleared so that null string fields stay NULL. Parameter index is the ordinal plus 1,
        // e.g. downloadUrlStr has ordinal 17 and goes to parameter 18.
        stmt.clearBindings();
        String wid = entity.wid;
        if (wid != null) {
            stmt.bindString(1, wid);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }

        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }

        String bigImgUrl = entity.bigImgUrl;
        if (bigImgUrl != null) {
            stmt.bindString(4, bigImgUrl);
        }

        String ctag = entity.ctag;
        if (ctag != null) {
            stmt.bindString(5, ctag);
        }

        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(6, cid);
        }
        stmt.bindLong(7, entity.duration);
        stmt.bindLong(8, entity.createTime);
        stmt.bindLong(9, entity.watchCount);

        String albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindString(10, albumId);
        }

        String playlist = entity.playlist;
        if (playlist != null) {
            stmt.bindString(11, playlist);
        }

        String videoSize = entity.videoSize;
        if (videoSize != null) {
            stmt.bindString(12, videoSize);
        }
        // These four fields go through accessors, both here and in readEntity.
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.msec);
        stmt.bindLong(15, entity.maxWatchDuration);
        stmt.bindLong(16, entity.getLocalWatch());

        String playUrls = entity.getPlayUrls();
        if (playUrls != null) {
            stmt.bindString(17, playUrls);
        }

        String downloadUrlStr = entity.getDownloadUrlStr();
        if (downloadUrlStr != null) {
            stmt.bindString(18, downloadUrlStr);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HisVideo readEntity(Cursor cursor, int offset) {
        HisVideo entity = new HisVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HisVideo entity, int offset) {
        entity.wid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.imgUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.bigImgUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.ctag = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.cid = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.duration = cursor.getInt(offset + 6);
        entity.createTime = cursor.getLong(offset + 7);
        entity.watchCount = cursor.getInt(offset + 8);
        entity.albumId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.playlist = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.videoSize = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.msec = cursor.getLong(offset + 13);
        entity.maxWatchDuration = cursor.getLong(offset + 14);
        entity.setLocalWatch(cursor.getInt(offset + 15));
        entity.setPlayUrls(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDownloadUrlStr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(HisVideo entity, long rowId) {
        // The row id is ignored: the key is the wid the caller supplied, not a SQLite row id.
        return entity.wid;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(HisVideo entity) {
        if(entity != null) {
            return entity.wid;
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
     * 保存播放记录：同一 wid 保留上次的播放位置和观看时长，时间记为现在
     */
    public void save(HisVideo video) {
        // The load must come before insertOrReplace, because the replace overwrites the stored row
        // and the previous position and watch time would be lost.
        HisVideo old = load(video.wid);
        if (old != null) {
            // Only these two fields come from the old row; every other field, watchCount included,
            // is taken from the video passed in.
            video.msec = old.msec;
            video.maxWatchDuration = old.maxWatchDuration;
        }
        // Set on every save, so the most recently saved video comes first in getLatest.
        video.setUpdateTime(System.currentTimeMillis());
        insertOrReplace(video);
    }

    /**
     * 最近播放的 count 条记录
     */
    public List<HisVideo> getLatest(int count) {
        // Newest first by updateTime. A count of 0 returns an empty list, and in SQLite a negative
        // LIMIT means no limit.
        return queryBuilder().orderDesc(Properties.UpdateTime).limit(count).list();
    }

    /**
     * 删除这些 wid 的播放记录
     */
    public void deleteByWids(List<String> wids, Class<HisVideo> clazz) {
        // All deletes run in one transaction. A wid with no row deletes nothing.
        deleteByKeyInTx(wids);
    }

}
