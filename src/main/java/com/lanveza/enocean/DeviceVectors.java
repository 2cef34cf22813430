package com.lanveza.enocean;

import com.lanveza.backup.DatabaseAccess;
import com.lanveza.backup.DeviceEntry;
import com.lanveza.configuration.CustomName;
import com.lanveza.ede.ProfileFilter;
import com.lanveza.enocean.TKO.MdsSensor;
import com.lanveza.enocean.TKO.MsgServerConfig;
import com.lanveza.enocean.TKO.Repeater;
import com.lanveza.enocean.TKO.STCBacnet4.SensorWaitWindow;
import com.lanveza.enocean.TKO.SR65THSensor;
import com.lanveza.enocean.TKO.SR65TProfile;
import com.lanveza.enocean.TKO.SR65TSensor;
import com.lanveza.enocean.TKO.SingleSensorConfig;
import com.lanveza.enocean.TKO.Sr06Sensor;
import com.lanveza.enocean.TKO.Sr65DiDevice;
import com.lanveza.enocean.TKO.Sr65LiDevice;
import com.lanveza.enocean.TKO.SrcdoDevice;
import com.lanveza.enocean.TKO.StcBacnetDevice;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.enocean.TKO.StcBacnetHub;
import com.lanveza.enocean.TKO.ThanosSensor;
import com.lanveza.enocean.TKO.TkoJoyDevice;
import com.lanveza.enocean.TKO.ValveActuator;
import com.lanveza.enocean.devices.MD15Device;
import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.DeviceListPanel;
import com.lanveza.gui.SensorListPanel2;
import com.lanveza.gui.SensorListView;
import com.lanveza.packet.EnoceanSocketBridge;
import com.lanveza.project.Project;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.EepProfileLoader;
import com.lanveza.util.FileDialogs;
import com.lanveza.util.TelegramFilter;
import com.lanveza.util.XmlStore;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

public final class DeviceVectors
{
    /**
     * Localized texts looked up by key for every printed line and dialog in this class;
     * loadProfileLines also takes a file name from it, so a missing key there yields a null name.
     */
    private static Properties language = AirConfig.getLanguage();

    /**
     * Received sensors in arrival order. One id can hold several entries, because F6 telegrams
     * that no stored entry accepts create a further entry told apart by sensor type (see
     * updateSensor and addSensorIfAbsent).
     */
    private static Vector<EnoceanSensor>   sensorVector;
    /**
     * Ids already looked up in DatabaseAccess, recorded by wasCloudLookedUp as a side effect of
     * the check; removeSensor takes an id out so that the next lookup for it queries the database
     * again.
     */
    private static Vector<Long>            sensorIds;
    /**
     * Devices of type SensorView. addDevice and addOrUpdateDevice re-sort this list with
     * Collections.sort after each new entry, while addEnoceanDevice appends without sorting or
     * duplicate check.
     */
    private static Vector<SensorView>      enoceanDevices;
    /**
     * Devices of type SensorRecord in arrival order; handleTelegram, handleVldMessage and
     * handleRbwMessage find entries here by id and refresh their message and heart beat.
     */
    private static Vector<SensorRecord>    remoteDevices;
    /**
     * Devices of type SensorEntry in arrival order; addDevice refuses a second entry with the same
     * id and nothing in this class updates an entry once stored.
     */
    private static Vector<SensorEntry>     gatewayDevices;
    /**
     * Lines of the profile file read on the first loadProfileLines call; null until then,
     * afterwards served from memory.
     */
    private static Vector<String>          eboxProfileLines;
    /**
     * Devices queued with deviceSource 2 in addDevice or through addPendingDevice, split by the
     * same three base types as the live lists; the constructor and addDevice show them in
     * DeviceListPanel.
     */
    private static Vector<SensorView>      pendingDevices;
    private static Vector<SensorRecord>    pendingRemoteDevices;
    private static Vector<SensorEntry>     pendingGatewayDevices;
    /**
     * Plain list behind containsKnownId and addKnownId; values are appended without a duplicate
     * check, so one value can occur several times.
     */
    private static Vector<Long>            knownIds;
    /**
     * Manufacturer id and name pairs filled by the constructor; getManufacturerName searches it
     * linearly and getManufacturers hands out the live vector.
     */
    private static Vector<NamedId>         manufacturers;
    /**
     * EEP profile definitions. A profile name can occur several times, once per multi-message
     * count and offset, and this triple is the duplicate key in addEepProfile; most profile
     * queries below scan the whole list in insertion order.
     */
    private static Vector<ProfileDefinition> eepProfiles;
    /**
     * Created on the first addSensorType call; getSensorTypes triggers EepProfileLoader while it
     * is still null.
     */
    private static Vector<SR65TProfile>    sensorTypes;
    /**
     * Created on the first addSensorTypeAlt call; getSensorTypesAlt triggers EepProfileLoader
     * while it is still null.
     */
    private static Vector<SR65TProfile>    sensorTypesAlt;
    /**
     * Five-character profile prefixes grouped by their leading RORG text. These five lists and
     * allRorgTypes stay null until splitRorgTypes runs, and getRorgTypes returns them without
     * checking.
     */
    private static Vector<String>          f6Types;
    private static Vector<String>          d5Types;
    private static Vector<String>          a5Types;
    private static Vector<String>          d2Types;
    private static Vector<String>          d1Types;
    /**
     * Every prefix found by splitRorgTypes, whatever its leading text; getRorgTypes returns it for
     * RORG values that have no list of their own.
     */
    private static Vector<String>          allRorgTypes;
    /**
     * Records holding, per id, a profile text (used as the device name), a short and a long
     * description and an uploaded flag. Additions in this class go through addCloudDeviceSorted,
     * which first removes an entry with the same id and then saves the list to the sensor info
     * file.
     */
    private static Vector<DeviceEntry>     cloudDevices;
    /**
     * ProfileFilter objects kept unique by equals through addProfile; findProfileByName compares
     * their profile text with the lower-cased name.
     */
    private static Vector<ProfileFilter>   namedProfiles;
    /**
     * Colour for ordinary received-message lines; errorColor below is used for failure statuses
     * such as authentication failed, locked or a failed update.
     */
    private static Color receiveColor = AirConfig.getColor("mes.output.rcvMessage");
    private static Color errorColor   = AirConfig.getColor("mes.output.errorMessage");
    /**
     * Custom names keyed by EnOcean id text, message id and byte id. addCustomName and
     * removeCustomName save through XmlStore after a change; addCustomNames, removeCustomNames and
     * the pruning in containsCustomName do not.
     */
    private static Vector<CustomName>      customNames;

    /**
     * System.currentTimeMillis() taken when handleEboxMessage gets message id 0 for function type
     * 410 under rorg 2; it stays 0 until the first such message.
     */
    public static long lastThanosTime = 0;

    public static MD15Device         eventListener = null;
    public static MdsSensor          occupancySensor = null;
    public static ValveActuator      smartValve = null;
    public static Sr06Sensor         sr06Switch = null;
    public static Sr65DiDevice       sr65di = null;
    public static Sr65LiDevice       sr65li = null;
    public static SR65TSensor        sr65t  = null;
    public static SR65THSensor       sr65th = null;
    public static StcBacnetDevice    eboxDevice = null;
    public static StcBacnetGateway   stc4Device = null;
    public static StcBacnetHub       eboxConfigDevice = null;
    public static ThanosSensor       thanosDevice = null;
    public static SingleSensorConfig stcMsgServerDevice = null;
    public static MsgServerConfig    stcMsgSvrDevice = null;
    public static SrcdoDevice        srcDoDevice = null;
    public static Repeater           srcRepeaterDevice = null;
    public static TkoJoyDevice       srcJoyDevice = null;
    public static MorgenVortex       vortexDevice = null;
    /**
     * Open socket bridges. addSubscription adds at most one per EnOcean id, and only bridges that
     * report running right after construction.
     */
    private static Vector<EnoceanSocketBridge> pendingSubscriptions;

    public static Project defaultHelper = new Project();

    /**
     * Rebuilds every list, so a second instance discards all sensors, devices, cloud records,
     * subscriptions and custom names held so far. Most static methods dereference these vectors,
     * so they throw NullPointerException when called before any instance exists.
     */
    public DeviceVectors()
    {
        enoceanDevices       = new Vector<SensorView>();
        remoteDevices        = new Vector<SensorRecord>();
        gatewayDevices       = new Vector<SensorEntry>();
        sensorIds            = new Vector<>();
        cloudDevices         = new Vector<>();
        sensorVector         = new Vector<EnoceanSensor>();
        enoceanDevices       = new Vector<SensorView>();
        remoteDevices        = new Vector<SensorRecord>();
        gatewayDevices       = new Vector<SensorEntry>();
        pendingDevices       = new Vector<SensorView>();
        pendingRemoteDevices = new Vector<SensorRecord>();
        pendingGatewayDevices = new Vector<SensorEntry>();
        pendingSubscriptions  = new Vector<EnoceanSocketBridge>();
        namedProfiles        = new Vector<ProfileFilter>();
        knownIds    = new Vector<Long>();
        customNames = new Vector<>();
        // The three loads run after the lists above exist, so anything they register through this
        // class's static methods lands in the new lists rather than in old ones.
        FileDialogs.restoreSensorInfo();
        FileDialogs.loadDevicesIni();
        XmlStore.loadCustomNames();
        // manufacturers and eepProfiles are created after the loads, so both start empty here
        // whatever the loads did.
        manufacturers = new Vector<NamedId>();
        eepProfiles   = new Vector<ProfileDefinition>();
        // Ids 1 to 116 are added in ascending order, then 255. getManufacturerName returns the
        // first name found for an id and the text unknown for ids absent here, such as 0 or 117.
        manufacturers.add(new NamedId(1,"Peha"));
        manufacturers.add(new NamedId(2,"Acme Sensortechnik"));
        manufacturers.add(new NamedId(3,"Servodan"));
        manufacturers.add(new NamedId(4,"Echoflex Solutions"));
        manufacturers.add(new NamedId(5,"AWAG Elektrotechnik AG "));
        manufacturers.add(new NamedId(6,"Hardmeier electronics"));
        manufacturers.add(new NamedId(7,"Regulvar Inc."));
        manufacturers.add(new NamedId(8,"AdHoc Electronics"));
        manufacturers.add(new NamedId(9,"Distech Controls"));
        manufacturers.add(new NamedId(10,"Kieback & Peter"));
        manufacturers.add(new NamedId(11,"EnOcean GmbH"));
        manufacturers.add(new NamedId(12,"ViCOS GmbH"));
        manufacturers.add(new NamedId(13,"Eltako"));
        manufacturers.add(new NamedId(14,"Leviton"));
        manufacturers.add(new NamedId(15,"Honeywell"));
        manufacturers.add(new NamedId(16,"Spartan Periphal Devices"));
        manufacturers.add(new NamedId(17,"Siemens"));
        manufacturers.add(new NamedId(18,"T-Mac"));
        manufacturers.add(new NamedId(19,"Reliable Controls Corporation"));
        manufacturers.add(new NamedId(20,"Elsner Elektronik GmbH14"));
        manufacturers.add(new NamedId(21,"Diehl Controls"));
        manufacturers.add(new NamedId(22,"BSC Computer"));
        manufacturers.add(new NamedId(23,"S+S Regeltechnik GmbH"));
        manufacturers.add(new NamedId(24,"ZENO Controls LLC"));
        manufacturers.add(new NamedId(25,"Intensis Software SL"));
        manufacturers.add(new NamedId(26,"Viessmann"));
        manufacturers.add(new NamedId(27,"Lutuo Technology"));
        manufacturers.add(new NamedId(28,"CAN2GO"));
        manufacturers.add(new NamedId(29,"Sauter"));
        manufacturers.add(new NamedId(30,"Boot-Up"));
        manufacturers.add(new NamedId(31,"Osram Sylvania"));
        manufacturers.add(new NamedId(32,"Unotech"));
        manufacturers.add(new NamedId(33,"Delta Controls Inc."));
        manufacturers.add(new NamedId(34,"Unitronics AG"));
        manufacturers.add(new NamedId(35,"NanoSense"));
        manufacturers.add(new NamedId(36,"The S4 Group"));
        manufacturers.add(new NamedId(37,"Viessmann Hausautomation GmbH"));
        manufacturers.add(new NamedId(38,"GE"));
        manufacturers.add(new NamedId(39,"Maico"));
        manufacturers.add(new NamedId(40,"Ruskin Company"));
        manufacturers.add(new NamedId(41,"Magnum Innovations"));
        manufacturers.add(new NamedId(42,"KMC Controls"));
        manufacturers.add(new NamedId(43,"Ecologix Controls"));
        manufacturers.add(new NamedId(44,"Trio2Sys"));
        manufacturers.add(new NamedId(45,"Afriso-Euro-Index"));
        manufacturers.add(new NamedId(46,"Waldmann GmbH & Co. KG"));
        // Ids 47 and 61 carry the same text, so getManufacturerName cannot tell them apart by
        // name.
        manufacturers.add(new NamedId(47,"pending"));
        manufacturers.add(new NamedId(48,"NEC Access Technica Ltd."));
        manufacturers.add(new NamedId(49,"ITEC Corporation"));
        manufacturers.add(new NamedId(50,"SIMICX Co. Ltd."));
        manufacturers.add(new NamedId(51,"permundo GmbH"));
        manufacturers.add(new NamedId(52,"EUROtronic Technology GmbH"));
        manufacturers.add(new NamedId(53,"ART Japan Co. Ltd."));
        manufacturers.add(new NamedId(54,"TIANSU Automation Control System Co. Ltd"));
        manufacturers.add(new NamedId(55,"Weinzierl Engineering GmbH"));
        manufacturers.add(new NamedId(56,"Gruppo Giordano Idea s.p.a"));
        manufacturers.add(new NamedId(57,"alhpaEOS AG"));
        manufacturers.add(new NamedId(58,"TAG technologies France"));
        manufacturers.add(new NamedId(59,"Wattstopper"));
        manufacturers.add(new NamedId(60,"Pressac Communication Ltd."));
        manufacturers.add(new NamedId(61,"pending"));
        manufacturers.add(new NamedId(62,"GIGA-conceot France"));
        manufacturers.add(new NamedId(63,"sensortec AG"));
        manufacturers.add(new NamedId(64,"Jaeger Direkt"));
        manufacturers.add(new NamedId(65,"Air System Components"));
        manufacturers.add(new NamedId(66,"ERMINE Corp."));
        manufacturers.add(new NamedId(67,"SODA GmbH"));
        manufacturers.add(new NamedId(68,"EKE-Automation Oy"));
        manufacturers.add(new NamedId(69,"Holter Regelarmaturen GmbH & CO. KG "));
        manufacturers.add(new NamedId(70,"ID-RF"));
        manufacturers.add(new NamedId(71,"DEUTA Controls GmbH"));
        manufacturers.add(new NamedId(72,"Ewattch"));
        manufacturers.add(new NamedId(73,"Micropelt GmbH"));
        manufacturers.add(new NamedId(74,"Caleffi S.p.a."));
        manufacturers.add(new NamedId(75,"Digital Concepts GmbH"));
        manufacturers.add(new NamedId(76,"Emerson Climate Technologies"));
        manufacturers.add(new NamedId(77,"ADEE electronic"));
        manufacturers.add(new NamedId(78,"ALTECON s.r.l."));
        manufacturers.add(new NamedId(79,"Nanjing Putian Telecommunications Co. Ltd."));
        manufacturers.add(new NamedId(80,"Terralux"));
        manufacturers.add(new NamedId(81,"menred"));
        manufacturers.add(new NamedId(82,"iEXERGY GmbH"));
        manufacturers.add(new NamedId(83,"Oventrop GmbH & Co. KG"));
        manufacturers.add(new NamedId(84,"TerraBuilding Automation Products Inc. lux"));
        manufacturers.add(new NamedId(85,"Functional Devices Inc."));
        manufacturers.add(new NamedId(86,"OGGA"));
        manufacturers.add(new NamedId(87,"itho daalderop"));
        manufacturers.add(new NamedId(88,"RESOL GmbH"));
        manufacturers.add(new NamedId(89,"Advanced Devices"));
        manufacturers.add(new NamedId(90,"Autani LLC"));
        manufacturers.add(new NamedId(91,"Dr. Riedel GmbH"));
        manufacturers.add(new NamedId(92,"HOPPE Holding AG"));
        manufacturers.add(new NamedId(93,"SIEGENIA-AUBI KG"));
        manufacturers.add(new NamedId(94,"ADEO Services"));
        manufacturers.add(new NamedId(95,"EiMSIG EFP GmbH"));
        manufacturers.add(new NamedId(96,"VIMAR S.p.a."));
        manufacturers.add(new NamedId(97,"Glen Dimplex Deutschland GmbH"));
        manufacturers.add(new NamedId(98,"PMDM GmbH"));
        manufacturers.add(new NamedId(99,"Hubbell Lighting"));
        manufacturers.add(new NamedId(100,"Debflex S.A."));
        manufacturers.add(new NamedId(101,"Perfactory Sensorsystems"));
        manufacturers.add(new NamedId(102,"Watty Corporation"));
        manufacturers.add(new NamedId(103,"WAGO Kontakttechnik GmbH & Co. KG"));
        manufacturers.add(new NamedId(104,"Kessel AG"));
        manufacturers.add(new NamedId(105,"Aug. Winkhaus GmbH & Co. KG"));
        manufacturers.add(new NamedId(106,"DECELECT"));
        manufacturers.add(new NamedId(107,"BAPI"));
        manufacturers.add(new NamedId(108,"Becker-Antriebe GmbH"));
        manufacturers.add(new NamedId(109,"Nexelec"));
        manufacturers.add(new NamedId(110,"Wieland Electric GmbH"));
        manufacturers.add(new NamedId(111,"AVIDSEN"));
        manufacturers.add(new NamedId(112,"CWS-boco International GmbH"));
        manufacturers.add(new NamedId(113,"Roto Frank AG"));
        manufacturers.add(new NamedId(114,"ALM Controls e.K."));
        manufacturers.add(new NamedId(115,"Tommaso Technologies Ltd."));
        manufacturers.add(new NamedId(116,"Rehau AG + Co"));
        // Ids 117 to 254 have no entry and fall through to unknown in getManufacturerName.
        manufacturers.add(new NamedId(255,"not available"));
        // These loops show in DeviceListPanel whatever entered the pending lists since they were
        // created above, which can only be entries the load calls added; the three loops keep the
        // order views, records, entries.
        for (int index=0; index<pendingDevices.size(); index++)
        {
            DeviceListPanel.addItem( pendingDevices.get(index));
        }
        for (int index=0; index<pendingRemoteDevices.size(); index++)
        {
            DeviceListPanel.addItem( pendingRemoteDevices.get(index));
        }
        for (int index=0; index<pendingGatewayDevices.size(); index++)
        {
            DeviceListPanel.addItem( pendingGatewayDevices.get(index));
        }
        // The whitelist load runs last, after the pending entries have been shown.
        FileDialogs.loadXmlWhitelist();
    }

