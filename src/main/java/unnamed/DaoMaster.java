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
        AppInfoDao.a(db, ifNotExists);
        ChannelDao.a(db, ifNotExists);
        EventDao.a(db, ifNotExists);
        HisVideoDao.a(db, ifNotExists);
        KeepVideoDao.a(db, ifNotExists);
        LcwEventDao.a(db, ifNotExists);
        LdwEventDao.a(db, ifNotExists);
        LPlwEventDao.a(db, ifNotExists);
        LpwEventDao.a(db, ifNotExists);
        MessageDao.a(db, ifNotExists);
        PlaylistDao.a(db, ifNotExists);
        ScanVideoDao.a(db, ifNotExists);
        SearchHistoryDao.a(db, ifNotExists);
        SearchTopicHistoryDao.a(db, ifNotExists);
        SongDao.a(db, ifNotExists);
        TopicDao.a(db, ifNotExists);
        ZeromVideoDao.a(db, ifNotExists);
        FbMessageDao.a(db, ifNotExists);
        FbMessageSessionDao.a(db, ifNotExists);
        FeedbackDao.a(db, ifNotExists);
        AdvertisementDao.a(db, ifNotExists);
        LadEventDao.a(db, ifNotExists);
        CategoryDao.a(db, ifNotExists);
        UserInfoDao.a(db, ifNotExists);
        MTDownloadSplitterDao.a(db, ifNotExists);
        LBanEventDao.a(db, ifNotExists);
        UploadingVideoDao.a(db, ifNotExists);
        LpLiveEventDao.a(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AppInfoDao.b(db, ifExists);
        ChannelDao.b(db, ifExists);
        EventDao.b(db, ifExists);
        HisVideoDao.b(db, ifExists);
        KeepVideoDao.b(db, ifExists);
        LcwEventDao.b(db, ifExists);
        LdwEventDao.b(db, ifExists);
        LPlwEventDao.b(db, ifExists);
        LpwEventDao.b(db, ifExists);
        MessageDao.b(db, ifExists);
        PlaylistDao.b(db, ifExists);
        ScanVideoDao.b(db, ifExists);
        SearchHistoryDao.b(db, ifExists);
        SearchTopicHistoryDao.b(db, ifExists);
        SongDao.b(db, ifExists);
        TopicDao.b(db, ifExists);
        ZeromVideoDao.b(db, ifExists);
        FeedbackDao.b(db, ifExists);
        FbMessageDao.b(db, ifExists);
        FbMessageSessionDao.b(db, ifExists);
        AdvertisementDao.b(db, ifExists);
        LadEventDao.b(db, ifExists);
        CategoryDao.b(db, ifExists);
        UserInfoDao.b(db, ifExists);
        MTDownloadSplitterDao.b(db, ifExists);
        LBanEventDao.b(db, ifExists);
        UploadingVideoDao.b(db, ifExists);
        LpLiveEventDao.b(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db, int version) {
        super(db, version);
        registerAllDaoClasses();
    }
    
    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }
    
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
    
    public DaoSession newDaoSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newDaoSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
