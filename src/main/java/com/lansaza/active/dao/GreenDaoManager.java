/*
 * Every static method goes through one lazily created DaoSession on active.db and turns a screen's
 * request into a GreenDAO query or write. Weighings are read through one query builder that
 * filters by account uid and user suid and sorts by measured_time, newest first. The per-metric
 * loaders add a value-above-zero filter and a limit on top of it, and loadCurrentData picks among
 * them by chart type. Most writes use insertOrReplace, so a record whose key already exists
 * overwrites that row. The translation map is separate state: it is loaded from preferences on the
 * first lookup and cleared by resetTransMap.
 */
package com.lansaza.active.dao;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lansaza.active.app.utils.GsonUtil;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.ElectrodeInfo;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The local database (GreenDAO, DAOs generated in the build by tools/GenDao.java). Tables hold the signed-in
 * account only (login and logout empty them), so the bind, balance and electrode rows, which carry no account
 * id, are all that account's. Translations are the server texts kept as JSON in the preference "Translation".
 */
public class GreenDaoManager {
    /**
     * Created on the first getInstance call and kept for the process; the database is opened in
     * the constructor, so nothing touches the disk before that call.
     */
    private static GreenDaoManager instance;
    /**
     * Null until the first getLanguageValue call and again after resetTransMap; both methods are
     * synchronized on the class, so a reset cannot interleave with a lazy load.
     */
    private static HashMap<String, String> transMap;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(Utils.getApp(), "active.db") {
        };
        // getWritableDb opens active.db and creates it on first use. IdentityScopeType.None keeps
        // no entity cache, so each load or query builds new objects: two loads of one row give two
        // separate objects, and changing one affects neither the other nor the table until it is
        // saved.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    /**
     * Synchronized so two threads calling at the same moment cannot build two sessions on the same
     * file.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private static DaoSession session() {
        return getInstance().getDaoSession();
    }

    /**
     * insertOrReplace overwrites the row with the same primary key or adds a new one, so saving an
     * account again replaces it whole.
     */
    public static void saveOrUpdateAccount(AccountInfo accountInfo) {
        session().getAccountInfoDao().insertOrReplace(accountInfo);
    }

    /**
     * Looks up by primary key; null when the account row is absent, as after logout has emptied
     * the tables.
     */
    public static AccountInfo loadAccountInfo(long uid) {
        return session().getAccountInfoDao().load(uid);
    }

    public static void saveOrUpdateUser(User user) {
        session().getUserDao().insertOrReplace(user);
    }

    /**
     * Returns the row id of the inserted or replaced row, which callers can keep as the user's
     * key.
     */
    public static long insertUser(User user) {
        return session().getUserDao().insertOrReplace(user);
    }

    /**
     * unique() gives null when nothing matches and throws if two users share uid and suid, so that
     * pair must stay unique.
     */
    public static User loadUser(long uid, long suid) {
        return session().getUserDao().queryBuilder()
                .where(UserDao.Properties.Uid.eq(uid), UserDao.Properties.Suid.eq(suid)).unique();
    }

    /**
     * In the order the users were stored.
     */
    public static List<User> loadAccountUserList(long uid) {
        return session().getUserDao().queryBuilder().where(UserDao.Properties.Uid.eq(uid))
                .orderAsc(UserDao.Properties.Id).list();
    }

    /**
     * Oldest first by created_at ("yyyy-MM-dd HH:mm:ss" sorts as text).
     */
    public static List<User> loadAccountUserListAse(long uid) {
        return session().getUserDao().queryBuilder().where(UserDao.Properties.Uid.eq(uid))
                .orderAsc(UserDao.Properties.Created_at).list();
    }

    public static void delUseByKey(Long id) {
        session().getUserDao().deleteByKey(id);
    }

    public static void delAllUser() {
        session().getUserDao().deleteAll();
    }

    public static long insertWeightData(WeightInfo weightInfo) {
        return session().getWeightInfoDao().insertOrReplace(weightInfo);
    }

    public static void saveOrUpdateWeightInfo(WeightInfo weightInfo) {
        session().getWeightInfoDao().insertOrReplace(weightInfo);
    }

    /**
     * Unlike insertOrReplace, update only rewrites the row whose key the entity already has and
     * never adds one.
     */
    public static void UpdateWeightInfo(WeightInfo weightInfo) {
        session().getWeightInfoDao().update(weightInfo);
    }

    public static void delWeightData(Long id) {
        session().getWeightInfoDao().deleteByKey(id);
    }