    /**
     * Uses ProfileFilter.equals through contains, so an equal filter is stored only once; a filter
     * that is equal but a different object is not replaced.
     */
    public static void addProfile(ProfileFilter filter)
    {
        if (!namedProfiles.contains(filter))
        {
            namedProfiles.add(filter);
        }
    }

    /**
     * Only the argument is lower-cased, so a match needs the stored profile text to be lower case
     * already; a null name throws on toLowerCase, and the first match in insertion order is
     * returned, null when none matches.
     */
    public static ProfileFilter findProfileByName(String name)
    {
        for (int index=0; index<namedProfiles.size(); index++)
        {
            if (namedProfiles.get(index).getProfile().equals(name.toLowerCase()))
            {
                return namedProfiles.get(index);
            }
        }
        return null;
    }

    /**
     * Empties the in-memory records without writing the sensor info file and without clearing
     * sensorIds, so ids looked up before are not fetched from the database again by getShortDesc2
     * or updateSensor.
     */
    public static void clearCloudDevices()
    {
        cloudDevices.removeAllElements();
    }

    /**
     * Routes by runtime type into the matching pending list without duplicate checks; an object of
     * none of the three types is ignored. Unlike addDevice with source 2, nothing is added to
     * DeviceListPanel here.
     */
    public static void addPendingDevice(Object item)
    {
        if (item instanceof SensorView)
        {
            pendingDevices.add((SensorView) item);
        }
        if (item instanceof SensorRecord)
        {
            pendingRemoteDevices.add((SensorRecord) item);
        }
        if (item instanceof SensorEntry)
        {
            pendingGatewayDevices.add((SensorEntry) item);
        }
    }

    /**
     * Registers or refreshes a sensor from a received telegram. Stored entries with the id are
     * updated in place; when none of them takes the telegram, a new EnoceanSensor is built with a
     * profile chosen from the cloud record or profileHint, stored in sensorVector and shown in
     * SensorListPanel2 if TelegramFilter accepts it. profileHint and message must not be null.
     */
    public static void updateSensor(long enoceanId, int rorg, int subtype,
                                    String profileHint, SensorMessage message,
                                    boolean detectMode, int communicationId)
    {
        // With the sensor monitor off the telegram is dropped entirely, without the count update
        // at the end.
        if (!AirConfig.isSensorMonitorActive()) return;

        boolean updated = false;

        // Every entry with the id is visited rather than only the first, so all F6 entries of one
        // id get the chance to claim the telegram.
        for (int index=0; index < sensorVector.size(); index++)
        {
            if (sensorVector.get(index).getEnoceanId() == enoceanId)
            {
                // An F6 telegram is taken by a stored entry only when the first data byte is 0 or
                // the entry's sensor type equals communicationId. Example: data[0] = 0x10 and
                // communicationId 3 against a stored entry of type 1 leaves updated false, so a
                // second entry for the id is created below.
                if (profileHint.startsWith("F6"))
                {
                    // The wait window is fed for every F6 telegram from a known id, before the
                    // acceptance test, so it sees telegrams the stored entries do not take.
                    if (SensorWaitWindow.isWindowActive())
                    {
                        SensorWaitWindow.addSensor(profileHint, enoceanId);
                    }
                    // The message data must hold at least one byte here, since byte 0 is read
                    // without a length test.
                    if ((message.getData()[0] == 0) ||
                        (sensorVector.get(index).getSensorType() == communicationId))
                    {
                        updated = true;
                        sensorVector.get(index).startHeartBeat(2);
                    }
                }
                else
                {
                // A non-zero subtype goes through update with the hint, the detect flag and the
                // message; subtype 0 only replaces the stored message, and both count as taken.
                if (subtype != 0)
                {
                    sensorVector.get(index).update(subtype, profileHint, detectMode, message);
                }
                else
                {
                    sensorVector.get(index).setMessage(message);
                }
                updated = true;
                }
                // In detect mode the stored name for the id becomes profileHint via
                // updateDeviceName; for an F6 telegram the wait window then receives the id a
                // second time, once above and once here.
                if (detectMode)
                {
                    sensorVector.get(index).startHeartBeat(2);
                    updateDeviceName(enoceanId, profileHint);
                    if (SensorWaitWindow.isWindowActive())
                    {
                        SensorWaitWindow.addSensor(profileHint, enoceanId);
                    }
                }
            }
        }

        // Reached when no stored entry took the telegram; the branches below choose the profile
        // for the new entry and create or refresh the cloud record.
        if (!updated)
        {
                String profile = profileHint;
                // Detect mode queries DatabaseAccess directly, without the sensorIds guard, so
                // every detect telegram for a new entry causes a database call.
                if (detectMode)
                {
                    DeviceEntry record = DatabaseAccess.getSensor(enoceanId);
                    // An unknown id gets a cloud record named profileHint through
                    // updateDeviceName, which may also upload it when AppSettings.cloud is set.
                    if (record == null)
                    {
                        updateDeviceName(enoceanId, profileHint);
                    }
                    else
                    {
                        // A known record whose profile differs is overwritten both locally and in
                        // the database with profileHint; the record is then cached in
                        // cloudDevices, which also saves the sensor info file.
                        if (!record.getProfile().equals(profileHint))
                        {
                            record.setProfile(profileHint);
                            DatabaseAccess.setSensorProfile(enoceanId,profileHint);
                        }
                        addCloudDeviceSorted(record);
                    }
                }
                else if (!profileHint.startsWith("F6"))
                {
                    // Outside detect mode a non-F6 entry takes its profile from the cached cloud
                    // record when that record's profile is non-empty; an empty profile, or no
                    // record at all, falls back to profileHint further down.
                    boolean found = false;
                    long tempId = enoceanId;
                    // The scan stops at the first cached record for the id through the found flag.
                    for (int index=0; (index<cloudDevices.size()) && !found; index++)
                    {
                        if (cloudDevices.get(index).getEnoceanID() == tempId)
                        {
                            found = true;
                            if (!cloudDevices.get(index).getProfile().equals(""))
                            {
                                profile = cloudDevices.get(index).getProfile();
                            }
                            else
                            {
                                profile = null;
                            }
                        }
                    }
                    // Only ids above 0 that wasCloudLookedUp has not seen reach the database, and
                    // the check itself records the id, so a miss is not retried until removeSensor
                    // clears it. Example: an id unknown both locally and remotely gives profile
                    // null here and profileHint below.
                    if (!found && AirConfig.isCloudEnabled() &&
                        (tempId> 0) && !wasCloudLookedUp(tempId))
                    {
                        DeviceEntry record = DatabaseAccess.getSensor(tempId);
                        if (record != null)
                        {
                            addCloudDeviceSorted(record);
                            profile = record.getProfile();
                        }
                        else
                        {
                            profile = null;
                        }
                    }
                    // Null marks "no usable cloud profile" from either branch above, so
                    // profileHint is the final fallback.
                    if (profile == null)
                    {
                        profile = profileHint;
                    }
                }
                else
                {
                    // An F6 telegram outside detect mode keeps profileHint as the entry's profile
                    // and only creates a cloud record named profileHint when the database has
                    // none; this lookup also skips the sensorIds guard.
                    DeviceEntry record = DatabaseAccess.getSensor(enoceanId);
                    if (record == null)
                    {
                        updateDeviceName(enoceanId, profileHint);
                    }
                }
                // The new entry takes the chosen profile, while the A5-07 test and the wait window
                // below still use profileHint.
                EnoceanSensor newSensor = new EnoceanSensor(enoceanId, subtype,profile,
                                                            rorg, detectMode,
                                                            communicationId,
                                                            message);
                // Entries whose hint starts with A5-07 begin with sensor type 1 instead of the
                // type the constructor sets.
                if (profileHint.startsWith("A5-07"))
                {
                    newSensor.setSensorType(1);
                }
                // The entry is stored even when TelegramFilter rejects it, so refreshSensorIcons
                // can show it later under a different filter.
                sensorVector.add( newSensor );
                if (TelegramFilter.accepts(newSensor))
                {
                    SensorListPanel2.enqueue( newSensor );
                }
                // a sensor taught in for the first time fills a template input as well
                if (detectMode && SensorWaitWindow.isWindowActive())
                {
                    // Only reached in detect mode for a new entry, so the wait window gets this id
                    // once on this path.
                    SensorWaitWindow.addSensor(profileHint, enoceanId);
                }
        }
        // Runs for both the update and the new-entry path, so the displayed count follows
        // sensorVector.size().
        updateSensorCount();
    }

    /**
     * Publishes sensorVector.size(), so an id with several F6 entries counts once per entry.
     */
    public static void updateSensorCount()
    {
        AirConfig.setSensorCount(sensorVector.size());
    }

