/*
 * getDao serves DAOs from a map built from one DaoSession. When the current Application instance
 * differs from the one the map was built for, including on the first call, open creates the helper
 * and session. It then fills the map by reflection from each public no-argument DaoSession method
 * that returns an AbstractDao, keyed by that return type.
 */
package unnamed;

import com.waqu.android.framework.Application;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 取 DAO：第一次取时打开数据库，之后都用同一个 DaoSession 里的 DAO
 */
public class DaoProvider {

    private static final String DB_NAME = "waqu_5juntiquan.db";

    private static final int DB_VERSION = 1;

    /** 数据库属于哪个进程对象 */
    private static Application application;

    private static final Map<Class<?>, AbstractDao<?, ?>> daos = new HashMap<Class<?>, AbstractDao<?, ?>>();

    @SuppressWarnings("unchecked")
    public static synchronized <T extends AbstractDao<?, ?>> T getDao(Class<T> daoClass) {
        if (application != Application.getInstance()) {
            open(Application.getInstance());
        }
        // Returns null for a class that no DaoSession method produces.
        return (T) daos.get(daoClass);
    }

    private static void open(Application app) {
        DaoOpenHelper helper = new DaoOpenHelper(app, DB_NAME, DB_VERSION);
        DaoSession session = new DaoMaster(helper.getWritableDatabase(), DB_VERSION).newDaoSession(IdentityScopeType.None);
        daos.clear();
        try {
            for (Method method : DaoSession.class.getMethods()) {
                if (method.getParameterTypes().length == 0 && AbstractDao.class.isAssignableFrom(method.getReturnType())) {
                    daos.put(method.getReturnType(), (AbstractDao<?, ?>) method.invoke(session));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Assigned only after the map is filled, so if open throws, the next getDao call tries to
        // open again.
        application = app;
    }
}
