/*
 * Stores the user's ordered channel categories as DataBean rows through greenDAO. One instance,
 * made on the first getInstancce call, lazily builds a single DataBeanDao that every method uses.
 * Position is kept in each bean's Order property, which queryCategory sorts by and which the
 * insert and move methods assign.
 */
package com.talrovex.chaindd.sqliteHelper;

import android.content.Context;

import com.talrovex.chaindd.bean.DataBean;
import com.talrovex.chaindd.sqliteHelper.greendao.DaoMaster;
import com.talrovex.chaindd.sqliteHelper.greendao.DaoSession;
import com.talrovex.chaindd.sqliteHelper.greendao.DataBeanDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * The first DAO call opens one DevOpenHelper on the "datebean" database, which is reused. A DevOpenHelper drops and
 * recreates all tables when the schema version changes, which loses the stored categories.
 */
public class DaoUtils {
    private Context context;
    private static volatile DaoUtils utils;
    private DataBeanDao dataBeanDao;
    private DaoUtils(Context context) {
        this.context = context;
    }
    /**
     * Double-checked locking on the volatile field builds only one instance; the context from the
     * first call is kept, and the contexts of later calls are ignored.
     */
    public static DaoUtils getInstancce(Context context) {
        if (utils == null){
            synchronized (DaoUtils.class) {
                if (utils == null) {
                    utils = new DaoUtils(context);
                }
            }
        }
        return utils;
    }

    /**
     * 获得dao
     */
    private synchronized DataBeanDao getDao() {
        // The method is synchronized, so concurrent first calls build only one helper and one DAO.
        if (dataBeanDao != null) {
            return dataBeanDao;
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "datebean", null);
        Database db = helper.getWritableDb();
        DaoMaster master = new DaoMaster(db);
        DaoSession session = master.newSession();
        dataBeanDao = session.getDataBeanDao();
        return dataBeanDao;
    }

    public void insertCategory(List<DataBean> mList) {
        DataBeanDao dao = getDao();
        DataBean d;
        for (int i = 0; i < mList.size(); i++) {
            d = mList.get(i);
            // Each bean's order becomes its list index, so a list of three beans is stored with
            // orders 0, 1 and 2.
            d.setOrder(i);
            dao.insert(d);
        }

    }

    public void updateTitle(DataBean c ) {
        getDao().update(c);
    }
    public void updateCategory(DataBean position, boolean isVisible) {

        position.setVisible(isVisible);
        getDao().update(position);
    }

    public List<DataBean> queryCategory() {
        DataBeanDao dao = getDao();
        return dao.queryBuilder().orderAsc(DataBeanDao.Properties.Order).build().list();
    }


    public void deleteIndex(DataBean startPosition, int endPosition, List<DataBean> updatePositionList, int fromorto) {
        DataBeanDao dao = getDao();
        // The moved bean is placed next to the given neighbours: one above the last item's order
        // when fromorto is 0, otherwise one below the first item's order. With neighbours at
        // orders 3, 4 and 5, it gets 6 or 2. The list must not be empty, and its beans are written
        // back as they are.
        if (fromorto == 0) {
            //0----------从中间到右侧
            startPosition.setOrder(updatePositionList.get(updatePositionList.size() - 1).getOrder() + 1);
        } else {
            //1----------从中间到左侧
            startPosition.setOrder(updatePositionList.get(0).getOrder() - 1);
        }
        dao.update(startPosition);
        for (DataBean d : updatePositionList) {
            dao.update(d);
        }
    }

    public void setSelect(Boolean select){
        List<DataBean> list = queryCategory();
        DataBeanDao dao = getDao();
        for (DataBean d : list) {
            // Every stored category is written with select set to false.
            d.setSelect(false);
            dao.update(d);
        }
    }

    public void insertNotHave(DataBean dataBean) {
        List<DataBean> dataBeen = queryCategory();
        // The last item of the ascending query has the highest order, so the new bean goes after
        // it, turning a maximum of 7 into 8. On an empty table, get(-1) throws
        // IndexOutOfBoundsException.
        DataBean bean = dataBeen.get(dataBeen.size() - 1);
        int maxOrder = bean.getOrder();
        dataBean.setOrder(maxOrder + 1);
        getDao().insert(dataBean);
    }

    public void deleteNotHave(DataBean dataBean) {
        getDao().delete(dataBean);
    }
}