    /**
     * Restarts the heart beat of every stored entry with the id. Only when none exists is the
     * database queried, and a found record becomes a new entry with its profile and both
     * descriptions, its profile also stored as the cloud name through updateDeviceName. A missing
     * record opens an error dialog on the main frame. The new entry is shown without the
     * TelegramFilter check that updateSensor applies.
     */
    public static void fetchSensorFromCloud(long enoceanId)
    {
        boolean success = false;

        for (int index=0; index < sensorVector.size(); index++)
        {
            if (sensorVector.get(index).getEnoceanId() == enoceanId)
            {
                success = true;
                sensorVector.get(index).startHeartBeat(2);
            }
        }

        if (!success)
        {
            DeviceEntry record = DatabaseAccess.getSensor(enoceanId);
            if (record != null)
            {
                EnoceanSensor sensor = new EnoceanSensor(enoceanId);
                sensor.setProfile(record.getProfile());
                sensor.setShortDesc(record.getShortDesc());
                sensor.setLongDesc(record.getLongDesc());
                // updateDeviceName finds no local record unless one was cached earlier, and in
                // that case creates one with this profile and saves the file.
                updateDeviceName(enoceanId,record.getProfile());
                sensorVector.add(sensor);
                SensorListPanel2.enqueue(sensor);
                updateSensorCount();
            }
            else
            {
                JOptionPane.showMessageDialog(AirConfig.getMainFrame(),
                    language.getProperty("DeviceVectors.GetSensorFromCloud.Error.NotFound"),
                    language.getProperty("DeviceVectors.GetSensorFromCloud.Error.Title"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Classifies a device telegram by its first two data bytes and sometimes its length. The data
     * must hold at least two bytes, since bytes 0 and 1 are read before any length test. A
     * matching pattern creates or refreshes a device and returns; anything else is tried as an
     * A5-20-01 device by id.
     */
    public static void handleTelegram(long enoceanId,SensorMessage message)
    {
        // With the device monitor off nothing is classified, printed or stored.
        if (!AirConfig.isDeviceMonitorActive()) return;

        // The byte pairs 0x29 0x08 and 0x02 0x02 with exactly 10 data bytes both create a
        // StcBacnetDevice through addDevice with source 0, which refreshes an existing entry with
        // the same id instead of adding a second one.
        if (((message.getData()[0] & 0xFF) == 0x29) &&
            ((message.getData()[1] & 0xFF) == 0x08) &&
            (message.getData().length == 0x0A))
        {
            addDevice( new StcBacnetDevice(enoceanId, message.getData()), 0);
            return;
        }

        if (((message.getData()[0] & 0xFF) == 0x02) &&
            ((message.getData()[1] & 0XFF) == 0x02) &&
            (message.getData().length == 0x0A))
        {
            addDevice( new StcBacnetDevice(enoceanId, message.getData()), 0);
            return;
        }

        // The pair 0x02 0x03 always ends the method here: 10 bytes announce a gateway, 9 bytes
        // carry a MAC address for an already listed gateway, and every other length is dropped.
        if (((message.getData()[0] & 0xFF) == 0x02) &&
            ((message.getData()[1] & 0xFF) == 0x03))
        {
            if (message.getData().length == 0x0A)
            {
                addOrUpdateDevice( new StcBacnetGateway(enoceanId, message.getData()));
            }
            else if (message.getData().length == 0x09)
            {
                // Bytes 3 to 8 are copied in order. Example: a 9-byte message 02 03 x a b c d e f
                // yields the array {a, b, c, d, e, f}.
                byte[] templateArr = new byte[] {
                    message.getData()[ 3],
                    message.getData()[ 4],
                    message.getData()[ 5],
                    message.getData()[ 6],
                    message.getData()[ 7],
                    message.getData()[ 8]
                };
                // No gateway is created from a 9-byte message; if none with this id is listed the
                // address is discarded.
                long tempId = enoceanId;
                for (int index = 0; index < enoceanDevices.size(); index++)
                {
                    // Both the id and the class must match, so a device of another class that
                    // shares the id is skipped.
                    if ((enoceanDevices.get(index).getEnoceanID() == tempId) &&
                        (enoceanDevices.get(index) instanceof StcBacnetGateway))
                    {
                        ((StcBacnetGateway) enoceanDevices.get( index)).setMacAddress(templateArr);
                        return;
                    }
                }
            }
            return;
        }

        // The pairs 0x02 0x04 and 0x02 0x05 go through addOrUpdateDevice without any length test;
        // the constructors receive the raw data.
        if (((message.getData()[0] & 0xFF) == 0x02) &&
            ((message.getData()[1] & 0XFF) == 0x04))
        {
            addOrUpdateDevice( new StcBacnetHub(enoceanId, message.getData()));
            return;
        }

        if (((message.getData()[0] & 0xFF) == 0x02) &&
            ((message.getData()[1] & 0xFF) == 0x05))
        {
            addOrUpdateDevice( new MorgenVortex(enoceanId, message.getData()));
            return;
        }

        // No leading pattern matched: a remote device with the id whose short description is
        // A5-20-01 takes the message, and the break means only the first such device is refreshed.
        boolean found = false;
        for (int index = 0; index < remoteDevices.size(); index++)
        {
            if ((remoteDevices.get( index).getEnoceanID() != enoceanId) ||
                !remoteDevices.get(index).getShortDescription().equals("A5-20-01"))
            {
                continue;
            }
            found = true;
            // getShortDesc2 may query the database here on the first telegram from this id; its
            // result is shown in brackets unless it is null or the literal text null.
            String desc2 = getShortDesc2(enoceanId);
            if ((desc2 != null) && !desc2.equals( "null"))
            {
                AirConfig.printMessage( language.getProperty("DeviceVectors.MD15.ID") +
                    enoceanId + " ("+desc2 + ")" +
                    language.getProperty("DeviceVectors.MD15.Device"),
                    12,
                    receiveColor, true, false);
            }
            else
            {
                AirConfig.printMessage( language.getProperty("DeviceVectors.MD15.ID") +
                    enoceanId
                    + language.getProperty("DeviceVectors.MD15.Device"),
                    12,
                    receiveColor, true, false);
            }
            remoteDevices.get(index).setMessage(message);
            remoteDevices.get(index).startHeartBeat();
            break;
        }
        // Without such a remote device, each sensor entry with the id and profile A5-20-01 leads
        // to a new MD15Device passed to addDevice with source 0; telegrams from ids matching
        // neither list are ignored.
        if (!found)
        {
            for (int index = 0; index < sensorVector.size(); index++)
            {
                if ((sensorVector.get( index).getEnoceanId() == enoceanId) &&
                    sensorVector.get(index).getProfile().equals("A5-20-01"))
                {
                    String desc2 = getShortDesc2(enoceanId);
                    if ((desc2 != null) && !desc2.equals( "null"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.MD15.ID") +
                            enoceanId + " ("+desc2 + ")" +
                            language.getProperty("DeviceVectors.MD15.Device"),
                            12,
                            receiveColor, true, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.MD15.ID") +
                            enoceanId
                            + language.getProperty("DeviceVectors.MD15.Device"),
                            12,
                            receiveColor, true, false);
                    }
                    // addDevice decides by the device's runtime type and merges it by id with an
                    // entry already listed.
                    addDevice(new MD15Device(enoceanId, message) ,0);
                }
            }
        }
    }

    /**
     * Duplicate rule: same id, and for a new sensor whose profile starts with F6-02 also the same
     * sensor type. Example: an F6-02 entry of type 1 does not block a new F6-02 entry of type 2
     * with that id, while for other profiles any entry with the id blocks. The new sensor's
     * profile must not be null, and the count is not refreshed here.
     */
    public static void addSensorIfAbsent(EnoceanSensor newSensor)
    {
        boolean found = false;
        for (int index=0; index < sensorVector.size(); index++)
        {
            if ((sensorVector.get(index).getEnoceanId() == newSensor.getEnoceanId()) &&
                (!newSensor.getProfile().startsWith("F6-02") ||
                (sensorVector.get(index).getSensorType() == newSensor.getSensorType())))
            {
                found = true;
            }
        }
        // A new entry is shown in SensorListPanel2 without the TelegramFilter test.
        if (!found)
        {
            sensorVector.add( newSensor );
            SensorListPanel2.enqueue(newSensor);
        }
    }

    /**
     * Rebuilds the panel from scratch so it matches the current TelegramFilter; rejected entries
     * stay in sensorVector and reappear when the filter accepts them.
     */
    public static void refreshSensorIcons()
    {
        SensorListPanel2.clearSensors();
        for (int index=0; index<sensorVector.size(); index++)
        {
            if (TelegramFilter.accepts(sensorVector.get(index)))
            {
                SensorListPanel2.enqueue(sensorVector.get(index));
            }
        }
    }

    /**
     * Shows only entries whose signal strength is at or below AppSettings.maxSensorRssi, ignoring
     * TelegramFilter. Example: with the limit at 60, an entry at 55 or 60 is shown and one at 70
     * is not.
     */
    public static void refreshWeakSensors()
    {
        SensorListPanel2.clearSensors();
        for (int index=0; index<sensorVector.size(); index++)
        {
            if (sensorVector.get(index).getSignalStrength() <=
                AppSettings.maxSensorRssi)
            {
                SensorListPanel2.enqueue(sensorVector.get(index));
            }
        }
    }

    /**
     * Stricter duplicate test than addSensorIfAbsent: id, profile and sensor type must all match,
     * so one id can hold entries with different profiles. Unlike addSensorIfAbsent it refreshes
     * the count after adding.
     */
    public static void addSensor(EnoceanSensor newSensor)
    {
        boolean found = false;
        for (int index=0; index < sensorVector.size(); index++)
        {
            if ((sensorVector.get(index).getEnoceanId() == newSensor.getEnoceanId()) &&
                sensorVector.get(index).getProfile().equals(newSensor.getProfile()) &&
                (sensorVector.get(index).getSensorType() == newSensor.getSensorType()))
            {
                found = true;
                // Setting the index to the size ends the scan at the first match.
                index = sensorVector.size();
            }
        }
        if (!found)
        {
            sensorVector.add( newSensor );
            SensorListPanel2.enqueue(newSensor);
            updateSensorCount();
        }
    }

    /**
     * Returns the earliest-added entry for the id, which for an id with several F6 entries is only
     * one of them; null when the id is absent.
     */
    public static EnoceanSensor findSensor(long enoceanId)
    {
        for (int index=0; index<sensorVector.size(); index++)
        {
            if (sensorVector.get(index).getEnoceanId() == enoceanId)
            {
                return sensorVector.get(index);
            }
        }
        return null;
    }

    public static String getManufacturerName(int manId)
    {
        for (int index=0; index<manufacturers.size(); index++)
        {
            if (manufacturers.get(index).getId() == manId)
            {
                return manufacturers.get(index).getName();
            }
        }
        // Ids not in the manufacturer table, such as 117, give the text unknown rather than null.
        return "unknown";
    }

    /**
     * Looks only at remoteDevices and returns the heart beat state of the first entry with the id,
     * -1 when absent; getDeviceTypeById also searches the other two lists.
     */
    public static int getDeviceType(long enoceanId)
    {
        for (int index=0; index< remoteDevices.size(); index++)
        {
            if (remoteDevices.get( index).getEnoceanID() == enoceanId)
            {
                return remoteDevices.get( index).getHeartBeatState();
            }
        }
        return -1;
    }

    /**
     * The live vector is returned, so changes made by the caller affect getManufacturerName.
     */
    public static Vector<NamedId> getManufacturers()
    {
        return manufacturers;
    }

    /**
     * The triple of profile name, multi-message count and offset identifies a definition; a
     * repeated triple is dropped, so the first definition loaded wins.
     */
    public static void addEepProfile(ProfileDefinition newProfile)
    {
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if ((eepProfiles.get(index).getProfile().equals(newProfile.getProfile())) &&
                (eepProfiles.get(index).getMultiMessageCount() == newProfile.getMultiMessageCount()) &&
                (eepProfiles.get(index).getOffset() == newProfile.getOffset()))
            {
                return;
            }
        }
        eepProfiles.add(newProfile);
    }

    /**
     * The name is the key, so a second type with an existing name is ignored; the scan continues
     * past a match, which does not change the result.
     */
    public static void addSensorType(SR65TProfile type)
    {
        if (sensorTypes == null)
        {
            sensorTypes = new Vector<SR65TProfile>();
        }
        boolean found = false;
        for (int index = 0; index < sensorTypes.size(); index++)
        {
            if (sensorTypes.get( index).getName().equals( type.getName()))
            {
                found = true;
            }
        }
        if (!found)
        {
            sensorTypes.add(type);
        }
    }

    /**
     * While nothing has been added, asks EepProfileLoader.loadA502Ranges to load and then returns
     * the field, which is still null if that call added nothing; the live vector is returned.
     */
    public static Vector<SR65TProfile> getSensorTypes()
    {
        if (sensorTypes == null)
        {
            EepProfileLoader.loadA502Ranges();
        }
        return sensorTypes;
    }

    /**
     * Same name-keyed duplicate rule as addSensorType, applied to the second list.
     */
    public static void addSensorTypeAlt(SR65TProfile type)
    {
        if (sensorTypesAlt == null)
        {
            sensorTypesAlt = new Vector<SR65TProfile>();
        }
        boolean found = false;
        for (int index = 0; index < sensorTypesAlt.size(); index++)
        {
            if (sensorTypesAlt.get(index).getName().equals( type.getName()))
            {
                found = true;
            }
        }
        if (!found)
        {
            sensorTypesAlt.add(type);
        }
    }

    /**
     * While nothing has been added, asks EepProfileLoader.loadA504Fields to load and returns the
     * field, which stays null if nothing was added.
     */
    public static Vector<SR65TProfile> getSensorTypesAlt()
    {
        if (sensorTypesAlt == null)
        {
            EepProfileLoader.loadA504Fields();
        }
        return sensorTypesAlt;
    }

    /**
     * Rebuilds all prefix lists from the current eepProfiles. It must run after the definitions
     * are loaded and again after they change, and before getRorgTypes, which otherwise returns
     * null.
     */
    public static void splitRorgTypes()
    {
        f6Types      = new Vector<String>();
        d2Types      = new Vector<String>();
        d5Types      = new Vector<String>();
        a5Types      = new Vector<String>();
        d1Types      = new Vector<String>();
        allRorgTypes = new Vector<String>();

        for (int index=0; index < eepProfiles.size(); index++)
        {
            // These five generic names are skipped; every other profile name needs at least five
            // characters, or substring throws.
            if (eepProfiles.get(index).getProfile().equals("4BS") ||
                eepProfiles.get(index).getProfile().equals("VLD") ||
                eepProfiles.get(index).getProfile().equals("RPS") ||
                eepProfiles.get(index).getProfile().equals("1BS") ||
                eepProfiles.get(index).getProfile().equals("MSC"))
            {
                continue;
            }
            // Example: A5-02-05 gives the prefix A5-02, which is added once to allRorgTypes and
            // a5Types; later names starting with A5-02 add nothing.
            String prefix = eepProfiles.get(index).getProfile().substring(0, 5);
            if (!allRorgTypes.contains(prefix))
            {
                allRorgTypes.add( prefix);
            }
            // The leading two characters pick the list; a prefix with any other start goes only
            // into allRorgTypes.
            if (prefix.startsWith("F6"))
            {
                if (!f6Types.contains( prefix))
                {
                    f6Types.add(prefix);
                }
            }
            else if (prefix.startsWith("D5"))
            {
                if (!d5Types.contains( prefix))
                {
                    d5Types.add(prefix);
                }
            }
            else if (prefix.startsWith("A5"))
            {
                if (!a5Types.contains( prefix))
                {
                    a5Types.add(prefix);
                }
            }
            else if (prefix.startsWith("D2"))
            {
                if (!d2Types.contains( prefix))
                {
                    d2Types.add(prefix);
                }
            }
            else if (prefix.startsWith("D1"))
            {
                if (!d1Types.contains( prefix))
                {
                    d1Types.add(prefix);
                }
            }
        }
    }

    /**
     * Example: 0xD2 returns d2Types, while 0x55 or any other unlisted value returns allRorgTypes.
     * The live vectors are returned, null before splitRorgTypes has run.
     */
    public static Vector<String> getRorgTypes(int rorg)
    {
        switch (rorg)
        {
        case 0xA5:
            return a5Types;
        case 0xD1:
            return d1Types;
        case 0xD2:
            return d2Types;
        case 0xD5:
            return d5Types;
        case 0xF6:
            return f6Types;
        default:
            return allRorgTypes;
        }
    }

    /**
     * Filters the full definitions by their first five characters, so A5-02 returns every A5-02-xx
     * definition, including repeats for different multi-message counts. Three-letter names such as
     * VLD fail the length test and 4BS is excluded by name, so none of them reaches substring.
     */
    public static Vector<ProfileDefinition> getProfilesByRorg(String rorgString)
    {
        Vector<ProfileDefinition> result = new Vector<ProfileDefinition>();
        for (int index=0; index < eepProfiles.size(); index++)
        {
            if (!eepProfiles.get(index).getProfile().equals("4BS") &&
                (eepProfiles.get(index).getProfile().length() >= 5) &&
                eepProfiles.get(index).getProfile().substring( 0, 5).equals(rorgString))
            {
                result.add(eepProfiles.get(index));
            }
        }
        return result;
    }

    /**
     * The first definition in list order with that exact name supplies the description; an unknown
     * profile gives an empty string rather than null.
     */
    public static String getProfileName(String profile)
    {
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if (eepProfiles.get(index).getProfile().equals(profile))
            {
                return eepProfiles.get(index).getDescription();
            }
        }
        return "";
    }

    /**
     * Same lookup as getProfileName, returning the short name of the first matching definition or
     * an empty string.
     */
    public static String getProfileSubtitle(String profile)
    {
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if (eepProfiles.get(index).getProfile().equals(profile))
            {
                return eepProfiles.get(index).getShortName();
            }
        }
        return "";
    }

    /**
     * Returns the first definition with that exact name, which for a multi-message profile is the
     * one loaded first; null when absent.
     */
    public static ProfileDefinition findProfile(String profile)
    {
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if (eepProfiles.get(index).getProfile().equals(profile))
            {
                return eepProfiles.get(index);
            }
        }
        return null;
    }

    /**
     * The live vector is returned, so callers see later additions and a replacement by
     * resetProfiles only through a new call.
     */
    public static Vector<ProfileDefinition> getProfiles()
    {
        return eepProfiles;
    }

    /**
     * Appends without the duplicate check or sorting done by addDevice, so the same id can appear
     * twice.
     */
    public static void addEnoceanDevice(SensorView newDevice)
    {
        enoceanDevices.add( newDevice);
        SensorListView.addSensor(newDevice);
    }

    /**
     * Restarts the heart beat of the first SensorView with the id and reports whether one was
     * found; the other two lists are not searched.
     */
    public static boolean refreshDevice(long enoceanId)
    {
        for (int index=0; index<enoceanDevices.size(); index++)
        {
            if (enoceanDevices.get(index).getEnoceanID() == enoceanId)
            {
                enoceanDevices.get(index).startHeartBeat();
                return true;
            }
        }
        return false;
    }

    /**
     * deviceSource: 0 = received telegram, 1 = loaded list, 2 = pending list.
     */
    public static boolean addDevice(Object newDevice, int deviceSource)
    {
        // SensorView branch. Source 1 always, and source 0 only while the device monitor runs, is
        // merged into enoceanDevices. Returns true only when a new entry was added; a duplicate,
        // source 0 with the monitor off, and any source other than 0, 1 and 2 give false.
        if (newDevice instanceof SensorView)
        {
            SensorView newEnoceanDev = (SensorView) newDevice;
            if ((deviceSource == 1) ||
                (AirConfig.isDeviceMonitorActive() &&
                (deviceSource == 0)))
            {
                // Every entry with the same id gets the new message and a restarted heart beat,
                // not only the first.
                boolean found = false;
                for (int index=0; index<enoceanDevices.size(); index++)
                {
                    if (enoceanDevices.get(index).getEnoceanID() ==
                        newEnoceanDev.getEnoceanID())
                    {
                        found = true;
                        enoceanDevices.get(index).setMessage( newEnoceanDev.getMessage());
                        enoceanDevices.get(index).startHeartBeat();
                    }
                }
                // For source 0 the incoming object's heart beat state is set to 250 and started
                // even when it turns out to be a duplicate and is then discarded.
                if (deviceSource == 0)
                {
                    newEnoceanDev.setHeartBeatState(250);
                    newEnoceanDev.startHeartBeat();
                }
                if (!found)
                {
                    enoceanDevices.add( newEnoceanDev);
                    // Sorting relies on SensorView being Comparable, so the list order after each
                    // addition comes from its compareTo.
                    Collections.sort(enoceanDevices);
                    SensorListView.addSensor(newEnoceanDev);
                    return true;
                }
            }
            else if (deviceSource == 2)
            {
                // Source 2 queues without any duplicate check and shows the item in
                // DeviceListPanel immediately.
                pendingDevices.add(newEnoceanDev);
                DeviceListPanel.addItem(newEnoceanDev);
                return true;
            }
            return false;
        }

        if (newDevice instanceof SensorEntry)
        {
            // SensorEntry branch. A duplicate id leaves the stored entry unchanged and returns
            // false; a new entry is appended unsorted and shown in SensorListView.
            SensorEntry newEhiDevice = (SensorEntry) newDevice;
            if ((deviceSource == 1) ||
                (AirConfig.isDeviceMonitorActive() &&
                (deviceSource == 0)))
            {
                boolean found = false;
                for (int index=0; index<gatewayDevices.size(); index++)
                {
                    if (gatewayDevices.get(index).getEnoceanID() ==
                        newEhiDevice.getEnoceanID())
                    {
                        found = true;
                        // The stored entry is only fetched here; no field of it is changed.
                        SensorEntry oldDevice = gatewayDevices.get(index);
                        oldDevice                   = gatewayDevices.get(index);
                    }
                }
                if (!found)
                {
                    gatewayDevices.add( newEhiDevice);
                    SensorListView.addSensor(newEhiDevice);
                    return true;
                }
            }
            else if (deviceSource == 2)
            {
                pendingGatewayDevices.add(newEhiDevice);
                DeviceListPanel.addItem(newEhiDevice);
                return true;
            }
            return false;
        }

        if (newDevice instanceof SensorRecord)
        {
            // SensorRecord branch. Only the first entry with the id is updated, because of the
            // break, and a new record gets its heart beat started before it is stored and shown.
            SensorRecord newRemoteDevice = (SensorRecord) newDevice;
            if ((deviceSource == 1) ||
                (AirConfig.isDeviceMonitorActive() &&
                (deviceSource == 0)))
            {
                boolean found = false;
                for (int index=0; index<remoteDevices.size(); index++)
                {
                    if (remoteDevices.get(index).getEnoceanID() ==
                        newRemoteDevice.getEnoceanID())
                    {
                        remoteDevices.get(index).setMessage(newRemoteDevice.getMessage());
                        remoteDevices.get(index).startHeartBeat();
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    newRemoteDevice.startHeartBeat();
                    remoteDevices.add( newRemoteDevice);
                    SensorListView.addSensor(newRemoteDevice);
                    return true;
                }
            }
            else if (deviceSource == 2)
            {
                pendingRemoteDevices.add(newRemoteDevice);
                DeviceListPanel.addItem(newRemoteDevice);
                return true;
            }
            return false;
        }
        // Objects of none of the three types are rejected without any side effect.
        return false;
    }

    /**
     * Used for devices recognized by leading bytes in handleTelegram. Returns quietly while the
     * device monitor is off. Every entry with the same id is refreshed with the new message and
     * heart beat; otherwise the device is appended, the list re-sorted and the device shown.
     */
    public static void addOrUpdateDevice(SensorView newEnoceanDev)
    {
        if (!AirConfig.isDeviceMonitorActive()) return;
        boolean found = false;
        // Ids of 0 or below are never compared, so each such device is appended as a new entry.
        if (newEnoceanDev.getEnoceanID() > 0)
        {
            for (int index=0; index<enoceanDevices.size(); index++)
            {
                if (enoceanDevices.get(index).getEnoceanID() ==
                    newEnoceanDev.getEnoceanID())
                {
                    found = true;
                    enoceanDevices.get(index).setMessage(newEnoceanDev.getMessage());
                    enoceanDevices.get(index).startHeartBeat();
                }
            }
        }
        if (!found)
        {
            enoceanDevices.add( newEnoceanDev);
            Collections.sort(enoceanDevices);
            SensorListView.addSensor(newEnoceanDev);
        }
    }

    /**
     * Searches enoceanDevices, then remoteDevices, then gatewayDevices and returns the first hit,
     * so an id present in two lists resolves to the earlier list. Callers cast the result to the
     * class they expect.
     */
    public static Object findDeviceById(long enoceanId)
    {
        for (int index=0; index<enoceanDevices.size(); index++)
        {
            if (enoceanDevices.get(index).getEnoceanID() == enoceanId)
            {
                return enoceanDevices.get(index);
            }
        }
        for (int index=0; index<remoteDevices.size(); index++)
        {
            if (remoteDevices.get(index).getEnoceanID() == enoceanId)
            {
                return remoteDevices.get(index);
            }
        }
        for (int index=0; index<gatewayDevices.size(); index++)
        {
            if (gatewayDevices.get(index).getEnoceanID() == enoceanId)
            {
                return gatewayDevices.get(index);
            }
        }
        return null;
    }

    public static Object findRemoteById(long enoceanId)
    {
        for (int index=0; index<remoteDevices.size(); index++)
        {
            if (remoteDevices.get(index).getEnoceanID() == enoceanId)
            {
                return remoteDevices.get(index);
            }
        }
        return null;
    }

    /**
     * Same search order as findDeviceById; the first two lists give the heart beat state, gateways
     * give getRssi, and an absent id gives -1.
     */
    public static int getDeviceTypeById(long enoceanId)
    {
        for (int index=0; index<enoceanDevices.size(); index++)
        {
            if (enoceanDevices.get(index).getEnoceanID() == enoceanId)
            {
                return enoceanDevices.get(index).getHeartBeatState();
            }
        }
        for (int index=0; index<remoteDevices.size(); index++)
        {
            if (remoteDevices.get(index).getEnoceanID() == enoceanId)
            {
                return remoteDevices.get(index).getHeartBeatState();
            }
        }
        for (int index=0; index<gatewayDevices.size(); index++)
        {
            if (gatewayDevices.get(index).getEnoceanID() == enoceanId)
            {
                return gatewayDevices.get(index).getRssi();
            }
        }
        return -1;
    }

    /**
     * Removes the first element equal to the argument from the list of its base type; no panel or
     * view is updated here.
     */
    public static void removeDevice(Object device)
    {
        if (device instanceof SensorView)
        {
            enoceanDevices.remove(device);
            return;
        }
        if (device instanceof SensorRecord)
        {
            remoteDevices.remove(device);
            return;
        }
        if (device instanceof SensorEntry)
        {
            gatewayDevices.remove(device);
        }
    }

    /**
     * Removes the first equal element from the matching pending list; DeviceListPanel is not
     * updated here.
     */
    public static void removePendingDevice(Object device)
    {
        if (device instanceof SensorView)
        {
            pendingDevices.remove(device);
            return;
        }
        if (device instanceof SensorRecord)
        {
            pendingRemoteDevices.remove(device);
            return;
        }
        if (device instanceof SensorEntry)
        {
            pendingGatewayDevices.remove(device);
        }
    }

    /**
     * Removes the sensor from sensorVector and the panel, then the first cloud record and the
     * sensorIds entry for its id. The next getShortDesc2 or updateSensor for that id therefore
     * queries the database again. Other sensor entries with the same id stay, and the sensor info
     * file is not rewritten here.
     */
    public static void removeSensor(EnoceanSensor sensor)
    {
        sensorVector.remove(sensor);
        SensorListPanel2.removeSensor(sensor);
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == sensor.getEnoceanId())
            {
                cloudDevices.remove(index);
                break;
            }
        }
        for (int index=0; index<sensorIds.size(); index++)
        {
            if (sensorIds.get(index).longValue() == sensor.getEnoceanId())
            {
                sensorIds.remove(index);
                break;
            }
        }
        updateSensorCount();
    }

