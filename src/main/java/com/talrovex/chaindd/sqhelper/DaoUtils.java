/*
 * Reads and writes DataBean rows in the greenDAO database named datebean through a single shared
 * instance and a static DaoSession, both created on the first getInstancce call. Inserts, updates
 * and deletes go straight to the generated DataBeanDao, and queryCategory returns the rows in
 * DataBean's own comparison order.
 */
package com.talrovex.chaindd.sqhelper;

import android.content.Context;

import com.talrovex.chaindd.bean.DataBean;
import com.talrovex.chaindd.sqhelper.greendao.DaoMaster;
import com.talrovex.chaindd.sqhelper.greendao.DaoSession;
import com.talrovex.chaindd.sqhelper.greendao.DataBeanDao;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DaoUtils {
    private static volatile DaoUtils utils;
    private Context context;
    private static DaoSession daoSession;

    private DaoUtils(Context context) {
        this.context = context;
    }

    /**
     * 使用单例模式获得操作数据库的对象
     */
    public static DaoUtils getInstancce(Context context) {
        if (null == utils) {
            // Double-checked locking: the volatile field lets later callers skip the lock once the
            // instance exists, and the other DAO helpers lock on this same class.
            synchronized (DaoUtils.class) {
                if (null == utils) {
                    utils = new DaoUtils(context);
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "datebean", null);
                    Database database = helper.getWritableDb();
                    daoSession = new DaoMaster(database).newSession();
                }
            }
        }
        return utils;
    }

    private DataBeanDao getDao() {
        return daoSession.getDataBeanDao();
    }

    public void insertCategory(List<DataBean> list) {

        DataBeanDao dataBeanDao = getDao();
        for (DataBean insertData : list) {
            dataBeanDao.insert(insertData);
        }
    }

    public void updateTitle(DataBean bean) {
        getDao().update(bean);

    }

    public void updateCategory(DataBean bean) {
        getDao().update(bean);
    }

    public List<DataBean> queryCategory() {
        DataBeanDao dataBeanDao = getDao();
        // Collections.sort is stable, so rows that compare equal keep this ascending order-field
        // sequence.
        List<DataBean> shouCang = dataBeanDao.queryBuilder().orderAsc(DataBeanDao.Properties.Order).build().list();

        //按DataBean自身的比较规则重新排序
        Collections.sort(shouCang);
        return shouCang;
    }

    public void insert(DataBean bean) {
        getDao().insert(bean);
    }

    /**
     * Same plain insert as insert; this method makes no check for an existing row.
     */
    public void insertNotHave(DataBean bean) {
        getDao().insert(bean);
    }

    /**
     * 删除不存在的数据
     */
    public void deleteNotHave(DataBean bean) {
        getDao().delete(bean);
    }
}
