/*
 * Per-session bundle of the 28 DAOs. The constructor copies each DaoConfig from the master's map,
 * gives each copy its own identity scope of the requested type, builds one DAO on that copy, and
 * registers the DAO under its entity class with the base session. Callers then use the getters for
 * typed DAO access, or the inherited generic entity methods. The identity caches held in the
 * config copies are shared by the whole session: every DAO reads and writes them, and
 * clearIdentityScopes empties them all at once. Config copies must exist before the DAOs that take
 * them, and DAOs before registerDao.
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
import com.waqu.android.framework.store.model.Advertisement;
import com.waqu.android.framework.store.model.AppInfo;
import com.waqu.android.framework.store.model.Category;
import com.waqu.android.framework.store.model.Channel;
import com.waqu.android.framework.store.model.Event;
import com.waqu.android.framework.store.model.FbMessage;
import com.waqu.android.framework.store.model.FbMessageSession;
import com.waqu.android.framework.store.model.Feedback;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.LBannerEvent;
import com.waqu.android.framework.store.model.LPLiveEvent;
import com.waqu.android.framework.store.model.LPlwEvent;
import com.waqu.android.framework.store.model.LadEvent;
import com.waqu.android.framework.store.model.LcwEvent;
import com.waqu.android.framework.store.model.LdwEvent;
import com.waqu.android.framework.store.model.LpwEvent;
import com.waqu.android.framework.store.model.MTDownloadSplitter;
import com.waqu.android.framework.store.model.Message;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.ScanVideo;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.SearchTopicHistory;
import com.waqu.android.framework.store.model.Song;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.UploadingVideo;
import com.waqu.android.framework.store.model.UserInfo;
import com.waqu.android.framework.store.model.ZeromVideo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Adding an entity means a config field, a DAO field, the clone and initIdentityScope pair, the
 * DAO construction, a registerDao call, a clearIdentityScopes line and a getter, plus the matching
 * entries in DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master's configs; each holds the identity scope its DAO caches
     * entities in. They are kept as fields so clearIdentityScopes can reach every scope later.
     */
    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig hisVideoDaoConfig;
    private final DaoConfig keepVideoDaoConfig;
    private final DaoConfig lcwEventDaoConfig;
    private final DaoConfig ldwEventDaoConfig;
    private final DaoConfig lPlwEventDaoConfig;
    private final DaoConfig lpwEventDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig playlistDaoConfig;
    private final DaoConfig scanVideoDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig searchTopicHistoryDaoConfig;
    private final DaoConfig songDaoConfig;
    private final DaoConfig topicDaoConfig;
    private final DaoConfig zeromVideoDaoConfig;
    private final DaoConfig feedbackDaoConfig;
    private final DaoConfig fbMessageDaoConfig;
    private final DaoConfig fbMessageSessionDaoConfig;
    private final DaoConfig advertisementDaoConfig;
    private final DaoConfig ladEventDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig mtDownloadSplitterDaoConfig;
    private final DaoConfig lBanEventDaoConfig;
    private final DaoConfig uploadingVideoDaoConfig;
    private final DaoConfig lpLiveEventDaoConfig;

    /**
     * Each DAO is built once per session in the constructor and returned by every call to its
     * getter, so all work through one getter shares the same identity cache.
     */
    private final AppInfoDao appInfoDao;
    private final ChannelDao channelDao;
    private final EventDao eventDao;
    private final HisVideoDao hisVideoDao;
    private final KeepVideoDao keepVideoDao;
    private final LcwEventDao lcwEventDao;
    private final LdwEventDao ldwEventDao;
    private final LPlwEventDao lPlwEventDao;
    private final LpwEventDao lpwEventDao;
    private final MessageDao messageDao;
    private final PlaylistDao playlistDao;
    private final ScanVideoDao scanVideoDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SearchTopicHistoryDao searchTopicHistoryDao;
    private final SongDao songDao;
    private final TopicDao topicDao;
    private final ZeromVideoDao zeromVideoDao;
    private final FeedbackDao feedbackDao;
    private final FbMessageDao fbMessageDao;
    private final FbMessageSessionDao fbMessageSessionDao;
    private final AdvertisementDao advertisementDao;
    private final LadEventDao ladEventDao;
    private final CategoryDao categoryDao;
    private final UserInfoDao userInfoDao;
    private final MTDownloadSplitterDao mtDownloadSplitterDao;
    private final LBanEventDao lBanEventDao;
    private final UploadingVideoDao uploadingVideoDao;
    private final LpLiveEventDao lpLiveEventDao;

    /**
     * Precondition: daoConfigMap must contain an entry for every one of the 28 DAO classes, as
     * DaoMaster's constructor ensures. A missing key yields null, and the clone call throws a
     * NullPointerException before the session exists.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db, so all DAOs of this session run their statements against the
        // same database handle.
        super(db);

        // Cloning gives this session its own DaoConfig, so the scope that initIdentityScope
        // attaches next belongs to this session alone. For example, two sessions made from one
        // DaoMaster that each load AppInfo key 1 hold it in separate caches.
        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache keyed by primary key, so repeated
        // loads of one row in this session return the same object; with None no cache is kept, and
        // every load builds a new entity.
        appInfoDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        hisVideoDaoConfig = daoConfigMap.get(HisVideoDao.class).clone();
        hisVideoDaoConfig.initIdentityScope(type);

        keepVideoDaoConfig = daoConfigMap.get(KeepVideoDao.class).clone();
        keepVideoDaoConfig.initIdentityScope(type);

        lcwEventDaoConfig = daoConfigMap.get(LcwEventDao.class).clone();
        lcwEventDaoConfig.initIdentityScope(type);

        ldwEventDaoConfig = daoConfigMap.get(LdwEventDao.class).clone();
        ldwEventDaoConfig.initIdentityScope(type);

        // These names keep the LPlw spelling of LPlwEventDao; the lpw fields that follow belong to
        // the separate LpwEventDao.
        lPlwEventDaoConfig = daoConfigMap.get(LPlwEventDao.class).clone();
        lPlwEventDaoConfig.initIdentityScope(type);

        lpwEventDaoConfig = daoConfigMap.get(LpwEventDao.class).clone();
        lpwEventDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
        playlistDaoConfig.initIdentityScope(type);

        scanVideoDaoConfig = daoConfigMap.get(ScanVideoDao.class).clone();
        scanVideoDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        searchTopicHistoryDaoConfig = daoConfigMap.get(SearchTopicHistoryDao.class).clone();
        searchTopicHistoryDaoConfig.initIdentityScope(type);

        songDaoConfig = daoConfigMap.get(SongDao.class).clone();
        songDaoConfig.initIdentityScope(type);

        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        zeromVideoDaoConfig = daoConfigMap.get(ZeromVideoDao.class).clone();
        zeromVideoDaoConfig.initIdentityScope(type);

        // Lookups are by class key, so the order here need not follow DaoMaster's list, where
        // FbMessageDao and FbMessageSessionDao come before FeedbackDao.
        feedbackDaoConfig = daoConfigMap.get(FeedbackDao.class).clone();
        feedbackDaoConfig.initIdentityScope(type);

        fbMessageDaoConfig = daoConfigMap.get(FbMessageDao.class).clone();
        fbMessageDaoConfig.initIdentityScope(type);

        fbMessageSessionDaoConfig = daoConfigMap.get(FbMessageSessionDao.class).clone();
        fbMessageSessionDaoConfig.initIdentityScope(type);

        advertisementDaoConfig = daoConfigMap.get(AdvertisementDao.class).clone();
        advertisementDaoConfig.initIdentityScope(type);

        ladEventDaoConfig = daoConfigMap.get(LadEventDao.class).clone();
        ladEventDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        mtDownloadSplitterDaoConfig = daoConfigMap.get(MTDownloadSplitterDao.class).clone();
        mtDownloadSplitterDaoConfig.initIdentityScope(type);

        lBanEventDaoConfig = daoConfigMap.get(LBanEventDao.class).clone();
        lBanEventDaoConfig.initIdentityScope(type);

        uploadingVideoDaoConfig = daoConfigMap.get(UploadingVideoDao.class).clone();
        uploadingVideoDaoConfig.initIdentityScope(type);

        lpLiveEventDaoConfig = daoConfigMap.get(LpLiveEventDao.class).clone();
        lpLiveEventDaoConfig.initIdentityScope(type);

        // Each DAO takes its cloned config, and with it the identity scope made above, plus a
        // reference to this session; this is why all configs are prepared before any DAO is built.
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        hisVideoDao = new HisVideoDao(hisVideoDaoConfig, this);
        keepVideoDao = new KeepVideoDao(keepVideoDaoConfig, this);
        lcwEventDao = new LcwEventDao(lcwEventDaoConfig, this);
        ldwEventDao = new LdwEventDao(ldwEventDaoConfig, this);
        lPlwEventDao = new LPlwEventDao(lPlwEventDaoConfig, this);
        lpwEventDao = new LpwEventDao(lpwEventDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        playlistDao = new PlaylistDao(playlistDaoConfig, this);
        scanVideoDao = new ScanVideoDao(scanVideoDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        searchTopicHistoryDao = new SearchTopicHistoryDao(searchTopicHistoryDaoConfig, this);
        songDao = new SongDao(songDaoConfig, this);
        topicDao = new TopicDao(topicDaoConfig, this);
        zeromVideoDao = new ZeromVideoDao(zeromVideoDaoConfig, this);
        feedbackDao = new FeedbackDao(feedbackDaoConfig, this);
        fbMessageDao = new FbMessageDao(fbMessageDaoConfig, this);
        fbMessageSessionDao = new FbMessageSessionDao(fbMessageSessionDaoConfig, this);
        advertisementDao = new AdvertisementDao(advertisementDaoConfig, this);
        ladEventDao = new LadEventDao(ladEventDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        mtDownloadSplitterDao = new MTDownloadSplitterDao(mtDownloadSplitterDaoConfig, this);
        lBanEventDao = new LBanEventDao(lBanEventDaoConfig, this);
        uploadingVideoDao = new UploadingVideoDao(uploadingVideoDaoConfig, this);
        lpLiveEventDao = new LpLiveEventDao(lpLiveEventDaoConfig, this);

        // Registering maps each entity class to its DAO, so the inherited generic calls that take
        // an entity or an entity class find the right DAO. An entity type left out here cannot be
        // used through those calls, only through its DAO getter.
        registerDao(AppInfo.class, appInfoDao);
        registerDao(Channel.class, channelDao);
        registerDao(Event.class, eventDao);
        registerDao(HisVideo.class, hisVideoDao);
        registerDao(KeepVideo.class, keepVideoDao);
        registerDao(LcwEvent.class, lcwEventDao);
        registerDao(LdwEvent.class, ldwEventDao);
        registerDao(LPlwEvent.class, lPlwEventDao);
        registerDao(LpwEvent.class, lpwEventDao);
        registerDao(Message.class, messageDao);
        // Entity and DAO names differ in spelling for some pairs: PlayList goes with PlaylistDao,
        // and further down LBannerEvent goes with LBanEventDao and LPLiveEvent with
        // LpLiveEventDao.
        registerDao(PlayList.class, playlistDao);
        registerDao(ScanVideo.class, scanVideoDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SearchTopicHistory.class, searchTopicHistoryDao);
        registerDao(Song.class, songDao);
        registerDao(Topic.class, topicDao);
        registerDao(ZeromVideo.class, zeromVideoDao);
        registerDao(Feedback.class, feedbackDao);
        registerDao(FbMessage.class, fbMessageDao);
        registerDao(FbMessageSession.class, fbMessageSessionDao);
        registerDao(Advertisement.class, advertisementDao);
        registerDao(LadEvent.class, ladEventDao);
        registerDao(Category.class, categoryDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(MTDownloadSplitter.class, mtDownloadSplitterDao);
        registerDao(LBannerEvent.class, lBanEventDao);
        registerDao(UploadingVideo.class, uploadingVideoDao);
        registerDao(LPLiveEvent.class, lpLiveEventDao);
    }
    
    /**
     * Empties the cache of each DAO in this session, so the next load of any row reads it from the
     * database again instead of returning a previously loaded object. Without this, rows changed
     * by SQL outside these DAOs would still show their cached state through this session. Entities
     * already held by callers are not modified.
     */
    public void clearIdentityScopes() {
        appInfoDaoConfig.getIdentityScope().clear();
        channelDaoConfig.getIdentityScope().clear();
        eventDaoConfig.getIdentityScope().clear();
        hisVideoDaoConfig.getIdentityScope().clear();
        keepVideoDaoConfig.getIdentityScope().clear();
        lcwEventDaoConfig.getIdentityScope().clear();
        ldwEventDaoConfig.getIdentityScope().clear();
        lPlwEventDaoConfig.getIdentityScope().clear();
        lpwEventDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        playlistDaoConfig.getIdentityScope().clear();
        scanVideoDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        searchTopicHistoryDaoConfig.getIdentityScope().clear();
        songDaoConfig.getIdentityScope().clear();
        topicDaoConfig.getIdentityScope().clear();
        zeromVideoDaoConfig.getIdentityScope().clear();
        feedbackDaoConfig.getIdentityScope().clear();
        fbMessageDaoConfig.getIdentityScope().clear();
        fbMessageSessionDaoConfig.getIdentityScope().clear();
        advertisementDaoConfig.getIdentityScope().clear();
        ladEventDaoConfig.getIdentityScope().clear();
        categoryDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        mtDownloadSplitterDaoConfig.getIdentityScope().clear();
        lBanEventDaoConfig.getIdentityScope().clear();
        uploadingVideoDaoConfig.getIdentityScope().clear();
        lpLiveEventDaoConfig.getIdentityScope().clear();
    }

    /**
     * Getters return the instances built in the constructor, so repeated calls on one session hand
     * back the same DAO; DAOs from another session have their own caches.
     */
    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public HisVideoDao getHisVideoDao() {
        return hisVideoDao;
    }

    public KeepVideoDao getKeepVideoDao() {
        return keepVideoDao;
    }

    public LcwEventDao getLcwEventDao() {
        return lcwEventDao;
    }

    public LdwEventDao getLdwEventDao() {
        return ldwEventDao;
    }

    public LPlwEventDao getLPlwEventDao() {
        return lPlwEventDao;
    }

    public LpwEventDao getLpwEventDao() {
        return lpwEventDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

    public ScanVideoDao getScanVideoDao() {
        return scanVideoDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SearchTopicHistoryDao getSearchTopicHistoryDao() {
        return searchTopicHistoryDao;
    }

    public SongDao getSongDao() {
        return songDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public ZeromVideoDao getZeromVideoDao() {
        return zeromVideoDao;
    }

    public FeedbackDao getFeedbackDao(){
        return feedbackDao;
    }

    public FbMessageDao getFbMessageDao(){
        return fbMessageDao;
    }

    public FbMessageSessionDao getFbMessageSessionDao(){
        return fbMessageSessionDao;
    }

    public AdvertisementDao getAdvertisementDao() {
        return advertisementDao;
    }

    public LadEventDao getLadEventDao() {
        return ladEventDao;
    }

    public CategoryDao getCategoryDao(){
        return categoryDao;
    }

    public UserInfoDao getUserInfoDao(){
        return userInfoDao;
    }

    public MTDownloadSplitterDao getMTDownloadSplitterDao(){
        return mtDownloadSplitterDao;
    }

    public LBanEventDao getLBanEventDao(){
        return lBanEventDao;
    }

    /**
     * These two end the one-to-one pairing of the 28 getters with the 28 DAO fields, and like the
     * others they return the single instance this session built.
     */
    public UploadingVideoDao getUploadingVideoDao() { return uploadingVideoDao; }

    public LpLiveEventDao getLpLiveEventDao() { return lpLiveEventDao; }

}