    /**
     * Dispatches configuration telegrams by rorg (41, 2 or 98), then function type, then message
     * id. Message id 0 registers the device through addDevice with source 0; other ids pass the
     * message to the instance returned by findDeviceById. Every message layout below reads fixed
     * data positions, up to byte 12 for message ids 6 and 10.
     */
    public static void handleEboxMessage(long enoceanId, int rorg,
                                         int functionType, int messageId,
                                         SensorMessage message)
    {
        // The whole body sits in one try, so a missing device (null) or one of another class makes
        // the call or cast throw; the stack trace is printed and the rest of that case is skipped.
        try
        {
        if (!AirConfig.isDeviceMonitorActive()) return;

        // rorg 41 knows function type 103, which only registers a device, and 123, which runs the
        // message-id protocol below; other function types are ignored.
        if (rorg == 41)
        {
            // Fetched once before the switch; a null alias or the literal text null leaves the
            // brackets out of the printed line.
            String alias = getShortDesc2(enoceanId);
            switch (functionType)
            {
            case 103:
            {
                addDevice( new MdsSensor(enoceanId, message) ,0);
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.OCC.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.OCC.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.OCC.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.OCC.Device"),
                                 12,
                            receiveColor, true, false);
                }
            }
            break;

            // Function type 123 prints the device line for every message id, including ids that
            // are then ignored.
            case 123:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.EBOX.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.EBOX.Device"),
                                 12,
                            receiveColor, true, false);
                }

