/*
 * Builds one DAO for each of four entity types (Channel, CoinSearch, DataBean, Coin), all sharing
 * one database. The constructor copies each DAO's config from the supplied map and gives each copy
 * an identity scope of the requested type. It then creates each DAO on its copy and registers the
 * DAO under its entity class. The getters return these same DAO instances for the whole life of
 * the session. clear() empties every identity scope at once.
 */
package com.talrovex.chaindd.sqhelper.greendao;

import com.talrovex.chaindd.bean.Channel;
import com.talrovex.chaindd.bean.CoinSearch;
import com.talrovex.chaindd.bean.DataBean;
import com.talrovex.chaindd.bean.quotes.Coin;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig channelDaoConfig;
    private final DaoConfig coinSearchDaoConfig;
    private final DaoConfig dataBeanDaoConfig;
    private final DaoConfig coinDaoConfig;

    private final ChannelDao channelDao;
    private final CoinSearchDao coinSearchDao;
    private final DataBeanDao dataBeanDao;
    private final CoinDao coinDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope added on the next line belongs to this
        // session's copy and not to the shared entry in the map. If the map has no entry for the
        // DAO class, this line throws a NullPointerException.
        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        coinSearchDaoConfig = daoConfigMap.get(CoinSearchDao.class).clone();
        coinSearchDaoConfig.initIdentityScope(type);

        dataBeanDaoConfig = daoConfigMap.get(DataBeanDao.class).clone();
        dataBeanDaoConfig.initIdentityScope(type);

        coinDaoConfig = daoConfigMap.get(CoinDao.class).clone();
        coinDaoConfig.initIdentityScope(type);

        // Each DAO is built only after every config has its identity scope, because a DAO takes
        // its config when it is constructed.
        channelDao = new ChannelDao(channelDaoConfig, this);
        coinSearchDao = new CoinSearchDao(coinSearchDaoConfig, this);
        dataBeanDao = new DataBeanDao(dataBeanDaoConfig, this);
        coinDao = new CoinDao(coinDaoConfig, this);

        // Registering maps each entity class to its DAO, so the session's generic entity methods
        // can find the right DAO.
        registerDao(Channel.class, channelDao);
        registerDao(CoinSearch.class, coinSearchDao);
        registerDao(DataBean.class, dataBeanDao);
        registerDao(Coin.class, coinDao);
    }
    
    /**
     * Empties every DAO's identity scope in one call.
     */
    public void clear() {
        channelDaoConfig.clearIdentityScope();
        coinSearchDaoConfig.clearIdentityScope();
        dataBeanDaoConfig.clearIdentityScope();
        coinDaoConfig.clearIdentityScope();
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public CoinSearchDao getCoinSearchDao() {
        return coinSearchDao;
    }

    public DataBeanDao getDataBeanDao() {
        return dataBeanDao;
    }

    public CoinDao getCoinDao() {
        return coinDao;
    }

}
