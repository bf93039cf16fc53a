/*
 * Builds one greenDAO session over a single database. For each of the 31 entity DAO types it
 * copies the shared DaoConfig, gives the copy an identity scope of the requested type, constructs
 * the DAO on that copy, and registers the DAO under its entity class. Callers reach a DAO through
 * its getter, and the generic AbstractDaoSession operations find it through that registration. The
 * configs are the state the steps share: each DAO caches through its own config, and clear()
 * empties every config's identity scope at once. All fields are assigned only in the constructor,
 * so a session's set of DAOs is fixed for its lifetime.
 */
package com.example.core.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Every field is final and set in the constructor, and no method here reads or writes the database
 * itself; they only hand out DAOs or reset their identity scopes.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map, one per DAO, each holding that
     * DAO's identity scope, which clear() empties.
     */
    private final DaoConfig administeredDaoConfig;
    private final DaoConfig attendenceDaoConfig;
    private final DaoConfig campaignDaoConfig;
    private final DaoConfig campaignVaccineDaoConfig;
    private final DaoConfig centreDaoConfig;
    private final DaoConfig childDaoConfig;
    private final DaoConfig childRegistryDaoConfig;
    private final DaoConfig childVaccineDaoConfig;
    private final DaoConfig dailyFormCheckDaoConfig;
    private final DaoConfig equipmentDaoConfig;
    private final DaoConfig equipmentTypeDaoConfig;
    private final DaoConfig eventTypeDaoConfig;
    private final DaoConfig iLRPayloadDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig locationTypeDaoConfig;
    private final DaoConfig monthlyFormCheckDaoConfig;
    private final DaoConfig organizationDaoConfig;
    private final DaoConfig programParamsDaoConfig;
    private final DaoConfig rolePermissionDaoConfig;
    private final DaoConfig stockFormDaoConfig;
    private final DaoConfig stockVaccineDaoConfig;
    private final DaoConfig syncableFormDaoConfig;
    private final DaoConfig trackDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig vaccineDaoConfig;
    private final DaoConfig vaccineGapDaoConfig;
    private final DaoConfig vaccineGapTypeDaoConfig;
    private final DaoConfig vaccineItemDaoConfig;
    private final DaoConfig vaccinePrerequisiteDaoConfig;
    private final DaoConfig womenDaoConfig;
    private final DaoConfig womenVaccineDaoConfig;

    /**
     * One DAO per entity, each built on the matching config field above and given this session as
     * its owner.
     */
    private final AdministeredDao administeredDao;
    private final AttendenceDao attendenceDao;
    private final CampaignDao campaignDao;
    private final CampaignVaccineDao campaignVaccineDao;
    private final CentreDao centreDao;
    private final ChildDao childDao;
    private final ChildRegistryDao childRegistryDao;
    private final ChildVaccineDao childVaccineDao;
    private final DailyFormCheckDao dailyFormCheckDao;
    private final EquipmentDao equipmentDao;
    private final EquipmentTypeDao equipmentTypeDao;
    private final EventTypeDao eventTypeDao;
    private final ILRPayloadDao iLRPayloadDao;
    private final LocationDao locationDao;
    private final LocationTypeDao locationTypeDao;
    private final MonthlyFormCheckDao monthlyFormCheckDao;
    private final OrganizationDao organizationDao;
    private final ProgramParamsDao programParamsDao;
    private final RolePermissionDao rolePermissionDao;
    private final StockFormDao stockFormDao;
    private final StockVaccineDao stockVaccineDao;
    private final SyncableFormDao syncableFormDao;
    private final TrackDao trackDao;
    private final UserDao userDao;
    private final VaccineDao vaccineDao;
    private final VaccineGapDao vaccineGapDao;
    private final VaccineGapTypeDao vaccineGapTypeDao;
    private final VaccineItemDao vaccineItemDao;
    private final VaccinePrerequisiteDao vaccinePrerequisiteDao;
    private final WomenDao womenDao;
    private final WomenVaccineDao womenVaccineDao;

    /**
     * The map must hold an entry for every DAO class used below: Map.get returns null for a
     * missing key, and the following clone() then throws NullPointerException. The type applies to
     * all 31 DAOs alike: with IdentityScopeType.Session, loading the same Child key twice through
     * childDao yields one shared object until clear(); with IdentityScopeType.None, each load
     * builds a new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db for its generic operations and holds the entity-to-DAO registry
        // filled at the end of this constructor.
        super(db);

        // clone() gives this session its own config, so initIdentityScope and a later
        // clearIdentityScope act on this copy only, and other sessions built from the same map
        // keep separate caches.
        administeredDaoConfig = daoConfigMap.get(AdministeredDao.class).clone();
        // The scope has to exist before the DAO is constructed further down, because each DAO
        // takes its config's identity scope when it is built; the same clone-then-scope pair
        // repeats for every entity in this list.
        administeredDaoConfig.initIdentityScope(type);

        attendenceDaoConfig = daoConfigMap.get(AttendenceDao.class).clone();
        attendenceDaoConfig.initIdentityScope(type);

        campaignDaoConfig = daoConfigMap.get(CampaignDao.class).clone();
        campaignDaoConfig.initIdentityScope(type);

        campaignVaccineDaoConfig = daoConfigMap.get(CampaignVaccineDao.class).clone();
        campaignVaccineDaoConfig.initIdentityScope(type);

        centreDaoConfig = daoConfigMap.get(CentreDao.class).clone();
        centreDaoConfig.initIdentityScope(type);

        childDaoConfig = daoConfigMap.get(ChildDao.class).clone();
        childDaoConfig.initIdentityScope(type);

        childRegistryDaoConfig = daoConfigMap.get(ChildRegistryDao.class).clone();
        childRegistryDaoConfig.initIdentityScope(type);

        childVaccineDaoConfig = daoConfigMap.get(ChildVaccineDao.class).clone();
        childVaccineDaoConfig.initIdentityScope(type);

        dailyFormCheckDaoConfig = daoConfigMap.get(DailyFormCheckDao.class).clone();
        dailyFormCheckDaoConfig.initIdentityScope(type);

        equipmentDaoConfig = daoConfigMap.get(EquipmentDao.class).clone();
        equipmentDaoConfig.initIdentityScope(type);

        equipmentTypeDaoConfig = daoConfigMap.get(EquipmentTypeDao.class).clone();
        equipmentTypeDaoConfig.initIdentityScope(type);

        eventTypeDaoConfig = daoConfigMap.get(EventTypeDao.class).clone();
        eventTypeDaoConfig.initIdentityScope(type);

        iLRPayloadDaoConfig = daoConfigMap.get(ILRPayloadDao.class).clone();
        iLRPayloadDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        locationTypeDaoConfig = daoConfigMap.get(LocationTypeDao.class).clone();
        locationTypeDaoConfig.initIdentityScope(type);

        monthlyFormCheckDaoConfig = daoConfigMap.get(MonthlyFormCheckDao.class).clone();
        monthlyFormCheckDaoConfig.initIdentityScope(type);

        organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
        organizationDaoConfig.initIdentityScope(type);

        programParamsDaoConfig = daoConfigMap.get(ProgramParamsDao.class).clone();
        programParamsDaoConfig.initIdentityScope(type);

        rolePermissionDaoConfig = daoConfigMap.get(RolePermissionDao.class).clone();
        rolePermissionDaoConfig.initIdentityScope(type);

        stockFormDaoConfig = daoConfigMap.get(StockFormDao.class).clone();
        stockFormDaoConfig.initIdentityScope(type);

        stockVaccineDaoConfig = daoConfigMap.get(StockVaccineDao.class).clone();
        stockVaccineDaoConfig.initIdentityScope(type);

        syncableFormDaoConfig = daoConfigMap.get(SyncableFormDao.class).clone();
        syncableFormDaoConfig.initIdentityScope(type);

        trackDaoConfig = daoConfigMap.get(TrackDao.class).clone();
        trackDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        vaccineDaoConfig = daoConfigMap.get(VaccineDao.class).clone();
        vaccineDaoConfig.initIdentityScope(type);

        vaccineGapDaoConfig = daoConfigMap.get(VaccineGapDao.class).clone();
        vaccineGapDaoConfig.initIdentityScope(type);

        vaccineGapTypeDaoConfig = daoConfigMap.get(VaccineGapTypeDao.class).clone();
        vaccineGapTypeDaoConfig.initIdentityScope(type);

        vaccineItemDaoConfig = daoConfigMap.get(VaccineItemDao.class).clone();
        vaccineItemDaoConfig.initIdentityScope(type);

        vaccinePrerequisiteDaoConfig = daoConfigMap.get(VaccinePrerequisiteDao.class).clone();
        vaccinePrerequisiteDaoConfig.initIdentityScope(type);

        womenDaoConfig = daoConfigMap.get(WomenDao.class).clone();
        womenDaoConfig.initIdentityScope(type);

        womenVaccineDaoConfig = daoConfigMap.get(WomenVaccineDao.class).clone();
        womenVaccineDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope. Moving a DAO above its
        // config's initIdentityScope would build it without that scope, so it would not share
        // cached objects.
        administeredDao = new AdministeredDao(administeredDaoConfig, this);
        attendenceDao = new AttendenceDao(attendenceDaoConfig, this);
        campaignDao = new CampaignDao(campaignDaoConfig, this);
        campaignVaccineDao = new CampaignVaccineDao(campaignVaccineDaoConfig, this);
        centreDao = new CentreDao(centreDaoConfig, this);
        childDao = new ChildDao(childDaoConfig, this);
        childRegistryDao = new ChildRegistryDao(childRegistryDaoConfig, this);
        childVaccineDao = new ChildVaccineDao(childVaccineDaoConfig, this);
        dailyFormCheckDao = new DailyFormCheckDao(dailyFormCheckDaoConfig, this);
        equipmentDao = new EquipmentDao(equipmentDaoConfig, this);
        equipmentTypeDao = new EquipmentTypeDao(equipmentTypeDaoConfig, this);
        eventTypeDao = new EventTypeDao(eventTypeDaoConfig, this);
        iLRPayloadDao = new ILRPayloadDao(iLRPayloadDaoConfig, this);

        locationDao = new LocationDao(locationDaoConfig, this);
        locationTypeDao = new LocationTypeDao(locationTypeDaoConfig, this);
        monthlyFormCheckDao = new MonthlyFormCheckDao(monthlyFormCheckDaoConfig, this);
        organizationDao = new OrganizationDao(organizationDaoConfig, this);
        programParamsDao = new ProgramParamsDao(programParamsDaoConfig, this);
        rolePermissionDao = new RolePermissionDao(rolePermissionDaoConfig, this);
        stockFormDao = new StockFormDao(stockFormDaoConfig, this);
        stockVaccineDao = new StockVaccineDao(stockVaccineDaoConfig, this);
        syncableFormDao = new SyncableFormDao(syncableFormDaoConfig, this);
        trackDao = new TrackDao(trackDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        vaccineDao = new VaccineDao(vaccineDaoConfig, this);
        vaccineGapDao = new VaccineGapDao(vaccineGapDaoConfig, this);
        vaccineGapTypeDao = new VaccineGapTypeDao(vaccineGapTypeDaoConfig, this);
        vaccineItemDao = new VaccineItemDao(vaccineItemDaoConfig, this);
        vaccinePrerequisiteDao = new VaccinePrerequisiteDao(vaccinePrerequisiteDaoConfig, this);
        womenDao = new WomenDao(womenDaoConfig, this);
        womenVaccineDao = new WomenVaccineDao(womenVaccineDaoConfig, this);

        // Registration maps each entity class to its DAO in the superclass, which is how generic
        // calls such as insert(entity) or load(Child.class, key) find the right DAO. An entity
        // class left out here would still have a getter, but those generic calls would fail for
        // it.
        registerDao(Administered.class, administeredDao);
        registerDao(Attendence.class, attendenceDao);
        registerDao(Campaign.class, campaignDao);
        registerDao(CampaignVaccine.class, campaignVaccineDao);
        registerDao(Centre.class, centreDao);
        registerDao(Child.class, childDao);
        registerDao(ChildRegistry.class, childRegistryDao);
        registerDao(ChildVaccine.class, childVaccineDao);
        registerDao(DailyFormCheck.class, dailyFormCheckDao);
        registerDao(Equipment.class, equipmentDao);
        registerDao(EquipmentType.class, equipmentTypeDao);
        registerDao(EventType.class, eventTypeDao);
        registerDao(ILRPayload.class, iLRPayloadDao);
        registerDao(Location.class, locationDao);
        registerDao(LocationType.class, locationTypeDao);
        registerDao(MonthlyFormCheck.class, monthlyFormCheckDao);
        registerDao(Organization.class, organizationDao);
        registerDao(ProgramParams.class, programParamsDao);
        registerDao(RolePermission.class, rolePermissionDao);
        registerDao(StockForm.class, stockFormDao);
        registerDao(StockVaccine.class, stockVaccineDao);
        registerDao(SyncableForm.class, syncableFormDao);
        registerDao(Track.class, trackDao);
        registerDao(User.class, userDao);
        registerDao(Vaccine.class, vaccineDao);
        registerDao(VaccineGap.class, vaccineGapDao);
        registerDao(VaccineGapType.class, vaccineGapTypeDao);
        registerDao(VaccineItem.class, vaccineItemDao);
        registerDao(VaccinePrerequisite.class, vaccinePrerequisiteDao);
        registerDao(Women.class, womenDao);
        registerDao(WomenVaccine.class, womenVaccineDao);
    }
    
    /**
     * Empties the identity scope of every config, so later loads build fresh objects from the
     * database instead of returning cached ones. Database rows are not touched, and objects
     * already handed out stay usable but are no longer the instances the DAOs return. With
     * IdentityScopeType.None there is no scope to empty. A config added to the constructor needs
     * its own line here, or its cache would survive clear().
     */
    public void clear() {
        administeredDaoConfig.clearIdentityScope();
        attendenceDaoConfig.clearIdentityScope();
        campaignDaoConfig.clearIdentityScope();
        campaignVaccineDaoConfig.clearIdentityScope();
        centreDaoConfig.clearIdentityScope();
        childDaoConfig.clearIdentityScope();
        childRegistryDaoConfig.clearIdentityScope();
        childVaccineDaoConfig.clearIdentityScope();
        dailyFormCheckDaoConfig.clearIdentityScope();
        equipmentDaoConfig.clearIdentityScope();
        equipmentTypeDaoConfig.clearIdentityScope();
        eventTypeDaoConfig.clearIdentityScope();
        iLRPayloadDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        locationTypeDaoConfig.clearIdentityScope();
        monthlyFormCheckDaoConfig.clearIdentityScope();
        organizationDaoConfig.clearIdentityScope();
        programParamsDaoConfig.clearIdentityScope();
        rolePermissionDaoConfig.clearIdentityScope();
        stockFormDaoConfig.clearIdentityScope();
        stockVaccineDaoConfig.clearIdentityScope();
        syncableFormDaoConfig.clearIdentityScope();
        trackDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        vaccineDaoConfig.clearIdentityScope();
        vaccineGapDaoConfig.clearIdentityScope();
        vaccineGapTypeDaoConfig.clearIdentityScope();
        vaccineItemDaoConfig.clearIdentityScope();
        vaccinePrerequisiteDaoConfig.clearIdentityScope();
        womenDaoConfig.clearIdentityScope();
        womenVaccineDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, the same instance on every call for
     * this session.
     */
    public AdministeredDao getAdministeredDao() {
        return administeredDao;
    }

    public AttendenceDao getAttendenceDao() {
        return attendenceDao;
    }

    public CampaignDao getCampaignDao() {
        return campaignDao;
    }

    public CampaignVaccineDao getCampaignVaccineDao() {
        return campaignVaccineDao;
    }

    public CentreDao getCentreDao() {
        return centreDao;
    }

    public ChildDao getChildDao() {
        return childDao;
    }

    public ChildRegistryDao getChildRegistryDao() {
        return childRegistryDao;
    }

    public ChildVaccineDao getChildVaccineDao() {
        return childVaccineDao;
    }

    public DailyFormCheckDao getDailyFormCheckDao() {
        return dailyFormCheckDao;
    }

    public EquipmentDao getEquipmentDao() {
        return equipmentDao;
    }

    public EquipmentTypeDao getEquipmentTypeDao() {
        return equipmentTypeDao;
    }

    public EventTypeDao getEventTypeDao() {
        return eventTypeDao;
    }

    public ILRPayloadDao getILRPayloadDao() {
        return iLRPayloadDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public LocationTypeDao getLocationTypeDao() {
        return locationTypeDao;
    }

    public MonthlyFormCheckDao getMonthlyFormCheckDao() {
        return monthlyFormCheckDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public ProgramParamsDao getProgramParamsDao() {
        return programParamsDao;
    }

    public RolePermissionDao getRolePermissionDao() {
        return rolePermissionDao;
    }

    public StockFormDao getStockFormDao() {
        return stockFormDao;
    }

    public StockVaccineDao getStockVaccineDao() {
        return stockVaccineDao;
    }

    public SyncableFormDao getSyncableFormDao() {
        return syncableFormDao;
    }

    public TrackDao getTrackDao() {
        return trackDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public VaccineDao getVaccineDao() {
        return vaccineDao;
    }

    public VaccineGapDao getVaccineGapDao() {
        return vaccineGapDao;
    }

    public VaccineGapTypeDao getVaccineGapTypeDao() {
        return vaccineGapTypeDao;
    }

    public VaccineItemDao getVaccineItemDao() {
        return vaccineItemDao;
    }

    public VaccinePrerequisiteDao getVaccinePrerequisiteDao() {
        return vaccinePrerequisiteDao;
    }

    public WomenDao getWomenDao() {
        return womenDao;
    }

    /**
     * Like the other getters it never returns null, since every DAO field is assigned a new object
     * in the constructor.
     */
    public WomenVaccineDao getWomenVaccineDao() {
        return womenVaccineDao;
    }

}