                // The message id selects the configuration step; ids 8, 14 and any unlisted id do
                // nothing after the header line.
                switch (messageId)
                {
                // Message id 0 is the learn message: the device is created from the telegram and
                // merged with an existing entry by addDevice.
                case 0:
                    addDevice( new StcBacnetDevice(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                // clearAllDevices runs before setMessageFromConfig, so a configuration message replaces
                // the learned list instead of adding to it.
                case 1:
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)).clearAllDevices();
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)).setMessageFromConfig(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Message id 2 passes the telegram to loadSsid of the listed device.
                case 2:
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)).loadSsid(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_MessageWlan"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Message id 3 reports one learned sensor: bytes 5 to 7 become a hyphenated
                // profile text and a 32-bit id is read with CodecUtils.readLongBits given 64 and
                // 32.
                case 3:
                {
                    long subEnoId = CodecUtils.readLongBits(message.getData(), 64, 32);
                    // Each byte is masked to 0..255 before formatting, so a negative Java byte is
                    // not sign-extended; each hex text is then cut to the characters from index 6
                    // on.
                    String dataStr = CodecUtils.intToHexString(message.getData()[5] & 0xFF);
                    dataStr = dataStr.substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[6] & 0xFF).substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[7] & 0xFF).substring(6);
                    dataStr = dataStr.toUpperCase();
                    // The joined text FF-FF-FF prints the completion line instead of the two
                    // learned-sensor lines; learnDevice receives the message, text and id in both
                    // cases.
                    if (!dataStr.equals( "FF-FF-FF"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_LearnedSensor"),
                                     12,
                            receiveColor, false, false);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Profile") +
                                     dataStr +
                                     language.getProperty("DeviceVectors.EBOX.Config_ID1") +
                                     subEnoId +
                                     language.getProperty("DeviceVectors.EBOX.Config_ID2"),
                                     10,
                                     receiveColor, false, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Complete"),
                                     12,
                            receiveColor, false, false);
                    }
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)).learnDevice(message,dataStr, subEnoId);
                }
                break;

                case 4:
                {
                    // Message id 4: bytes 5 to 8, masked to 0..255, form a four-part address.
                    // Example: bytes C0 A8 01 0A give {192, 168, 1, 10}.
                    int[] templateArr = new int[4];
                    templateArr[0] = (message.getData()[5] & 0xFF);
                    templateArr[1] = (message.getData()[6] & 0xFF);
                    templateArr[2] = (message.getData()[7] & 0xFF);
                    templateArr[3] = (message.getData()[8] & 0xFF);
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)).setIpAddress( templateArr);
                }
                break;

                case 6:
                {
                    // Bytes 5 to 8 and 9 to 12 are each read big-endian into a long, every byte
                    // masked so that 0x80 adds 128 rather than a negative value. Example: bytes 01
                    // 02 03 04 give 0x01020304, that is 16909060.
                    long fromId = (((long)(message.getData()[5] & 0xFF)) << 24) |
                        (((long)(message.getData()[6] & 0xFF)) << 16) |
                        (((long)(message.getData()[7] & 0xFF)) << 8) |
                        ((long)(message.getData()[8] & 0xFF));
                    long toId = (((long)(message.getData()[9] & 0xFF)) << 24) |
                        (((long)(message.getData()[10] & 0xFF)) << 16) |
                        (((long)(message.getData()[11] & 0xFF)) << 8) |
                        ((long)(message.getData()[12] & 0xFF));
                    // The printout pairs fromId with the sensor-id label and toId with the
                    // sender-id label, while the record built below receives toId first and fromId
                    // second.
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_MessageServer"),
                                 12,
                        receiveColor, false, false);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_MessageServer.SensorID") +
                                 fromId + " - " +
                                 language.getProperty("DeviceVectors.EBOX.Config_MessageServer.SenderID") +
                                 toId,
                                 10,
                            receiveColor, false, false);
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)
                            ).addMessageServer(new MessageServerRecord(toId,fromId));
                }
                break;

                case 8:
                    break;

                case 10:
                {
                    // Message id 10 reads two ids with the same big-endian layout as message id 6;
                    // RpwTranslation receives targetId first and areaId second.
                    long areaId = (((long)(message.getData()[5] & 0xFF)) << 24) |
                        (((long)(message.getData()[6] & 0xFF)) << 16) |
                        (((long)(message.getData()[7] & 0xFF)) << 8) |
                        ((long)(message.getData()[8] & 0xFF));
                    long targetId = (((long)(message.getData()[9] & 0xFF)) << 24) |
                        (((long)(message.getData()[10] & 0xFF)) << 16) |
                        (((long)(message.getData()[11] & 0xFF)) << 8) |
                        ((long)(message.getData()[12] & 0xFF));
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_RPWTranslation"),
                                 12,
                        receiveColor, false, false);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_RPWTranslation.SensorID") +
                                 areaId + " - " +
                                 language.getProperty("DeviceVectors.EBOX.Config_RPWTranslation.SenderID") +
                                 targetId,
                                 10,
                            receiveColor, false, false);
                    ((StcBacnetDevice) findDeviceById(enoceanId)
                        ).addRpwTranslation( new RpwTranslation(targetId, areaId));
                }
                break;

                // Message id 11 passes the telegram to loadNames and prints the same text key that
                // message id 2 uses.
                case 11:
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)).loadNames(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_MessageWlan"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Message id 12 passes the telegram to loadCustomNames of the device; the names
                // kept by this class are not touched.
                case 12:
                    ((StcBacnetDevice)
                        findDeviceById(enoceanId)).loadCustomNames(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_MessageCustNames"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Message id 13 uses the same byte layout as message id 3 and passes it to
                // addAutoLearnDevice, without the FF-FF-FF distinction.
                case 13:
                {
                    long objId = CodecUtils.readLongBits(message.getData(), 64, 32);
                    String dataStr = CodecUtils.intToHexString(message.getData()[5] & 0xFF);
                    dataStr = dataStr.substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[6] & 0xFF).substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[7] & 0xFF).substring(6);
                    dataStr = dataStr.toUpperCase();
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_AutoLrnObject"),
                                 12,
                            receiveColor, false, false);
                    ((StcBacnetDevice)
                            findDeviceById(enoceanId)).addAutoLearnDevice(message,dataStr, objId);
                }
                break;

                case 14:
                    break;

                // Message id 255 is a status reply: only messages of at most 7 data bytes are
                // used, and byte 5 holds the status.
                case 255:
                {
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    int status = (message.getData()[5] & 0xFF);
                    // applyDeviceStatus updates the flags of the listed entry first; the switch
                    // below then prints and runs the device-specific extras.
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    case 5:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_ChangeIDOK"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 6:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_ChangeIDNOK"),
                                     12,
                            errorColor, false, false);
                        break;

                    // Statuses 16 to 21 and 255 act on the StcBacnetDevice itself, on top of the
                    // generic status handling.
                    case 16:
                        ((StcBacnetDevice)
                            findDeviceById(enoceanId)
                                ).onMinimumReceived();
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_MinimumComplete"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 17:
                        ((StcBacnetDevice)
                            findDeviceById(enoceanId)
                                ).setAcknowledged(true);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Locked"),
                                     12,
                            errorColor, false, false);
                        break;

                    // Statuses 18 and 19 set firmware update state 2 or 3, and 20 and 21 below set
                    // XML update state 2 or 3; the 3 cases print in errorColor.
                    case 18:
                        ((StcBacnetDevice)
                            findDeviceById(enoceanId)
                                ).setFwUpdateState(2);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_UpdateOK"),
                                12,
                            receiveColor, false, false);
                        break;

                    case 19:
                        ((StcBacnetDevice)
                            findDeviceById(enoceanId)
                                ).setFwUpdateState(3);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_UpdateNOK"),
                                12,
                            errorColor, false, false);
                        break;

                    case 20:
                        ((StcBacnetDevice)
                            findDeviceById(enoceanId)
                                ).setXmlUpdateState(2);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_XMLUpdateOK"),
                                12,
                            receiveColor, false, false);
                        break;

                    case 21:
                        ((StcBacnetDevice)
                            findDeviceById(enoceanId)
                                ).setXmlUpdateState(3);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_XMLUpdateNOK"),
                                12,
                            errorColor, false, false);
                        break;

                    // Status 255 ends the configuration send on the device and prints the
                    // build-complete line.
                    case 255:
                        ((StcBacnetDevice)
                            findDeviceById(enoceanId)
                                ).finishSendConfig();
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_BuildComplete"),
                                     12,
                            receiveColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            default:
                break;
            }
        }
        else if (rorg == 2)
        {
            // rorg 2 carries function types 125, 127, 128, 401, 403 to 412; other function types
            // are ignored.
            String alias = getShortDesc2(enoceanId);
            switch (functionType)
            {
            // Function type 125 handles learn, address and status messages like rorg 41, but for a
            // StcBacnetGateway.
            case 125:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.STC4.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.STC4.Device"),
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    // The gateway is created from the whole telegram here, whereas handleTelegram
                    // creates one from raw data.
                    addDevice( new StcBacnetGateway(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Same four-byte address layout as message id 4 under rorg 41, passed to the
                // gateway.
                case 4:
                {
                    int[] templateArr = new int[4];
                    templateArr[0] = (message.getData()[5] & 0xFF);
                    templateArr[1] = (message.getData()[6] & 0xFF);
                    templateArr[2] = (message.getData()[7] & 0xFF);
                    templateArr[3] = (message.getData()[8] & 0xFF);
                    ((StcBacnetGateway)
                    findDeviceById(enoceanId)).setIpAddress( templateArr);
                }
                break;

                // Status messages longer than 7 data bytes end the whole method here.
                case 255:
                {
                    if (message.getDataLength() > 7)
                    {
                        return;
                    }
                    int status = (message.getData()[5] & 0xFF);
                    applyDeviceStatus(enoceanId, status);
                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    // Status 12 removes the entries currently selected in SensorListView, not
                    // necessarily the entry with this id.
                    case 12:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.Config_Message_Ack"),
                                     12,
                            receiveColor, false, false);
                        SensorListView.removeSelected();
                        break;

                    // Status 17 marks the gateway acknowledged and prints the locked line in
                    // errorColor.
                    case 17:
                        ((StcBacnetGateway)
                            findDeviceById(enoceanId)
                                ).setAcknowledged(true);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STC4.Config_Locked"),
                                     12,
                            errorColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            // Function type 127 is a StcBacnetHub; message ids 1 to 3 pass the telegram to its
            // three parsers and print fixed English lines.
            case 127:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.ID") +
                                 enoceanId + " ("+alias+ ")" +
                                 language.getProperty("DeviceVectors.EBOX.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.EBOX.Device"),
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    addDevice( new StcBacnetHub(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 1:
                    ((StcBacnetHub)
                        findDeviceById(enoceanId)
                        ).parseLoraConfig(message);
                    AirConfig.printMessage( "Configuration Message received",
                                 12,
                            receiveColor, false, false);
                    break;

                case 2:
                    ((StcBacnetHub)
                        findDeviceById(enoceanId)
                        ).parseRadioConfig(message);
                    AirConfig.printMessage( "Radio Message received",
                                 12,
                            receiveColor, false, false);
                    break;

                case 3:
                    ((StcBacnetHub)
                        findDeviceById(enoceanId)
                        ).parseFilterList(message);
                    AirConfig.printMessage( "Filter Message received",
                                 12,
                            receiveColor, false, false);
                    break;

                // Status messages longer than 7 data bytes are skipped; status 3 and 17 add
                // hub-specific actions after applyDeviceStatus.
                case 255:
                {
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    int status = (message.getData()[5] & 0xFF);
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    // Status 3 toggles the hub after applyDeviceStatus has already called
                    // acknowledge on the first enoceanDevices entry with this id.
                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        ((StcBacnetHub)
                            findDeviceById( enoceanId)).toggle();
                        break;

                    case 5:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_ChangeIDOK"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 6:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_ChangeIDNOK"),
                                     12,
                            errorColor, false, false);
                        break;

                    // Status 17 calls markReplyReceived(true) on the hub instead of
                    // setAcknowledged.
                    case 17:
                        ((StcBacnetHub)
                            findDeviceById(enoceanId)
                                ).markReplyReceived(true);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.Config_Locked"),
                                     12,
                            errorColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default :
                    break;
                }
            }
            break;

            // Function type 128 is a MorgenVortex; its printed label is the fixed suffix VORTEX,
            // and message ids 1 and 3 to 6 go to its parsers.
            case 128:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 " VORTEX",
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.EBOX.ID") +
                                 enoceanId
                                 + " VORTEX",
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    addDevice( new MorgenVortex(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.BAP.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 1:
                    ((MorgenVortex)
                        findDeviceById(enoceanId)
                        ).parseLoraConfig(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.Config_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 3:
                    ((MorgenVortex)
                        findDeviceById(enoceanId)
                        ).parseDeviceInfo(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.DeviceAmount"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 4:
                    ((MorgenVortex)
                        findDeviceById(enoceanId)
                        ).parseBaseId(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.BaseID"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 5:
                    ((MorgenVortex)
                        findDeviceById(enoceanId)
                        ).parseAppEui(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.AppEUI"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 6:
                    ((MorgenVortex)
                        findDeviceById(enoceanId)
                        ).parseNetMessage(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.NetStat"),
                                 12,
                        receiveColor, false, false);
                    break;

                // The message goes to the static MorgenVortex.sendRawData, so this case runs even
                // when findDeviceById returns null, because casting null succeeds.
                case 170:
                {
                    MorgenVortex vortex = (MorgenVortex)
                        findDeviceById(enoceanId);
                    MorgenVortex.sendRawData(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.RSSI"),
                                 12,
                            receiveColor, false, false);
                }
                break;

                case 255:
                {
                    // Status byte 5 is read before the length test, so the message needs at least
                    // six data bytes even when it is then skipped; the same order holds in the
                    // status cases below.
                    int status = (message.getData()[5] & 0xFF);
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    // Status 12 prints the replace-failed line in errorColor with the same true
                    // flag as the header lines.
                    case 12:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.ReplaceFail"),
                                     12,
                            errorColor, true, false);
                        break;

                    case 17:
                        ((MorgenVortex)
                            findDeviceById(enoceanId)
                                ).setAcknowledged(true);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VORTEX.Config_Locked"),
                                     12,
                            errorColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            // Function type 401 handles learn, configuration, learned-sensor, data (16) and error
            // (17) messages; configuration first clears the learned list and then applies the
            // telegram.
            case 401:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SRC_DO.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SRC_DO.Device"),
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    addDevice( new SrcdoDevice(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 1:
                    ((SrcdoDevice)
                        findDeviceById(enoceanId)).clearLearnedDevices();
                    ((SrcdoDevice)
                        findDeviceById(enoceanId)).applyConfigTelegram(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Same learned-sensor layout as message id 3 under rorg 41, passed to
                // handleLearnTelegram in both the FF-FF-FF and the normal case.
                case 3:
                {
                    long subEnoId = CodecUtils.readLongBits(message.getData(), 64, 32);
                    String dataStr = CodecUtils.intToHexString(message.getData()[5] & 0xFF);
                    dataStr = dataStr.substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[6] & 0xFF).substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[7] & 0xFF).substring(6);
                    dataStr = dataStr.toUpperCase();
                    if (!dataStr.equals( "FF-FF-FF"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_LearnedSensor"),
                                     12,
                            receiveColor, false, false);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_Profile") +
                                     dataStr +
                                     language.getProperty("DeviceVectors.SRC_DO.Config_ID1") +
                                     subEnoId +
                                     language.getProperty("DeviceVectors.SRC_DO.Config_ID2"),
                                     10,
                            receiveColor, false, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_Complete"),
                                     12,
                            receiveColor, false, false);
                    }
                    ((SrcdoDevice)
                        findDeviceById(enoceanId)).handleLearnTelegram(message,dataStr, subEnoId);
                }
                break;

                // Message ids 16 and 17 pass the telegram to the device's data and error handlers
                // before printing.
                case 16:
                    ((SrcdoDevice)
                        findDeviceById(enoceanId)).handleSensorDataTelegram(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.RSSI_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 17:
                    ((SrcdoDevice)
                        findDeviceById(enoceanId)).handleErrorTelegram(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Error_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 255:
                {
                    int status = (message.getData()[5] & 0xFF);
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    // Status 4 only prints an acknowledgement line here; applyDeviceStatus has
                    // already toggled the listed entry.
                    case 4:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_DO.Config_LearnedSensor_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            // Function type 403 follows the same message layout as 401 for a MsgServerConfig,
            // without the data and error messages.
            case 403:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.STCMSGSVR.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.STCMSGSVR.Device"),
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    addDevice( new MsgServerConfig(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Configuration clears the learned devices before applying the telegram, so the
                // telegram replaces the list rather than adding to it.
                case 1:
                    ((MsgServerConfig)
                        findDeviceById(enoceanId)).clearDevices();
                    ((MsgServerConfig)
                        findDeviceById(enoceanId)).applyTelegram(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Same learned-sensor layout as under rorg 41, passed to the device's
                // handleTelegram.
                case 3:
                {
                    long subEnoId = CodecUtils.readLongBits(message.getData(), 64, 32);
                    String dataStr = CodecUtils.intToHexString(message.getData()[5] & 0xFF);
                    dataStr = dataStr.substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[6] & 0xFF).substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[7] & 0xFF).substring(6);
                    dataStr = dataStr.toUpperCase();
                    if (!dataStr.equals( "FF-FF-FF"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_LearnedSensor"),
                                     12,
                            receiveColor, false, false);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Profile") +
                                     dataStr +
                                     language.getProperty("DeviceVectors.STCMSGSVR.Config_ID1") +
                                     subEnoId +
                                     language.getProperty("DeviceVectors.STCMSGSVR.Config_ID2"),
                                     10,
                            receiveColor, false, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Complete"),
                                     12,
                            receiveColor, false, false);
                    }
                    ((MsgServerConfig)
                        findDeviceById(enoceanId)).handleTelegram(message,dataStr, subEnoId);
                }
                break;

                case 255:
                {
                    int status = (message.getData()[5] & 0xFF);
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    case 4:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_LearnedSensor_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            // Function type 404 is a Repeater; its learned-sensor message prints first and passes
            // the telegram to addFilterObject, with no FF-FF-FF check.
            case 404:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SRC_Repeater.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SRC_Repeater.Device"),
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    addDevice( new Repeater(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                // The configuration telegram goes to parseRepeaterConfig without clearing anything
                // first.
                case 1:
                {
                    Repeater repeater = (Repeater)
                    findDeviceById(enoceanId);
                    ((Repeater)
                        findDeviceById(enoceanId)).parseRepeaterConfig(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.Config_Message"),
                                 12,
                        receiveColor, false, false);
                }
                break;

                case 3:
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.Config_LearnedSensor"),
                                 12,
                        receiveColor, false, false);
                    ((Repeater)
                        findDeviceById(enoceanId)).addFilterObject(message);
                    break;

                // Message ids 16 and 17 pass the telegram to the repeater's data and error
                // handlers.
                case 16:
                    ((Repeater)
                        findDeviceById(enoceanId)).handleSensorDataTelegram(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.RSSI_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 17:
                    ((Repeater)
                        findDeviceById(enoceanId)).handleErrorTelegram(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.Error_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 255:
                {
                    int status = (message.getData()[5] & 0xFF);
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    case 4:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Repeater.Config_LearnedSensor_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            // Function type 405 prints with the same STCMSGSVR text keys as 403 but registers and
            // configures a SingleSensorConfig.
            case 405:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.STCMSGSVR.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.STCMSGSVR.Device"),
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    addDevice( new SingleSensorConfig(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                // Configuration clears the learned devices and then parses the telegram, so it
                // replaces the learned list.
                case 1:
                    ((SingleSensorConfig)
                            findDeviceById(enoceanId)).clearLearnedDevices();
                    ((SingleSensorConfig)
                        findDeviceById(enoceanId)).parseConfig(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Message"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 3:
                {
                    long subEnoId = CodecUtils.readLongBits(message.getData(), 64, 32);
                    String dataStr = CodecUtils.intToHexString(message.getData()[5] & 0xFF);
                    dataStr = dataStr.substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[6] & 0xFF).substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[7] & 0xFF).substring(6);
                    dataStr = dataStr.toUpperCase();
                    if (!dataStr.equals( "FF-FF-FF"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_LearnedSensor"),
                                     12,
                            receiveColor, false, false);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Profile") +
                                     dataStr +
                                     language.getProperty("DeviceVectors.STCMSGSVR.Config_ID1") +
                                     subEnoId +
                                     language.getProperty("DeviceVectors.STCMSGSVR.Config_ID2"),
                                     10,
                            receiveColor, false, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Complete"),
                                     12,
                            receiveColor, false, false);
                    }
                    ((SingleSensorConfig)
                        findDeviceById(enoceanId)).processTelegram(message,dataStr, subEnoId);
                }
                break;

                case 255:
                {
                    int status = (message.getData()[5] & 0xFF);
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    case 4:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.STCMSGSVR.Config_LearnedSensor_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            // Function types 406 to 409 and 411 register the device on every telegram, with no
            // message-id check; addDevice merges repeats by id.
            case 406:
            {
                addDevice( new SR65TSensor(enoceanId, message) ,0);
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65T.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SR65T.Device"),
                                 12,
                        receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65T.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SR65T.Device"),
                                 12,
                        receiveColor, true, false);
                }
            }
            break;

            case 407:
            {
                addDevice( new SR65THSensor(enoceanId, message) ,0);
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65TH.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SR65TH.Device"),
                                 12,
                        receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65TH.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SR65TH.Device"),
                                 12,
                        receiveColor, true, false);
                }
            }
            break;

            case 408:
            {
                addDevice( new Sr65LiDevice(enoceanId, message) ,0);
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65LI.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SR65LI.Device"),
                                 12,
                        receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65LI.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SR65LI.Device"),
                                 12,
                        receiveColor, true, false);
                }
            }
            break;

            case 409:
            {
                addDevice( new Sr65DiDevice(enoceanId, message) ,0);
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65DI.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SR65DI.Device"),
                                 12,
                        receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR65DI.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SR65DI.Device"),
                                 12,
                        receiveColor, true, false);
                }
            }
            break;

            // Function type 410: message id 0 stores the time in lastThanosTime before
            // registering, and message id 1 passes configuration data on without a printed line.
            case 410:
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.THANOS.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.THANOS.Device"),
                                 12,
                        receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.THANOS.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.THANOS.Device"),
                                 12,
                        receiveColor, true, false);
                }

                switch (messageId)
                {
                case 0:
                    lastThanosTime = System.currentTimeMillis();
                    addDevice( new ThanosSensor(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.THANOS.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                case 1:
                    ((ThanosSensor)
                        findDeviceById(enoceanId)
                        ).receiveConfigData(message);
                    break;

                default:
                    break;
                }
                break;

            case 411:
            {
                addDevice( new Sr06Sensor(enoceanId, message) ,0);
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR06.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SR06.Device"),
                                 12,
                        receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SR06.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SR06.Device"),
                                 12,
                        receiveColor, true, false);
                }
            }
            break;

            // Function type 412 uses the same learn, configuration, learned-sensor and status
            // layout as 401, without the data and error messages.
            case 412:
            {
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SRC_Joy.Device"),
                                 12,
                            receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SRC_Joy.Device"),
                                 12,
                            receiveColor, true, false);
                }
                switch (messageId)
                {
                case 0:
                    addDevice( new TkoJoyDevice(enoceanId, message) ,0);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.LRN"),
                                 12,
                        receiveColor, false, false);
                    break;

                // The configuration telegram goes to handleConfigMessage without clearing anything
                // first.
                case 1:
                {
                    TkoJoyDevice joy = (TkoJoyDevice)
                    findDeviceById(enoceanId);
                    ((TkoJoyDevice)
                        findDeviceById(enoceanId)).handleConfigMessage(message);
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_Message"),
                                 12,
                        receiveColor, false, false);
                }
                break;

                case 3:
                {
                    long subEnoId = CodecUtils.readLongBits(message.getData(), 64, 32);
                    String dataStr = CodecUtils.intToHexString(message.getData()[5] & 0xFF);
                    dataStr = dataStr.substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[6] & 0xFF).substring(6)+"-";
                    dataStr = dataStr + CodecUtils.intToHexString(message.getData()[7] & 0xFF).substring(6);
                    dataStr = dataStr.toUpperCase();
                    if (!dataStr.equals( "FF-FF-FF"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_LearnedSensor"),
                                     12,
                            receiveColor, false, false);
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_Profile") +
                                     dataStr +
                                     language.getProperty("DeviceVectors.SRC_Joy.Config_ID1") +
                                     subEnoId +
                                     language.getProperty("DeviceVectors.SRC_Joy.Config_ID2"),
                                     10,
                            receiveColor, false, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_Complete"),
                                     12,
                            receiveColor, false, false);
                    }
                    ((TkoJoyDevice)
                        findDeviceById(enoceanId)).handleTeachIn(message,dataStr, subEnoId);
                }
                break;

                // Status byte 5 is read before the length check, as in the other status cases
                // under rorg 2.
                case 255:
                {
                    int status = (message.getData()[5] & 0xFF);
                    if (message.getDataLength() > 7)
                    {
                        break;
                    }
                    applyDeviceStatus(enoceanId, status);

                    switch (status)
                    {
                    case 0:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_Ended"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 1:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_Enabled"),
                                     12,
                            receiveColor, false, false);
                        break;

                    case 2:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.AuthFailed"),
                                     12,
                            errorColor, false, false);
                        break;

                    case 3:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_Message_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    case 4:
                        AirConfig.printMessage( language.getProperty("DeviceVectors.SRC_Joy.Config_LearnedSensor_Ack"),
                                     10,
                            receiveColor, false, false);
                        break;

                    default:
                        break;
                    }
                }
                break;

                default:
                    break;
                }
            }
            break;

            default:
                break;
            }
        }
        else if (rorg == 98)
        {
            // rorg 98 knows only function type 601, which registers the device on every telegram.
            String alias = getShortDesc2(enoceanId);
            switch (functionType)
            {
            case 601:
            {
                addDevice( new ValveActuator(enoceanId, message) ,0);
                if ((alias != null) && !alias.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SmartValve.ID") +
                                 enoceanId + " ("+alias + ")" +
                                 language.getProperty("DeviceVectors.SmartValve.Device"),
                                 12,
                        receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.SmartValve.ID") +
                                 enoceanId
                                 + language.getProperty("DeviceVectors.SmartValve.Device"),
                                 12,
                        receiveColor, true, false);
                }
            }
            break;

            default:
                break;
            }
        }
        }
        catch (Exception ex)
        {
            // Any exception in the dispatch, including a failed cast or a too-short data array,
            // ends here with a printed stack trace and no other effect.
            ex.printStackTrace();
        }
    }

    /**
     * Only refreshes an already listed remote device: prints the id with its cloud alias, replaces
     * the message and restarts the heart beat of the first match. Unknown ids and a stopped device
     * monitor are ignored; exceptions are printed.
     */
    public static void handleVldMessage(long enoceanId,SensorMessage message)
    {
        try
        {
        if (!AirConfig.isDeviceMonitorActive()) return;
            for (int index = 0; index < remoteDevices.size(); index++)
            {
                if (remoteDevices.get( index).getEnoceanID() ==
            enoceanId)
                {
                    String desc2 = getShortDesc2(enoceanId);
                    if ((desc2 != null) && !desc2.equals( "null"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VLD.ID") +
                                     enoceanId + " ("+desc2+")" +
                                     language.getProperty("DeviceVectors.VLD.ConfigMsg"),
                                     12,
                            receiveColor, true, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.VLD.ID") +
                                     enoceanId
                                     + language.getProperty("DeviceVectors.VLD.ConfigMsg"),
                                     12,
                            receiveColor, true, false);
                    }
                    remoteDevices.get(index).setMessage(message);
                    remoteDevices.get(index).startHeartBeat();
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The same line is printed whether or not the id is listed, and a listed remote device gets
     * its heart beat restarted. In both cases deviceName becomes the cloud record's name through
     * updateDeviceName, which creates a record when the id has none.
     */
    public static void handleRbwMessage(long enoceanId, String deviceName)
    {
        try
        {
        if (!AirConfig.isDeviceMonitorActive()) return;
            boolean found = false;
            for (int index = 0; index < remoteDevices.size(); index++)
            {
                if (remoteDevices.get( index).getEnoceanID() == enoceanId)
                {
                    found = true;
                    String desc2 = getShortDesc2(enoceanId);
                    if ((desc2 != null) && !desc2.equals( "null"))
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.RBW.ID") +
                                     enoceanId + " ("+desc2+")" +
                                     language.getProperty("DeviceVectors.RBW.Device"),
                                     12,
                            receiveColor, true, false);
                    }
                    else
                    {
                        AirConfig.printMessage( language.getProperty("DeviceVectors.RBW.ID") +
                                     enoceanId
                                     + language.getProperty("DeviceVectors.RBW.Device"),
                                     12,
                            receiveColor, true, false);
                    }
                    remoteDevices.get(index).startHeartBeat();
                    break;
                }
            }
            // An unlisted id still prints a line but is not added to any device list.
            if (!found)
            {
                String desc2 = getShortDesc2(enoceanId);
                if ((desc2 != null) && !desc2.equals( "null"))
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.RBW.ID") +
                                 enoceanId + " ("+desc2+")" +
                             language.getProperty("DeviceVectors.RBW.Device"),
                             12,
                    receiveColor, true, false);
                }
                else
                {
                    AirConfig.printMessage( language.getProperty("DeviceVectors.RBW.ID") +
                                 enoceanId
                             + language.getProperty("DeviceVectors.RBW.Device"),
                                 12,
                    receiveColor, true, false);
                }
            }
            updateDeviceName(enoceanId, deviceName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Acts on the first enoceanDevices entry with the id: status 0 clears both output and repeated
     * flags, 1 sets output only, 2 sets repeated only, 3 acknowledges, 4 toggles, 5 and 6 set
     * learned to true or false. Nothing happens when the id is absent.
     */
    private static void applyDeviceStatus(long enoceanId, int status)
    {
        for (int index=0; index<enoceanDevices.size(); index++)
        {
            if (enoceanDevices.get(index).getEnoceanID() == enoceanId)
            {
                switch (status)
                {
                case 0:
                    enoceanDevices.get(index).setOutputSensor(false);
                    enoceanDevices.get(index).setRepeated(false);
                    break;

                case 1:
                    enoceanDevices.get(index).setOutputSensor(true);
                    enoceanDevices.get(index).setRepeated(false);
                    break;

                case 2:
                    enoceanDevices.get(index).setOutputSensor(false);
                    enoceanDevices.get(index).setRepeated(true);
                    break;

                case 3:
                    enoceanDevices.get(index).acknowledge();
                    break;

                case 4:
                    enoceanDevices.get(index).toggle();
                    break;

                case 5:
                    enoceanDevices.get(index).setLearned(true);
                    break;

                case 6:
                    enoceanDevices.get(index).setLearned(false);
                    break;

                default:
                    break;
                }
                // SensorListView is refreshed for every status once the entry is found, including
                // statuses with no flag change.
                SensorListView.refreshList();
                // Setting the index to the size stops the scan after the first match.
                index = enoceanDevices.size();
            }
        }
    }

    /**
     * Returns the live vector; removeStaleSensors replaces the field, so a caller holding an older
     * result keeps the old contents.
     */
    public static Vector<EnoceanSensor> getSensors()
    {
        return sensorVector;
    }

    /**
     * The name is stored as the record's profile text. Example: a record named A5-02-05 given
     * A5-04-01 is changed, sent with DatabaseAccess.setSensorProfile, marked uploaded when that
     * returns true, and the file is saved; passing the same name changes nothing. Unknown ids get
     * a new record, uploaded first with addSensor only while AppSettings.cloud is set.
     */
    public static void updateDeviceName(long deviceId, String newDeviceName)
    {
        DeviceEntry changedDevice = null;
        boolean write = false;
        boolean found = false;
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == deviceId)
            {
                found = true;
                if (!cloudDevices.get(index).getProfile().equals( newDeviceName))
                {
                    cloudDevices.get(index).setProfile(newDeviceName);
                    changedDevice = cloudDevices.get(index);
                    write = true;
                }
                index = cloudDevices.size();
            }
        }
        if (!found)
        {
            DeviceEntry device = new DeviceEntry(deviceId, newDeviceName);
            // This branch checks AppSettings.cloud, while other cloud paths in this class check
            // AirConfig.isCloudEnabled().
            if (AppSettings.cloud)
            {
                if (DatabaseAccess.addSensor(deviceId, newDeviceName))
                {
                    device.markUploaded();
                }
            }
            // addCloudDeviceSorted saves the sensor info file, so a new record is written even
            // when the upload was skipped or failed.
            addCloudDeviceSorted(device);
        }
        else if (write)
        {
            // An existing record is sent to the database without a cloud-enabled check; the
            // uploaded mark depends on the call's result.
            if (DatabaseAccess.setSensorProfile(deviceId,newDeviceName))
            {
                changedDevice.markUploaded();
            }
            FileDialogs.saveSensorInfo();
        }
    }

    public static void addCloudDevice(DeviceEntry newDevice)
    {
        addCloudDeviceSorted(newDevice);
    }

    public static Vector<DeviceEntry> getCloudDevices()
    {
        return cloudDevices;
    }

    /**
     * An existing record gets both descriptions and is marked not uploaded. While
     * AirConfig.isCloudEnabled() is true, the database receives all four values and a true result
     * marks the record uploaded again; the file is saved either way. newDeviceName reaches only
     * that database call and, for an unknown id, the new record; an unknown id is not sent to the
     * database here.
     */
    public static void updateCloudDevice(long deviceId, String newDeviceName,
                                         String shortDesc, String longDesc)
    {
        boolean found = false;
        DeviceEntry changedDevice = null;
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == deviceId)
            {
                found = true;
                changedDevice = cloudDevices.get(index);
                changedDevice.setDescriptions(shortDesc, longDesc);
                changedDevice.clearUploaded();
                index = cloudDevices.size();
            }
        }
        if (!found)
        {
            DeviceEntry device = new DeviceEntry(deviceId, newDeviceName,
                                                 shortDesc, longDesc);
            addCloudDeviceSorted(device);
        }
        else
        {
            if (AirConfig.isCloudEnabled())
            {
                if (DatabaseAccess.saveSensor(deviceId,newDeviceName,shortDesc,longDesc))
                {
                    changedDevice.markUploaded();
                }
            }
            FileDialogs.saveSensorInfo();
        }
    }

    /**
     * A null description is ignored. A known id gets the new short description in memory only,
     * without saving; an unknown id gets a new record named n/a with an empty long description,
     * marked not uploaded and saved through addCloudDeviceSorted.
     */
    public static void setDeviceDescription(long deviceId,
                                            String shortDesc)
    {
        if (shortDesc == null) return;

        boolean found = false;
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == deviceId)
            {
                found = true;
                cloudDevices.get(index).setShortDesc(shortDesc);
                index = cloudDevices.size();
            }
        }

        if (!found)
        {
            DeviceEntry device = new DeviceEntry(deviceId, "n/a",
                    shortDesc, "");
            device.clearUploaded();
            addCloudDeviceSorted(device);
        }
    }

    /**
     * Writes the argument as the profile text of the first record with the id; unknown ids are
     * ignored and nothing is saved or uploaded.
     */
    public static void setDeviceName(long deviceId,
                                     String shortDesc)
    {
        if (shortDesc == null) return;

        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == deviceId)
            {
                cloudDevices.get(index).setProfile(shortDesc);
                break;
            }
        }
    }

    /**
     * Falls back to the database whenever cloud access is on, without recording the id in
     * sensorIds or caching the result, so repeated calls for an id missing locally query each
     * time.
     */
    public static DeviceEntry findCloudDevice(long deviceId)
    {
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == deviceId)
            {
                return cloudDevices.get(index);
            }
        }
        if (AirConfig.isCloudEnabled())
        {
            return DatabaseAccess.getSensor(deviceId);
        }
        return null;
    }

    /**
     * The first call for an id above 0 with cloud access on queries the database; a found record
     * is cached and its short description returned as is, even when empty. Later calls, and all
     * calls with cloud access off, read the cached record and turn an empty or null description
     * into null. Example: the first call finds Hall and returns it; the second returns Hall from
     * the cache without a query.
     */
    public static String getShortDesc2(long deviceId)
    {
        if (AirConfig.isCloudEnabled() &&
            (deviceId > 0) && !wasCloudLookedUp(deviceId))
        {
            DeviceEntry device = DatabaseAccess.getSensor(deviceId);
            if (device != null)
            {
                addCloudDeviceSorted(device);
                return device.getShortDesc();
            }
        }
        // A database miss on the first call also ends up here, so a locally cached record can
        // still supply the description.
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == deviceId)
            {
                String desc = cloudDevices.get(index).getShortDesc();
                if ((desc != null) && !desc.equals( ""))
                {
                    return desc;
                }
                else
                {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns true if the id was already looked up, otherwise records it.
     */
    private static boolean wasCloudLookedUp(long sensorId)
    {
        // A linear scan; the list grows by one per new id and only removeSensor takes ids out
        // again.
        for (int index=0; index<sensorIds.size(); index++)
        {
            if (sensorIds.get(index).longValue() == sensorId)
            {
                return true;
            }
        }
        sensorIds.add( sensorId);
        return false;
    }

    /**
     * Returns the long description of the first record with the id; empty, null or absent all give
     * null, and the database is never queried.
     */
    public static String getLongName(long deviceId)
    {
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == deviceId)
            {
                String desc = cloudDevices.get(index).getLongDesc();
                if ((desc != null) && !desc.equals( ""))
                {
                    return desc;
                }
                else
                {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Keeps only entries whose isToggled is true and rebuilds sensorVector through
     * addSensorIfAbsent. That call merges entries its duplicate rule treats as equal and enqueues
     * each kept entry into SensorListPanel2 again; the panel is not cleared here.
     */
    public static void removeStaleSensors()
    {
        Vector<EnoceanSensor> sensors = new Vector<EnoceanSensor>();
        for (int index=0; index<sensorVector.size(); index++)
        {
            if (sensorVector.get(index).isToggled())
            {
                sensors.add( sensorVector.get(index));
            }
        }
        // A new vector replaces the field, so any caller still holding the old one from getSensors
        // keeps the old contents.
        sensorVector = new Vector<EnoceanSensor>();
        for (int index=0; index<sensors.size(); index++)
        {
            addSensorIfAbsent(sensors.get(index));
        }
        updateSensorCount();
    }

    /**
     * Removes every entry of exactly the argument's runtime class from the list of its base type;
     * subclasses of that class stay, because getClass equality is used.
     */
    public static void removeDevicesOfType(Object item)
    {
        if (item instanceof SensorView)
        {
            int index = 0;
            while (index < enoceanDevices.size())
            {
                if (enoceanDevices.get(index).getClass().equals( item.getClass()))
                {
                   enoceanDevices.remove(index);
                   // The index only advances when nothing was removed, so consecutive matches are
                   // all caught.
                   continue;
                }
                index++;
            }
            return;
        }
        if (item instanceof SensorRecord)
        {
            int index = 0;
            while (index < remoteDevices.size())
            {
                if (remoteDevices.get(index).getClass().equals( item.getClass()))
                {
                   remoteDevices.remove(index);
                   continue;
                }
                index++;
            }
            return;
        }
        if (item instanceof SensorEntry)
        {
            int index = 0;
            while (index < gatewayDevices.size())
            {
                if (gatewayDevices.get(index).getClass().equals( item.getClass()))
                {
                   gatewayDevices.remove(index);
                   continue;
                }
                index++;
            }
        }
    }

    /**
     * Adds each element with source 1, which merges by id regardless of the device monitor. Each
     * false result, from a duplicate or an object of no known type, is counted, and a count above
     * 0 opens one error dialog. Example: five items of which two are already listed give a dialog
     * text starting with 2.
     */
    public static void showSkippedDevices(Vector<?> myVector)
    {
        int notAdded = 0;
        for (int index=0; index<myVector.size(); index++)
        {
            if (!addDevice(myVector.get(index), 1))
            {
                notAdded++;
            }
        }
        if (notAdded > 0)
        {
            JOptionPane.showMessageDialog(
                null,
                    notAdded +
                    language.getProperty("DeviceVectors.MessageDeviceSkipped.Text"),
                language.getProperty("DeviceVectors.MessageDeviceSkipped.Title"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The value -1 returns a new vector with all devices in list order enocean, remote, gateway.
     * Any other value filters the first two lists by heart beat state and gateways by getRssi.
     * Example: 3 returns every enocean or remote device whose state is 3 and every gateway whose
     * getRssi is 3.
     */
    public static Vector<?> getDevicesByType(int deviceType)
    {
        if (deviceType == -1)
        {
            Vector<Object> result = new Vector<Object>();
            result.addAll(enoceanDevices);
            result.addAll(remoteDevices);
            result.addAll(gatewayDevices);
            return result;
        }
        else
        {
            Vector<Object> result = new Vector<Object>();
            for (int index=0; index<enoceanDevices.size(); index++)
            {
                if (enoceanDevices.get(index).getHeartBeatState() == deviceType)
                {
                    result.add( enoceanDevices.get(index));
                }
            }
            for (int index=0; index<remoteDevices.size(); index++)
            {
                if (remoteDevices.get(index).getHeartBeatState() == deviceType)
                {
                    result.add( remoteDevices.get(index));
                }
            }
            for (int index=0; index<gatewayDevices.size(); index++)
            {
                if (gatewayDevices.get(index).getRssi() == deviceType)
                {
                    result.add( gatewayDevices.get(index));
                }
            }
            return result;
        }
    }

    /**
     * Sends to the first bridge for the id; nothing happens when no bridge is registered for it.
     */
    public static void sendSubscriptionData(long enoceanId, byte[] data)
    {
        for (int index=0; index<pendingSubscriptions.size(); index++)
        {
            if (pendingSubscriptions.get( index).getEnoceanId() == enoceanId)
            {
                pendingSubscriptions.get( index).send(data);
                break;
            }
        }
    }

    /**
     * A second request for an id that already has a bridge is ignored before any bridge is built.
     */
    public static void addSubscription(long newEnoceanId, String newHint,
                                       boolean disableStartMessages,
                                       boolean cloudUpdate)
    {
        boolean subscriptionExists = false;
        for (int index=0; index<pendingSubscriptions.size(); index++)
        {
            if (pendingSubscriptions.get( index).getEnoceanId() == newEnoceanId)
            {
                subscriptionExists = true;
                break;
            }
        }
        if (!subscriptionExists)
        {
            EnoceanSocketBridge bridge = new EnoceanSocketBridge(
                                                newEnoceanId, newHint, disableStartMessages,
                                                cloudUpdate);
            // A new bridge is kept only when isRunning reports true right after construction;
            // otherwise it is dropped without close being called here.
            if (bridge.isRunning())
            {
                pendingSubscriptions.add( bridge);
            }
        }
    }

    /**
     * Closes and removes the first bridge for the id; nothing happens when none is registered.
     */
    public static void removeSubscription(long enoceanId)
    {
        for (int index=0; index<pendingSubscriptions.size(); index++)
        {
            if (pendingSubscriptions.get( index).getEnoceanId() == enoceanId)
            {
               // taken off the list before it is closed: the closing link takes itself off too
               pendingSubscriptions.remove( index).close();
               break;
            }
        }
    }

    /**
     * Repeats until the list is empty, each time calling close on the bridge at index 0 and then
     * removing index 0.
     */
    public static void clearSubscriptions()
    {
        while (!pendingSubscriptions.isEmpty())
        {
            pendingSubscriptions.get(0).close();
            pendingSubscriptions.remove(0);
        }
    }

    /**
     * Drops the first bridge for the id from the list without calling close on it.
     */
    public static void removeSubscriptionSilently(long enoceanId)
    {
        for (int index=0; index<pendingSubscriptions.size(); index++)
        {
            if (pendingSubscriptions.get( index).getEnoceanId() == enoceanId)
            {
                pendingSubscriptions.remove( index);
                break;
            }
        }
    }

    /**
     * Only the first bridge for the id receives the command: type 1 sends the configuration file,
     * 2 a firmware update, 3 opens the save-file choice, 4 sends a fixed seven-byte request, and
     * other types do nothing.
     */
    public static void sendSubscriptionCommand(int type, long enoceanId)
    {
        for (int index=0; index<pendingSubscriptions.size(); index++)
        {
            if (pendingSubscriptions.get( index).getEnoceanId() == enoceanId)
            {
                switch (type)
                {
                case 1:
                    pendingSubscriptions.get( index).sendConfigFile();
                    break;

                case 2:
                    pendingSubscriptions.get( index).sendFirmwareUpdate();
                    break;

                case 3:
                    pendingSubscriptions.get( index).chooseSaveFile();
                    break;

                case 4:
                    EnoceanSocketBridge bridge = pendingSubscriptions.get( index);
                    // Java bytes are signed, so -1 puts the bit pattern 0xFF into that position.
                    byte[] request = new byte[] { 0x02, 0x39, 0x00, 0x29, -1, 0x06, 0x00 };
                    bridge.send(request);
                    break;

                default:
                    break;
                }
                break;
            }
        }
    }

    /**
     * Only StcBacnetDevice entries are touched; each one still in teach-in has it switched off.
     */
    public static void clearDeviceAwaiting()
    {
        for (int index = 0; index < enoceanDevices.size(); index++)
        {
            if (enoceanDevices.get(index) instanceof StcBacnetDevice)
            {
                StcBacnetDevice device = (StcBacnetDevice) enoceanDevices.get( index);
                if (device.isTeachIn())
                {
                    device.setTeachIn( false);
                }
            }
        }
    }

    /**
     * Returns the first bridge for the id or null; the live bridge is returned, so callers can
     * send on it directly.
     */
    public static EnoceanSocketBridge findSubscription(long enoceanId)
    {
        for (int index=0; index<pendingSubscriptions.size(); index++)
        {
            if (pendingSubscriptions.get( index).getEnoceanId() == enoceanId)
            {
                return pendingSubscriptions.get( index);
            }
        }
        return null;
    }

    /**
     * Reads the file named by the language key Filenames.Files.eBox_out_Profiles once and keeps
     * its lines. If reading fails, that call returns null, but the field already holds the
     * possibly partly filled vector, so later calls return that vector without retrying.
     */
    public static Vector<String> loadProfileLines()
    {
        if (eboxProfileLines == null)
        {
            eboxProfileLines = new Vector<String>();
            try (BufferedReader inputStream = new BufferedReader(
                    new FileReader( language.getProperty("Filenames.Files.eBox_out_Profiles"))))
            {
                String inputLine;
                while ((inputLine = inputStream.readLine()) != null)
                {
                    eboxProfileLines.add(inputLine);
                }
                return eboxProfileLines;
            }
            catch (Exception ex)
            {
                return null;
            }
        }
        else
        {
            return eboxProfileLines;
        }
    }

    /**
     * A definition with offset 0 matches any requested offset. Example: asking for count 2 and
     * offset 2 accepts a count-2 definition with offset 0 or 2, whichever comes first in list
     * order; null when none matches.
     */
    public static ProfileDefinition findProfileMatch(String deviceProfile,
                                                     int messageCount, int offset)
    {
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if ((eepProfiles.get(index).getProfile().equals(deviceProfile)) &&
                (eepProfiles.get(index).getMultiMessageCount() == messageCount) &&
                ((eepProfiles.get(index).getOffset() == 0) ||
                (eepProfiles.get(index).getOffset() == offset)))
            {
                return eepProfiles.get(index);
            }
        }
        return null;
    }

    /**
     * Collects the multi-message counts of the profile's definitions with offset 0 or 2 and
     * returns the smallest, -1 when none match. Example: counts 3, 1 and 2 give 1.
     */
    public static int getLowestProfileIndex(String deviceProfile, int offset)
    {
        Vector<Integer> occurances = new Vector<Integer>();
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if ((eepProfiles.get(index).getProfile().equals(deviceProfile)) &&
                ((eepProfiles.get(index).getOffset() == 0) ||
                (eepProfiles.get(index).getOffset() == 2)))
            {
                occurances.add( eepProfiles.get(index).getMultiMessageCount());
            }
        }
        if (occurances.size() == 0)
        {
            return -1;
        }
        int minimum = Integer.MAX_VALUE;
        for (int index = 0; index < occurances.size(); index++)
        {
            if (occurances.get(index) < minimum)
            {
                minimum = occurances.get(index);
            }
        }
        return minimum;
    }

    /**
     * Like getLowestProfileIndex, but matches offset 0 or the given offset and returns the largest
     * count, -1 when none match. The running maximum starts at 0, so counts that are all negative
     * give 0. Example: counts 1, 2 and 4 give 4.
     */
    public static int getHighestProfileIndex(String deviceProfile, int offset)
    {
        Vector<Integer> occurances = new Vector<Integer>();
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if ((eepProfiles.get(index).getProfile().equals(deviceProfile)) &&
                ((eepProfiles.get(index).getOffset() == 0) ||
                (eepProfiles.get(index).getOffset() == offset)))
            {
                occurances.add( eepProfiles.get(index).getMultiMessageCount());
            }
        }
        if (occurances.size() == 0)
        {
            return -1;
        }
        int maximum = 0;
        for (int index = 0; index < occurances.size(); index++)
        {
            if (occurances.get(index) > maximum)
            {
                maximum = occurances.get(index);
            }
        }
        return maximum;
    }

    /**
     * Returns the first definition in list order whose count exceeds messageCount, which is the
     * next higher count only when definitions are stored in ascending count order. Example: with
     * counts 0, 1, 2 in that order and messageCount 0, the count-1 definition is returned.
     */
    public static ProfileDefinition findNextProfile(
                                    String deviceProfile, int messageCount,
                                    int offset)
    {
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if ((eepProfiles.get(index).getProfile().equals(deviceProfile)) &&
                ((eepProfiles.get(index).getOffset() == 0) ||
                (eepProfiles.get(index).getOffset() == offset)) &&
                (eepProfiles.get(index).getMultiMessageCount() > messageCount))
            {
                return eepProfiles.get(index);
            }
        }
        return null;
    }

    /**
     * Builds one label per definition with offset 0 or 2, in list order. Example: count 1 with
     * description X gives the text (1) X.
     */
    public static Vector<String> getProfileLabels(String deviceProfile, int offset)
    {
        Vector<String> result = new Vector<String>();
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if ((eepProfiles.get(index).getProfile().equals(deviceProfile)) &&
                ((eepProfiles.get(index).getOffset() == 0) ||
                (eepProfiles.get(index).getOffset() == 2)))
            {
                result.add( "("+eepProfiles.get(index).getMultiMessageCount()+
                            ") "+eepProfiles.get(index).getDescription());
            }
        }
        return result;
    }

    /**
     * Same as addCloudDevice: replaces a record with the same id, appends and saves the sensor
     * info file.
     */
    public static void addCloudDeviceChecked(DeviceEntry newDevice)
    {
        addCloudDeviceSorted(newDevice);
    }

    /**
     * Linear search over all stored values; true as soon as one matches.
     */
    public static boolean containsKnownId(long value)
    {
        for (int index=0; index<knownIds.size(); index++)
        {
            if (knownIds.get(index).longValue() == value)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends even when the value is already present, so repeated calls make the list grow.
     */
    public static void addKnownId(long newValue)
    {
        knownIds.add(newValue);
    }

    /**
     * Clears the toggled flag on every SensorView; removeStaleSensors reads the same flag name on
     * sensors, not on these devices.
     */
    public static void clearDeviceFlags()
    {
        for (int index=0; index<enoceanDevices.size(); index++)
        {
            enoceanDevices.get(index).setToggled(false);
        }
    }

    /**
     * True when any SensorView reports isDetected; the other two device lists are not checked.
     */
    public static boolean hasActiveDevice()
    {
        for (int index=0; index<enoceanDevices.size(); index++)
        {
            if (enoceanDevices.get(index).isDetected())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first SensorView whose isDetected is true, null when none is.
     */
    public static SensorView getActiveDevice()
    {
        for (int index=0; index<enoceanDevices.size(); index++)
        {
            if (enoceanDevices.get(index).isDetected())
            {
                return enoceanDevices.get(index);
            }
        }
        return null;
    }

    /**
     * Collects the distinct profile names in first-seen order, then for each name walks every
     * definition in list order, so the work grows with names times definitions.
     */
    public static void numberProfileIndices()
    {
        Vector<String> occurances = new Vector<String>();
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if (!occurances.contains( eepProfiles.get(index).getProfile()))
            {
                occurances.add( eepProfiles.get(index).getProfile());
            }
        }

        // fields are numbered per profile, separately for offsets below 2 and the rest
        for (int index=0; index<occurances.size(); index++)
        {
            // Both counters restart for each profile. Example: definitions with offset 0 (3
            // fields), offset 2 (2 fields) and offset 1 (2 fields) in that order number the fields
            // 0, 1, 2, then 0, 1, then 3, 4.
            int lowIndex  = 0;
            int highIndex = 0;
            for (int findex=0; findex<eepProfiles.size(); findex++)
            {
                if (eepProfiles.get(findex).getProfile().equals( occurances.get(index)))
                {
                    if (eepProfiles.get( findex).getOffset() < 2)
                    {
                        for (int fields=0; fields<eepProfiles.get(findex).fields.size(); fields++)
                        {
                            eepProfiles.get( findex).fields.get(fields).setState(lowIndex++);
                        }
                    }
                    else
                    {
                        for (int fields=0; fields<eepProfiles.get(findex).fields.size(); fields++)
                        {
                            eepProfiles.get( findex).fields.get(fields).setState(highIndex++);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only multi-message definitions change. One with count 0 or less sets its first field's group
     * to 1 and needs at least one field. One with a positive count adds the largest end index of
     * the nearest lower-count definition of the same profile to each of its own field groups. The
     * shift is applied in place, so running this twice shifts the groups twice.
     */
    public static void fixProfileOffsets()
    {
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if (eepProfiles.get(index).isMultiMessage())
            {
                if (eepProfiles.get(index).getMultiMessageCount() > 0)
                {
                    String deviceProfile = eepProfiles.get(index).getProfile();
                    int messageCount = eepProfiles.get(index).getMultiMessageCount();
                    int offset = eepProfiles.get(index).getOffset();
                    ProfileDefinition foundProfile = null;
                    // The scan keeps the last lower-count definition before the first match whose
                    // count is not lower, which can be the current definition itself; list order
                    // therefore decides which lower message is used. Example: counts 0, 1, 2 in
                    // order; for count 2 the scan passes 0 and 1 and stops at 2, so count 1 is
                    // used.
                    for (int findex=0; findex<eepProfiles.size(); findex++)
                    {
                        if ((eepProfiles.get(findex).getProfile().equals(deviceProfile)) &&
                            ((eepProfiles.get(findex).getOffset() == 0) ||
                            (eepProfiles.get(findex).getOffset() == offset)))
                        {
                            if (eepProfiles.get(findex).getMultiMessageCount() < messageCount)
                            {
                                foundProfile = eepProfiles.get(findex);
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                    if (foundProfile != null)
                    {
                        ProfileDefinition lowerProfile = foundProfile;
                        // Example: if the lower definition's fields end at indices 4 and 9,
                        // maximum is 9, and field groups 1 and 2 of the current definition become
                        // 10 and 11.
                        int maximum = 0;
                        for (int rIndex = 0; rIndex < lowerProfile.fields.size(); rIndex++)
                        {
                            if (lowerProfile.fields.get( rIndex).getEndIndex() > maximum)
                            {
                                maximum = lowerProfile.fields.get( rIndex).getEndIndex();
                            }
                        }
                        // continue numbering after the previous message of the same profile
                        for (int fIndex = 0; fIndex < eepProfiles.get(index).fields.size(); fIndex++)
                        {
                            eepProfiles.get(index).
                                fields.get(fIndex).setGroup(
                                eepProfiles.get(index).fields.get(fIndex).getGroup() + maximum);
                        }
                    }
                }
                else
                {
                    // A multi-message definition with count 0 or below starts its first field at
                    // group 1 and leaves the other fields as loaded.
                    eepProfiles.get( index).fields.get(0).setGroup(1);
                }
            }
        }
    }

    /**
     * Replaces the definitions with an empty list; the prefix lists from splitRorgTypes and the
     * lazily loaded sensor types keep their old contents until rebuilt.
     */
    public static void resetProfiles()
    {
        eepProfiles = new Vector<ProfileDefinition>();
    }

    /**
     * Returns 0 as soon as a definition of the profile that is not multi-message is met. Otherwise
     * extendedSearch takes the smallest count among offsets other than 2; without it the smallest
     * among offset 2, or among all offsets when none has offset 2. No match gives 0. Example:
     * offset-2 counts 3 and 4 plus offset-0 count 1 give 1 extended and 3 otherwise.
     */
    public static int getProfileMinimum(String deviceProfile, boolean extendedSearch)
    {
        boolean multiFound = false;
        int returnValue = Integer.MAX_VALUE;
        for (int index=0; index<eepProfiles.size(); index++)
        {
            if (eepProfiles.get(index).getProfile().equals(deviceProfile) &&
                !eepProfiles.get(index).isMultiMessage())
            {
                return 0;
            }
            if (extendedSearch)
            {
                if (eepProfiles.get(index).getProfile().equals(deviceProfile) &&
                    (eepProfiles.get(index).getOffset() != 2))
                {
                    if (eepProfiles.get(index).getMultiMessageCount() < returnValue)
                    {
                        returnValue = eepProfiles.get(index).getMultiMessageCount();
                    }
                }
            }
            else
            {
                if (eepProfiles.get(index).getProfile().equals(deviceProfile) &&
                    (eepProfiles.get(index).getOffset() == 2))
                {
                    multiFound = true;
                    if (eepProfiles.get(index).getMultiMessageCount() < returnValue)
                    {
                        returnValue = eepProfiles.get(index).getMultiMessageCount();
                    }
                }
            }
        }
        // Only the non-extended search falls back to all offsets when no offset-2 definition
        // exists.
        if (!extendedSearch && !multiFound)
        {
            for (int index=0; index<eepProfiles.size(); index++)
            {
                if (eepProfiles.get(index).getProfile().equals(deviceProfile) &&
                    (eepProfiles.get(index).getMultiMessageCount() < returnValue))
                {
                    returnValue = eepProfiles.get(index).getMultiMessageCount();
                }
            }
        }
        // Integer.MAX_VALUE means no definition matched, reported as 0 like a single-message
        // profile.
        if (returnValue == Integer.MAX_VALUE)
        {
            returnValue = 0;
        }
        return returnValue;
    }

    /**
     * Id text, message id and byte id form the key; an existing entry is replaced at its position,
     * otherwise the name is appended, and XmlStore saves in both cases.
     */
    public static void addCustomName(CustomName name)
    {
        for (int index=0; index<customNames.size(); index++)
        {
            if (customNames.get(index).getEnoceanID().equals(name.getEnoceanID()) &&
                (customNames.get(index).getMessageID() == name.getMessageID()) &&
                (customNames.get(index).getByteID() == name.getByteID()))
            {
                customNames.set(index, name);
                XmlStore.saveCustomNames();
                return;
            }
        }
        customNames.add(name);
        XmlStore.saveCustomNames();
    }

    /**
     * Appends without duplicate check or save; each element must be a CustomName, or the cast
     * throws part-way and leaves the earlier elements added.
     */
    public static void addCustomNames(Vector<?> names)
    {
        for (int index=0; index<names.size(); index++)
        {
            customNames.add((CustomName) names.get(index));
        }
    }

    public static Vector<CustomName> getCustomNames()
    {
        return customNames;
    }

    /**
     * Removes every entry for the id, advancing the index only when nothing was removed; the
     * change is not saved here.
     */
    public static void removeCustomNames(String enoceanId)
    {
        int index = 0;
        while (index < customNames.size())
        {
            if (customNames.get(index).getEnoceanID().equals(enoceanId))
            {
                customNames.remove(index);
                continue;
            }
            index++;
        }
    }

    /**
     * Returns the entry with the same key used by addCustomName, null when absent.
     */
    public static CustomName findCustomName(String enoceanId, int messageId, int byteId)
    {
        for (int index=0; index<customNames.size(); index++)
        {
            if (customNames.get(index).getEnoceanID().equals(enoceanId) &&
                (customNames.get(index).getMessageID() == messageId) &&
                (customNames.get(index).getByteID() == byteId))
            {
                return customNames.get(index);
            }
        }
        return null;
    }

    /**
     * Returns the sensor name of the first entry for the id, whatever its message and byte ids;
     * null when absent.
     */
    public static String getSensorName(String enoceanId)
    {
        for (int index=0; index<customNames.size(); index++)
        {
            if (customNames.get(index).getEnoceanID().equals(enoceanId))
            {
                return customNames.get(index).getSensorName();
            }
        }
        return null;
    }

    /**
     * Also drops entries without a name while searching.
     */
    public static boolean containsCustomName(String name)
    {
        // Stops at the first match, so unnamed entries after it stay; the pruning is not saved to
        // XmlStore.
        int index = 0;
        while (index < customNames.size())
        {
            if (customNames.get(index).getName() == null)
            {
                customNames.remove(index);
                continue;
            }
            if (customNames.get(index).getName().equals(name))
            {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Matches on name and id text and removes only the first such entry before saving; every entry
     * checked before the match must have a non-null name, since getName().equals is called on it.
     */
    public static void removeCustomName(CustomName name)
    {
        for (int index=0; index<customNames.size(); index++)
        {
            if (customNames.get(index).getName().equals(name.getName()) &&
                customNames.get(index).getEnoceanID().equals(name.getEnoceanID()))
            {
                customNames.remove(index);
                XmlStore.saveCustomNames();
                return;
            }
        }
    }

    /**
     * Maps an index to a data format text. Groups of indices share a result, and some texts come
     * from more than one group: UINT32 from 2 and 37, UINT16 from two separate lists. Any index
     * not listed, including negatives and values above 255, gets UINT16/10.
     */
    public static String getEepDataFormat(int index)
    {
        switch (index)
        {
        case 2:
            return "UINT32";

        case 4:
        case 5:
        case 9:
        case 12:
        case 48:
        case 55:
        case 56:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 90:
        case 91:
        case 92:
        case 93:
        case 94:
        case 102:
        case 104:
        case 120:
        case 121:
        case 122:
        case 133:
        case 137:
        case 138:
        case 141:
        case 153:
        case 170:
        case 171:
        case 172:
        case 173:
        case 174:
        case 175:
        case 181:
        case 182:
        case 183:
        case 187:
        case 188:
        case 189:
        case 199:
        case 200:
        case 201:
        case 222:
        case 223:
        case 224:
        case 225:
        case 226:
        case 227:
        case 228:
        case 229:
        case 230:
        case 231:
        case 232:
        case 233:
        case 237:
        case 238:
        case 240:
        case 243:
        case 250:
            return "SINT16/10";

        case 7:
        case 10:
        case 13:
        case 17:
        case 49:
        case 54:
        case 123:
        case 126:
        case 241:
        case 244:
            return "SINT16/100";

        case 8:
        case 11:
        case 14:
        case 15:
        case 16:
        case 47:
        case 53:
        case 124:
        case 125:
        case 134:
        case 145:
        case 166:
        case 167:
        case 168:
        case 169:
        case 176:
        case 177:
        case 178:
        case 190:
        case 202:
        case 203:
        case 239:
        case 242:
        case 245:
        case 246:
            return "SINT16";

        // Index 19 alone maps to UINT32/100, distinct from the UINT32/10 of 82 and 83.
        case 19:
            return "UINT32/100";

        case 20:
        case 21:
        case 23:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 51:
        case 57:
        case 59:
        case 60:
        case 118:
        case 127:
        case 128:
        case 131:
        case 157:
        case 194:
        case 196:
        case 206:
        case 247:
            return "UINT16";

        case 22:
        case 41:
        case 42:
        case 43:
        case 44:
        case 130:
        case 148:
        case 150:
        case 152:
        case 156:
        case 193:
            return "UINT16/100";

        // Index 37 returns the same UINT32 text as index 2.
        case 37:
            return "UINT32";

        case 76:
        case 158:
        case 159:
        case 161:
        case 162:
        case 197:
            return "UINT16";

        case 82:
        case 83:
            return "UINT32/10";

        case 95:
        case 146:
            return "SINT32/1000";

        case 105:
        case 106:
        case 107:
        case 108:
        case 109:
        case 110:
        case 111:
        case 112:
        case 113:
        case 114:
        case 204:
            return "SINT32/10";

        case 132:
            return "SINT32";

        case 205:
            return "SINT32/100";

        // Indices 254 and 255 give n/a, a text that normalizeUnit turns into an empty string.
        case 254:
        case 255:
            return "n/a";

        // Every index without a case, such as 0, 1 or 3, gets UINT16/10.
        default:
            return "UINT16/10";
        }
    }

    /**
     * Maps unit ids 0 to 255 to constant-style names; any other id gives an empty string. 196 and
     * 212 both map to MILLIGRAMS, so the name alone does not identify the id.
     */
    public static String getUnitName(int id)
    {
        switch (id)
        {
        case 0:
            return "SQUARE_METERS";
        case 1:
            return "SQUARE_FEET";
        case 2:
            return "MILLIAMPERES";
        case 3:
            return "AMPERES";
        case 4:
            return "OHMS";
        case 5:
            return "VOLTS";
        case 6:
            return "KILOVOLTS";
        case 7:
            return "MEGAVOLTS";
        case 8:
            return "VOLT_AMPERES";
        case 9:
            return "KILOVOLT_AMPERES";
        case 10:
            return "MEGAVOLT_AMPERES";
        case 11:
            return "VOLT_AMPERES_REACTIVE";
        case 12:
            return "KILOVOLT_AMPERES_REACTIVE";
        case 13:
            return "MEGAVOLT_AMPERES_REACTIVE";
        case 14:
            return "DEGREES_PHASE";
        case 15:
            return "POWER_FACTOR";
        case 16:
            return "JOULES";
        case 17:
            return "KILOJOULES";
        case 18:
            return "WATT_HOURS";
        case 19:
            return "KWH";
        case 20:
            return "BTUS";
        case 21:
            return "THERMS";
        case 22:
            return "TON_HOURS";
        case 23:
            return "JOULES_PER_KG_DRY_AIR";
        case 24:
            return "BTUS_PER_POUND-DRY_AIR";
        case 25:
            return "CYCLES_PER_HOUR";
        case 26:
            return "CYCLES_PER_MINUTE";
        case 27:
            return "HERTZ";
        case 28:
            return "G_OF_WATER_PER_KG_DRY_AIR";
        case 29:
            return "PERCENT_RH";
        case 30:
            return "MILLIMETERS";
        case 31:
            return "METERS";
        case 32:
            return "INCHES";
        case 33:
            return "FEET";
        case 34:
            return "WATTS_PER_SQUARE_FOOT";
        case 35:
            return "WATTS_PER_SQUARE_METER";
        case 36:
            return "LUMENS";
        case 37:
            return "LUXES";
        case 38:
            return "FOOT_CANDELS";
        case 39:
            return "KG";
        case 40:
            return "POUNDS_MASS";
        case 41:
            return "TONS";
        case 42:
            return "KG_PER_SECOND";
        case 43:
            return "KG_PER_MINUTE";
        case 44:
            return "KG_PER_HOUR";
        case 45:
            return "POUNDS_MASS_PER_MINUTE";
        case 46:
            return "POUNDS_MASS_PER_HOUR";
        case 47:
            return "WATTS";
        case 48:
            return "KILOWATTS";
        case 49:
            return "MEGAWATTS";
        case 50:
            return "BTUS_PER_HOUR";
        case 51:
            return "HORSEPOWER";
        case 52:
            return "TONS_REFRIGERATION";
        case 53:
            return "PASCALS";
        case 54:
            return "KILOPASCALS";
        case 55:
            return "BARS";
        case 56:
            return "POUNDS_FORCE_PER_SQI";
        case 57:
            return "CM_OF_WATER";
        case 58:
            return "INCHES_OF_WATER";
        case 59:
            return "MM_OF_MERCURY";
        case 60:
            return "CM_OF_MERCURY";
        case 61:
            return "INCHES_OF_MERCURY";
        case 62:
            return "DEGREES_CELSIUS";
        case 63:
            return "DEGREES_KELVIN";
        case 64:
            return "DEGREES_FAHRENHEIT";
        case 65:
            return "DEGREE_DAYS_CELSIUS";
        case 66:
            return "DEGREE_DAYS_FAHRENHEIT";
        case 67:
            return "YEARS";
        case 68:
            return "MONTHS";
        case 69:
            return "WEEKS";
        case 70:
            return "DAYS";
        case 71:
            return "HOURS";
        case 72:
            return "MINUTES";
        case 73:
            return "SECONDS";
        case 74:
            return "METERS_PER_SECOND";
        case 75:
            return "KM_PER_HOUR";
        case 76:
            return "FEET_PER_SECOND";
        case 77:
            return "FEET_PER_MINUTE";
        case 78:
            return "MILES_PER_HOUR";
        case 79:
            return "CUBIC_FEET";
        case 80:
            return "CUBIC_METERS";
        case 81:
            return "IMPERIAL_GALLONS";
        case 82:
            return "LITERS";
        case 83:
            return "US_GALLONS";
        case 84:
            return "CUBIC_FEET_PER_MINUTE";
        case 85:
            return "CUBIC_METERS_PER_SECOND";
        case 86:
            return "IMPERIAL_GALLONS_PER_MINUTE";
        case 87:
            return "LITERS_PER_SECOND";
        case 88:
            return "LITERS_PER_MINUTE";
        case 89:
            return "US_GALLONS_PER_MINUTE";
        case 90:
            return "DEGREES_ANGULAR";
        case 91:
            return "DEGREES_CELSIUS_PER_HOUR";
        case 92:
            return "DEGREES_CELSIUS_PER_MINUTE";
        case 93:
            return "DEGREES_FAHRENHEIT_PER_HOUR";
        case 94:
            return "DEGREES_FAHRENHEIT_PER_MINUTE";
        case 95:
            return "NO_UNITS";
        case 96:
            return "PARTS_PER_MILLION";
        case 97:
            return "PARTS_PER_BILLION";
        case 98:
            return "PERCENT";
        case 99:
            return "PERCENT_PER_SECOND";
        case 100:
            return "PER_MINUTE";
        case 101:
            return "PER_SECOND";
        case 102:
            return "PSI_PER_DEGREE_FAHRENHEIT";
        case 103:
            return "RADIANS";
        case 104:
            return "RPM";
        case 105:
            return "CURRENCY1";
        case 106:
            return "CURRENCY2";
        case 107:
            return "CURRENCY3";
        case 108:
            return "CURRENCY4";
        case 109:
            return "CURRENCY5";
        case 110:
            return "CURRENCY6";
        case 111:
            return "CURRENCY7";
        case 112:
            return "CURRENCY8";
        case 113:
            return "CURRENCY9";
        case 114:
            return "CURRENCY10";
        case 115:
            return "SQUARE_INCHES";
        case 116:
            return "SQUARE_CM";
        case 117:
            return "BTUS_PER_POUND";
        case 118:
            return "CM";
        case 119:
            return "POUNDS_MASS_PER_SECOND";
        case 120:
            return "DELTA_DEGREES_FAHRENHEIT";
        case 121:
            return "DELTA_DEGREES_CELSIUS";
        case 122:
            return "KILOHMS";
        case 123:
            return "MEGAOHMS";
        case 124:
            return "MILLIVOLTS";
        case 125:
            return "KILOJOULES_PER_KG";
        case 126:
            return "MEGAJOULES";
        case 127:
            return "JOULES_PER_DEGREE_KELVIN";
        case 128:
            return "JOULES_PER_KG_DEGREE_KELVIN";
        case 129:
            return "KILOHERTZ";
        case 130:
            return "MEGAHERTZ";
        case 131:
            return "PER_HOUR";
        case 132:
            return "MILLIWATTS";
        case 133:
            return "HECTOPASCALS";
        case 134:
            return "MILLIBARS";
        case 135:
            return "CUBIC_METERS_PER_HOUR";
        case 136:
            return "LITERS_PER_HOUR";
        case 137:
            return "KWH_PER_SQUARE_METER";
        case 138:
            return "KWH_PER_SQUARE_FOOT";
        case 139:
            return "MEGAJOULES_PER_SQM";
        case 140:
            return "MEGAJOULES_PER_SQUARE_FOOT";
        case 141:
            return "WATTS_PER_SQM_DEGREE_KELVIN";
        case 142:
            return "CUBIC_FEET_PER_SECOND";
        case 143:
            return "PERCENT_OBSCURATION_PER_FOOT";
        case 144:
            return "PERCENT_OBSCURATION_PER_METER";
        case 145:
            return "MILLIOHMS";
        case 146:
            return "MEGAWATT_HOURS";
        case 147:
            return "KILO_BTUS";
        case 148:
            return "MEGA_BTUS";
        case 149:
            return "KILOJOULES_PER_KG_DRY_AIR";
        case 150:
            return "MEGAJOULES_PER_KG_DRY_AIR";
        case 151:
            return "KILOJOULES_PER_DEGREE_KELVIN";
        case 152:
            return "MEGA_JOULES_PER_DEGREE_KELVIN";
        case 153:
            return "NEWTON";
        case 154:
            return "GRAMS_PER_SECOND";
        case 155:
            return "GRAMS_PER_MINUTE";
        case 156:
            return "TONS_PER_HOUR";
        case 157:
            return "KILO_BTUS_PER_HOUR";
        case 158:
            return "HUNDREDTHS_SECONDS";
        case 159:
            return "MILLISECONDS";
        case 160:
            return "NEWTON_METERS";
        case 161:
            return "MM_PER_SECOND";
        case 162:
            return "MM_PER_METER";
        case 163:
            return "METERS_PER_MINUTE";
        case 164:
            return "METERS_PER_HOUR";
        case 165:
            return "CUBIC_METERS_PER_MINUTE";
        case 166:
            return "METERS_PER_SECOND_PER_SECOND";
        case 167:
            return "AMPERES_PER_METER";
        case 168:
            return "AMPERES_PER_SQUARE_METER";
        case 169:
            return "AMPERE_SQUARE_METER";
        case 170:
            return "FAHRADS";
        case 171:
            return "HENRYS";
        case 172:
            return "OHM_METER";
        case 173:
            return "SIEMENS";
        case 174:
            return "SIEMENS_PER_METER";
        case 175:
            return "TESLAS";
        case 176:
            return "VOLTS_PER_DEGREE_KELVIN";
        case 177:
            return "VOLTS_PER_METER";
        case 178:
            return "WEBERS";
        case 179:
            return "CANDELAS";
        case 180:
            return "CANDELAS_PER_SQM";
        case 181:
            return "DEGREES_KELVIN_PER_HOUR";
        case 182:
            return "DEGREES_KELVIN_PER_MINUTE";
        case 183:
            return "JOULE_SECONDS";
        case 184:
            return "RADIANS_PER_SECOND";
        case 185:
            return "SQM_PER_NEWTON";
        case 186:
            return "KG_PER_CUBIC_METER";
        case 187:
            return "NEWTON_SECONDS";
        case 188:
            return "NEWTONS_PER_METER";
        case 189:
            return "WATTS_PER_M_PER_DEGREE_KELVIN";
        case 190:
            return "MICROSIEMENS";
        case 191:
            return "CUBIC_FEET_PER_HOUR";
        case 192:
            return "US_GALLONS_PER_HOUR";
        case 193:
            return "KM";
        case 194:
            return "MICROMETERS";
        case 195:
            return "GRAMS";
        case 196:
            return "MILLIGRAMS";
        case 197:
            return "MILLILITERS";
        case 198:
            return "MILLILITERS_PER_SECOND";
        case 199:
            return "DECIBELS";
        case 200:
            return "DECIBELS_MILLIVOLT";
        case 201:
            return "DECIBELS_VOLT";
        case 202:
            return "MILLISIEMENS";
        case 203:
            return "WATT_HOURS_REACTIVE";
        case 204:
            return "KWH_REACTIVE";
        case 205:
            return "MEGAWATT_HOURS_REACTIVE";
        case 206:
            return "MM_OF_WATER";
        case 207:
            return "PER_MILE";
        case 208:
            return "GRAMS_PER_GRAM";
        case 209:
            return "KG_PER_KG";
        case 210:
            return "GRAMS_PER_KG";
        case 211:
            return "MILLIGRAMS_PER_GRAM";
        case 212:
            return "MILLIGRAMS";
        case 213:
            return "GRAMS_PER_MILLILITER";
        case 214:
            return "GRAMS_PER_LITER";
        case 215:
            return "MILLIGRAMS_PER_LITER";
        case 216:
            return "MICROGRAMS_PER_LITER";
        case 217:
            return "GRAMS_PER_CUBIC_METER";
        case 218:
            return "MILLIGRAMS_PER_CUBIC_METER";
        case 219:
            return "MICROGRAMS_PER_CUBIC_METER";
        case 220:
            return "NANOGRAMS_PER_CUBIC_METER";
        case 221:
            return "GRAMS_PER_CUBIC_CM";
        case 222:
            return "BECQUERELS";
        case 223:
            return "KILOBECQUERELS";
        case 224:
            return "MEGABECQUERELS";
        case 225:
            return "GRAY";
        case 226:
            return "MILLIGRAY";
        case 227:
            return "MICROGRAY";
        case 228:
            return "SIEVERTS";
        case 229:
            return "MILLISIEVERTS";
        case 230:
            return "MICROSIEVERTS";
        case 231:
            return "MICROSIEVERTS_PER_HOUR";
        case 232:
            return "DECIBELS_A";
        case 233:
            return "NEPHELOMETRIC_TURBIDITY_UNIT";
        case 234:
            return "PH";
        case 235:
            return "GRAMS_PER_SQM";
        case 236:
            return "MINUTES_PER_DEGREE_KELVIN";
        case 237:
            return "OHM_METER_SQUARED_PER_METER";
        case 238:
            return "AMPERE_SECONDS";
        case 239:
            return "WATT_AMPERE_HOURS";
        case 240:
            return "KILOVOLT_AMPERE_HOURS";
        case 241:
            return "MEGAVOLT_AMPERE_HOURS";
        case 242:
            return "VOLT_AMPERE_HOURS_REACTIVE";
        case 243:
            return "KILOVOLT_AMPERE_HOURS_REACTIVE";
        case 244:
            return "MEGAVOLT_AMPERE_HOURS_REACTIVE";
        case 245:
            return "VOLT_SQUARE_HOURS";
        case 246:
            return "AMPERE_SQUARE_HOURS";
        case 247:
            return "JOULES_PER_HOUR";
        case 248:
            return "CUBIC_FEET_PER_DAY";
        case 249:
            return "CUBIC_METERS_PER_DAY";
        case 250:
            return "WATT_HOURS_PER_CUBIC_METER";
        case 251:
            return "JOULES_PER_CUBIC_METER";
        case 252:
            return "MOLE_PERCENT";
        case 253:
            return "PASCAL_SECONDS";
        case 254:
            return "MULTISTATE";
        case 255:
            return "BINARY";
        // Ids outside 0 to 255 give an empty string rather than null.
        default:
            return "";
        }
    }

    /**
     * Turns a spelled-out lower-case unit name into its short symbol, for example degrees-celsius
     * to °C, percent-relative-humidity to %, and no-units or n/a to an empty string; any other
     * word is returned unchanged. A null word throws on hashCode.
     */
    public static String normalizeUnit(String word)
    {
        String value = word;
        // Each case constant has to equal String.hashCode() of the name it tests, or that name can
        // never reach its branch; the equals check keeps a different word with the same hash
        // unchanged.
        switch (word.hashCode())
        {
        case -1786533487:
            if (value.equals("nanograms-per-cubic-meter"))
            {
                return "ng/m3";
            }
            else
            {
                return word;
            }
        case -1420840369:
            if (value.equals("parts-per-million"))
            {
                return "ppm";
            }
            else
            {
                return word;
            }
        case -1105567208:
            if (value.equals("degrees-celsius"))
            {
                return "\u00b0C";
            }
            else
            {
                return word;
            }
        case -678927291:
            if (value.equals("percent"))
            {
                return "%";
            }
            else
            {
                return word;
            }
        case -435985309:
            if (value.equals("no-units"))
            {
                return "";
            }
            else
            {
                return word;
            }
        // Both n/a and no-units map to an empty string, so a caller cannot tell them apart
        // afterwards.
        case 107264:
            if (value.equals("n/a"))
            {
                return "";
            }
            else
            {
                return word;
            }
        case 103344381:
            if (value.equals("luxes"))
            {
                return "lx";
            }
            else
            {
                return word;
            }
        case 112389778:
            if (value.equals("volts"))
            {
                return "V";
            }
            else
            {
                return word;
            }
        case 811823292:
            if (value.equals("degrees-fahrenheit"))
            {
                return "\u00b0F";
            }
            else
            {
                return word;
            }
        case 1301751279:
            if (value.equals("degrees-kelvin"))
            {
                return "\u00b0K";
            }
            else
            {
                return word;
            }
        case 1701521028:
            if (value.equals("parts-per-billion"))
            {
                return "ppb";
            }
            else
            {
                return word;
            }
        // percent-relative-humidity and percent both give %, so the relative-humidity meaning is
        // lost in the symbol.
        case 1717937932:
            if (value.equals("percent-relative-humidity"))
            {
                return "%";
            }
            else
            {
                return word;
            }
        // Unknown words, including upper-case spellings of the listed names, come back as given.
        default:
            return word;
        }
    }

    /**
     * Every call appends the entry (an entry with the same id gives way to it) and then writes the
     * sensor info file, so a batch of additions writes the file once per entry.
     */
    private static void addCloudDeviceSorted(DeviceEntry newDevice)
    {
        // Only the first entry with the same id is removed before the append, and the new entry
        // goes to the end, so list order follows the time of each id's latest addition.
        for (int index=0; index<cloudDevices.size(); index++)
        {
            if (cloudDevices.get(index).getEnoceanID() == newDevice.getEnoceanID())
            {
                cloudDevices.remove(index);
                break;
            }
        }
        cloudDevices.add(newDevice);
        FileDialogs.saveSensorInfo();
    }
}