    /**
     * Deletes by data_id rather than primary key, in one SQL DELETE with an IN list built from the
     * records; it goes straight to the table, with no cached entities to detach.
     */
    public static void delWtListByDataId(List<WeightInfo> list) {
        List<String> dataIds = new ArrayList<>();
        for (WeightInfo weightInfo : list) {
            dataIds.add(weightInfo.getData_id());
        }
        session().getWeightInfoDao().queryBuilder().where(WeightInfoDao.Properties.Data_id.in(dataIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * data_id must identify one weighing: unique() throws if two rows share it.
     */
    public static WeightInfo loadWeightByDataId(String dataId) {
        return session().getWeightInfoDao().queryBuilder().where(WeightInfoDao.Properties.Data_id.eq(dataId)).unique();
    }

    /**
     * The base of every per-user weighing read. Callers may add further where clauses, which
     * GreenDAO joins with AND, and a limit, and keep the newest-first order.
     */
    private static QueryBuilder<WeightInfo> userWeights(long uid, long suid) {
        return session().getWeightInfoDao().queryBuilder()
                .where(WeightInfoDao.Properties.Uid.eq(uid), WeightInfoDao.Properties.Suid.eq(suid))
                .orderDesc(WeightInfoDao.Properties.Measured_time);
    }

    /**
     * limit(1) on the newest-first order gives the latest weighing; null when the user has none.
     */
    public static WeightInfo loadCurrentUserLatelyWeightData(long uid, long suid) {
        List<WeightInfo> list = userWeights(uid, suid).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Newest first.
     */
    public static List<WeightInfo> loadAllWeight(long uid, long suid) {
        return userWeights(uid, suid).list();
    }

    /**
     * The user's newest limit weighings that have the metric (value above 0), newest first.
     */
    private static List<WeightInfo> loadLately(long uid, long suid, Property metric, int limit) {
        // Example: with limit 7, a user whose last ten weighings have a BMI on only eight of them
        // gets the newest seven of those eight. So one metric's list can skip weighings that
        // another metric's list contains.
        return userWeights(uid, suid).where(metric.gt(0)).limit(limit).list();
    }

    public static List<WeightInfo> loadWeightData(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Weight_kg, limit);
    }

    public static List<WeightInfo> loadBmiData(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Bmi, limit);
    }

    public static List<WeightInfo> loadBfrData(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Bfr, limit);
    }

    public static List<WeightInfo> loadVwcData(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Vwc, limit);
    }

