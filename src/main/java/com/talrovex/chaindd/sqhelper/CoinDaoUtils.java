/*
 * Stores the user's coin list in the greenDAO database named coin, ordered by each row's order
 * field. The first getInstancce call builds a single instance and a static DaoSession under a lock
 * on DaoUtils.class, and later contexts are ignored. addMarketList numbers rows by list index,
 * addMarket appends after the highest order, and moveLocation places one coin directly after or
 * before the group it moves around. Every change except the two inserts sets the
 * quotes-list-changed flag in SharedPMananger.
 */
package com.talrovex.chaindd.sqhelper;

import android.content.Context;

import com.talrovex.chaindd.bean.quotes.Coin;
import com.talrovex.chaindd.sqhelper.greendao.CoinDao;
import com.talrovex.chaindd.sqhelper.greendao.DaoMaster;
import com.talrovex.chaindd.sqhelper.greendao.DaoSession;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class CoinDaoUtils {
    private static volatile CoinDaoUtils utils;
    private Context context;
    private static DaoSession daoSession;

    private CoinDaoUtils(Context context) {
        this.context = context;
    }

    /**
     * 使用单例模式获得操作数据库的对象
     */
    public static CoinDaoUtils getInstancce(Context context) {
        if (null == utils) {
            synchronized (DaoUtils.class) {
                if (null == utils) {
                    utils = new CoinDaoUtils(context);
                    // CoinSearchDaoUtils opens the same file name, so both helpers work on one
                    // database through separate sessions.
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "coin", null);
                    Database database = helper.getWritableDb();
                    daoSession = new DaoMaster(database).newSession();
                }
            }
        }
        return utils;
    }

    private CoinDao getDao() {
        return daoSession.getCoinDao();
    }

    public void addMarketList(List<Coin> MarketList) {
        for (int i = 0; i < MarketList.size(); i++) {
            Coin Market = MarketList.get(i);
            Market.setOrder(i);
            getDao().insert(Market);
        }
    }

    public void addMarket(Coin market) {
        // Sorted ascending by order, so the last element carries the highest order.
        List<Coin> markets = queryMarket();
        // The coin is appended after the last order: a last order of 7 gives 8. An empty table
        // gives order 0.
        market.setOrder(markets.isEmpty() ? 0 : markets.get(markets.size() - 1).getOrder() + 1);
        getDao().insert(market);
    }

    public List<Coin> queryMarket() {
        List<Coin> markets = getDao().queryBuilder().orderAsc(CoinDao.Properties.Order).build().list();
        if (null == markets) {
            markets = new ArrayList<>();
        }
        return markets;
    }

    public void moveLocation(Coin marketRef, int locaOriginal, List<Coin> cutInFront, int direction) {
        SharedPMananger.getInstance().setChangeQuotesList(true);
        CoinDao dao = getDao();
        // Direction 0 gives one past the last entry's order, and any other value one before the
        // first: orders 2, 3 give 4 or 1.
        if (direction == 0) {
            marketRef.setOrder(cutInFront.get(cutInFront.size() - 1).getOrder() + 1);   //在目标后一位的时候
        } else {
            marketRef.setOrder(cutInFront.get(0).getOrder() - 1);                       //在目标前一位的时候
        }
        dao.update(marketRef);
        // Saving every entry of cutInFront keeps any orders the caller changed on them.
        for (Coin temp : cutInFront) {
            dao.update(temp);
        }
    }

    public void updateMarketName(Coin market) {
        SharedPMananger.getInstance().setChangeQuotesList(true);
        getDao().update(market);
    }

    /**
     * 删除不存在的市场
     */
    public void deleteTheMarketDoesNotExist(Coin bean) {
        SharedPMananger.getInstance().setChangeQuotesList(true);
        getDao().delete(bean);
    }
}
