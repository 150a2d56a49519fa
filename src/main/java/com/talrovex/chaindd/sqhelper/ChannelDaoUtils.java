/*
 * Keeps the user's channel list in its own greenDAO database, named Channel, where each row's
 * order field decides its position. The first getInstancce call creates a single instance and a
 * static DaoSession together; later calls return the same object and ignore their context. The
 * bulk inserts number rows by list index, addChannel appends after the highest order, and
 * moveLocation renumbers one channel relative to a neighbouring group. moveLocation,
 * updateMarketName and deleteTheMarketDoesNotExist also set the quotes-list-changed flag in
 * SharedPMananger.
 */
package com.talrovex.chaindd.sqhelper;

import android.content.Context;

import com.talrovex.chaindd.bean.Channel;
import com.talrovex.chaindd.sqhelper.greendao.ChannelDao;
import com.talrovex.chaindd.sqhelper.greendao.DaoMaster;
import com.talrovex.chaindd.sqhelper.greendao.DaoSession;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class ChannelDaoUtils {
    private static volatile ChannelDaoUtils utils;
    private Context context;
    private static DaoSession daoSession;

    private ChannelDaoUtils(Context context) {
        this.context = context;
    }

    /**
     * 使用单例模式获得操作数据库的对象
     */
    public static ChannelDaoUtils getInstancce(Context context) {
        if (null == utils) {
            // The lock is DaoUtils.class, which the other DAO helpers share, so their first
            // creations run one at a time.
            synchronized (DaoUtils.class) {
                if (null == utils) {
                    utils = new ChannelDaoUtils(context);
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "Channel", null);
                    Database database = helper.getWritableDb();
                    daoSession = new DaoMaster(database).newSession();
                }
            }
        }
        return utils;
    }

    private ChannelDao getDao() {
        return daoSession.getChannelDao();
    }

    /**
     * Order equals list position starting at 0; rows already stored are not renumbered.
     */
    public void addChannelNameList(List<String> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            String channelName = channelList.get(i);
            Channel channel = new Channel();
            channel.setName(channelName);
            channel.setOrder(i);
            getDao().insert(channel);
        }
    }

    public void addChannelList(List<Channel> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            channel.setOrder(i);
            getDao().insert(channel);
        }
    }

    public void addChannel(Channel channel) {
        List<Channel> Channels = queryChannelAll();
        // The channel goes after the current last one: a last order of 4 gives 5. An empty table
        // gives order 0.
        channel.setOrder(Channels.isEmpty() ? 0 : Channels.get(Channels.size() - 1).getOrder() + 1);
        getDao().insert(channel);
    }

    public List<Channel> queryChannelAll() {
        // Sorted ascending by order, so the last element holds the highest order.
        List<Channel> Channels = getDao().queryBuilder().orderAsc(ChannelDao.Properties.Order).build().list();
        if (null == Channels) {
            Channels = new ArrayList<>();
        }
        return Channels;
    }

    public void moveLocation(Channel channel, int locaOriginal, List<Channel> cutInFront, int direction) {
        SharedPMananger.getInstance().setChangeQuotesList(true);
        ChannelDao dao = getDao();
        // Direction 0 puts the channel right after the last entry of cutInFront, and any other
        // value puts it right before the first: for orders 3, 4, 5 that gives 6 or 2.
        if (direction == 0) {
            channel.setOrder(cutInFront.get(cutInFront.size() - 1).getOrder() + 1);  //在目标后一位的时候
        } else {
            channel.setOrder(cutInFront.get(0).getOrder() - 1);                      //在目标前一位的时候
        }
        dao.update(channel);
        // The entries of cutInFront are written back too, so any order changes the caller made to
        // them are saved.
        for (Channel temp : cutInFront) {
            dao.update(temp);
        }
    }

    public void updateMarketName(Channel channel) {
        SharedPMananger.getInstance().setChangeQuotesList(true);
        getDao().update(channel);
    }

    /**
     * 删除不存在的市场
     */
    public void deleteTheMarketDoesNotExist(Channel channel) {
        SharedPMananger.getInstance().setChangeQuotesList(true);
        getDao().delete(channel);
    }

    /**
     * string 转换 Channel集合
     *
     * @param channelList
     * @return
     */
    public static List<Channel> StringToChannel(List<String> channelList) {
        // The returned channels carry only their names; addChannelList can then number them by
        // position.
        List<Channel> list = new ArrayList<>();
        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = new Channel();
            channel.setName(channelList.get(i));
            list.add(channel);
        }
        return list;
    }
}