    public static List<WeightInfo> loadRosm(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Rosm, limit);
    }

    public static List<WeightInfo> loadBmr(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Bmr, limit);
    }

    /**
     * As the muscle charts show them: rom holds the muscle mass in kg (rom % of the weight) in the records returned.
     */
    public static List<WeightInfo> loadMucleMass(long uid, long suid, int limit) {
        // The records are fresh objects from the query, so the stored rows keep rom as a
        // percentage unless one of them is saved back. Example: rom 40 on 75 kg becomes 30.
        List<WeightInfo> list = loadLately(uid, suid, WeightInfoDao.Properties.Rom, limit);
        for (WeightInfo w : list) {
            w.setRom((float) (w.getRom() * w.getWeight_kg() / 100));
        }
        return list;
    }

    public static List<WeightInfo> loadUvi(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Uvi, limit);
    }

    public static List<WeightInfo> loadBmData(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Bm, limit);
    }

    public static List<WeightInfo> loadPpData(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Pp, limit);
    }

    public static List<WeightInfo> loadAgeData(long uid, long suid, int limit) {
        return loadLately(uid, suid, WeightInfoDao.Properties.Bodyage, limit);
    }

    /**
     * chartType is ChartInfo.type: 1 weight, 2 BMI, 3 body fat, 5 visceral fat, 6 water, 7 skeletal muscle,
     * 9 bone mass, 10 protein, 11 BMR, 12 body age, 19 muscle.
     */
    public static List<WeightInfo> loadCurrentData(long uid, long suid, int chartType, int limit) {
        // Any other type, including 1 and unlisted ones such as 4 or 8, falls to the default and
        // gets weight records.
        switch (chartType) {
            case 2:
                return loadBmiData(uid, suid, limit);
            case 3:
                return loadBfrData(uid, suid, limit);
            case 5:
                return loadUvi(uid, suid, limit);
            case 6:
                return loadVwcData(uid, suid, limit);
            case 7:
                return loadRosm(uid, suid, limit);
            case 9:
                return loadBmData(uid, suid, limit);
            case 10:
                return loadPpData(uid, suid, limit);
            case 11:
                return loadBmr(uid, suid, limit);
            case 12:
                return loadAgeData(uid, suid, limit);
            case 19:
                return loadMucleMass(uid, suid, limit);
            default:
                return loadWeightData(uid, suid, limit);
        }
    }

    /**
     * Unlike the metric loaders, this adds no value filter, so the newest count weighings come
     * back whatever they hold.
     */
    public static List<WeightInfo> loadCompareWeightData(long uid, long suid, int count) {
        return userWeights(uid, suid).limit(count).list();
    }

    /**
     * Returns only records whose Synchronize flag is 1, newest first; the next method applies the
     * same flag across every user of the account, unordered.
     */
    public static List<WeightInfo> loadWeightDataNotSyn(long uid, long suid) {
        return userWeights(uid, suid).where(WeightInfoDao.Properties.Synchronize.eq(1)).list();
    }

    public static List<WeightInfo> loadHistoryWeightDataNotSyn(long uid) {
        return session().getWeightInfoDao().queryBuilder()
                .where(WeightInfoDao.Properties.Uid.eq(uid), WeightInfoDao.Properties.Synchronize.eq(1)).list();
    }

    /**
     * Weighings no user has claimed yet (suid 0), newest first.
     */
    public static List<WeightInfo> loadWeightDataNotCalm(long uid) {
        // suid 0 is a real filter value, so only rows stored with suid 0 match.
        return userWeights(uid, 0).list();
    }

    /**
     * Averages are grouped in memory from the week, month and year keys of the weighings, so no table holds them.
     */
    public static void delAllAvg() {
    }

    public static void saveOrUpdateBindDevice(BindInfo bindInfo) {
        session().getBindInfoDao().insertOrReplace(bindInfo);
    }

    /**
     * uid does not filter; every row in the table comes back.
     */
    public static List<BindInfo> loadAccountBindDevices(long uid) {
        return session().getBindInfoDao().loadAll();
    }

    /**
     * The bound devices other than tape rulers (type 4).
     */
    public static List<BindInfo> loadDevices(long uid) {
        return session().getBindInfoDao().queryBuilder().where(BindInfoDao.Properties.Type.notEq(4)).list();
    }

    public static List<BindInfo> loadRulers(long uid) {
        return session().getBindInfoDao().queryBuilder().where(BindInfoDao.Properties.Type.eq(4)).list();
    }

    /**
     * limit(1) keeps a duplicated MAC from throwing as unique() would, though which duplicate
     * comes back is unordered. Null when the MAC is not bound.
     */
    public static BindInfo loadBindInfoByMac(String mac) {
        List<BindInfo> list = session().getBindInfoDao().queryBuilder()
                .where(BindInfoDao.Properties.Mac.eq(mac)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void delBindDevice(Long keyId) {
        session().getBindInfoDao().deleteByKey(keyId);
    }

    public static void delBindAll() {
        session().getBindInfoDao().deleteAll();
    }

    /**
     * Empties the DeviceInfo table, which is separate from the bound-device rows that delBindAll
     * clears.
     */
    public static void delAllDevices() {
        session().getDeviceInfoDao().deleteAll();
    }

    public static void saveOrUpdateBalance(Balance balance) {
        session().getBalanceDao().insertOrReplace(balance);
    }

    /**
     * Balance and electrode rows are keyed by the weighing's data_id, so load finds the one for a
     * weighing, or null.
     */
    public static Balance getBalanceByDataId(String dataId) {
        return session().getBalanceDao().load(dataId);
    }

    public static List<Balance> getBalanceUid(long uid) {
        return session().getBalanceDao().loadAll();
    }

    public static void insertElectrodeInfo(ElectrodeInfo electrodeInfo) {
        session().getElectrodeInfoDao().insertOrReplace(electrodeInfo);
    }

    public static ElectrodeInfo loadElectrodeInfo(String dataId) {
        return session().getElectrodeInfoDao().load(dataId);
    }

    public static List<ElectrodeInfo> loadEleByUid(long uid) {
        return session().getElectrodeInfoDao().loadAll();
    }

    public static void saveOrUpdateHeightData(HeightInfo heightInfo) {
        session().getHeightInfoDao().insertOrReplace(heightInfo);
    }

    /**
     * Oldest first, as the height chart draws them.
     */
    public static List<HeightInfo> loadHeightData(long uid, long suid) {
        return session().getHeightInfoDao().queryBuilder()
                .where(HeightInfoDao.Properties.Uid.eq(uid), HeightInfoDao.Properties.Suid.eq(suid))
                .orderAsc(HeightInfoDao.Properties.Measured_time).list();
    }

    /**
     * The stored server text for key, or null when there is none.
     */
    public static synchronized String getLanguageValue(String key) {
        // Parsed once and then reused; blank or absent JSON yields an empty map, so every key then
        // returns null.
        if (transMap == null) {
            String json = SPUtils.getInstance().getString("Translation");
            transMap = StringUtils.isTrimEmpty(json) ? new HashMap<>() : GsonUtil.jsonToStrMap(json);
        }
        return transMap.get(key);
    }

    /**
     * Drops the stored server texts (they are the previous language's) until getConfigs stores the new ones.
     */
    public static synchronized void resetTransMap() {
        // Both the cached map and the stored JSON are removed, so the next lookup re-reads
        // preferences and gets an empty map, not the old texts.
        transMap = null;
        SPUtils.getInstance().remove("Translation");
    }
}
