/*
 * Central greenDAO entry point for the app's 28 entity tables. Static helpers create or drop every
 * table on a given SQLiteDatabase. An instance registers a DaoConfig for each DAO class and then
 * hands out DaoSession objects built from those configs. A session can only be made after the
 * constructor has run registerAllDaoClasses, because DaoSession looks each DAO class up in the
 * shared daoConfigMap. The create, drop and register lists here and DaoSession's own lists name
 * the same DAO classes, so a new entity needs an entry in each of them.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.waqu.android.framework.store.dao.AdvertisementDao;
import com.waqu.android.framework.store.dao.AppInfoDao;
import com.waqu.android.framework.store.dao.CategoryDao;
import com.waqu.android.framework.store.dao.ChannelDao;
import com.waqu.android.framework.store.dao.EventDao;
import com.waqu.android.framework.store.dao.FbMessageDao;
import com.waqu.android.framework.store.dao.FbMessageSessionDao;
import com.waqu.android.framework.store.dao.FeedbackDao;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.dao.LBanEventDao;
import com.waqu.android.framework.store.dao.LPlwEventDao;
import com.waqu.android.framework.store.dao.LadEventDao;
import com.waqu.android.framework.store.dao.LcwEventDao;
import com.waqu.android.framework.store.dao.LdwEventDao;
import com.waqu.android.framework.store.dao.LpLiveEventDao;
import com.waqu.android.framework.store.dao.LpwEventDao;
import com.waqu.android.framework.store.dao.MTDownloadSplitterDao;
import com.waqu.android.framework.store.dao.MessageDao;
import com.waqu.android.framework.store.dao.PlaylistDao;
import com.waqu.android.framework.store.dao.ScanVideoDao;
import com.waqu.android.framework.store.dao.SearchHistoryDao;
import com.waqu.android.framework.store.dao.SearchTopicHistoryDao;
import com.waqu.android.framework.store.dao.SongDao;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.dao.UploadingVideoDao;
import com.waqu.android.framework.store.dao.UserInfoDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    private DaoOpenHelper openHelper;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, each CREATE TABLE is guarded by IF NOT EXISTS, so tables already
        // present keep their rows and only absent ones are made; DaoOpenHelper passes true both on
        // create and on upgrade. With false, any table that already exists makes its statement
        // throw, and the tables listed after it are not created.
        AppInfoDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        HisVideoDao.createTable(db, ifNotExists);
        KeepVideoDao.createTable(db, ifNotExists);
        LcwEventDao.createTable(db, ifNotExists);
        LdwEventDao.createTable(db, ifNotExists);
        LPlwEventDao.createTable(db, ifNotExists);
        LpwEventDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        PlaylistDao.createTable(db, ifNotExists);
        ScanVideoDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SearchTopicHistoryDao.createTable(db, ifNotExists);
        SongDao.createTable(db, ifNotExists);
        TopicDao.createTable(db, ifNotExists);
        ZeromVideoDao.createTable(db, ifNotExists);
        FbMessageDao.createTable(db, ifNotExists);
        FbMessageSessionDao.createTable(db, ifNotExists);
        FeedbackDao.createTable(db, ifNotExists);
        AdvertisementDao.createTable(db, ifNotExists);
        LadEventDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        MTDownloadSplitterDao.createTable(db, ifNotExists);
        LBanEventDao.createTable(db, ifNotExists);
        UploadingVideoDao.createTable(db, ifNotExists);
        LpLiveEventDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table that is already gone is skipped; with false its DROP TABLE
        // fails and the tables listed after it stay in place. Dropping deletes the rows as well,
        // so calling this and then createAllTables leaves an empty schema.
        AppInfoDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        HisVideoDao.dropTable(db, ifExists);
        KeepVideoDao.dropTable(db, ifExists);
        LcwEventDao.dropTable(db, ifExists);
        LdwEventDao.dropTable(db, ifExists);
        LPlwEventDao.dropTable(db, ifExists);
        LpwEventDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        PlaylistDao.dropTable(db, ifExists);
        ScanVideoDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SearchTopicHistoryDao.dropTable(db, ifExists);
        SongDao.dropTable(db, ifExists);
        TopicDao.dropTable(db, ifExists);
        ZeromVideoDao.dropTable(db, ifExists);
        FeedbackDao.dropTable(db, ifExists);
        FbMessageDao.dropTable(db, ifExists);
        FbMessageSessionDao.dropTable(db, ifExists);
        AdvertisementDao.dropTable(db, ifExists);
        LadEventDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        MTDownloadSplitterDao.dropTable(db, ifExists);
        LBanEventDao.dropTable(db, ifExists);
        UploadingVideoDao.dropTable(db, ifExists);
        LpLiveEventDao.dropTable(db, ifExists);
    }

    /**
     * The superclass keeps db and the schema version. Registering every DAO class here, before any
     * newDaoSession call can happen, guarantees daoConfigMap is full when a session reads it.
     */
    public DaoMaster(SQLiteDatabase db, int version) {
        super(db, version);
        registerAllDaoClasses();
    }
    
    /**
     * Both overrides return the concrete DaoSession, so code holding only an AbstractDaoMaster
     * still gets the typed session; this one uses the Session scope.
     */
    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }
    
    /**
     * Each registerDaoClass call builds one DaoConfig for the class and stores it in daoConfigMap
     * under that class. DaoSession's constructor fetches exactly these keys, so a DAO missing here
     * makes daoConfigMap.get return null there and the session constructor fails with a
     * NullPointerException.
     */
    private void registerAllDaoClasses() {
        registerDaoClass(AppInfoDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(HisVideoDao.class);
        registerDaoClass(KeepVideoDao.class);
        registerDaoClass(LcwEventDao.class);
        registerDaoClass(LdwEventDao.class);
        registerDaoClass(LPlwEventDao.class);
        registerDaoClass(LpwEventDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(ScanVideoDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SearchTopicHistoryDao.class);
        registerDaoClass(SongDao.class);
        registerDaoClass(TopicDao.class);
        registerDaoClass(ZeromVideoDao.class);
        registerDaoClass(FbMessageDao.class);
        registerDaoClass(FbMessageSessionDao.class);
        registerDaoClass(FeedbackDao.class);
        registerDaoClass(AdvertisementDao.class);
        registerDaoClass(LadEventDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(MTDownloadSplitterDao.class);
        registerDaoClass(LBanEventDao.class);
        registerDaoClass(UploadingVideoDao.class);
        registerDaoClass(LpLiveEventDao.class);
    }
    
    /**
     * The Session identity scope means that within one session, loading the same primary key twice
     * yields the same entity object rather than a fresh copy.
     */
    public DaoSession newDaoSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Every call builds a new DaoSession over the same database and the master's config map; the
     * session clones each config, so each session gets its own identity caches.
     */
    public DaoSession newDaoSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
