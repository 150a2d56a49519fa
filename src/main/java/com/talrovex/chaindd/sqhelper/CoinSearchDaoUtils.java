/*
 * Keeps a coin search history of keywords and timestamps in the greenDAO database file named coin,
 * the same file CoinDaoUtils opens. Saving a keyword either refreshes the time on an existing row
 * with that name or inserts a new row, then trims the table to the ten newest rows. Reads return
 * at most the five newest keywords.
 */
package com.talrovex.chaindd.sqhelper;

import android.content.Context;

import com.talrovex.chaindd.bean.CoinSearch;
import com.talrovex.chaindd.sqhelper.greendao.CoinSearchDao;
import com.talrovex.chaindd.sqhelper.greendao.DaoMaster;
import com.talrovex.chaindd.sqhelper.greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class CoinSearchDaoUtils {

    private static volatile CoinSearchDaoUtils utils;
    private Context context;
    private static DaoSession daoSession;

    private CoinSearchDaoUtils(Context context) {
        this.context = context;
    }

    /**
     * 使用单例模式获得操作数据库的对象
     */
    public static CoinSearchDaoUtils getInstancce(Context context) {
        if (null == utils) {
            synchronized (DaoUtils.class) {
                if (null == utils) {
                    utils = new CoinSearchDaoUtils(context);
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "coin", null);
                    Database database = helper.getWritableDb();
                    daoSession = new DaoMaster(database).newSession();
                }
            }
        }
        return utils;
    }

    private CoinSearchDao getDao() {
        return daoSession.getCoinSearchDao();
    }


    /**
     * 保存搜索关键词
     *
     * @param keyword 关键词
     */
    public void addCoinSearchHistory(String keyword) {
        // Looks up an existing row by exact name, so a repeated search moves that keyword to the
        // front instead of adding a second row.
        CoinSearch coinSearch = getDao().queryBuilder().where(CoinSearchDao.Properties.Name.eq(keyword)).build().unique();
        if (coinSearch != null) {
            coinSearch.setTime(System.currentTimeMillis());
            getDao().update(coinSearch);
        } else {
            coinSearch = new CoinSearch();
            coinSearch.setName(keyword);
            coinSearch.setTime(System.currentTimeMillis());
            getDao().insert(coinSearch);
        }
        //数据大于10条时，删除时间靠前的数据
        List<CoinSearch> searchKeywordList = getDao().queryBuilder().orderDesc(CoinSearchDao.Properties.Time).list();
        if (searchKeywordList.size() > 10) {
            for (int i = 10; i < searchKeywordList.size(); i++) {
                getDao().delete(searchKeywordList.get(i));
            }
        }
    }

    public List<CoinSearch> queryCoinSearchHistory() {
        List<CoinSearch> searchKeywordHistories;
        // Any exception while reading yields an empty list instead of propagating.
        try {
            searchKeywordHistories = getDao().queryBuilder().orderDesc(CoinSearchDao.Properties.Time).limit(5).list();
        } catch (Exception e) {
            searchKeywordHistories = new ArrayList<>();
        }
        return searchKeywordHistories;
    }

    public void deleteCoinSearchHistory(CoinSearch SearchKeywordHistory) {
        getDao().delete(SearchKeywordHistory);
    }

    public void clearCoinSearchHistory() {
        getDao().deleteAll();
    }
}
