package com.lanveza.enocean.TKO;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.enocean.IdentificationSender;
import com.lanveza.enocean.SensorView;
import com.lanveza.enocean.usb.SensorMessage;
import com.lanveza.gui.AirConfig;
import com.lanveza.gui.ProgressDialog;
import com.lanveza.gui.SensorListView;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.XmlStore;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Simple XML maps only the annotated fields: the ID, both descriptions, the three keys, the
 * numbered parameters, security_sum, the two setpoint limits and the sensor list. Link flags,
 * counters, version data, sensorCount, deviceProfile and the timer are not part of the XML form.
 */
@Root(name = "TKO_Joy")
public class TkoJoyDevice implements SensorView, ActionListener, Serializable, Cloneable {
    /**
     * Shared by every instance and read once when the class loads. All dialog texts and progress
     * messages here are looked up from it by key, so a key absent from the properties yields null
     * text rather than an exception.
     */
    private static Properties language = AirConfig.getLanguage();

    private static final long serialVersionUID = 1L;

    private boolean configured;

    /**
     * -1 marks a device whose ID is not yet known, as set by the String constructor. For such a
     * device setManufacturerID clears bit 7 of the teach-in flag byte and takes a fixed-time wait,
     * and command 0 is still sent. Any other value is the address that every
     * AirConfig.sendTelegram call here targets.
     */
    @Element(name = "EnoceanID")
    private long enoceanID;

    /**
     * When true, each handled config block, each added sensor and a completed sensor list refresh
     * the main view through AirConfig.refreshView. It starts false and changes only through
     * setAutoSaveFlag.
     */
    private boolean autoSave;

    /**
     * Profile strings offered for this device, each made of three hex byte pairs joined by dashes.
     * getEepTypes hands out this array itself, so a caller that writes into it changes it for this
     * device.
     */
    private final String[] JOY_EEP_TYPES;

    /**
     * Most recent message for this device, taken from the two-argument constructor, from
     * setMessage and from every handleConfigMessage call. compareTo reads its signal strength in
     * sort mode 0 and treats two devices as equal when either has none.
     */
    private SensorMessage sensorMessage;

    /**
     * Read from the constructor message with CodecUtils.readLongBits(data, 56, 16), and 0 when no
     * message was given. update compares it with the source device's value to decide whether to
     * ask about a version mismatch.
     */
    private long versionCode;

    /**
     * Number of sensor slots, default 8. It is replaced by byte 14 of config block 6, sent back in
     * byte 14 of block 6 and stored in files under index 167.
     */
    private int sensorCount;

    /**
     * Starts at 1584 and may be replaced from the constructor message with readLongBits(data, 40,
     * 16). resetDeviceProfile puts 1584 back.
     */
    private int deviceProfile;

    /**
     * A sensor's position in this list is the slot number sent in byte 12 of its telegram and
     * taken from byte 12 of an incoming entry. The list is stored inline in XML and is optional
     * there, so an element without sensors still reads.
     */
    @ElementList(data = true, inline = true, name = "Sensors", required = false)
    private Vector<EnoceanSensor> learnedDevices;

    /**
     * Language default text unless a constructor message supplies data bytes 7 and 8, which are
     * joined with a dot. For example, bytes 2 and 6 give "2.6".
     */
    private String versionString;

    /**
     * True from startHeartBeat until the one-second statusTimer fires. It is reported through
     * isReversedOperation and drives only a redraw of the sensor list.
     */
    private boolean timerRunning;

    /**
     * Replaced on each startHeartBeat. actionPerformed stops it on its first tick, so it works as
     * a one-shot delay of one second.
     */
    private Timer statusTimer;

    /**
     * Duration for command 170, set through setSignalStrength. The telegram carries it as one
     * byte, so only 0 to 255 keep their bit pattern; 300, for example, goes out as 44. The
     * progress dialog waits the full int value times 1000 ms.
     */
    private int identifyTime;

    /**
     * Set from outside through setOutputSensor. The teach-in worker reads it on its own thread
     * while polling, which is why it is volatile. Commands 1, 2, 3 and 170 and the config transfer
     * send only when it is true.
     */
    private volatile boolean connected;

    /**
     * Cleared when a teach-in starts and set from outside through setRepeated. It ends the 10 s
     * teach-in wait early, but only connected lets the pending command run after that wait.
     */
    private boolean responseReceived;

    /**
     * True once all six block flags are set, or once an entry with profile FF-FF-FF arrives.
     * Command 1 clears it and its worker polls it. isLearned reports it.
     */
    private boolean configComplete;

    /**
     * Each of these six flags is set when handleConfigMessage handles the matching block number, 1
     * to 6 in field order. configComplete needs all six.
     */
    private boolean configBlock1Received;

    private boolean timeChannel1Received;

    private boolean timeChannel2Received;

    private boolean timeChannel3Received;

    private boolean configBlock5Received;

    private boolean configBlock6Received;

    /**
     * Plain flag for the interface's isAcknowledged and setAcknowledged. The transfer logic checks
     * ackReceived, not this field.
     */
    private boolean acknowledged;

    /**
     * Set by acknowledge() from outside and cleared at the start of each transfer. A transfer
     * counts as successful only if this is true when it is checked.
     */
    private boolean ackReceived;

    /**
     * Counts sensor telegrams actually sent in the current transfer. The six config blocks,
     * skipped 4BS entries and the end marker are not counted.
     */
    private int sentCount;

    /**
     * Counts toggle() calls since the transfer began, and success needs ackCount >= sentCount. For
     * example, 3 sensors sent with 3 toggles and one acknowledge() succeed; 3 sent with 2 toggles
     * fail after the extra wait.
     */
    private int ackCount;

    /**
     * Display name. getDescription falls back to the decimal ID when it is null, empty or the
     * literal text "null".
     */
    @Element(name = "Description", required = false)
    private String shortDesc;

    /**
     * Location text, which getLocation turns from null into an empty string.
     */
    @Element(name = "Location", required = false)
    private String longDesc;

    /**
     * Outcome read through getSignalStrength2. It is 0 after setReversedOperation starts, 1 after
     * an acknowledged transfer, and 2 when there is no link, the teach-in wait ends without one,
     * or a failed transfer is not retried.
     */
    private int transferState;

    /**
     * When true, a failed transfer records state 2 without showing the retry question. Set through
     * setCheckHeartBeat.
     */
    private boolean skipConfirm;

    /**
     * The three keys start from AppSettings. The teach-in telegram carries them through
     * CodecUtils.toShiftedBytes with second arguments 3, 1 and 6, and block 5 carries them as
     * single bytes 53, 52 and 51. They are exposed through getOrgByte, getSensorType and
     * getChannel, and update copies them from a source device.
     */
    @Element(name = "Key1")
    private int key1;

    @Element(name = "Key2")
    private int key2;

    @Element(name = "Key3")
    private int key3;

    /**
     * A115 to A123 travel as single unsigned bytes 16 to 22 of config block 5, in field order;
     * there is no A117 or A122.
     */
    @Element(name = "A115")
    private int A115_special_function_on_off;

    @Element(name = "A116")
    private int A116_special_function_left_up;

    @Element(name = "A118")
    private int A118_special_function_right_up;

    @Element(name = "A119")
    private int A119_special_function_left_center;

    @Element(name = "A120")
    private int A120_special_function_right_center;

    @Element(name = "A121")
    private int A121_special_function_left_down;

    @Element(name = "A123")
    private int A123_special_function_right_down;

    /**
     * A10 to A15 are bytes 16 to 21 of config block 1, one unsigned byte each.
     */
    @Element(name = "A10")
    private int A10_display_main_screen;

    @Element(name = "A11")
    private int A11_footer_symbol_1;

    @Element(name = "A12")
    private int A12_footer_symbol_2;

    @Element(name = "A13")
    private int A13_footer_symbol_3;

    @Element(name = "A14")
    private int A14_footer_symbol_4;

    @Element(name = "A15")
    private int A15_footer_symbol_5;

    /**
     * Byte 15 of block 5, one unsigned byte.
     */
    @Element(name = "A114")
    private int A114_display_setpoint_adjustment;

    @Element(name = "A156")
    private int A156_fade_in_controller_mode;

    /**
     * Byte 23 of block 5, one unsigned byte.
     */
    @Element(name = "A124")
    private int A124_lock_parameter_mode;

    /**
     * Byte 7 of block 1; the default is 1.
     */
    @Element(name = "A3")
    private int A3_language;

    /**
     * Bytes 22 and 23 of block 1 for the two brightness values, with defaults 90 and 20.
     */
    @Element(name = "A16")
    private int A16_brightness_background_illumniation_lcd;

    @Element(name = "A17")
    private int A17_brightness_ring;

    @Element(name = "A130")
    private int A130_device_state_after_power_on;

    @Element(name = "A131")
    private int A131_device_values_after_power_on;

    /**
     * A7 and A8 are bytes 13 and 14 of block 1, both 255 by default.
     */
    @Element(name = "A7")
    private int A7_format_time;

    @Element(name = "A8")
    private int A8_format_date;

    @Element(name = "A97")
    private int A97_daylight_savings;

    /**
     * Time channel 1 fills block 2 as follows. Byte 6 holds the weekdays. From byte 7 come four
     * periods of six bytes each: start hour, end hour, a two-byte setpoint in tenths, fan stage
     * and eco mode. The last period ends at byte 30, which is why blocks 2 to 4 are 31 bytes long.
     */
    @Element(name = "A34")
    private int A34_timechannel_1_weekdays;

    @Element(name = "A35")
    private int A35_timechannel_1_start_hour_p1;

    @Element(name = "A36")
    private int A36_timechannel_1_end_hour_p1;

    /**
     * Time-channel setpoints are doubles that travel as unsigned 16-bit tenths, so 21.0 goes out
     * as 210. Unlike the offsets, they are never sign-extended when read back.
     */
    @Element(name = "A37")
    private double A37_timechannel_1_setpoint_p1;

    @Element(name = "A38")
    private int A38_timechannel_1_fancoil_stage_p1;

    @Element(name = "A39")
    private int A39_timechannel_1_eco_mode_p1;

    @Element(name = "A40")
    private int A40_timechannel_1_start_hour_p2;

    @Element(name = "A41")
    private int A41_timechannel_1_end_hour_p2;

    @Element(name = "A42")
    private double A42_timechannel_1_setpoint_p2;

    @Element(name = "A43")
    private int A43_timechannel_1_fancoil_stage_p2;

    @Element(name = "A44")
    private int A44_timechannel_1_eco_mode_p2;

    @Element(name = "A45")
    private int A45_timechannel_1_start_hour_p3;

    @Element(name = "A46")
    private int A46_timechannel_1_end_hour_p3;

    @Element(name = "A47")
    private double A47_timechannel_1_setpoint_p3;

    @Element(name = "A48")
    private int A48_timechannel_1_fancoil_stage_p3;

    @Element(name = "A49")
    private int A49_timechannel_1_eco_mode_p3;

    @Element(name = "A50")
    private int A50_timechannel_1_start_hour_p4;

    @Element(name = "A51")
    private int A51_timechannel_1_end_hour_p4;

    @Element(name = "A52")
    private double A52_timechannel_1_setpoint_p4;

    @Element(name = "A53")
    private int A53_timechannel_1_fancoil_stage_p4;

    @Element(name = "A54")
    private int A54_timechannel_1_eco_mode_p4;

    /**
     * Time channel 2 uses block 3 with exactly the offsets described for channel 1.
     */
    @Element(name = "A55")
    private int A55_timechannel_2_weekdays;

    @Element(name = "A56")
    private int A56_timechannel_2_start_hour_p1;

    @Element(name = "A57")
    private int A57_timechannel_2_end_hour_p1;

    @Element(name = "A58")
    private double A58_timechannel_2_setpoint_p1;

    @Element(name = "A59")
    private int A59_timechannel_2_fancoil_stage_p1;

    @Element(name = "A60")
    private int A60_timechannel_2_eco_mode_p1;

    @Element(name = "A61")
    private int A61_timechannel_2_start_hour_p2;

    @Element(name = "A62")
    private int A62_timechannel_2_end_hour_p2;

    @Element(name = "A63")
    private double A63_timechannel_2_setpoint_p2;

    @Element(name = "A64")
    private int A64_timechannel_2_fancoil_stage_p2;

    @Element(name = "A65")
    private int A65_timechannel_2_eco_mode_p2;

    @Element(name = "A66")
    private int A66_timechannel_2_start_hour_p3;

    @Element(name = "A67")
    private int A67_timechannel_2_end_hour_p3;

    @Element(name = "A68")
    private double A68_timechannel_2_setpoint_p3;

    @Element(name = "A69")
    private int A69_timechannel_2_fancoil_stage_p3;

    @Element(name = "A70")
    private int A70_timechannel_2_eco_mode_p3;

    @Element(name = "A71")
    private int A71_timechannel_2_start_hour_p4;

    @Element(name = "A72")
    private int A72_timechannel_2_end_hour_p4;

    @Element(name = "A73")
    private double A73_timechannel_2_setpoint_p4;

    @Element(name = "A74")
    private int A74_timechannel_2_fancoil_stage_p4;

    @Element(name = "A75")
    private int A75_timechannel_2_eco_mode_p4;

    /**
     * Time channel 3 uses block 4 with the same offsets as channel 1.
     */
    @Element(name = "A76")
    private int A76_timechannel_3_weekdays;

    @Element(name = "A77")
    private int A77_timechannel_3_start_hour_p1;

    @Element(name = "A78")
    private int A78_timechannel_3_end_hour_p1;

    @Element(name = "A79")
    private double A79_timechannel_3_setpoint_p1;

    @Element(name = "A80")
    private int A80_timechannel_3_fancoil_stage_p1;

    @Element(name = "A81")
    private int A81_timechannel_3_eco_mode_p1;

    @Element(name = "A82")
    private int A82_timechannel_3_start_hour_p2;

    @Element(name = "A83")
    private int A83_timechannel_3_end_hour_p2;

    @Element(name = "A84")
    private double A84_timechannel_3_setpoint_p2;

    @Element(name = "A85")
    private int A85_timechannel_3_fancoil_stage_p2;

    @Element(name = "A86")
    private int A86_timechannel_3_eco_mode_p2;

    @Element(name = "A87")
    private int A87_timechannel_3_start_hour_p3;

    @Element(name = "A88")
    private int A88_timechannel_3_end_hour_p3;

    @Element(name = "A89")
    private double A89_timechannel_3_setpoint_p3;

    @Element(name = "A90")
    private int A90_timechannel_3_fancoil_stage_p3;

    @Element(name = "A91")
    private int A91_timechannel_3_eco_mode_p3;

    @Element(name = "A92")
    private int A92_timechannel_3_start_hour_p4;

    @Element(name = "A93")
    private int A93_timechannel_3_end_hour_p4;

    @Element(name = "A94")
    private double A94_timechannel_3_setpoint_p4;

    @Element(name = "A95")
    private int A95_timechannel_3_fancoil_stage_p4;

    @Element(name = "A96")
    private int A96_timechannel_3_eco_mode_p4;

    /**
     * A4 and A5 are signed tenths in bytes 8-9 and 10-11 of block 1. A negative value survives the
     * round trip because a high byte above 240 is sign-extended on receipt.
     */
    @Element(name = "A4")
    private double A4_offset_internal_sensor;

    @Element(name = "A5")
    private double A5_offset_external_sensor;

    /**
     * Byte 12 of block 1. isFahrenheit is true only for 2, and setFahrenheit writes 2 or 1.
     */
    @Element(name = "A6")
    private int A6_unit_temperature;

    /**
     * Signed tenths in bytes 26-27 of block 1, decoded like the sensor offsets.
     */
    @Element(name = "A20")
    private double A20_setpoint_after_reset;

    /**
     * A21 to A25 are single-byte tenths, so they survive the round trip only from 0.0 to 25.5:
     * 25.5 goes out as 255 and comes back as 25.5.
     */
    @Element(name = "A21")
    private double A21_adjustment_range_setpoint;

    @Element(name = "A22")
    private double A22_sepoint_step_range;

    @Element(name = "A23")
    private double A23_deadband_comfort;

    @Element(name = "A24")
    private double A24_deadband_eco;

    @Element(name = "A25")
    private double A25_setpoint_adjustment_occ;

    /**
     * A26 and A27 are two-byte tenths in bytes 33-34 and 35-36 of block 1. They are read without
     * sign extension.
     */
    @Element(name = "A26")
    private double A26_frost_protection;

    @Element(name = "A27")
    private double A27_heat_protection;

    @Element(name = "A135")
    private int A135_setpoint_offset_after_occ_change;

    /**
     * Single-byte tenths at byte 37 of block 1, limited like A21 to 0.0 to 25.5.
     */
    @Element(name = "A28")
    private double A28_controller_hysteresis;

    /**
     * Byte 38 of block 1, default 3.
     */
    @Element(name = "A29")
    private int A29_controller_mode_after_reset;

    @Element(name = "A33")
    private int A33_valve_protection_release;

    @Element(name = "A106")
    private int A106_mode_selection_manipulation_var;

    @Element(name = "A107")
    private int A107_pwm_cycle_time;

    @Element(name = "A108")
    private int A108_heating_controller_type;

    @Element(name = "A109")
    private int A109_cooling_controller_type;

    /**
     * A102 is single-byte tenths at byte 47. A103 is a plain 16-bit number in bytes 48-49, not
     * tenths. A104 is byte 50, the last byte of block 1.
     */
    @Element(name = "A102")
    private double A102_proportional_band_xp_heating;

    @Element(name = "A103")
    private int A103_reset_time_tn_heating;

    @Element(name = "A104")
    private int A104_min_manipulating_variable_heating;

    /**
     * First parameter of block 5, at byte 6.
     */
    @Element(name = "A105")
    private int A105_max_manipulating_variable_heating;

    /**
     * A125 is single-byte tenths at byte 24 of block 5. A126 is a plain 16-bit number in bytes
     * 25-26. A127 and A128 follow in bytes 27 and 28.
     */
    @Element(name = "A125")
    private double A125_proportional_band_xp_cooling;

    @Element(name = "A126")
    private int A126_reset_time_tn_cooling;

    @Element(name = "A127")
    private int A127_min_manipulating_variable_cooling;

    @Element(name = "A128")
    private int A128_max_manipulating_variable_cooling;

    /**
     * Byte 39 of block 5, one unsigned byte.
     */
    @Element(name = "A146")
    private int A146_min_runtime_controller_out;

    /**
     * 16-bit value in bytes 40-41 of block 5. It is clamped to 180..600 only when read from a
     * device; setParameter and loadFromFile accept any value.
     */
    @Element(name = "A147")
    private int A147_delay_time_controller_mode_change;

    /**
     * First parameter of block 1, at byte 6.
     */
    @Element(name = "A2")
    private int A2_type_6way_valve;

    /**
     * A152 to A155 are bytes 44 to 47 of block 5.
     */
    @Element(name = "A152")
    private int A152_heating_100_gen6wayvalve;

    @Element(name = "A153")
    private int A153_heating_0_gen6wayvalve;

    @Element(name = "A154")
    private int A154_cooling_100_gen6wayvalve;

    @Element(name = "A155")
    private int A155_cooling_0_gen6wayvalve;

    /**
     * A99 and A100 are bytes 45 and 46 of block 1.
     */
    @Element(name = "A99")
    private int A99_max_load_heating;

    @Element(name = "A100")
    private int A100_max_load_cooling;

    @Element(name = "A132")
    private int A132_effective_direction_relay_heating;

    @Element(name = "A134")
    private int A134_key_fan_stage_auto;

    @Element(name = "A157")
    private int A157_fan_followup_time;

    @Element(name = "A136")
    private int A136_occ_eco_override;

    @Element(name = "A18")
    private int A18_input1;

    @Element(name = "A19")
    private int A19_input2;

    @Element(name = "A133")
    private int A133_effective_direction_relay_cooling;

    @Element(name = "A148")
    private int A148_effective_direction_analog_out_heating;

    @Element(name = "A149")
    private int A149_effective_direction_analog_out_cooling;

    /**
     * Byte 15 of block 1, default 3.
     */
    @Element(name = "A9")
    private int A9_number_of_fancoil_stages;

    /**
     * This field's XML element name and its getParameter/setParameter address both use 1030, while
     * text files store it under index 30. loadFromFile maps 30 to 1030, and saveToFile writes 30.
     */
    @Element(name = "A1030")
    private double A30_threshold_stage1_on;

    /**
     * A31 and A32 are single-byte tenths at bytes 40 and 41 of block 1. The defaults 1.5 and 3.0
     * go out as 15 and 30.
     */
    @Element(name = "A31")
    private double A31_threshold_stage2_on;

    @Element(name = "A32")
    private double A32_threshold_stage3_on;

    @Element(name = "A98")
    private int A98_fancoil_assignment;

    @Element(name = "A110")
    private int A110_steps_fancoil_control;

    @Element(name = "A111")
    private int A111_fancoil_min;

    @Element(name = "A112")
    private int A112_fancoil_max;

    @Element(name = "A113")
    private int A113_startup_time_fancoil;

    @Element(name = "A129")
    private int A129_fan_start_manipulated_var;

    /**
     * Signed tenths in bytes 37-38 of block 5, sign-extended like the sensor offsets.
     */
    @Element(name = "A139")
    private double A139_sab_offset;

    /**
     * A161 to A166 open block 6 at bytes 6 to 13. A161 is signed tenths in bytes 6-7, A162 is
     * unsigned tenths in bytes 8-9, and the rest are single bytes.
     */
    @Element(name = "A161")
    private double A161_aux_out_temp_limit;

    @Element(name = "A162")
    private double A162_aux_diff_set;

    @Element(name = "A163")
    private int A163_aux_time;

    @Element(name = "A164")
    private int A164_heat_pump_fan_stage2_diff;

    @Element(name = "A165")
    private int A165_heat_pump_fan_stage1_runtime;

    @Element(name = "A166")
    private int A166_heat_pump_type;

    /**
     * Sum of all values as written by saveToFile, recomputed on every save and written under index
     * 200. loadFromFile stores the value found under index 200 here.
     */
    @Element(name = "sec_sum")
    private int security_sum;

    /**
     * min_sp_cooling and max_sp_heating are whole numbers, 68 and 78 by default. They are sent
     * unscaled in bytes 15 and 16 of block 6, and text files store them times ten.
     */
    @Element(name = "min_sp_cooling")
    private int min_sp_cooling;

    @Element(name = "max_sp_heating")
    private int max_sp_heating;

    /**
     * Fixed at 32 and returned through getRepeatCount.
     */
    private int manufacturerCode;

    /**
     * Time of the last config block or sensor entry. The command-1 worker ends its wait 8 s after
     * this moment, so each arrival extends the wait.
     */
    private long lastMessageTime;

    /**
     * Reported by isDetected and written by setToggled.
     */
    private boolean locked;

    /**
     * Reported by isInverted and written by setDetected. Clearing it also drops
     * DeviceVectors.srcJoyDevice.
     */
    private boolean forwarding;

    /**
     * Sets every field to its default. The other two constructors call this one first, so these
     * values hold for anything a message or caller does not replace.
     */
    public TkoJoyDevice() {
        configured = false;
        autoSave = false;
        JOY_EEP_TYPES = new String[]{"F6-02-01", "F6-02-02", "D5-00-01", "F6-10-00", "A5-02-06", "A5-02-16", "A5-02-05", "A5-10-03", "A5-07-01", "A5-08-01", "F6-04-01", "A5-20-01", "A5-20-12"};
        sensorMessage = null;
        versionCode = 0L;
        sensorCount = 8;
        deviceProfile = 1584;
        learnedDevices = new Vector<EnoceanSensor>();
        // Placeholder version text until a device message supplies version bytes.
        versionString = TkoJoyDevice.language.getProperty("TKO_Joy.VersionStr");
        timerRunning = false;
        identifyTime = 0;
        connected = false;
        responseReceived = false;
        configComplete = false;
        configBlock1Received = false;
        timeChannel1Received = false;
        timeChannel2Received = false;
        timeChannel3Received = false;
        configBlock5Received = false;
        configBlock6Received = false;
        acknowledged = false;
        ackReceived = false;
        sentCount = 0;
        ackCount = 0;
        transferState = 0;
        skipConfirm = false;
        // Keys are copied from AppSettings when the device is built, so later changes there do not
        // reach existing devices.
        key1 = AppSettings.key1;
        key2 = AppSettings.key2;
        key3 = AppSettings.key3;
        A115_special_function_on_off = 0;
        A116_special_function_left_up = 0;
        A118_special_function_right_up = 0;
        A119_special_function_left_center = 0;
        A120_special_function_right_center = 0;
        A121_special_function_left_down = 0;
        A123_special_function_right_down = 0;
        A10_display_main_screen = 0;
        A11_footer_symbol_1 = 0;
        A12_footer_symbol_2 = 0;
        A13_footer_symbol_3 = 0;
        A14_footer_symbol_4 = 0;
        A15_footer_symbol_5 = 0;
        A114_display_setpoint_adjustment = 0;
        A156_fade_in_controller_mode = 0;
        A124_lock_parameter_mode = 0;
        A3_language = 1;
        A16_brightness_background_illumniation_lcd = 90;
        A17_brightness_ring = 20;
        A130_device_state_after_power_on = 2;
        A131_device_values_after_power_on = 0;
        A7_format_time = 255;
        A8_format_date = 255;
        A97_daylight_savings = 0;
        A34_timechannel_1_weekdays = 0;
        A35_timechannel_1_start_hour_p1 = 0;
        A36_timechannel_1_end_hour_p1 = 0;
        // Every time-channel period starts at setpoint 21.0, which the telegram carries as 210
        // tenths.
        A37_timechannel_1_setpoint_p1 = 21.0;
        A38_timechannel_1_fancoil_stage_p1 = 0;
        A39_timechannel_1_eco_mode_p1 = 0;
        A40_timechannel_1_start_hour_p2 = 0;
        A41_timechannel_1_end_hour_p2 = 0;
        A42_timechannel_1_setpoint_p2 = 21.0;
        A43_timechannel_1_fancoil_stage_p2 = 0;
        A44_timechannel_1_eco_mode_p2 = 0;
        A45_timechannel_1_start_hour_p3 = 0;
        A46_timechannel_1_end_hour_p3 = 0;
        A47_timechannel_1_setpoint_p3 = 21.0;
        A48_timechannel_1_fancoil_stage_p3 = 0;
        A49_timechannel_1_eco_mode_p3 = 0;
        A50_timechannel_1_start_hour_p4 = 0;
        A51_timechannel_1_end_hour_p4 = 0;
        A52_timechannel_1_setpoint_p4 = 21.0;
        A53_timechannel_1_fancoil_stage_p4 = 0;
        A54_timechannel_1_eco_mode_p4 = 0;
        A55_timechannel_2_weekdays = 0;
        A56_timechannel_2_start_hour_p1 = 0;
        A57_timechannel_2_end_hour_p1 = 0;
        A58_timechannel_2_setpoint_p1 = 21.0;
        A59_timechannel_2_fancoil_stage_p1 = 0;
        A60_timechannel_2_eco_mode_p1 = 0;
        A61_timechannel_2_start_hour_p2 = 0;
        A62_timechannel_2_end_hour_p2 = 0;
        A63_timechannel_2_setpoint_p2 = 21.0;
        A64_timechannel_2_fancoil_stage_p2 = 0;
        A65_timechannel_2_eco_mode_p2 = 0;
        A66_timechannel_2_start_hour_p3 = 0;
        A67_timechannel_2_end_hour_p3 = 0;
        A68_timechannel_2_setpoint_p3 = 21.0;
        A69_timechannel_2_fancoil_stage_p3 = 0;
        A70_timechannel_2_eco_mode_p3 = 0;
        A71_timechannel_2_start_hour_p4 = 0;
        A72_timechannel_2_end_hour_p4 = 0;
        A73_timechannel_2_setpoint_p4 = 21.0;
        A74_timechannel_2_fancoil_stage_p4 = 0;
        A75_timechannel_2_eco_mode_p4 = 0;
        A76_timechannel_3_weekdays = 0;
        A77_timechannel_3_start_hour_p1 = 0;
        A78_timechannel_3_end_hour_p1 = 0;
        A79_timechannel_3_setpoint_p1 = 21.0;
        A80_timechannel_3_fancoil_stage_p1 = 0;
        A81_timechannel_3_eco_mode_p1 = 0;
        A82_timechannel_3_start_hour_p2 = 0;
        A83_timechannel_3_end_hour_p2 = 0;
        A84_timechannel_3_setpoint_p2 = 21.0;
        A85_timechannel_3_fancoil_stage_p2 = 0;
        A86_timechannel_3_eco_mode_p2 = 0;
        A87_timechannel_3_start_hour_p3 = 0;
        A88_timechannel_3_end_hour_p3 = 0;
        A89_timechannel_3_setpoint_p3 = 21.0;
        A90_timechannel_3_fancoil_stage_p3 = 0;
        A91_timechannel_3_eco_mode_p3 = 0;
        A92_timechannel_3_start_hour_p4 = 0;
        A93_timechannel_3_end_hour_p4 = 0;
        A94_timechannel_3_setpoint_p4 = 21.0;
        A95_timechannel_3_fancoil_stage_p4 = 0;
        A96_timechannel_3_eco_mode_p4 = 0;
        A4_offset_internal_sensor = 0.0;
        A5_offset_external_sensor = 0.0;
        // The default unit 2 makes isFahrenheit true for a newly built device.
        A6_unit_temperature = 2;
        A20_setpoint_after_reset = 21.0;
        A21_adjustment_range_setpoint = 3.0;
        A22_sepoint_step_range = 0.5;
        A23_deadband_comfort = 2.0;
        A24_deadband_eco = 10.0;
        A25_setpoint_adjustment_occ = 2.0;
        A26_frost_protection = 7.0;
        A27_heat_protection = 35.0;
        A135_setpoint_offset_after_occ_change = 0;
        A28_controller_hysteresis = 1.0;
        A29_controller_mode_after_reset = 3;
        A33_valve_protection_release = 1;
        A106_mode_selection_manipulation_var = 0;
        A107_pwm_cycle_time = 30;
        A108_heating_controller_type = 1;
        A109_cooling_controller_type = 1;
        A102_proportional_band_xp_heating = 2.0;
        A103_reset_time_tn_heating = 30;
        A104_min_manipulating_variable_heating = 0;
        A105_max_manipulating_variable_heating = 100;
        A125_proportional_band_xp_cooling = 2.0;
        A126_reset_time_tn_cooling = 30;
        A127_min_manipulating_variable_cooling = 0;
        A128_max_manipulating_variable_cooling = 100;
        A146_min_runtime_controller_out = 0;
        // The default 180 equals the lower bound that handleConfigMessage clamps received values
        // to.
        A147_delay_time_controller_mode_change = 180;
        A2_type_6way_valve = 0;
        A152_heating_100_gen6wayvalve = 0;
        A153_heating_0_gen6wayvalve = 0;
        A154_cooling_100_gen6wayvalve = 0;
        A155_cooling_0_gen6wayvalve = 0;
        A99_max_load_heating = 0;
        A100_max_load_cooling = 0;
        A132_effective_direction_relay_heating = 0;
        A134_key_fan_stage_auto = 0;
        A157_fan_followup_time = 0;
        A136_occ_eco_override = 0;
        A18_input1 = 0;
        A19_input2 = 0;
        A133_effective_direction_relay_cooling = 0;
        A148_effective_direction_analog_out_heating = 0;
        A149_effective_direction_analog_out_cooling = 0;
        A9_number_of_fancoil_stages = 3;
        A30_threshold_stage1_on = 0.0;
        A31_threshold_stage2_on = 1.5;
        A32_threshold_stage3_on = 3.0;
        A98_fancoil_assignment = 0;
        A110_steps_fancoil_control = 2;
        A111_fancoil_min = 0;
        A112_fancoil_max = 0;
        A113_startup_time_fancoil = 1;
        A129_fan_start_manipulated_var = 0;
        A139_sab_offset = 0.0;
        A161_aux_out_temp_limit = 122.0;
        A162_aux_diff_set = 5.0;
        A163_aux_time = 20;
        A164_heat_pump_fan_stage2_diff = 3;
        A165_heat_pump_fan_stage1_runtime = 3;
        A166_heat_pump_type = 0;
        security_sum = 0;
        // These defaults are written to files as 680 and 780 and restored by integer division on
        // load.
        min_sp_cooling = 68;
        max_sp_heating = 78;
        manufacturerCode = 32;
        lastMessageTime = 0L;
        locked = false;
        forwarding = false;
    }

    /**
     * Creates a device without a known ID. The -1 sends later teach-ins down the fixed-time path
     * and lets command 0 be sent without a link.
     */
    public TkoJoyDevice(String shortDesc) {
        this();
        enoceanID = -1L;
        this.shortDesc = shortDesc;
    }

    /**
     * Builds a device for a known ID. The display name comes from DeviceVectors.getShortDesc2, or
     * the decimal ID when that returns null, and the location from DeviceVectors.getLongName.
     */
    public TkoJoyDevice(long enoceanID, SensorMessage sensorMessage) {
        this();
        this.enoceanID = enoceanID;
        final String longId = DeviceVectors.getShortDesc2(enoceanID);
        if (longId != null) {
            shortDesc = longId;
        } else {
            shortDesc = Long.toString(enoceanID);
        }
        longDesc = DeviceVectors.getLongName(enoceanID);
        // Without a message, the version stays 0. update skips its mismatch question when the
        // source device has version 0.
        if (sensorMessage != null) {
            // Version and profile come from fixed bit positions of the message data, and the
            // version text from bytes 7 and 8. The data must therefore hold at least 9 bytes.
            versionCode = CodecUtils.readLongBits(sensorMessage.getData(), 56, 16);
            deviceProfile = (int)CodecUtils.readLongBits(sensorMessage.getData(), 40, 16);
            versionString = sensorMessage.getData()[7] + "." + sensorMessage.getData()[8];
        } else {
            versionCode = 0L;
            versionString = TkoJoyDevice.language.getProperty("TKO_Joy.VersionStr");
        }
        this.sensorMessage = sensorMessage;
    }

    /**
     * Constant -1 for the interface; no device state feeds it.
     */
    @Override
    public final int getStatus() {
        return -1;
    }

    /**
     * Ignores record and always restores 1584.
     */
    public final void resetDeviceProfile(final int record) {
        deviceProfile = 1584;
    }

    public final int getDeviceProfile() {
        return deviceProfile;
    }

    /**
     * Slot count taken from block 6 byte 14, from file index 167 or from setSensorCount.
     */
    public final int getSensorCount() {
        return sensorCount;
    }

    public final void setSensorCount(final int sensorCount) {
        this.sensorCount = sensorCount;
    }

    /**
     * Falls back to the ID in decimal, so a device with ID 305419896 and no name shows
     * "305419896". The literal text "null" is treated like a missing name.
     */
    @Override
    public final String getDescription() {
        if (shortDesc != null && !shortDesc.equals("null") && !shortDesc.equals("")) {
            return shortDesc;
        }
        return "" + enoceanID;
    }

    @Override
    public final String getLocation() {
        if (longDesc == null) {
            return "";
        }
        return longDesc;
    }

    @Override
    public final void setDescription(final String shortDesc) {
        this.shortDesc = shortDesc;
    }

    @Override
    public final void setLocation(final String longDesc) {
        this.longDesc = longDesc;
    }

    @Override
    public final long getEnoceanID() {
        return enoceanID;
    }

    /**
     * Hex form of the ID from CodecUtils.longToHexString. setReversedOperation prefixes it with 0x
     * to name the backup file.
     */
    @Override
    public final String getIdString() {
        return CodecUtils.longToHexString(enoceanID, false);
    }

    /**
     * The interface's output-sensor flag is the connected field, so setOutputSensor and
     * isOutputSensor are how outside code reports and reads the link.
     */
    @Override
    public final boolean isOutputSensor() {
        return connected;
    }

    @Override
    public final void setOutputSensor(final boolean connected) {
        this.connected = connected;
    }

    /**
     * Reports responseReceived, the flag that ends the teach-in wait early.
     */
    @Override
    public final boolean isRepeated() {
        return responseReceived;
    }

    @Override
    public final void setRepeated(final boolean responseReceived) {
        this.responseReceived = responseReceived;
    }

    /**
     * Returns the field array itself, not a copy.
     */
    public final String[] getEepTypes() {
        return JOY_EEP_TYPES;
    }

    @Override
    public final SensorMessage getMessage() {
        return sensorMessage;
    }

    /**
     * Learned here means configComplete: all six blocks received, or the FF-FF-FF entry seen.
     */
    @Override
    public final boolean isLearned() {
        return configComplete;
    }

    /**
     * The three key accessors map the interface names onto key1, key2 and key3, in that order.
     */
    @Override
    public final int getOrgByte() {
        return key1;
    }

    @Override
    public final void setOrgByte(final int key1) {
        this.key1 = key1;
    }

    @Override
    public final int getSensorType() {
        return key2;
    }

    @Override
    public final void setSensorType(final int key2) {
        this.key2 = key2;
    }

    @Override
    public final int getChannel() {
        return key3;
    }

    @Override
    public final void setChannel(final int key3) {
        this.key3 = key3;
    }

    /**
     * Replaces the list reference, so the caller's vector is then shared with this device.
     */
    public final void setLearnedDevices(final Vector<EnoceanSensor> learnedDevices) {
        this.learnedDevices = learnedDevices;
    }

    /**
     * Object.clone makes a field-by-field copy. The copy shares learnedDevices, sensorMessage and
     * statusTimer with this device. Because the class implements Cloneable, the catch branch is
     * not reached and the result is non-null.
     */
    private TkoJoyDevice copyDevice() {
        TkoJoyDevice clone = null;
        try {
            clone = (TkoJoyDevice)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return clone;
    }

    /**
     * Runs a teach-in: it sends one 16-byte telegram carrying the three keys, then a SwingWorker
     * waits and, depending on the ID and settings, continues with the pending command. settings is
     * 255 for a config transfer, -1 for none, or a command number for setHeartBeatState. The
     * method returns at once; the waiting happens on the worker thread.
     */
    @Override
    public final void setManufacturerID(final int settings) {
        // AirConfig.prepareLearnMode is called before the telegram goes out; the unknown-ID path
        // calls it again inside the worker.
        AirConfig.prepareLearnMode();
        // Cleared so a flag left from an earlier exchange cannot end the wait below.
        responseReceived = false;
        // Teach-in telegram carrying the three device keys
        final byte[] array;
        (array = new byte[16])[0] = 2;
        // Bytes 0 to 3 (2, 36, 0, 2) are the prefix every telegram in this class starts with. Byte
        // 4 is 0 here, against 1 for config blocks, 3 for sensor entries and 0xFF for commands.
        array[1] = 36;
        array[2] = 0;
        array[3] = 2;
        array[4] = 0;
        // Byte 5 is a value from CodecUtils.randomInt(127), with bit 7 cleared for an unknown
        // device (ID -1) and set otherwise.
        final byte random = (byte)CodecUtils.randomInt(127);
        int flagByte;
        if (enoceanID == -1L) {
            flagByte = CodecUtils.clearBit(random, 7);
        } else {
            flagByte = CodecUtils.setBit(random, 7);
        }
        array[5] = (byte)flagByte;
        final byte[] bytes;
        // Keys occupy bytes 6-7 (key2), 9-10 (key3) and 13-14 (key1), two bytes each from
        // toShiftedBytes. Bytes 8, 11, 12 and 15 get values from CodecUtils.randomInt(255).
        array[6] = (bytes = CodecUtils.toShiftedBytes(key2, 3))[0];
        array[7] = bytes[1];
        array[8] = (byte)CodecUtils.randomInt(255);
        final byte[] bytes2 = CodecUtils.toShiftedBytes(key3, 1);
        array[9] = bytes2[0];
        array[10] = bytes2[1];
        array[11] = (byte)CodecUtils.randomInt(255);
        array[12] = (byte)CodecUtils.randomInt(255);
        final byte[] bytes3 = CodecUtils.toShiftedBytes(key1, 6);
        array[13] = bytes3[0];
        array[14] = bytes3[1];
        array[15] = (byte)CodecUtils.randomInt(255);
        // Sent once, before the worker starts; the worker below only waits and never resends.
        AirConfig.sendTelegram(enoceanID, array);
        // The worker's two paths differ. With an unknown ID it polls no flag and just shows two
        // messages for 3 s each. With a known ID it polls the link flags for up to 10 s. It
        // reports through progressInfo and indeterminate property changes.
        final SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {
            @Override
            protected final Void doInBackground() throws Exception {
                long currentTimeMillis = System.currentTimeMillis();
                // Unknown-ID path: about 6 s of fixed waiting, then only settings 255 leads
                // anywhere.
                if (enoceanID == -1L) {
                    AirConfig.prepareLearnMode();
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SetLRNMode.Text1"));
                    firePropertyChange("indeterminate", null, true);
                    // Waits in 500 ms steps until 3 s have passed. An interrupt is printed and the
                    // loop keeps waiting, so the worker cannot be stopped early this way.
                    while (currentTimeMillis + 3000L > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SetLRNMode.Text2"));
                    firePropertyChange("indeterminate", null, true);
                    currentTimeMillis = System.currentTimeMillis();
                    while (currentTimeMillis + 3000L > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only 255 is acted on here. It starts setReversedOperation(true), which
                    // records state 2 rather than starting another teach-in if the link is still
                    // down.
                    switch (settings) {
                        case 255: {
                            setReversedOperation(true);
                            break;
                        }
                    }
                } else {
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SetLRNMode.Text2"));
                    firePropertyChange("indeterminate", null, true);
                    // Polls every 500 ms for up to 10 s. It leaves early once connected or
                    // responseReceived is set from outside, so it takes at most about 10.5 s.
                    while (!connected && !responseReceived && currentTimeMillis + 10000L > System.currentTimeMillis()) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only a link lets the pending command run. 255 resumes the transfer with
                    // false, -1 does nothing, and any other value, such as 1, 2, 3 or 170,
                    // re-enters setHeartBeatState, which now finds connected true and sends.
                    if (connected) {
                        switch (settings) {
                            case 255: {
                                setReversedOperation(false);
                                break;
                            }
                            case -1: {
                                break;
                            }
                            default: {
                                setHeartBeatState(settings);
                                break;
                            }
                        }
                    } else {
                        // No link when the wait ends, even if responseReceived ended it, records
                        // failure as transferState 2, whatever settings was.
                        transferState = 2;
                    }
                }
                return null;
            }
        };
        // Window.getWindows()[0] becomes the dialog owner, so at least one window must exist when
        // this runs. The worker is executed only after the dialog has been built around it.
        final ProgressDialog<Void> progressDialog;
        (progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], TkoJoyDevice.language.getProperty("TKO_Joy.SetLRNMode.Title"), (SwingWorker)swingWorker, false)).setHeaderImage(SensorIcons.getOemSoftwareIcon());
        swingWorker.execute();
    }

    @Override
    public final void setMessage(final SensorMessage sensorMessage) {
        this.sensorMessage = sensorMessage;
    }

    /**
     * Decodes one config block from the device into the parameter fields; the block number is data
     * byte 5. Single bytes are read unsigned through & 0xFF. Two-byte values are high byte first,
     * and values in tenths are divided by 10.0. After each block it checks whether all six have
     * arrived.
     */
    public final void handleConfigMessage(final SensorMessage sensorMessage) {
        // Every message, whatever its block number, moves the 8 s timeout that the command-1
        // worker measures from this field.
        lastMessageTime = System.currentTimeMillis();
        this.sensorMessage = sensorMessage;
        try {
            // Block numbers 1 to 6 match byte 5 of the telegrams built in setReversedOperation.
            // Other numbers change no parameter but still reach the completion check below.
            final int n = sensorMessage.getData()[5] & 0xFF;
            switch (n) {
                case 1: {
                    System.out.println("Joy Config Message >> " + n);
                    configBlock1Received = true;
                    // Block 1 spans bytes 6 to 50 and carries the general, display, setpoint,
                    // fan-threshold and heating parameters.
                    A2_type_6way_valve = (sensorMessage.getData()[6] & 0xFF);
                    A3_language = (sensorMessage.getData()[7] & 0xFF);
                    // A high byte above 240 (0xF1 to 0xFF) gets FF FF as the upper bytes, so the
                    // pair reads as a negative number. Bytes 0xFF 0xEC give -20 and then -2.0;
                    // bytes 0x00 0x0F give 15 and then 1.5.
                    if ((sensorMessage.getData()[8] & 0xFF) > 240) {
                        A4_offset_internal_sensor = CodecUtils.bytesToInt(new byte[] { -1, -1, sensorMessage.getData()[8], sensorMessage.getData()[9] }) / 10.0;
                    } else {
                        A4_offset_internal_sensor = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[8], sensorMessage.getData()[9] }) / 10.0;
                    }
                    if ((sensorMessage.getData()[10] & 0xFF) > 240) {
                        A5_offset_external_sensor = CodecUtils.bytesToInt(new byte[] { -1, -1, sensorMessage.getData()[10], sensorMessage.getData()[11] }) / 10.0;
                    } else {
                        A5_offset_external_sensor = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[10], sensorMessage.getData()[11] }) / 10.0;
                    }
                    A6_unit_temperature = (sensorMessage.getData()[12] & 0xFF);
                    A7_format_time = (sensorMessage.getData()[13] & 0xFF);
                    A8_format_date = (sensorMessage.getData()[14] & 0xFF);
                    A9_number_of_fancoil_stages = (sensorMessage.getData()[15] & 0xFF);
                    A10_display_main_screen = (sensorMessage.getData()[16] & 0xFF);
                    A11_footer_symbol_1 = (sensorMessage.getData()[17] & 0xFF);
                    A12_footer_symbol_2 = (sensorMessage.getData()[18] & 0xFF);
                    A13_footer_symbol_3 = (sensorMessage.getData()[19] & 0xFF);
                    A14_footer_symbol_4 = (sensorMessage.getData()[20] & 0xFF);
                    A15_footer_symbol_5 = (sensorMessage.getData()[21] & 0xFF);
                    A16_brightness_background_illumniation_lcd = (sensorMessage.getData()[22] & 0xFF);
                    A17_brightness_ring = (sensorMessage.getData()[23] & 0xFF);
                    A18_input1 = (sensorMessage.getData()[24] & 0xFF);
                    A19_input2 = (sensorMessage.getData()[25] & 0xFF);
                    if ((sensorMessage.getData()[26] & 0xFF) > 240) {
                        A20_setpoint_after_reset = CodecUtils.bytesToInt(new byte[] { -1, -1, sensorMessage.getData()[26], sensorMessage.getData()[27] }) / 10.0;
                    } else {
                        A20_setpoint_after_reset = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[26], sensorMessage.getData()[27] }) / 10.0;
                    }
                    // Single-byte tenths: byte 30 gives 3.0, and byte 255 gives 25.5.
                    A21_adjustment_range_setpoint = (sensorMessage.getData()[28] & 0xFF) / 10.0;
                    A22_sepoint_step_range = (sensorMessage.getData()[29] & 0xFF) / 10.0;
                    A23_deadband_comfort = (sensorMessage.getData()[30] & 0xFF) / 10.0;
                    A24_deadband_eco = (sensorMessage.getData()[31] & 0xFF) / 10.0;
                    A25_setpoint_adjustment_occ = (sensorMessage.getData()[32] & 0xFF) / 10.0;
                    // Unsigned two-byte tenths: 0x00 0x46 is 70, giving 7.0. No sign extension is
                    // applied here.
                    A26_frost_protection = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[33], sensorMessage.getData()[34] }) / 10.0;
                    A27_heat_protection = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[35], sensorMessage.getData()[36] }) / 10.0;
                    A28_controller_hysteresis = (sensorMessage.getData()[37] & 0xFF) / 10.0;
                    A29_controller_mode_after_reset = (sensorMessage.getData()[38] & 0xFF);
                    A30_threshold_stage1_on = (sensorMessage.getData()[39] & 0xFF) / 10.0;
                    A31_threshold_stage2_on = (sensorMessage.getData()[40] & 0xFF) / 10.0;
                    A32_threshold_stage3_on = (sensorMessage.getData()[41] & 0xFF) / 10.0;
                    A33_valve_protection_release = (sensorMessage.getData()[42] & 0xFF);
                    A97_daylight_savings = (sensorMessage.getData()[43] & 0xFF);
                    A98_fancoil_assignment = (sensorMessage.getData()[44] & 0xFF);
                    A99_max_load_heating = (sensorMessage.getData()[45] & 0xFF);
                    A100_max_load_cooling = (sensorMessage.getData()[46] & 0xFF);
                    A102_proportional_band_xp_heating = (sensorMessage.getData()[47] & 0xFF) / 10.0;
                    // A plain 16-bit count, not divided by ten.
                    A103_reset_time_tn_heating = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[48], sensorMessage.getData()[49] });
                    A104_min_manipulating_variable_heating = (sensorMessage.getData()[50] & 0xFF);
                    break;
                }
                case 2: {
                    System.out.println("Joy Config Message >> " + n);
                    // Blocks 2, 3 and 4 use one layout for the three time channels, so the same
                    // byte offsets appear in all three cases.
                    timeChannel1Received = true;
                    A34_timechannel_1_weekdays = (sensorMessage.getData()[6] & 0xFF);
                    A35_timechannel_1_start_hour_p1 = (sensorMessage.getData()[7] & 0xFF);
                    A36_timechannel_1_end_hour_p1 = (sensorMessage.getData()[8] & 0xFF);
                    // Setpoint pairs are unsigned: 0x00 0xD2 is 210, giving 21.0.
                    A37_timechannel_1_setpoint_p1 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[9], sensorMessage.getData()[10] }) / 10.0;
                    A38_timechannel_1_fancoil_stage_p1 = (sensorMessage.getData()[11] & 0xFF);
                    A39_timechannel_1_eco_mode_p1 = (sensorMessage.getData()[12] & 0xFF);
                    A40_timechannel_1_start_hour_p2 = (sensorMessage.getData()[13] & 0xFF);
                    A41_timechannel_1_end_hour_p2 = (sensorMessage.getData()[14] & 0xFF);
                    A42_timechannel_1_setpoint_p2 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[15], sensorMessage.getData()[16] }) / 10.0;
                    A43_timechannel_1_fancoil_stage_p2 = (sensorMessage.getData()[17] & 0xFF);
                    A44_timechannel_1_eco_mode_p2 = (sensorMessage.getData()[18] & 0xFF);
                    A45_timechannel_1_start_hour_p3 = (sensorMessage.getData()[19] & 0xFF);
                    A46_timechannel_1_end_hour_p3 = (sensorMessage.getData()[20] & 0xFF);
                    A47_timechannel_1_setpoint_p3 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[21], sensorMessage.getData()[22] }) / 10.0;
                    A48_timechannel_1_fancoil_stage_p3 = (sensorMessage.getData()[23] & 0xFF);
                    A49_timechannel_1_eco_mode_p3 = (sensorMessage.getData()[24] & 0xFF);
                    A50_timechannel_1_start_hour_p4 = (sensorMessage.getData()[25] & 0xFF);
                    A51_timechannel_1_end_hour_p4 = (sensorMessage.getData()[26] & 0xFF);
                    A52_timechannel_1_setpoint_p4 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[27], sensorMessage.getData()[28] }) / 10.0;
                    A53_timechannel_1_fancoil_stage_p4 = (sensorMessage.getData()[29] & 0xFF);
                    A54_timechannel_1_eco_mode_p4 = (sensorMessage.getData()[30] & 0xFF);
                    break;
                }
                case 3: {
                    System.out.println("Joy Config Message >> " + n);
                    // Same offsets as block 2, written into the time channel 2 fields.
                    timeChannel2Received = true;
                    A55_timechannel_2_weekdays = (sensorMessage.getData()[6] & 0xFF);
                    A56_timechannel_2_start_hour_p1 = (sensorMessage.getData()[7] & 0xFF);
                    A57_timechannel_2_end_hour_p1 = (sensorMessage.getData()[8] & 0xFF);
                    A58_timechannel_2_setpoint_p1 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[9], sensorMessage.getData()[10] }) / 10.0;
                    A59_timechannel_2_fancoil_stage_p1 = (sensorMessage.getData()[11] & 0xFF);
                    A60_timechannel_2_eco_mode_p1 = (sensorMessage.getData()[12] & 0xFF);
                    A61_timechannel_2_start_hour_p2 = (sensorMessage.getData()[13] & 0xFF);
                    A62_timechannel_2_end_hour_p2 = (sensorMessage.getData()[14] & 0xFF);
                    A63_timechannel_2_setpoint_p2 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[15], sensorMessage.getData()[16] }) / 10.0;
                    A64_timechannel_2_fancoil_stage_p2 = (sensorMessage.getData()[17] & 0xFF);
                    A65_timechannel_2_eco_mode_p2 = (sensorMessage.getData()[18] & 0xFF);
                    A66_timechannel_2_start_hour_p3 = (sensorMessage.getData()[19] & 0xFF);
                    A67_timechannel_2_end_hour_p3 = (sensorMessage.getData()[20] & 0xFF);
                    A68_timechannel_2_setpoint_p3 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[21], sensorMessage.getData()[22] }) / 10.0;
                    A69_timechannel_2_fancoil_stage_p3 = (sensorMessage.getData()[23] & 0xFF);
                    A70_timechannel_2_eco_mode_p3 = (sensorMessage.getData()[24] & 0xFF);
                    A71_timechannel_2_start_hour_p4 = (sensorMessage.getData()[25] & 0xFF);
                    A72_timechannel_2_end_hour_p4 = (sensorMessage.getData()[26] & 0xFF);
                    A73_timechannel_2_setpoint_p4 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[27], sensorMessage.getData()[28] }) / 10.0;
                    A74_timechannel_2_fancoil_stage_p4 = (sensorMessage.getData()[29] & 0xFF);
                    A75_timechannel_2_eco_mode_p4 = (sensorMessage.getData()[30] & 0xFF);
                    break;
                }
                case 4: {
                    System.out.println("Joy Config Message >> " + n);
                    // Same offsets as block 2, written into the time channel 3 fields.
                    timeChannel3Received = true;
                    A76_timechannel_3_weekdays = (sensorMessage.getData()[6] & 0xFF);
                    A77_timechannel_3_start_hour_p1 = (sensorMessage.getData()[7] & 0xFF);
                    A78_timechannel_3_end_hour_p1 = (sensorMessage.getData()[8] & 0xFF);
                    A79_timechannel_3_setpoint_p1 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[9], sensorMessage.getData()[10] }) / 10.0;
                    A80_timechannel_3_fancoil_stage_p1 = (sensorMessage.getData()[11] & 0xFF);
                    A81_timechannel_3_eco_mode_p1 = (sensorMessage.getData()[12] & 0xFF);
                    A82_timechannel_3_start_hour_p2 = (sensorMessage.getData()[13] & 0xFF);
                    A83_timechannel_3_end_hour_p2 = (sensorMessage.getData()[14] & 0xFF);
                    A84_timechannel_3_setpoint_p2 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[15], sensorMessage.getData()[16] }) / 10.0;
                    A85_timechannel_3_fancoil_stage_p2 = (sensorMessage.getData()[17] & 0xFF);
                    A86_timechannel_3_eco_mode_p2 = (sensorMessage.getData()[18] & 0xFF);
                    A87_timechannel_3_start_hour_p3 = (sensorMessage.getData()[19] & 0xFF);
                    A88_timechannel_3_end_hour_p3 = (sensorMessage.getData()[20] & 0xFF);
                    A89_timechannel_3_setpoint_p3 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[21], sensorMessage.getData()[22] }) / 10.0;
                    A90_timechannel_3_fancoil_stage_p3 = (sensorMessage.getData()[23] & 0xFF);
                    A91_timechannel_3_eco_mode_p3 = (sensorMessage.getData()[24] & 0xFF);
                    A92_timechannel_3_start_hour_p4 = (sensorMessage.getData()[25] & 0xFF);
                    A93_timechannel_3_end_hour_p4 = (sensorMessage.getData()[26] & 0xFF);
                    A94_timechannel_3_setpoint_p4 = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[27], sensorMessage.getData()[28] }) / 10.0;
                    A95_timechannel_3_fancoil_stage_p4 = (sensorMessage.getData()[29] & 0xFF);
                    A96_timechannel_3_eco_mode_p4 = (sensorMessage.getData()[30] & 0xFF);
                    break;
                }
                case 5: {
                    System.out.println("Joy Config Message >> " + n);
                    configBlock5Received = true;
                    // Block 5 is read from byte 6 to byte 50. The keys that setReversedOperation
                    // puts into bytes 51 to 53 are not read from it.
                    A105_max_manipulating_variable_heating = (sensorMessage.getData()[6] & 0xFF);
                    A106_mode_selection_manipulation_var = (sensorMessage.getData()[7] & 0xFF);
                    A107_pwm_cycle_time = (sensorMessage.getData()[8] & 0xFF);
                    A108_heating_controller_type = (sensorMessage.getData()[9] & 0xFF);
                    A109_cooling_controller_type = (sensorMessage.getData()[10] & 0xFF);
                    A110_steps_fancoil_control = (sensorMessage.getData()[11] & 0xFF);
                    A111_fancoil_min = (sensorMessage.getData()[12] & 0xFF);
                    A112_fancoil_max = (sensorMessage.getData()[13] & 0xFF);
                    A113_startup_time_fancoil = (sensorMessage.getData()[14] & 0xFF);
                    A114_display_setpoint_adjustment = (sensorMessage.getData()[15] & 0xFF);
                    A115_special_function_on_off = (sensorMessage.getData()[16] & 0xFF);
                    A116_special_function_left_up = (sensorMessage.getData()[17] & 0xFF);
                    A118_special_function_right_up = (sensorMessage.getData()[18] & 0xFF);
                    A119_special_function_left_center = (sensorMessage.getData()[19] & 0xFF);
                    A120_special_function_right_center = (sensorMessage.getData()[20] & 0xFF);
                    A121_special_function_left_down = (sensorMessage.getData()[21] & 0xFF);
                    A123_special_function_right_down = (sensorMessage.getData()[22] & 0xFF);
                    A124_lock_parameter_mode = (sensorMessage.getData()[23] & 0xFF);
                    A125_proportional_band_xp_cooling = (sensorMessage.getData()[24] & 0xFF) / 10.0;
                    // Plain 16-bit value in bytes 25-26, not tenths.
                    A126_reset_time_tn_cooling = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[25], sensorMessage.getData()[26] });
                    A127_min_manipulating_variable_cooling = (sensorMessage.getData()[27] & 0xFF);
                    A128_max_manipulating_variable_cooling = (sensorMessage.getData()[28] & 0xFF);
                    A129_fan_start_manipulated_var = (sensorMessage.getData()[29] & 0xFF);
                    A130_device_state_after_power_on = (sensorMessage.getData()[30] & 0xFF);
                    A131_device_values_after_power_on = (sensorMessage.getData()[31] & 0xFF);
                    A132_effective_direction_relay_heating = (sensorMessage.getData()[32] & 0xFF);
                    A133_effective_direction_relay_cooling = (sensorMessage.getData()[33] & 0xFF);
                    A134_key_fan_stage_auto = (sensorMessage.getData()[34] & 0xFF);
                    A135_setpoint_offset_after_occ_change = (sensorMessage.getData()[35] & 0xFF);
                    A136_occ_eco_override = (sensorMessage.getData()[36] & 0xFF);
                    // Signed tenths, using the same above-240 test as the sensor offsets.
                    if ((sensorMessage.getData()[37] & 0xFF) > 240) {
                        A139_sab_offset = CodecUtils.bytesToInt(new byte[] { -1, -1, sensorMessage.getData()[37], sensorMessage.getData()[38] }) / 10.0;
                    } else {
                        A139_sab_offset = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[37], sensorMessage.getData()[38] }) / 10.0;
                    }
                    A146_min_runtime_controller_out = (sensorMessage.getData()[39] & 0xFF);
                    // Received values are clamped to 180..600: 120 becomes 180, 900 becomes 600,
                    // and 300 stays.
                    A147_delay_time_controller_mode_change = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[40], sensorMessage.getData()[41] });
                    if (A147_delay_time_controller_mode_change < 180) {
                        A147_delay_time_controller_mode_change = 180;
                    } else if (A147_delay_time_controller_mode_change > 600) {
                        A147_delay_time_controller_mode_change = 600;
                    }
                    A148_effective_direction_analog_out_heating = (sensorMessage.getData()[42] & 0xFF);
                    A149_effective_direction_analog_out_cooling = (sensorMessage.getData()[43] & 0xFF);
                    A152_heating_100_gen6wayvalve = (sensorMessage.getData()[44] & 0xFF);
                    A153_heating_0_gen6wayvalve = (sensorMessage.getData()[45] & 0xFF);
                    A154_cooling_100_gen6wayvalve = (sensorMessage.getData()[46] & 0xFF);
                    A155_cooling_0_gen6wayvalve = (sensorMessage.getData()[47] & 0xFF);
                    A156_fade_in_controller_mode = (sensorMessage.getData()[48] & 0xFF);
                    // Plain 16-bit value in bytes 49-50, the last bytes this block reads.
                    A157_fan_followup_time = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[49], sensorMessage.getData()[50] });
                    break;
                }
                case 6: {
                    System.out.println("Joy Config Message >> " + n);
                    configBlock6Received = true;
                    // Signed tenths in bytes 6-7. For example, 0x04 0xC4 is 1220, giving 122.0,
                    // the same as the default.
                    if ((sensorMessage.getData()[6] & 0xFF) > 240) {
                        A161_aux_out_temp_limit = CodecUtils.bytesToInt(new byte[] { -1, -1, sensorMessage.getData()[6], sensorMessage.getData()[7] }) / 10.0;
                    } else {
                        A161_aux_out_temp_limit = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[6], sensorMessage.getData()[7] }) / 10.0;
                    }
                    A162_aux_diff_set = CodecUtils.bytesToInt(new byte[] { 0, 0, sensorMessage.getData()[8], sensorMessage.getData()[9] }) / 10.0;
                    A163_aux_time = (sensorMessage.getData()[10] & 0xFF);
                    A164_heat_pump_fan_stage2_diff = (sensorMessage.getData()[11] & 0xFF);
                    A165_heat_pump_fan_stage1_runtime = (sensorMessage.getData()[12] & 0xFF);
                    A166_heat_pump_type = (sensorMessage.getData()[13] & 0xFF);
                    // Block 6 also carries the slot count and the two setpoint limits as whole
                    // unscaled bytes.
                    sensorCount = (sensorMessage.getData()[14] & 0xFF);
                    min_sp_cooling = (sensorMessage.getData()[15] & 0xFF);
                    max_sp_heating = (sensorMessage.getData()[16] & 0xFF);
                    break;
                }
            }
            // Completion needs every block at least once, in any order. A block that arrives twice
            // simply overwrites its fields.
            if (configBlock1Received && timeChannel1Received && timeChannel2Received && timeChannel3Received && configBlock5Received && configBlock6Received) {
                configComplete = true;
            }
            // The view is refreshed after every block, not only when the read is complete.
            if (autoSave) {
                AirConfig.refreshView();
            }
        } catch (Exception x) {
            // Any failure, such as a block shorter than its layout, ends in an error dialog.
            // Fields assigned before the failing byte keep their new values.
            x.printStackTrace();
            JOptionPane.showMessageDialog(AirConfig.getMainFrame(), TkoJoyDevice.language.getProperty("TKO_Joy.InvalidConfigData.Text"), TkoJoyDevice.language.getProperty("TKO_Joy.InvalidConfigData.Title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sends a state command with byte 4 = 0xFF and byte 5 = the command, chosen by config_state.
     * 250, 0, 170, 1, 2 (on) and 3 (off) send telegrams, and 255 sends an identification through
     * IdentificationSender. 170, 1, 2 and 3 need a connection. Without one they run a teach-in first,
     * which calls back here with the same value once the device answers. Other values do nothing.
     */
    @Override
    public final void setHeartBeatState(final int config_state) {
        final byte[] array;
        (array = new byte[7])[0] = 2;
        array[1] = 36;
        array[2] = 0;
        array[3] = 2;
        // Byte 4 = 0xFF marks a command, byte 5 carries the command number and byte 6 its
        // parameter.
        array[4] = -1;
        switch (config_state) {
            case 250: {
                // (byte)250 is -6, so byte 5 holds 0xFA. This command is sent whether or not a
                // link exists.
                array[5] = -6;
                array[6] = 0;
                AirConfig.sendTelegram(enoceanID, array);
                break;
            }
            case 255: {
                // Sends through IdentificationSender with the values 36 and 2; the array built
                // above is not sent in this case.
                IdentificationSender.sendIdentification((byte)36, (byte)2);
                break;
            }
            case 0: {
                array[5] = 0;
                array[6] = 0;
                // Sent when linked or when the ID is unknown. A known but unlinked device gets
                // nothing and no teach-in. A successful transfer ends by calling this case.
                if (connected || enoceanID == -1L) {
                    AirConfig.sendTelegram(enoceanID, array);
                    break;
                }
                break;
            }
            case 170: {
                // (byte)170 is -86, or 0xAA. Byte 6 is identifyTime cut to one byte.
                array[5] = -86;
                array[6] = (byte)identifyTime;
                if (connected) {
                    // Copied so the dialog's wait uses the value sent in this telegram even if
                    // setSignalStrength changes the field meanwhile.
                    final int identifyTime = this.identifyTime;
                    AirConfig.sendTelegram(enoceanID, array);
                    final SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {
                        @Override
                        protected final Void doInBackground() throws Exception {
                            firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.IdentDevice.Text"));
                            firePropertyChange("indeterminate", null, true);
                            final long currentTimeMillis = System.currentTimeMillis();
                            // Waits identifyTime seconds in 500 ms steps, so 10 gives 10000 ms and
                            // 0 ends at once.
                            while (currentTimeMillis + identifyTime * 1000 > System.currentTimeMillis()) {
                                try {
                                    Thread.sleep(500L);
                                }
                                catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    };
                    final ProgressDialog<Void> progressDialog;
                    (progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], TkoJoyDevice.language.getProperty("TKO_Joy.IdentDevice.Title"), (SwingWorker)swingWorker, false)).setHeaderImage(SensorIcons.getOemSoftwareIcon());
                    swingWorker.execute();
                    break;
                }
                setManufacturerID(config_state);
                break;
            }
            case 2:
            case 3: {
                // On (2) and off (3), without parameter.
                array[5] = (byte)config_state;
                array[6] = 0;
                if (connected) {
                    AirConfig.sendTelegram(enoceanID, array);
                    break;
                }
                setManufacturerID(config_state);
                break;
            }
            case 1: {
                // Cleared before the request so the worker waits for the blocks of this read, and
                // isLearned reports false in the meantime.
                configComplete = false;
                array[5] = 1;
                array[6] = 0;
                if (connected) {
                    AirConfig.sendTelegram(enoceanID, array);
                    final SwingWorker<Void, Void> swingWorker2 = new SwingWorker<Void, Void>() {
                        @Override
                        protected final Void doInBackground() throws Exception {
                            firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.ReqConfigData.Text"));
                            firePropertyChange("indeterminate", null, true);
                            // Reset here so the 8 s window starts at the request.
                            // handleConfigMessage and handleTeachIn move it forward with each
                            // arrival.
                            lastMessageTime = System.currentTimeMillis();
                            // Polls every 100 ms. Blocks arriving at 2 s and 5 s after the request
                            // move the deadline from 8 s to 10 s and then 13 s; it ends earlier as
                            // soon as configComplete turns true.
                            while (!configComplete && lastMessageTime + 8000L > System.currentTimeMillis()) {
                                try {
                                    Thread.sleep(100L);
                                }
                                catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // On timeout the dialog is told the worker is done before the error
                            // message appears.
                            if (!configComplete) {
                                firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                                JOptionPane.showMessageDialog(AirConfig.getMainFrame(), TkoJoyDevice.language.getProperty("TKO_Joy.NoConfigData.Text"), TkoJoyDevice.language.getProperty("TKO_Joy.NoConfigData.Title"), JOptionPane.ERROR_MESSAGE);
                            }
                            return null;
                        }
                    };
                    final ProgressDialog<Void> progressDialog2;
                    (progressDialog2 = new ProgressDialog<Void>(Window.getWindows()[0], TkoJoyDevice.language.getProperty("TKO_Joy.ReqConfigData.Title"), (SwingWorker)swingWorker2, false)).setHeaderImage(SensorIcons.getOemSoftwareIcon());
                    swingWorker2.execute();
                    break;
                }
                setManufacturerID(1);
                break;
            }
        }
    }

    /**
     * Handles one sensor entry that the device reports while its configuration is read. data[12]
     * is the slot, data[13] a flag byte and eep the sensor's profile string. Each known profile
     * family decodes its own flag bits into an EnoceanSensor, which is then placed at that slot.
     */
    public final void handleTeachIn(final SensorMessage sensorMessage, final String eep, final long sensorId) {
        // Moves the 8 s timeout that the command-1 worker waits on.
        lastMessageTime = System.currentTimeMillis();
        final int flags = sensorMessage.getData()[13] & 0xFF;
        final boolean isTeachIn = CodecUtils.isBitSet(flags, 2);
        final int index = sensorMessage.getData()[12] & 0xFF;
        // The FF-FF-FF profile ends the list and marks the read complete without adding a sensor.
        // Only the all-upper and all-lower spellings match.
        if (eep.equals("ff-ff-ff") || eep.equals("FF-FF-FF")) {
            configComplete = true;
        } else {
            final boolean bit0 = CodecUtils.isBitSet(flags, 0);
            final boolean bit7 = CodecUtils.isBitSet(flags, 7);
            final boolean bit4 = CodecUtils.isBitSet(flags, 4);
            // From here on profiles are compared in upper case, and the sensor stores that
            // upper-case form.
            final String upperCase = eep.toUpperCase();
            // For these rocker profiles, bit 0 clear gives type 0 or, with bit 5 set, type 1. Bit
            // 0 set gives type 3 for bits 5/6 = 1/0, type 2 for 1/1, type 5 for 0/0 and type 4 for
            // 0/1. For example, flags 0x61 (bits 0, 5 and 6) give type 2.
            if (upperCase.equals("F6-02-01") || upperCase.equals("F6-02-02") || upperCase.equals("F6-03-01") || upperCase.equals("F6-03-02")) {
                final EnoceanSensor enoceanSensor;
                (enoceanSensor = new EnoceanSensor(sensorId, upperCase)).setBooleanValue(0, bit4);
                final boolean bit5 = CodecUtils.isBitSet(flags, 5);
                final boolean bit6 = CodecUtils.isBitSet(flags, 6);
                if (!bit0) {
                    if (!bit5) {
                        enoceanSensor.setSensorType(0);
                    } else {
                        enoceanSensor.setSensorType(1);
                    }
                } else if (bit5 && !bit6) {
                    enoceanSensor.setSensorType(3);
                } else if (bit5 && bit6) {
                    enoceanSensor.setSensorType(2);
                } else if (!bit5 && !bit6) {
                    enoceanSensor.setSensorType(5);
                } else if (!bit5 && bit6) {
                    enoceanSensor.setSensorType(4);
                }
                // Bit 7 sets reversed operation; a clear bit leaves the sensor's own default.
                if (bit7) {
                    enoceanSensor.setReversedOperation(true);
                }
                if (!isTeachIn) {
                    addLearnedDevice(index, enoceanSensor);
                } else {
                    addLearnedDevice(index, enoceanSensor);
                }
            } else if (upperCase.equals("F6-04-01")) {
                // Bit 3 selects type 1, otherwise type 0. Only the exact profile F6-04-01 reaches
                // this branch.
                final boolean bit3 = CodecUtils.isBitSet(flags, 3);
                final EnoceanSensor enoceanSensor;
                (enoceanSensor = new EnoceanSensor(sensorId, upperCase)).setBooleanValue(0, bit4);
                if (bit3) {
                    enoceanSensor.setSensorType(1);
                } else {
                    enoceanSensor.setSensorType(0);
                }
                if (bit7) {
                    enoceanSensor.setReversedOperation(true);
                }
                if (!isTeachIn) {
                    addLearnedDevice(index, enoceanSensor);
                } else {
                    addLearnedDevice(index, enoceanSensor);
                }
            } else if (upperCase.equals("F6-10-00")) {
                // Only bits 4 and 7 are decoded for this profile; the type keeps the sensor's
                // default.
                final EnoceanSensor enoceanSensor;
                (enoceanSensor = new EnoceanSensor(sensorId, upperCase)).setBooleanValue(0, bit4);
                if (bit7) {
                    enoceanSensor.setReversedOperation(true);
                }
                if (!isTeachIn) {
                    addLearnedDevice(index, enoceanSensor);
                } else {
                    addLearnedDevice(index, enoceanSensor);
                }
            } else if (upperCase.equals("D5-00-01")) {
                final EnoceanSensor enoceanSensor;
                (enoceanSensor = new EnoceanSensor(sensorId, upperCase)).setBooleanValue(0, bit4);
                // Bit 0 gives type 1; otherwise the type keeps the sensor's default.
                if (bit0) {
                    enoceanSensor.setSensorType(1);
                }
                if (bit7) {
                    enoceanSensor.setReversedOperation(true);
                }
                if (!isTeachIn) {
                    addLearnedDevice(index, enoceanSensor);
                } else {
                    addLearnedDevice(index, enoceanSensor);
                }
            } else if (upperCase.startsWith("A5-07")) {
                // Any A5-07 profile: bit 3 gives type 1, and bit 7 sets reversed operation.
                final boolean bit3 = CodecUtils.isBitSet(flags, 3);
                final EnoceanSensor enoceanSensor;
                (enoceanSensor = new EnoceanSensor(sensorId, upperCase)).setBooleanValue(0, bit4);
                if (bit3) {
                    enoceanSensor.setSensorType(1);
                }
                if (bit7) {
                    enoceanSensor.setReversedOperation(true);
                }
                if (!isTeachIn) {
                    addLearnedDevice(index, enoceanSensor);
                } else {
                    addLearnedDevice(index, enoceanSensor);
                }
            } else if (upperCase.startsWith("A5-02") || upperCase.startsWith("A5-04") || upperCase.startsWith("A5-08") || upperCase.startsWith("A5-10")) {
                // Bit 0 gives type 2. Bit 7 is not checked for these profiles, so they never come
                // back reversed.
                final boolean lowBit = CodecUtils.isBitSet(flags, 0);
                final EnoceanSensor enoceanSensor;
                (enoceanSensor = new EnoceanSensor(sensorId, upperCase)).setBooleanValue(0, bit4);
                if (lowBit) {
                    enoceanSensor.setSensorType(2);
                }
                if (!isTeachIn) {
                    addLearnedDevice(index, enoceanSensor);
                } else {
                    addLearnedDevice(index, enoceanSensor);
                }
            } else if (!isTeachIn) {
                // Any other profile is stored without decoding flag bits.
                addLearnedDevice(index, new EnoceanSensor(sensorId, upperCase));
            } else {
                addLearnedDevice(index, new EnoceanSensor(sensorId, upperCase));
            }
        }
        // Refreshes once when the list is complete; addLearnedDevice has already refreshed for
        // each sensor.
        if (configComplete && autoSave) {
            AirConfig.refreshView();
        }
    }

    /**
     * Returns the live vector, so changes by the caller affect what the next transfer sends.
     */
    public final Vector<EnoceanSensor> getLearnedDevices() {
        return learnedDevices;
    }

    /**
     * An index at or past the end appends, and a smaller index inserts and shifts later entries
     * right; nothing is replaced. With two entries, index 5 lands at position 2, and index 0 moves
     * the existing ones to 1 and 2. A sensor ID already in the list is added again.
     */
    private void addLearnedDevice(final int index, final EnoceanSensor enoceanSensor) {
        if (index >= learnedDevices.size()) {
            learnedDevices.add(enoceanSensor);
        } else {
            learnedDevices.add(index, enoceanSensor);
        }
        if (autoSave) {
            AirConfig.refreshView();
        }
    }

    @Override
    public final void update(final SensorView sensorView, final boolean copyDevices, final boolean merge) {
        // Any other SensorView type makes this cast throw ClassCastException.
        final TkoJoyDevice tkoJoyDevice = (TkoJoyDevice)sensorView;
        // The question appears only when the source version is nonzero and differs. Only an
        // explicit No aborts; closing the dialog returns CLOSED_OPTION and the update goes on.
        if (tkoJoyDevice.versionCode != 0L && versionCode != tkoJoyDevice.versionCode && JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), TkoJoyDevice.language.getProperty("VersionMismatch.Text"), TkoJoyDevice.language.getProperty("VersionMismatch.Titel"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
            return;
        }
        // Only the version and the three keys come across; every parameter field keeps this
        // device's value.
        versionCode = tkoJoyDevice.versionCode;
        key1 = tkoJoyDevice.key1;
        key2 = tkoJoyDevice.key2;
        key3 = tkoJoyDevice.key3;
        if (copyDevices) {
            // Merge removes local entries whose ID appears in the source, then appends all source
            // entries in order. Local [A, B, C] with source [B, D] becomes [A, C, B, D].
            if (merge) {
                int n = 0;
                for (int i = 0; i < tkoJoyDevice.learnedDevices.size(); ++i) {
                    // Removes every local entry with this ID, not just the first. n advances only
                    // past non-matching entries, so a removal does not skip the next one.
                    while (n < learnedDevices.size()) {
                        if (learnedDevices.get(n).getEnoceanId() == tkoJoyDevice.learnedDevices.get(i).getEnoceanId()) {
                            learnedDevices.remove(n);
                        } else {
                            ++n;
                        }
                    }
                    n = 0;
                }
                for (int j = 0; j < tkoJoyDevice.learnedDevices.size(); ++j) {
                    learnedDevices.add(tkoJoyDevice.learnedDevices.get(j));
                }
            } else {
                // After this both devices share one vector object, so changes through either are
                // seen by both.
                learnedDevices = tkoJoyDevice.learnedDevices;
            }
        }
    }

    @Override
    public final void setReversedOperation(final boolean b) {
        // A source device held in DeviceVectors.srcJoyDevice is merged in first, so its keys,
        // version and sensors go out with this device. This repeats on every call, including
        // resumed ones.
        if (DeviceVectors.srcJoyDevice != null) {
            update(DeviceVectors.srcJoyDevice, true, true);
        }
        // The XML backup is written before anything is sent, each time this method runs.
        if (AppSettings.projectPath != null) {
            // The backup name comes from getIdString(), the hex form of the ID, so each device has
            // its own file under the Joy folder.
            XmlStore.saveToDirectory(this, AppSettings.projectPath + "/Joy", "0x" + this.getIdString() + ".xml");
        }
        transferState = 0;
        // Without a link, b false means teach-in with setting 255, whose known-ID path calls back
        // here with false once connected. b true records failure instead.
        if (!connected && !b) {
            this.setManufacturerID(255);
        } else if (!connected) {
            transferState = 2;
        } else {
            // Counters start fresh, so acknowledgements counted in an earlier transfer do not
            // count here.
            sentCount = 0;
            ackCount = 0;
            ackReceived = false;
            final SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {
                @Override
                protected final Void doInBackground() throws Exception {
                    // Block lengths: block 1 runs to byte 50, blocks 2 to 4 to byte 30, block 5 to
                    // byte 53 with the keys, and block 6 to byte 16 with bytes 17 and 18 left
                    // zero. Sensor telegrams use bytes 0 to 13.
                    final byte[] config1 = new byte[51];
                    final byte[] config2 = new byte[31];
                    final byte[] config3 = new byte[31];
                    final byte[] config4 = new byte[31];
                    final byte[] config5 = new byte[54];
                    final byte[] config6 = new byte[19];
                    final byte[] sensorTelegram = new byte[14];
                    // Each block has the common prefix, byte 4 = 1, and byte 5 = block number 1 to
                    // 6, the same number handleConfigMessage switches on.
                    config1[0] = 2;
                    config1[1] = 36;
                    config1[2] = 0;
                    config1[3] = 2;
                    config1[4] = 1;
                    config1[5] = 1;
                    config2[0] = 2;
                    config2[1] = 36;
                    config2[2] = 0;
                    config2[3] = 2;
                    config2[4] = 1;
                    config2[5] = 2;
                    config3[0] = 2;
                    config3[1] = 36;
                    config3[2] = 0;
                    config3[3] = 2;
                    config3[4] = 1;
                    config3[5] = 3;
                    config4[0] = 2;
                    config4[1] = 36;
                    config4[2] = 0;
                    config4[3] = 2;
                    config4[4] = 1;
                    config4[5] = 4;
                    config5[0] = 2;
                    config5[1] = 36;
                    config5[2] = 0;
                    config5[3] = 2;
                    config5[4] = 1;
                    config5[5] = 5;
                    config6[0] = 2;
                    config6[1] = 36;
                    config6[2] = 0;
                    config6[3] = 2;
                    config6[4] = 1;
                    config6[5] = 6;
                    // Byte offsets mirror handleConfigMessage exactly. Single bytes are cast with
                    // (byte), so ints above 255 lose their upper bits.
                    config1[6] = (byte)(A2_type_6way_valve);
                    config1[7] = (byte)(A3_language);
                    final byte[] a4Bytes;
                    // Two-byte values are the low half of the big-endian int from ByteBuffer,
                    // bytes [2] and [3]. For example, -1.5 becomes -15, that is 0xFFF1, sent as
                    // 0xFF 0xF1, which the reader sign-extends back to -1.5.
                    config1[8] = (a4Bytes = ByteBuffer.allocate(4).putInt((int)(A4_offset_internal_sensor * 10.0)).array())[2];
                    config1[9] = a4Bytes[3];
                    final byte[] a5Bytes;
                    config1[10] = (a5Bytes = ByteBuffer.allocate(4).putInt((int)(A5_offset_external_sensor * 10.0)).array())[2];
                    config1[11] = a5Bytes[3];
                    config1[12] = (byte)(A6_unit_temperature);
                    config1[13] = (byte)(A7_format_time);
                    config1[14] = (byte)(A8_format_date);
                    config1[15] = (byte)(A9_number_of_fancoil_stages);
                    config1[16] = (byte)(A10_display_main_screen);
                    config1[17] = (byte)(A11_footer_symbol_1);
                    config1[18] = (byte)(A12_footer_symbol_2);
                    config1[19] = (byte)(A13_footer_symbol_3);
                    config1[20] = (byte)(A14_footer_symbol_4);
                    config1[21] = (byte)(A15_footer_symbol_5);
                    config1[22] = (byte)(A16_brightness_background_illumniation_lcd);
                    config1[23] = (byte)(A17_brightness_ring);
                    config1[24] = (byte)(A18_input1);
                    config1[25] = (byte)(A19_input2);
                    final byte[] a20Bytes;
                    // 21.0 becomes 210, sent as 0x00 0xD2.
                    config1[26] = (a20Bytes = ByteBuffer.allocate(4).putInt((int)(A20_setpoint_after_reset * 10.0)).array())[2];
                    config1[27] = a20Bytes[3];
                    // (int) cuts toward zero before the byte cast, so 2.57 goes out as 25 and
                    // comes back as 2.5.
                    config1[28] = (byte)(int)(A21_adjustment_range_setpoint * 10.0);
                    config1[29] = (byte)(int)(A22_sepoint_step_range * 10.0);
                    config1[30] = (byte)(int)(A23_deadband_comfort * 10.0);
                    config1[31] = (byte)(int)(A24_deadband_eco * 10.0);
                    config1[32] = (byte)(int)(A25_setpoint_adjustment_occ * 10.0);
                    final byte[] a26Bytes;
                    config1[33] = (a26Bytes = ByteBuffer.allocate(4).putInt((int)(A26_frost_protection * 10.0)).array())[2];
                    config1[34] = a26Bytes[3];
                    final byte[] a27Bytes;
                    config1[35] = (a27Bytes = ByteBuffer.allocate(4).putInt((int)(A27_heat_protection * 10.0)).array())[2];
                    config1[36] = a27Bytes[3];
                    config1[37] = (byte)(int)(A28_controller_hysteresis * 10.0);
                    config1[38] = (byte)(A29_controller_mode_after_reset);
                    config1[39] = (byte)(int)(A30_threshold_stage1_on * 10.0);
                    config1[40] = (byte)(int)(A31_threshold_stage2_on * 10.0);
                    config1[41] = (byte)(int)(A32_threshold_stage3_on * 10.0);
                    config1[42] = (byte)(A33_valve_protection_release);
                    config1[43] = (byte)(A97_daylight_savings);
                    config1[44] = (byte)(A98_fancoil_assignment);
                    config1[45] = (byte)(A99_max_load_heating);
                    config1[46] = (byte)(A100_max_load_cooling);
                    config1[47] = (byte)(int)(A102_proportional_band_xp_heating * 10.0);
                    final byte[] a103Bytes;
                    // Sent unscaled, matching the plain 16-bit read.
                    config1[48] = (a103Bytes = ByteBuffer.allocate(4).putInt(A103_reset_time_tn_heating).array())[2];
                    config1[49] = a103Bytes[3];
                    config1[50] = (byte)(A104_min_manipulating_variable_heating);
                    // Time channel 1 goes into block 2 with the offsets described at the
                    // time-channel fields.
                    config2[6] = (byte)(A34_timechannel_1_weekdays);
                    config2[7] = (byte)(A35_timechannel_1_start_hour_p1);
                    config2[8] = (byte)(A36_timechannel_1_end_hour_p1);
                    final byte[] a37Bytes;
                    config2[9] = (a37Bytes = ByteBuffer.allocate(4).putInt((int)(A37_timechannel_1_setpoint_p1 * 10.0)).array())[2];
                    config2[10] = a37Bytes[3];
                    config2[11] = (byte)(A38_timechannel_1_fancoil_stage_p1);
                    config2[12] = (byte)(A39_timechannel_1_eco_mode_p1);
                    config2[13] = (byte)(A40_timechannel_1_start_hour_p2);
                    config2[14] = (byte)(A41_timechannel_1_end_hour_p2);
                    final byte[] a42Bytes;
                    config2[15] = (a42Bytes = ByteBuffer.allocate(4).putInt((int)(A42_timechannel_1_setpoint_p2 * 10.0)).array())[2];
                    config2[16] = a42Bytes[3];
                    config2[17] = (byte)(A43_timechannel_1_fancoil_stage_p2);
                    config2[18] = (byte)(A44_timechannel_1_eco_mode_p2);
                    config2[19] = (byte)(A45_timechannel_1_start_hour_p3);
                    config2[20] = (byte)(A46_timechannel_1_end_hour_p3);
                    final byte[] a47Bytes;
                    config2[21] = (a47Bytes = ByteBuffer.allocate(4).putInt((int)(A47_timechannel_1_setpoint_p3 * 10.0)).array())[2];
                    config2[22] = a47Bytes[3];
                    config2[23] = (byte)(A48_timechannel_1_fancoil_stage_p3);
                    config2[24] = (byte)(A49_timechannel_1_eco_mode_p3);
                    config2[25] = (byte)(A50_timechannel_1_start_hour_p4);
                    config2[26] = (byte)(A51_timechannel_1_end_hour_p4);
                    final byte[] a52Bytes;
                    config2[27] = (a52Bytes = ByteBuffer.allocate(4).putInt((int)(A52_timechannel_1_setpoint_p4 * 10.0)).array())[2];
                    config2[28] = a52Bytes[3];
                    config2[29] = (byte)(A53_timechannel_1_fancoil_stage_p4);
                    config2[30] = (byte)(A54_timechannel_1_eco_mode_p4);
                    // Time channel 2 goes into block 3 with the same offsets.
                    config3[6] = (byte)(A55_timechannel_2_weekdays);
                    config3[7] = (byte)(A56_timechannel_2_start_hour_p1);
                    config3[8] = (byte)(A57_timechannel_2_end_hour_p1);
                    final byte[] a58Bytes;
                    config3[9] = (a58Bytes = ByteBuffer.allocate(4).putInt((int)(A58_timechannel_2_setpoint_p1 * 10.0)).array())[2];
                    config3[10] = a58Bytes[3];
                    config3[11] = (byte)(A59_timechannel_2_fancoil_stage_p1);
                    config3[12] = (byte)(A60_timechannel_2_eco_mode_p1);
                    config3[13] = (byte)(A61_timechannel_2_start_hour_p2);
                    config3[14] = (byte)(A62_timechannel_2_end_hour_p2);
                    final byte[] a63Bytes;
                    config3[15] = (a63Bytes = ByteBuffer.allocate(4).putInt((int)(A63_timechannel_2_setpoint_p2 * 10.0)).array())[2];
                    config3[16] = a63Bytes[3];
                    config3[17] = (byte)(A64_timechannel_2_fancoil_stage_p2);
                    config3[18] = (byte)(A65_timechannel_2_eco_mode_p2);
                    config3[19] = (byte)(A66_timechannel_2_start_hour_p3);
                    config3[20] = (byte)(A67_timechannel_2_end_hour_p3);
                    final byte[] a68Bytes;
                    config3[21] = (a68Bytes = ByteBuffer.allocate(4).putInt((int)(A68_timechannel_2_setpoint_p3 * 10.0)).array())[2];
                    config3[22] = a68Bytes[3];
                    config3[23] = (byte)(A69_timechannel_2_fancoil_stage_p3);
                    config3[24] = (byte)(A70_timechannel_2_eco_mode_p3);
                    config3[25] = (byte)(A71_timechannel_2_start_hour_p4);
                    config3[26] = (byte)(A72_timechannel_2_end_hour_p4);
                    final byte[] a73Bytes;
                    config3[27] = (a73Bytes = ByteBuffer.allocate(4).putInt((int)(A73_timechannel_2_setpoint_p4 * 10.0)).array())[2];
                    config3[28] = a73Bytes[3];
                    config3[29] = (byte)(A74_timechannel_2_fancoil_stage_p4);
                    config3[30] = (byte)(A75_timechannel_2_eco_mode_p4);
                    // Time channel 3 goes into block 4 with the same offsets.
                    config4[6] = (byte)(A76_timechannel_3_weekdays);
                    config4[7] = (byte)(A77_timechannel_3_start_hour_p1);
                    config4[8] = (byte)(A78_timechannel_3_end_hour_p1);
                    final byte[] a79Bytes;
                    config4[9] = (a79Bytes = ByteBuffer.allocate(4).putInt((int)(A79_timechannel_3_setpoint_p1 * 10.0)).array())[2];
                    config4[10] = a79Bytes[3];
                    config4[11] = (byte)(A80_timechannel_3_fancoil_stage_p1);
                    config4[12] = (byte)(A81_timechannel_3_eco_mode_p1);
                    config4[13] = (byte)(A82_timechannel_3_start_hour_p2);
                    config4[14] = (byte)(A83_timechannel_3_end_hour_p2);
                    final byte[] a84Bytes;
                    config4[15] = (a84Bytes = ByteBuffer.allocate(4).putInt((int)(A84_timechannel_3_setpoint_p2 * 10.0)).array())[2];
                    config4[16] = a84Bytes[3];
                    config4[17] = (byte)(A85_timechannel_3_fancoil_stage_p2);
                    config4[18] = (byte)(A86_timechannel_3_eco_mode_p2);
                    config4[19] = (byte)(A87_timechannel_3_start_hour_p3);
                    config4[20] = (byte)(A88_timechannel_3_end_hour_p3);
                    final byte[] a89Bytes;
                    config4[21] = (a89Bytes = ByteBuffer.allocate(4).putInt((int)(A89_timechannel_3_setpoint_p3 * 10.0)).array())[2];
                    config4[22] = a89Bytes[3];
                    config4[23] = (byte)(A90_timechannel_3_fancoil_stage_p3);
                    config4[24] = (byte)(A91_timechannel_3_eco_mode_p3);
                    config4[25] = (byte)(A92_timechannel_3_start_hour_p4);
                    config4[26] = (byte)(A93_timechannel_3_end_hour_p4);
                    final byte[] a94Bytes;
                    config4[27] = (a94Bytes = ByteBuffer.allocate(4).putInt((int)(A94_timechannel_3_setpoint_p4 * 10.0)).array())[2];
                    config4[28] = a94Bytes[3];
                    config4[29] = (byte)(A95_timechannel_3_fancoil_stage_p4);
                    config4[30] = (byte)(A96_timechannel_3_eco_mode_p4);
                    // Block 5 starts here with A105 at byte 6, matching the read side.
                    config5[6] = (byte)(A105_max_manipulating_variable_heating);
                    config5[7] = (byte)(A106_mode_selection_manipulation_var);
                    config5[8] = (byte)(A107_pwm_cycle_time);
                    config5[9] = (byte)(A108_heating_controller_type);
                    config5[10] = (byte)(A109_cooling_controller_type);
                    config5[11] = (byte)(A110_steps_fancoil_control);
                    config5[12] = (byte)(A111_fancoil_min);
                    config5[13] = (byte)(A112_fancoil_max);
                    config5[14] = (byte)(A113_startup_time_fancoil);
                    config5[15] = (byte)(A114_display_setpoint_adjustment);
                    config5[16] = (byte)(A115_special_function_on_off);
                    config5[17] = (byte)(A116_special_function_left_up);
                    config5[18] = (byte)(A118_special_function_right_up);
                    config5[19] = (byte)(A119_special_function_left_center);
                    config5[20] = (byte)(A120_special_function_right_center);
                    config5[21] = (byte)(A121_special_function_left_down);
                    config5[22] = (byte)(A123_special_function_right_down);
                    config5[23] = (byte)(A124_lock_parameter_mode);
                    config5[24] = (byte)(int)(A125_proportional_band_xp_cooling * 10.0);
                    final byte[] a126Bytes;
                    config5[25] = (a126Bytes = ByteBuffer.allocate(4).putInt(A126_reset_time_tn_cooling).array())[2];
                    config5[26] = a126Bytes[3];
                    config5[27] = (byte)(A127_min_manipulating_variable_cooling);
                    config5[28] = (byte)(A128_max_manipulating_variable_cooling);
                    config5[29] = (byte)(A129_fan_start_manipulated_var);
                    config5[30] = (byte)(A130_device_state_after_power_on);
                    config5[31] = (byte)(A131_device_values_after_power_on);
                    config5[32] = (byte)(A132_effective_direction_relay_heating);
                    config5[33] = (byte)(A133_effective_direction_relay_cooling);
                    config5[34] = (byte)(A134_key_fan_stage_auto);
                    config5[35] = (byte)(A135_setpoint_offset_after_occ_change);
                    config5[36] = (byte)(A136_occ_eco_override);
                    final byte[] a139Bytes;
                    config5[37] = (a139Bytes = ByteBuffer.allocate(4).putInt((int)(A139_sab_offset * 10.0)).array())[2];
                    config5[38] = a139Bytes[3];
                    config5[39] = (byte)(A146_min_runtime_controller_out);
                    final byte[] a147Bytes;
                    // Sent as stored. The 180..600 clamp applies only to values read back.
                    config5[40] = (a147Bytes = ByteBuffer.allocate(4).putInt(A147_delay_time_controller_mode_change).array())[2];
                    config5[41] = a147Bytes[3];
                    config5[42] = (byte)(A148_effective_direction_analog_out_heating);
                    config5[43] = (byte)(A149_effective_direction_analog_out_cooling);
                    config5[44] = (byte)(A152_heating_100_gen6wayvalve);
                    config5[45] = (byte)(A153_heating_0_gen6wayvalve);
                    config5[46] = (byte)(A154_cooling_100_gen6wayvalve);
                    config5[47] = (byte)(A155_cooling_0_gen6wayvalve);
                    config5[48] = (byte)(A156_fade_in_controller_mode);
                    final byte[] a157Bytes;
                    config5[49] = (a157Bytes = ByteBuffer.allocate(4).putInt(A157_fan_followup_time).array())[2];
                    config5[50] = a157Bytes[3];
                    // Keys go out as single bytes in the order key3, key2, key1, at bytes 51 to
                    // 53.
                    config5[51] = (byte)key3;
                    config5[52] = (byte)key2;
                    config5[53] = (byte)key1;
                    final byte[] a161Bytes;
                    // Block 6: A161 as signed tenths, then A162 as tenths, then single bytes up to
                    // byte 16.
                    config6[6] = (a161Bytes = ByteBuffer.allocate(4).putInt((int)(A161_aux_out_temp_limit * 10.0)).array())[2];
                    config6[7] = a161Bytes[3];
                    final byte[] a162Bytes;
                    config6[8] = (a162Bytes = ByteBuffer.allocate(4).putInt((int)(A162_aux_diff_set * 10.0)).array())[2];
                    config6[9] = a162Bytes[3];
                    config6[10] = (byte)(A163_aux_time);
                    config6[11] = (byte)(A164_heat_pump_fan_stage2_diff);
                    config6[12] = (byte)(A165_heat_pump_fan_stage1_runtime);
                    config6[13] = (byte)(A166_heat_pump_type);
                    // Slot count and the two setpoint limits go out unscaled.
                    config6[14] = (byte)sensorCount;
                    config6[15] = (byte)min_sp_cooling;
                    config6[16] = (byte)max_sp_heating;
                    // Blocks are sent in order 1 to 6, 1 s apart, with 3 s after block 6. The
                    // blocks alone therefore take at least 8 s before any sensor entry.
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Config1"));
                    firePropertyChange("progress", null, 1);
                    AirConfig.sendTelegram(enoceanID, config1);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                    }
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Config2"));
                    firePropertyChange("progress", null, 2);
                    AirConfig.sendTelegram(enoceanID, config2);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                    }
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Config3"));
                    firePropertyChange("progress", null, 3);
                    AirConfig.sendTelegram(enoceanID, config3);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                    }
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Config4"));
                    firePropertyChange("progress", null, 4);
                    AirConfig.sendTelegram(enoceanID, config4);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                    }
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Config5"));
                    firePropertyChange("progress", null, 5);
                    AirConfig.sendTelegram(enoceanID, config5);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                    }
                    firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Config6"));
                    firePropertyChange("progress", null, 6);
                    AirConfig.sendTelegram(enoceanID, config6);
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException ex) {
                    }
                    // Sensor telegrams use byte 4 = 3. The array is reused for every entry, so
                    // each field is overwritten before each send.
                    sensorTelegram[0] = 2;
                    sensorTelegram[1] = 36;
                    sensorTelegram[2] = 0;
                    sensorTelegram[3] = 2;
                    sensorTelegram[4] = 3;
                    // One telegram per list entry in list order, 1 s apart. Byte 12 carries the
                    // list position, so a skipped entry leaves a gap in the slot numbers.
                    for (int i = 0; i < learnedDevices.size(); ++i) {
                        boolean b = true;
                        // Flags start at 0, since bit 2 is cleared on an empty value.
                        int flags = CodecUtils.clearBit(0, 2);
                        // Entries whose profile is exactly "4BS" are not sent and do not count in
                        // sentCount.
                        if (learnedDevices.get(i).getProfile().equals("4BS")) {
                            b = false;
                        } else {
                            // Boolean value 0 maps to bit 4, the bit handleTeachIn reads it from.
                            if (learnedDevices.get(i).getBooleanValue(0)) {
                                flags = CodecUtils.setBit(flags, 4);
                            }
                            if (learnedDevices.get(i).getProfile().startsWith("F6-02") || learnedDevices.get(i).getProfile().startsWith("F6-03")) {
                                // Same bit layout as decoded in handleTeachIn
                                switch (learnedDevices.get(i).getSensorType()) {
                                    case 1: {
                                        flags = CodecUtils.setBit(flags, 5);
                                        break;
                                    }
                                    case 2: {
                                        // Type 2 sets bits 0, 5 and 6, giving 0x61 when no other
                                        // bit is set.
                                        flags = CodecUtils.setBit(CodecUtils.setBit(CodecUtils.setBit(flags, 0), 5), 6);
                                        break;
                                    }
                                    case 3: {
                                        flags = CodecUtils.setBit(CodecUtils.setBit(flags, 0), 5);
                                        break;
                                    }
                                    case 4: {
                                        flags = CodecUtils.setBit(CodecUtils.setBit(flags, 0), 6);
                                        break;
                                    }
                                    case 5: {
                                        flags = CodecUtils.setBit(flags, 0);
                                        break;
                                    }
                                }
                            } else if (learnedDevices.get(i).getProfile().startsWith("D5-00")) {
                                // D5-00 type 1 sets bit 0; type 0 leaves it clear.
                                switch (learnedDevices.get(i).getSensorType()) {
                                    case 1: {
                                        flags = CodecUtils.setBit(flags, 0);
                                        break;
                                    }
                                }
                            } else if (learnedDevices.get(i).getProfile().startsWith("F6-04")) {
                                // F6-04 types 0 and 1 clear or set bit 3, and any other type
                                // leaves flags as they are.
                                switch (learnedDevices.get(i).getSensorType()) {
                                    case 0: {
                                        flags = CodecUtils.clearBit(flags, 3);
                                        break;
                                    }
                                    case 1: {
                                        flags = CodecUtils.setBit(flags, 3);
                                        break;
                                    }
                                }
                            } else if (learnedDevices.get(i).getProfile().startsWith("A5-07")) {
                                // A5-07 types 0 and 1 use bit 3 the same way.
                                switch (learnedDevices.get(i).getSensorType()) {
                                    case 0: {
                                        flags = CodecUtils.clearBit(flags, 3);
                                        break;
                                    }
                                    case 1: {
                                        flags = CodecUtils.setBit(flags, 3);
                                        break;
                                    }
                                }
                            } else if (learnedDevices.get(i).getProfile().startsWith("A5-02") || learnedDevices.get(i).getProfile().startsWith("A5-04") || learnedDevices.get(i).getProfile().startsWith("A5-08") || learnedDevices.get(i).getProfile().startsWith("A5-10")) {
                                switch (learnedDevices.get(i).getSensorType()) {
                                    case 1: {
                                        // Type 1 sets bit 1, which handleTeachIn does not decode
                                        // for these profiles. Type 2 sets bit 0, which it decodes
                                        // back as type 2.
                                        flags = CodecUtils.setBit(flags, 1);
                                        break;
                                    }
                                    case 2: {
                                        flags = CodecUtils.setBit(flags, 0);
                                        break;
                                    }
                                }
                            }
                            // The profile is read as three hex pairs at characters 0-1, 3-4 and 6
                            // onward, so "A5-02-05" gives 0xA5, 0x02 and 0x05. A shorter or
                            // non-hex profile throws here and ends the worker.
                            sensorTelegram[5] = (byte)Integer.parseInt(learnedDevices.get(i).getProfile().substring(0, 2), 16);
                            sensorTelegram[6] = (byte)Integer.parseInt(learnedDevices.get(i).getProfile().substring(3, 5), 16);
                            sensorTelegram[7] = (byte)Integer.parseInt(learnedDevices.get(i).getProfile().substring(6), 16);
                        }
                        // Reversed operation maps to bit 7.
                        if (learnedDevices.get(i).isReversedOperation()) {
                            flags = CodecUtils.setBit(flags, 7);
                        }
                        // The heartbeat check also sets bit 4, the same bit as boolean value 0, so
                        // either one sets it.
                        if (learnedDevices.get(i).isCheckHeartBeat()) {
                            flags = CodecUtils.setBit(flags, 4);
                        }
                        if (b) {
                            final byte[] idBytes;
                            // The ID's low four bytes go out big-endian in bytes 8 to 11. ID
                            // 0x0181A2B3 gives 01 81 A2 B3.
                            sensorTelegram[8] = (idBytes = ByteBuffer.allocate(8).putLong(learnedDevices.get(i).getEnoceanId()).array())[4];
                            sensorTelegram[9] = idBytes[5];
                            sensorTelegram[10] = idBytes[6];
                            sensorTelegram[11] = idBytes[7];
                            // The slot is the list position cast to a byte, so positions above 255
                            // wrap.
                            sensorTelegram[12] = (byte)i;
                            sensorTelegram[13] = (byte)flags;
                            firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Sensor") + learnedDevices.get(i).getEnoceanId());
                            firePropertyChange("progress", null, 3 + i);
                            // Counted before sending, so the acknowledgement target is known when
                            // the replies come in.
                            ++sentCount;
                            AirConfig.sendTelegram(enoceanID, sensorTelegram);
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Skipped entries only update the progress text.
                            firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Skipping") + learnedDevices.get(i).getEnoceanId());
                            firePropertyChange("progress", null, 3 + i);
                        }
                    }
                    // End-of-list marker
                    sensorTelegram[0] = 2;
                    sensorTelegram[1] = 36;
                    sensorTelegram[2] = 0;
                    sensorTelegram[3] = 2;
                    sensorTelegram[4] = 3;
                    // The marker carries 0xFF in all four ID bytes, with slot 0 and flags 0. It is
                    // not counted in sentCount, so no acknowledgement is expected for it.
                    sensorTelegram[8] = -1;
                    sensorTelegram[9] = -1;
                    sensorTelegram[10] = -1;
                    sensorTelegram[11] = -1;
                    sensorTelegram[12] = 0;
                    sensorTelegram[13] = 0;
                    AirConfig.sendTelegram(enoceanID, sensorTelegram);
                    // Success needs one acknowledge() and at least as many toggle() calls as
                    // sensor telegrams sent. With no sensors sent, acknowledge() alone is enough.
                    if (ackReceived && sentCount - ackCount <= 0) {
                        firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Finishing"));
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Ends with command 0, which setHeartBeatState sends only if the link is
                        // still up. The dialog is then closed, and state 1 is recorded last.
                        setHeartBeatState(0);
                        firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                        transferState = 1;
                        return null;
                    }
                    String s = TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Waiting");
                    // Waits up to 3 more seconds, adding one dot to the message each second ("…."
                    // after three), and stops as soon as the success condition holds.
                    for (int j = 0; (!ackReceived || sentCount - ackCount > 0) && j < 3; ++j) {
                        s += ".";
                        firePropertyChange("progressInfo", null, s);
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Same test after the extra wait; a late acknowledgement still counts as
                    // success.
                    if (ackReceived && sentCount - ackCount <= 0) {
                        firePropertyChange("progressInfo", null, TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Finishing"));
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setHeartBeatState(0);
                        firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                        transferState = 1;
                        return null;
                    }
                    // On failure the dialog is closed before the retry question is shown.
                    firePropertyChange("state", null, SwingWorker.StateValue.DONE);
                    // Yes retries with true, so a lost connection ends in
                    // transferState 2 rather than another teach-in. With skipConfirm set through
                    // setCheckHeartBeat, no dialog appears and the transfer is recorded as failed.
                    if (!skipConfirm && JOptionPane.showConfirmDialog(AirConfig.getMainFrame(), TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Error_Text"), TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Error_Title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        setReversedOperation(true);
                    } else {
                        transferState = 2;
                    }
                    return null;
                }
            };
            // Progress maximum is 6 blocks plus one step per list entry, so 4 sensors give 10.
            final ProgressDialog<Void> progressDialog;
            (progressDialog = new ProgressDialog<Void>(Window.getWindows()[0], TkoJoyDevice.language.getProperty("TKO_Joy.SendConfig.Title"), (SwingWorker)swingWorker, false)).setMax(6 + learnedDevices.size());
            progressDialog.setHeaderImage(SensorIcons.getOemSoftwareIcon());
            // The transfer runs on the worker thread while the caller returns. Outside code must
            // keep calling acknowledge() and toggle() during it.
            swingWorker.execute();
        }
    }

    @Override
    public final void startHeartBeat() {
        timerRunning = true;
        SensorListView.refreshList();
        // The old timer is stopped before being replaced, so only the newest timer can end the
        // active state.
        if (statusTimer != null) {
            statusTimer.stop();
        }
        (statusTimer = new Timer(1000, this)).start();
    }

    @Override
    public final boolean isReversedOperation() {
        // Reports timerRunning, the one-second flag from startHeartBeat, not a device setting.
        return timerRunning;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        // Events whose source is not the current statusTimer are ignored. An event queued by a
        // timer that a restart has replaced therefore cannot end the new second early.
        if (actionEvent.getSource().equals(statusTimer)) {
            timerRunning = false;
            SensorListView.refreshList();
            statusTimer.stop();
        }
    }

    @Override
    public final void setSignalStrength(final int identifyTime) {
        this.identifyTime = identifyTime;
    }

    public final String getVersionString() {
        return versionString;
    }

    @Override
    public final void acknowledge() {
        ackReceived = true;
    }

    @Override
    public final void toggle() {
        ++ackCount;
    }

    @Override
    public final int getSignalStrength2() {
        return transferState;
    }

    @Override
    public final void setCheckHeartBeat(final boolean skipConfirm) {
        this.skipConfirm = skipConfirm;
    }

    @Override
    public final int getHeartBeatState() {
        return 412;
    }

    @Override
    public final void setLearned(final boolean b) { }

    @Override
    public final boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public final void setAcknowledged(final boolean b) {
        acknowledged = b;
    }

    @Override
    public final int getManufacturerID() {
        return 2;
    }

    public final void setAutoSaveFlag(final boolean autoSave) {
        this.autoSave = autoSave;
    }

    @Override
    public final int getRepeatCount() {
        return manufacturerCode;
    }

    @Override
    public final String getShortDescription() {
        return "D2-11-10";
    }

    @Override
    public final int getStatusCode() {
        return 15;
    }

    @Override
    public final boolean isToggled() {
        return configured;
    }

    @Override
    public final boolean isDetected() {
        return locked;
    }

    @Override
    public final void setToggled(final boolean locked) {
        this.locked = locked;
    }

    @Override
    public final void setDetected(final boolean forwarding) {
        this.forwarding = forwarding;
        if (!forwarding) {
            DeviceVectors.srcJoyDevice = null;
        }
    }

    @Override
    public final boolean isInverted() {
        return forwarding;
    }

    /**
     * Reads one numbered parameter as a double, with int fields widened. Addresses without a case
     * print a message and return 0.0; these include 1, 30, 101, 117, 122, 137, 138, 140 to 145,
     * 150, 151 and 158 to 160. Indexes 167 to 169 and 200 are only reachable through files.
     */
    public final double getParameter(final int pAddr) {
        switch (pAddr) {
            case 2: {
                return A2_type_6way_valve;
            }
            case 3: {
                return A3_language;
            }
            case 4: {
                // Offsets come back as signed doubles, for example -1.5.
                return A4_offset_internal_sensor;
            }
            case 5: {
                return A5_offset_external_sensor;
            }
            case 6: {
                return A6_unit_temperature;
            }
            case 7: {
                return A7_format_time;
            }
            case 8: {
                return A8_format_date;
            }
            case 9: {
                return A9_number_of_fancoil_stages;
            }
            case 10: {
                return A10_display_main_screen;
            }
            case 11: {
                return A11_footer_symbol_1;
            }
            case 12: {
                return A12_footer_symbol_2;
            }
            case 13: {
                return A13_footer_symbol_3;
            }
            case 14: {
                return A14_footer_symbol_4;
            }
            case 15: {
                return A15_footer_symbol_5;
            }
            case 16: {
                return A16_brightness_background_illumniation_lcd;
            }
            case 17: {
                return A17_brightness_ring;
            }
            case 18: {
                return A18_input1;
            }
            case 19: {
                return A19_input2;
            }
            case 20: {
                // Returned in degrees, not tenths; only files and telegrams scale by ten.
                return A20_setpoint_after_reset;
            }
            case 21: {
                return A21_adjustment_range_setpoint;
            }
            case 22: {
                return A22_sepoint_step_range;
            }
            case 23: {
                return A23_deadband_comfort;
            }
            case 24: {
                return A24_deadband_eco;
            }
            case 25: {
                return A25_setpoint_adjustment_occ;
            }
            case 26: {
                return A26_frost_protection;
            }
            case 27: {
                return A27_heat_protection;
            }
            case 28: {
                return A28_controller_hysteresis;
            }
            case 29: {
                return A29_controller_mode_after_reset;
            }
            // Parameter 30 is addressed as 1030
            case 1030: {
                return A30_threshold_stage1_on;
            }
            case 31: {
                return A31_threshold_stage2_on;
            }
            case 32: {
                return A32_threshold_stage3_on;
            }
            case 33: {
                return A33_valve_protection_release;
            }
            case 34: {
                return A34_timechannel_1_weekdays;
            }
            case 35: {
                return A35_timechannel_1_start_hour_p1;
            }
            case 36: {
                return A36_timechannel_1_end_hour_p1;
            }
            case 37: {
                return A37_timechannel_1_setpoint_p1;
            }
            case 38: {
                return A38_timechannel_1_fancoil_stage_p1;
            }
            case 39: {
                return A39_timechannel_1_eco_mode_p1;
            }
            case 40: {
                return A40_timechannel_1_start_hour_p2;
            }
            case 41: {
                return A41_timechannel_1_end_hour_p2;
            }
            case 42: {
                return A42_timechannel_1_setpoint_p2;
            }
            case 43: {
                return A43_timechannel_1_fancoil_stage_p2;
            }
            case 44: {
                return A44_timechannel_1_eco_mode_p2;
            }
            case 45: {
                return A45_timechannel_1_start_hour_p3;
            }
            case 46: {
                return A46_timechannel_1_end_hour_p3;
            }
            case 47: {
                return A47_timechannel_1_setpoint_p3;
            }
            case 48: {
                return A48_timechannel_1_fancoil_stage_p3;
            }
            case 49: {
                return A49_timechannel_1_eco_mode_p3;
            }
            case 50: {
                return A50_timechannel_1_start_hour_p4;
            }
            case 51: {
                return A51_timechannel_1_end_hour_p4;
            }
            case 52: {
                return A52_timechannel_1_setpoint_p4;
            }
            case 53: {
                return A53_timechannel_1_fancoil_stage_p4;
            }
            case 54: {
                return A54_timechannel_1_eco_mode_p4;
            }
            case 55: {
                return A55_timechannel_2_weekdays;
            }
            case 56: {
                return A56_timechannel_2_start_hour_p1;
            }
            case 57: {
                return A57_timechannel_2_end_hour_p1;
            }
            case 58: {
                return A58_timechannel_2_setpoint_p1;
            }
            case 59: {
                return A59_timechannel_2_fancoil_stage_p1;
            }
            case 60: {
                return A60_timechannel_2_eco_mode_p1;
            }
            case 61: {
                return A61_timechannel_2_start_hour_p2;
            }
            case 62: {
                return A62_timechannel_2_end_hour_p2;
            }
            case 63: {
                return A63_timechannel_2_setpoint_p2;
            }
            case 64: {
                return A64_timechannel_2_fancoil_stage_p2;
            }
            case 65: {
                return A65_timechannel_2_eco_mode_p2;
            }
            case 66: {
                return A66_timechannel_2_start_hour_p3;
            }
            case 67: {
                return A67_timechannel_2_end_hour_p3;
            }
            case 68: {
                return A68_timechannel_2_setpoint_p3;
            }
            case 69: {
                return A69_timechannel_2_fancoil_stage_p3;
            }
            case 70: {
                return A70_timechannel_2_eco_mode_p3;
            }
            case 71: {
                return A71_timechannel_2_start_hour_p4;
            }
            case 72: {
                return A72_timechannel_2_end_hour_p4;
            }
            case 73: {
                return A73_timechannel_2_setpoint_p4;
            }
            case 74: {
                return A74_timechannel_2_fancoil_stage_p4;
            }
            case 75: {
                return A75_timechannel_2_eco_mode_p4;
            }
            case 76: {
                return A76_timechannel_3_weekdays;
            }
            case 77: {
                return A77_timechannel_3_start_hour_p1;
            }
            case 78: {
                return A78_timechannel_3_end_hour_p1;
            }
            case 79: {
                return A79_timechannel_3_setpoint_p1;
            }
            case 80: {
                return A80_timechannel_3_fancoil_stage_p1;
            }
            case 81: {
                return A81_timechannel_3_eco_mode_p1;
            }
            case 82: {
                return A82_timechannel_3_start_hour_p2;
            }
            case 83: {
                return A83_timechannel_3_end_hour_p2;
            }
            case 84: {
                return A84_timechannel_3_setpoint_p2;
            }
            case 85: {
                return A85_timechannel_3_fancoil_stage_p2;
            }
            case 86: {
                return A86_timechannel_3_eco_mode_p2;
            }
            case 87: {
                return A87_timechannel_3_start_hour_p3;
            }
            case 88: {
                return A88_timechannel_3_end_hour_p3;
            }
            case 89: {
                return A89_timechannel_3_setpoint_p3;
            }
            case 90: {
                return A90_timechannel_3_fancoil_stage_p3;
            }
            case 91: {
                return A91_timechannel_3_eco_mode_p3;
            }
            case 92: {
                return A92_timechannel_3_start_hour_p4;
            }
            case 93: {
                return A93_timechannel_3_end_hour_p4;
            }
            case 94: {
                return A94_timechannel_3_setpoint_p4;
            }
            case 95: {
                return A95_timechannel_3_fancoil_stage_p4;
            }
            case 96: {
                return A96_timechannel_3_eco_mode_p4;
            }
            case 97: {
                return A97_daylight_savings;
            }
            case 98: {
                return A98_fancoil_assignment;
            }
            case 99: {
                return A99_max_load_heating;
            }
            case 100: {
                return A100_max_load_cooling;
            }
            case 102: {
                return A102_proportional_band_xp_heating;
            }
            case 103: {
                return A103_reset_time_tn_heating;
            }
            case 104: {
                return A104_min_manipulating_variable_heating;
            }
            case 105: {
                return A105_max_manipulating_variable_heating;
            }
            case 106: {
                return A106_mode_selection_manipulation_var;
            }
            case 107: {
                return A107_pwm_cycle_time;
            }
            case 108: {
                return A108_heating_controller_type;
            }
            case 109: {
                return A109_cooling_controller_type;
            }
            case 110: {
                return A110_steps_fancoil_control;
            }
            case 111: {
                return A111_fancoil_min;
            }
            case 112: {
                return A112_fancoil_max;
            }
            case 113: {
                return A113_startup_time_fancoil;
            }
            case 114: {
                return A114_display_setpoint_adjustment;
            }
            case 115: {
                return A115_special_function_on_off;
            }
            case 116: {
                return A116_special_function_left_up;
            }
            case 118: {
                return A118_special_function_right_up;
            }
            case 119: {
                return A119_special_function_left_center;
            }
            case 120: {
                return A120_special_function_right_center;
            }
            case 121: {
                return A121_special_function_left_down;
            }
            case 123: {
                return A123_special_function_right_down;
            }
            case 124: {
                return A124_lock_parameter_mode;
            }
            case 125: {
                return A125_proportional_band_xp_cooling;
            }
            case 126: {
                return A126_reset_time_tn_cooling;
            }
            case 127: {
                return A127_min_manipulating_variable_cooling;
            }
            case 128: {
                return A128_max_manipulating_variable_cooling;
            }
            case 129: {
                return A129_fan_start_manipulated_var;
            }
            case 130: {
                return A130_device_state_after_power_on;
            }
            case 131: {
                return A131_device_values_after_power_on;
            }
            case 132: {
                return A132_effective_direction_relay_heating;
            }
            case 133: {
                return A133_effective_direction_relay_cooling;
            }
            case 134: {
                return A134_key_fan_stage_auto;
            }
            case 135: {
                return A135_setpoint_offset_after_occ_change;
            }
            case 136: {
                return A136_occ_eco_override;
            }
            case 139: {
                return A139_sab_offset;
            }
            case 146: {
                return A146_min_runtime_controller_out;
            }
            case 147: {
                // Returns the stored value, clamped only if it was read from a device.
                return A147_delay_time_controller_mode_change;
            }
            case 148: {
                return A148_effective_direction_analog_out_heating;
            }
            case 149: {
                return A149_effective_direction_analog_out_cooling;
            }
            case 152: {
                return A152_heating_100_gen6wayvalve;
            }
            case 153: {
                return A153_heating_0_gen6wayvalve;
            }
            case 154: {
                return A154_cooling_100_gen6wayvalve;
            }
            case 155: {
                return A155_cooling_0_gen6wayvalve;
            }
            case 156: {
                return A156_fade_in_controller_mode;
            }
            case 157: {
                return A157_fan_followup_time;
            }
            case 161: {
                return A161_aux_out_temp_limit;
            }
            case 162: {
                return A162_aux_diff_set;
            }
            case 163: {
                return A163_aux_time;
            }
            case 164: {
                return A164_heat_pump_fan_stage2_diff;
            }
            case 165: {
                return A165_heat_pump_fan_stage1_runtime;
            }
            case 166: {
                return A166_heat_pump_type;
            }
            default: {
                // An unknown address is not an error for the caller; 0.0 cannot be told apart from
                // a real zero.
                System.out.println("Invalid address: " + pAddr);
                return 0.0;
            }
        }
    }

    /**
     * Writes one numbered parameter. Int fields take (int)n, which cuts toward zero, so 2.9 stores
     * 2 and -2.9 stores -2. No range check is made. Unknown addresses print a message and change
     * nothing.
     */
    public final void setParameter(final int pAddr, final double n) {
        switch (pAddr) {
            case 2: {
                A2_type_6way_valve = (int)n;
                break;
            }
            case 3: {
                A3_language = (int)n;
                break;
            }
            case 4: {
                // Stored as given; tenths scaling happens only in files and telegrams.
                A4_offset_internal_sensor = n;
                break;
            }
            case 5: {
                A5_offset_external_sensor = n;
                break;
            }
            case 6: {
                A6_unit_temperature = (int)n;
                break;
            }
            case 7: {
                A7_format_time = (int)n;
                break;
            }
            case 8: {
                A8_format_date = (int)n;
                break;
            }
            case 9: {
                A9_number_of_fancoil_stages = (int)n;
                break;
            }
            case 10: {
                A10_display_main_screen = (int)n;
                break;
            }
            case 11: {
                A11_footer_symbol_1 = (int)n;
                break;
            }
            case 12: {
                A12_footer_symbol_2 = (int)n;
                break;
            }
            case 13: {
                A13_footer_symbol_3 = (int)n;
                break;
            }
            case 14: {
                A14_footer_symbol_4 = (int)n;
                break;
            }
            case 15: {
                A15_footer_symbol_5 = (int)n;
                break;
            }
            case 16: {
                A16_brightness_background_illumniation_lcd = (int)n;
                break;
            }
            case 17: {
                A17_brightness_ring = (int)n;
                break;
            }
            case 18: {
                A18_input1 = (int)n;
                break;
            }
            case 19: {
                A19_input2 = (int)n;
                break;
            }
            case 20: {
                A20_setpoint_after_reset = n;
                break;
            }
            case 21: {
                A21_adjustment_range_setpoint = n;
                break;
            }
            case 22: {
                A22_sepoint_step_range = n;
                break;
            }
            case 23: {
                A23_deadband_comfort = n;
                break;
            }
            case 24: {
                A24_deadband_eco = n;
                break;
            }
            case 25: {
                A25_setpoint_adjustment_occ = n;
                break;
            }
            case 26: {
                A26_frost_protection = n;
                break;
            }
            case 27: {
                A27_heat_protection = n;
                break;
            }
            case 28: {
                A28_controller_hysteresis = n;
                break;
            }
            case 29: {
                A29_controller_mode_after_reset = (int)n;
                break;
            }
            // Parameter 30 is addressed as 1030
            case 1030: {
                A30_threshold_stage1_on = n;
                break;
            }
            case 31: {
                A31_threshold_stage2_on = n;
                break;
            }
            case 32: {
                A32_threshold_stage3_on = n;
                break;
            }
            case 33: {
                A33_valve_protection_release = (int)n;
                break;
            }
            case 34: {
                A34_timechannel_1_weekdays = (int)n;
                break;
            }
            case 35: {
                A35_timechannel_1_start_hour_p1 = (int)n;
                break;
            }
            case 36: {
                A36_timechannel_1_end_hour_p1 = (int)n;
                break;
            }
            case 37: {
                A37_timechannel_1_setpoint_p1 = n;
                break;
            }
            case 38: {
                A38_timechannel_1_fancoil_stage_p1 = (int)n;
                break;
            }
            case 39: {
                A39_timechannel_1_eco_mode_p1 = (int)n;
                break;
            }
            case 40: {
                A40_timechannel_1_start_hour_p2 = (int)n;
                break;
            }
            case 41: {
                A41_timechannel_1_end_hour_p2 = (int)n;
                break;
            }
            case 42: {
                A42_timechannel_1_setpoint_p2 = n;
                break;
            }
            case 43: {
                A43_timechannel_1_fancoil_stage_p2 = (int)n;
                break;
            }
            case 44: {
                A44_timechannel_1_eco_mode_p2 = (int)n;
                break;
            }
            case 45: {
                A45_timechannel_1_start_hour_p3 = (int)n;
                break;
            }
            case 46: {
                A46_timechannel_1_end_hour_p3 = (int)n;
                break;
            }
            case 47: {
                A47_timechannel_1_setpoint_p3 = n;
                break;
            }
            case 48: {
                A48_timechannel_1_fancoil_stage_p3 = (int)n;
                break;
            }
            case 49: {
                A49_timechannel_1_eco_mode_p3 = (int)n;
                break;
            }
            case 50: {
                A50_timechannel_1_start_hour_p4 = (int)n;
                break;
            }
            case 51: {
                A51_timechannel_1_end_hour_p4 = (int)n;
                break;
            }
            case 52: {
                A52_timechannel_1_setpoint_p4 = n;
                break;
            }
            case 53: {
                A53_timechannel_1_fancoil_stage_p4 = (int)n;
                break;
            }
            case 54: {
                A54_timechannel_1_eco_mode_p4 = (int)n;
                break;
            }
            case 55: {
                A55_timechannel_2_weekdays = (int)n;
                break;
            }
            case 56: {
                A56_timechannel_2_start_hour_p1 = (int)n;
                break;
            }
            case 57: {
                A57_timechannel_2_end_hour_p1 = (int)n;
                break;
            }
            case 58: {
                A58_timechannel_2_setpoint_p1 = n;
                break;
            }
            case 59: {
                A59_timechannel_2_fancoil_stage_p1 = (int)n;
                break;
            }
            case 60: {
                A60_timechannel_2_eco_mode_p1 = (int)n;
                break;
            }
            case 61: {
                A61_timechannel_2_start_hour_p2 = (int)n;
                break;
            }
            case 62: {
                A62_timechannel_2_end_hour_p2 = (int)n;
                break;
            }
            case 63: {
                A63_timechannel_2_setpoint_p2 = n;
                break;
            }
            case 64: {
                A64_timechannel_2_fancoil_stage_p2 = (int)n;
                break;
            }
            case 65: {
                A65_timechannel_2_eco_mode_p2 = (int)n;
                break;
            }
            case 66: {
                A66_timechannel_2_start_hour_p3 = (int)n;
                break;
            }
            case 67: {
                A67_timechannel_2_end_hour_p3 = (int)n;
                break;
            }
            case 68: {
                A68_timechannel_2_setpoint_p3 = n;
                break;
            }
            case 69: {
                A69_timechannel_2_fancoil_stage_p3 = (int)n;
                break;
            }
            case 70: {
                A70_timechannel_2_eco_mode_p3 = (int)n;
                break;
            }
            case 71: {
                A71_timechannel_2_start_hour_p4 = (int)n;
                break;
            }
            case 72: {
                A72_timechannel_2_end_hour_p4 = (int)n;
                break;
            }
            case 73: {
                A73_timechannel_2_setpoint_p4 = n;
                break;
            }
            case 74: {
                A74_timechannel_2_fancoil_stage_p4 = (int)n;
                break;
            }
            case 75: {
                A75_timechannel_2_eco_mode_p4 = (int)n;
                break;
            }
            case 76: {
                A76_timechannel_3_weekdays = (int)n;
                break;
            }
            case 77: {
                A77_timechannel_3_start_hour_p1 = (int)n;
                break;
            }
            case 78: {
                A78_timechannel_3_end_hour_p1 = (int)n;
                break;
            }
            case 79: {
                A79_timechannel_3_setpoint_p1 = n;
                break;
            }
            case 80: {
                A80_timechannel_3_fancoil_stage_p1 = (int)n;
                break;
            }
            case 81: {
                A81_timechannel_3_eco_mode_p1 = (int)n;
                break;
            }
            case 82: {
                A82_timechannel_3_start_hour_p2 = (int)n;
                break;
            }
            case 83: {
                A83_timechannel_3_end_hour_p2 = (int)n;
                break;
            }
            case 84: {
                A84_timechannel_3_setpoint_p2 = n;
                break;
            }
            case 85: {
                A85_timechannel_3_fancoil_stage_p2 = (int)n;
                break;
            }
            case 86: {
                A86_timechannel_3_eco_mode_p2 = (int)n;
                break;
            }
            case 87: {
                A87_timechannel_3_start_hour_p3 = (int)n;
                break;
            }
            case 88: {
                A88_timechannel_3_end_hour_p3 = (int)n;
                break;
            }
            case 89: {
                A89_timechannel_3_setpoint_p3 = n;
                break;
            }
            case 90: {
                A90_timechannel_3_fancoil_stage_p3 = (int)n;
                break;
            }
            case 91: {
                A91_timechannel_3_eco_mode_p3 = (int)n;
                break;
            }
            case 92: {
                A92_timechannel_3_start_hour_p4 = (int)n;
                break;
            }
            case 93: {
                A93_timechannel_3_end_hour_p4 = (int)n;
                break;
            }
            case 94: {
                A94_timechannel_3_setpoint_p4 = n;
                break;
            }
            case 95: {
                A95_timechannel_3_fancoil_stage_p4 = (int)n;
                break;
            }
            case 96: {
                A96_timechannel_3_eco_mode_p4 = (int)n;
                break;
            }
            case 97: {
                A97_daylight_savings = (int)n;
                break;
            }
            case 98: {
                A98_fancoil_assignment = (int)n;
                break;
            }
            case 99: {
                A99_max_load_heating = (int)n;
                break;
            }
            case 100: {
                A100_max_load_cooling = (int)n;
                break;
            }
            case 102: {
                A102_proportional_band_xp_heating = n;
                break;
            }
            case 103: {
                A103_reset_time_tn_heating = (int)n;
                break;
            }
            case 104: {
                A104_min_manipulating_variable_heating = (int)n;
                break;
            }
            case 105: {
                A105_max_manipulating_variable_heating = (int)n;
                break;
            }
            case 106: {
                A106_mode_selection_manipulation_var = (int)n;
                break;
            }
            case 107: {
                A107_pwm_cycle_time = (int)n;
                break;
            }
            case 108: {
                A108_heating_controller_type = (int)n;
                break;
            }
            case 109: {
                A109_cooling_controller_type = (int)n;
                break;
            }
            case 110: {
                A110_steps_fancoil_control = (int)n;
                break;
            }
            case 111: {
                A111_fancoil_min = (int)n;
                break;
            }
            case 112: {
                A112_fancoil_max = (int)n;
                break;
            }
            case 113: {
                A113_startup_time_fancoil = (int)n;
                break;
            }
            case 114: {
                A114_display_setpoint_adjustment = (int)n;
                break;
            }
            case 115: {
                A115_special_function_on_off = (int)n;
                break;
            }
            case 116: {
                A116_special_function_left_up = (int)n;
                break;
            }
            case 118: {
                A118_special_function_right_up = (int)n;
                break;
            }
            case 119: {
                A119_special_function_left_center = (int)n;
                break;
            }
            case 120: {
                A120_special_function_right_center = (int)n;
                break;
            }
            case 121: {
                A121_special_function_left_down = (int)n;
                break;
            }
            case 123: {
                A123_special_function_right_down = (int)n;
                break;
            }
            case 124: {
                A124_lock_parameter_mode = (int)n;
                break;
            }
            case 125: {
                A125_proportional_band_xp_cooling = n;
                break;
            }
            case 126: {
                A126_reset_time_tn_cooling = (int)n;
                break;
            }
            case 127: {
                A127_min_manipulating_variable_cooling = (int)n;
                break;
            }
            case 128: {
                A128_max_manipulating_variable_cooling = (int)n;
                break;
            }
            case 129: {
                A129_fan_start_manipulated_var = (int)n;
                break;
            }
            case 130: {
                A130_device_state_after_power_on = (int)n;
                break;
            }
            case 131: {
                A131_device_values_after_power_on = (int)n;
                break;
            }
            case 132: {
                A132_effective_direction_relay_heating = (int)n;
                break;
            }
            case 133: {
                A133_effective_direction_relay_cooling = (int)n;
                break;
            }
            case 134: {
                A134_key_fan_stage_auto = (int)n;
                break;
            }
            case 135: {
                A135_setpoint_offset_after_occ_change = (int)n;
                break;
            }
            case 136: {
                A136_occ_eco_override = (int)n;
                break;
            }
            case 139: {
                A139_sab_offset = n;
                break;
            }
            case 146: {
                A146_min_runtime_controller_out = (int)n;
                break;
            }
            case 147: {
                // Stored without the 180..600 clamp that received values get.
                A147_delay_time_controller_mode_change = (int)n;
                break;
            }
            case 148: {
                A148_effective_direction_analog_out_heating = (int)n;
                break;
            }
            case 149: {
                A149_effective_direction_analog_out_cooling = (int)n;
                break;
            }
            case 152: {
                A152_heating_100_gen6wayvalve = (int)n;
                break;
            }
            case 153: {
                A153_heating_0_gen6wayvalve = (int)n;
                break;
            }
            case 154: {
                A154_cooling_100_gen6wayvalve = (int)n;
                break;
            }
            case 155: {
                A155_cooling_0_gen6wayvalve = (int)n;
                break;
            }
            case 156: {
                A156_fade_in_controller_mode = (int)n;
                break;
            }
            case 157: {
                A157_fan_followup_time = (int)n;
                break;
            }
            case 161: {
                A161_aux_out_temp_limit = n;
                break;
            }
            case 162: {
                A162_aux_diff_set = n;
                break;
            }
            case 163: {
                A163_aux_time = (int)n;
                break;
            }
            case 164: {
                A164_heat_pump_fan_stage2_diff = (int)n;
                break;
            }
            case 165: {
                A165_heat_pump_fan_stage1_runtime = (int)n;
                break;
            }
            case 166: {
                A166_heat_pump_type = (int)n;
                break;
            }
            default: {
                // The address set matches getParameter, so a value written here can be read back
                // with the same address.
                System.out.println("(S) Invalid address: " + pAddr);
                break;
            }
        }
    }

    /**
     * Widens the int and uses the double version, so int fields store it unchanged.
     */
    public final void setParameter(final int n, final int n2) {
        this.setParameter(n, (double)n2);
    }

    /**
     * Reads a text file written by saveToFile or in the same format. Each line is
     * index;value;label, and each recognised index is stored in its field. Returns false only when
     * the file cannot be read. Lines that do not parse are skipped one by one, so a partly broken
     * file still loads its good lines.
     */
    public final boolean loadFromFile(final String s) {
        final ArrayList<List<String>> list = new ArrayList<>();
        try {
            // All lines are read before any field changes, so a read error leaves the device
            // untouched.
            final BufferedReader bufferedReader = new BufferedReader(new FileReader(s));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // String.split drops trailing empty strings, so "EOF;;" becomes just ["EOF"].
                list.add(Arrays.asList(line.split(";")));
            }
            bufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On this path no parameter has changed.
            return false;
        }
        for (int i = 0; i < list.size(); ++i) {
            try {
                // The header lines and "EOF" fail parseInt and are skipped by the empty catch
                // below, as is a line with no second column.
                final int index = Integer.parseInt(list.get(i).get(0));
                // Values are parsed as floats, so "210" gives 210.0 and "-15" gives -15.0.
                final float value = Float.parseFloat(list.get(i).get(1));
                switch (index) {
                    // Values stored in tenths
                    case 4:
                    case 5:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 31:
                    case 32:
                    case 37:
                    case 42:
                    case 47:
                    case 52:
                    case 58:
                    case 63:
                    case 68:
                    case 73:
                    case 79:
                    case 84:
                    case 89:
                    case 94:
                    case 102:
                    case 125:
                    case 139: {
                        // Indexes stored in tenths are divided by ten: "20;210;B" sets A20 to
                        // 21.0, and "4;-15;A" sets A4 to -1.5.
                        this.setParameter(index, value / 10.0);
                        continue;
                    }
                    case 30: {
                        // Index 30 in files is address 1030 in setParameter.
                        this.setParameter(1030, value / 10.0);
                        continue;
                    }
                    case 161: {
                        // Same result as setParameter(161, value / 10.0).
                        A161_aux_out_temp_limit = value / 10.0;
                        continue;
                    }
                    case 162: {
                        A162_aux_diff_set = value / 10.0;
                        continue;
                    }
                    case 167: {
                        // The slot count is taken as written, unscaled.
                        sensorCount = (int)value;
                        continue;
                    }
                    case 168: {
                        // (int)value / 10 is integer division, so 680 gives 68 and 685 also gives
                        // 68.
                        min_sp_cooling = (int)value / 10;
                        continue;
                    }
                    case 169: {
                        max_sp_heating = (int)value / 10;
                        continue;
                    }
                    case 200: {
                        // The checksum line is stored as read.
                        security_sum = (int)value;
                        continue;
                    }
                    default: {
                        // Plain indexes go through setParameter, so int fields truncate:
                        // "103;30;B" stores 30. Unknown indexes print a message.
                        this.setParameter(index, value);
                        continue;
                    }
                }
            } catch (Exception ex) { }
        }
        // True even when no line matched a known index.
        return true;
    }

    /**
     * Writes every parameter as index;value;label lines ending in CRLF, with values in tenths
     * scaled by ten. It keeps a running sum of exactly the values written and writes that sum
     * under index 200. Returns false if opening, writing or closing the file fails.
     */
    public final boolean saveToFile(final String s) {
        // The sum starts at 0 on every save, so it reflects only this file's values.
        security_sum = 0;
        try (final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(s))) {
            // The two header lines fail parseInt in loadFromFile and are skipped there.
            bufferedWriter.write("JOY;Version_0206_00;\r\n");
            bufferedWriter.append("Idx;Vec;Desc\r\n");
            // The third column is a letter A or B; loadFromFile reads only the first two columns.
            bufferedWriter.append("2;" + A2_type_6way_valve + ";A\r\n");
            security_sum += A2_type_6way_valve;
            bufferedWriter.append("3;" + A3_language + ";B\r\n");
            security_sum += A3_language;
            // Scaled values are cut toward zero: -1.5 is written as -15, and 2.57 as 25.
            bufferedWriter.append("4;" + (int)(A4_offset_internal_sensor * 10.0) + ";A\r\n");
            security_sum += (int)(A4_offset_internal_sensor * 10.0);
            bufferedWriter.append("5;" + (int)(A5_offset_external_sensor * 10.0) + ";B\r\n");
            security_sum += (int)(A5_offset_external_sensor * 10.0);
            bufferedWriter.append("6;" + A6_unit_temperature + ";A\r\n");
            security_sum += A6_unit_temperature;
            bufferedWriter.append("7;" + A7_format_time + ";B\r\n");
            security_sum += A7_format_time;
            bufferedWriter.append("8;" + A8_format_date + ";A\r\n");
            security_sum += A8_format_date;
            bufferedWriter.append("9;" + A9_number_of_fancoil_stages + ";B\r\n");
            security_sum += A9_number_of_fancoil_stages;
            bufferedWriter.append("10;" + A10_display_main_screen + ";A\r\n");
            security_sum += A10_display_main_screen;
            bufferedWriter.append("11;" + A11_footer_symbol_1 + ";B\r\n");
            security_sum += A11_footer_symbol_1;
            bufferedWriter.append("12;" + A12_footer_symbol_2 + ";A\r\n");
            security_sum += A12_footer_symbol_2;
            bufferedWriter.append("13;" + A13_footer_symbol_3 + ";B\r\n");
            security_sum += A13_footer_symbol_3;
            bufferedWriter.append("14;" + A14_footer_symbol_4 + ";A\r\n");
            security_sum += A14_footer_symbol_4;
            bufferedWriter.append("15;" + A15_footer_symbol_5 + ";B\r\n");
            security_sum += A15_footer_symbol_5;
            bufferedWriter.append("16;" + A16_brightness_background_illumniation_lcd + ";A\r\n");
            security_sum += A16_brightness_background_illumniation_lcd;
            bufferedWriter.append("17;" + A17_brightness_ring + ";B\r\n");
            security_sum += A17_brightness_ring;
            bufferedWriter.append("18;" + A18_input1 + ";B\r\n");
            security_sum += A18_input1;
            bufferedWriter.append("19;" + A19_input2 + ";A\r\n");
            security_sum += A19_input2;
            bufferedWriter.append("20;" + (int)(A20_setpoint_after_reset * 10.0) + ";B\r\n");
            security_sum += (int)(A20_setpoint_after_reset * 10.0);
            bufferedWriter.append("21;" + (int)(A21_adjustment_range_setpoint * 10.0) + ";A\r\n");
            security_sum += (int)(A21_adjustment_range_setpoint * 10.0);
            bufferedWriter.append("22;" + (int)(A22_sepoint_step_range * 10.0) + ";B\r\n");
            security_sum += (int)(A22_sepoint_step_range * 10.0);
            bufferedWriter.append("23;" + (int)(A23_deadband_comfort * 10.0) + ";A\r\n");
            security_sum += (int)(A23_deadband_comfort * 10.0);
            bufferedWriter.append("24;" + (int)(A24_deadband_eco * 10.0) + ";B\r\n");
            security_sum += (int)(A24_deadband_eco * 10.0);
            bufferedWriter.append("25;" + (int)(A25_setpoint_adjustment_occ * 10.0) + ";A\r\n");
            security_sum += (int)(A25_setpoint_adjustment_occ * 10.0);
            bufferedWriter.append("26;" + (int)(A26_frost_protection * 10.0) + ";B\r\n");
            security_sum += (int)(A26_frost_protection * 10.0);
            bufferedWriter.append("27;" + (int)(A27_heat_protection * 10.0) + ";A\r\n");
            security_sum += (int)(A27_heat_protection * 10.0);
            bufferedWriter.append("28;" + (int)(A28_controller_hysteresis * 10.0) + ";B\r\n");
            security_sum += (int)(A28_controller_hysteresis * 10.0);
            bufferedWriter.append("29;" + A29_controller_mode_after_reset + ";A\r\n");
            security_sum += A29_controller_mode_after_reset;
            // Written under index 30, the index loadFromFile maps to address 1030.
            bufferedWriter.append("30;" + (int)(A30_threshold_stage1_on * 10.0) + ";B\r\n");
            security_sum += (int)(A30_threshold_stage1_on * 10.0);
            bufferedWriter.append("31;" + (int)(A31_threshold_stage2_on * 10.0) + ";A\r\n");
            security_sum += (int)(A31_threshold_stage2_on * 10.0);
            bufferedWriter.append("32;" + (int)(A32_threshold_stage3_on * 10.0) + ";B\r\n");
            security_sum += (int)(A32_threshold_stage3_on * 10.0);
            bufferedWriter.append("33;" + A33_valve_protection_release + ";A\r\n");
            security_sum += A33_valve_protection_release;
            bufferedWriter.append("34;" + A34_timechannel_1_weekdays + ";B\r\n");
            security_sum += A34_timechannel_1_weekdays;
            bufferedWriter.append("35;" + A35_timechannel_1_start_hour_p1 + ";A\r\n");
            security_sum += A35_timechannel_1_start_hour_p1;
            bufferedWriter.append("36;" + A36_timechannel_1_end_hour_p1 + ";B\r\n");
            security_sum += A36_timechannel_1_end_hour_p1;
            bufferedWriter.append("37;" + (int)(A37_timechannel_1_setpoint_p1 * 10.0) + ";A\r\n");
            security_sum += (int)(A37_timechannel_1_setpoint_p1 * 10.0);
            bufferedWriter.append("38;" + A38_timechannel_1_fancoil_stage_p1 + ";B\r\n");
            security_sum += A38_timechannel_1_fancoil_stage_p1;
            bufferedWriter.append("39;" + A39_timechannel_1_eco_mode_p1 + ";A\r\n");
            security_sum += A39_timechannel_1_eco_mode_p1;
            bufferedWriter.append("40;" + A40_timechannel_1_start_hour_p2 + ";B\r\n");
            security_sum += A40_timechannel_1_start_hour_p2;
            bufferedWriter.append("41;" + A41_timechannel_1_end_hour_p2 + ";A\r\n");
            security_sum += A41_timechannel_1_end_hour_p2;
            bufferedWriter.append("42;" + (int)(A42_timechannel_1_setpoint_p2 * 10.0) + ";B\r\n");
            security_sum += (int)(A42_timechannel_1_setpoint_p2 * 10.0);
            bufferedWriter.append("43;" + A43_timechannel_1_fancoil_stage_p2 + ";A\r\n");
            security_sum += A43_timechannel_1_fancoil_stage_p2;
            bufferedWriter.append("44;" + A44_timechannel_1_eco_mode_p2 + ";B\r\n");
            security_sum += A44_timechannel_1_eco_mode_p2;
            bufferedWriter.append("45;" + A45_timechannel_1_start_hour_p3 + ";A\r\n");
            security_sum += A45_timechannel_1_start_hour_p3;
            bufferedWriter.append("46;" + A46_timechannel_1_end_hour_p3 + ";B\r\n");
            security_sum += A46_timechannel_1_end_hour_p3;
            bufferedWriter.append("47;" + (int)(A47_timechannel_1_setpoint_p3 * 10.0) + ";A\r\n");
            security_sum += (int)(A47_timechannel_1_setpoint_p3 * 10.0);
            bufferedWriter.append("48;" + A48_timechannel_1_fancoil_stage_p3 + ";B\r\n");
            security_sum += A48_timechannel_1_fancoil_stage_p3;
            bufferedWriter.append("49;" + A49_timechannel_1_eco_mode_p3 + ";A\r\n");
            security_sum += A49_timechannel_1_eco_mode_p3;
            bufferedWriter.append("50;" + A50_timechannel_1_start_hour_p4 + ";B\r\n");
            security_sum += A50_timechannel_1_start_hour_p4;
            bufferedWriter.append("51;" + A51_timechannel_1_end_hour_p4 + ";A\r\n");
            security_sum += A51_timechannel_1_end_hour_p4;
            bufferedWriter.append("52;" + (int)(A52_timechannel_1_setpoint_p4 * 10.0) + ";B\r\n");
            security_sum += (int)(A52_timechannel_1_setpoint_p4 * 10.0);
            bufferedWriter.append("53;" + A53_timechannel_1_fancoil_stage_p4 + ";A\r\n");
            security_sum += A53_timechannel_1_fancoil_stage_p4;
            bufferedWriter.append("54;" + A54_timechannel_1_eco_mode_p4 + ";B\r\n");
            security_sum += A54_timechannel_1_eco_mode_p4;
            bufferedWriter.append("55;" + A55_timechannel_2_weekdays + ";A\r\n");
            security_sum += A55_timechannel_2_weekdays;
            bufferedWriter.append("56;" + A56_timechannel_2_start_hour_p1 + ";B\r\n");
            security_sum += A56_timechannel_2_start_hour_p1;
            bufferedWriter.append("57;" + A57_timechannel_2_end_hour_p1 + ";A\r\n");
            security_sum += A57_timechannel_2_end_hour_p1;
            bufferedWriter.append("58;" + (int)(A58_timechannel_2_setpoint_p1 * 10.0) + ";B\r\n");
            security_sum += (int)(A58_timechannel_2_setpoint_p1 * 10.0);
            bufferedWriter.append("59;" + A59_timechannel_2_fancoil_stage_p1 + ";A\r\n");
            security_sum += A59_timechannel_2_fancoil_stage_p1;
            bufferedWriter.append("60;" + A60_timechannel_2_eco_mode_p1 + ";B\r\n");
            security_sum += A60_timechannel_2_eco_mode_p1;
            bufferedWriter.append("61;" + A61_timechannel_2_start_hour_p2 + ";A\r\n");
            security_sum += A61_timechannel_2_start_hour_p2;
            bufferedWriter.append("62;" + A62_timechannel_2_end_hour_p2 + ";B\r\n");
            security_sum += A62_timechannel_2_end_hour_p2;
            bufferedWriter.append("63;" + (int)(A63_timechannel_2_setpoint_p2 * 10.0) + ";A\r\n");
            security_sum += (int)(A63_timechannel_2_setpoint_p2 * 10.0);
            bufferedWriter.append("64;" + A64_timechannel_2_fancoil_stage_p2 + ";B\r\n");
            security_sum += A64_timechannel_2_fancoil_stage_p2;
            bufferedWriter.append("65;" + A65_timechannel_2_eco_mode_p2 + ";A\r\n");
            security_sum += A65_timechannel_2_eco_mode_p2;
            bufferedWriter.append("66;" + A66_timechannel_2_start_hour_p3 + ";B\r\n");
            security_sum += A66_timechannel_2_start_hour_p3;
            bufferedWriter.append("67;" + A67_timechannel_2_end_hour_p3 + ";A\r\n");
            security_sum += A67_timechannel_2_end_hour_p3;
            bufferedWriter.append("68;" + (int)(A68_timechannel_2_setpoint_p3 * 10.0) + ";B\r\n");
            security_sum += (int)(A68_timechannel_2_setpoint_p3 * 10.0);
            bufferedWriter.append("69;" + A69_timechannel_2_fancoil_stage_p3 + ";A\r\n");
            security_sum += A69_timechannel_2_fancoil_stage_p3;
            bufferedWriter.append("70;" + A70_timechannel_2_eco_mode_p3 + ";B\r\n");
            security_sum += A70_timechannel_2_eco_mode_p3;
            bufferedWriter.append("71;" + A71_timechannel_2_start_hour_p4 + ";A\r\n");
            security_sum += A71_timechannel_2_start_hour_p4;
            bufferedWriter.append("72;" + A72_timechannel_2_end_hour_p4 + ";B\r\n");
            security_sum += A72_timechannel_2_end_hour_p4;
            bufferedWriter.append("73;" + (int)(A73_timechannel_2_setpoint_p4 * 10.0) + ";A\r\n");
            security_sum += (int)(A73_timechannel_2_setpoint_p4 * 10.0);
            bufferedWriter.append("74;" + A74_timechannel_2_fancoil_stage_p4 + ";B\r\n");
            security_sum += A74_timechannel_2_fancoil_stage_p4;
            bufferedWriter.append("75;" + A75_timechannel_2_eco_mode_p4 + ";A\r\n");
            security_sum += A75_timechannel_2_eco_mode_p4;
            bufferedWriter.append("76;" + A76_timechannel_3_weekdays + ";B\r\n");
            security_sum += A76_timechannel_3_weekdays;
            bufferedWriter.append("77;" + A77_timechannel_3_start_hour_p1 + ";A\r\n");
            security_sum += A77_timechannel_3_start_hour_p1;
            bufferedWriter.append("78;" + A78_timechannel_3_end_hour_p1 + ";B\r\n");
            security_sum += A78_timechannel_3_end_hour_p1;
            bufferedWriter.append("79;" + (int)(A79_timechannel_3_setpoint_p1 * 10.0) + ";A\r\n");
            security_sum += (int)(A79_timechannel_3_setpoint_p1 * 10.0);
            bufferedWriter.append("80;" + A80_timechannel_3_fancoil_stage_p1 + ";B\r\n");
            security_sum += A80_timechannel_3_fancoil_stage_p1;
            bufferedWriter.append("81;" + A81_timechannel_3_eco_mode_p1 + ";A\r\n");
            security_sum += A81_timechannel_3_eco_mode_p1;
            bufferedWriter.append("82;" + A82_timechannel_3_start_hour_p2 + ";B\r\n");
            security_sum += A82_timechannel_3_start_hour_p2;
            bufferedWriter.append("83;" + A83_timechannel_3_end_hour_p2 + ";A\r\n");
            security_sum += A83_timechannel_3_end_hour_p2;
            bufferedWriter.append("84;" + (int)(A84_timechannel_3_setpoint_p2 * 10.0) + ";B\r\n");
            security_sum += (int)(A84_timechannel_3_setpoint_p2 * 10.0);
            bufferedWriter.append("85;" + A85_timechannel_3_fancoil_stage_p2 + ";A\r\n");
            security_sum += A85_timechannel_3_fancoil_stage_p2;
            bufferedWriter.append("86;" + A86_timechannel_3_eco_mode_p2 + ";B\r\n");
            security_sum += A86_timechannel_3_eco_mode_p2;
            bufferedWriter.append("87;" + A87_timechannel_3_start_hour_p3 + ";A\r\n");
            security_sum += A87_timechannel_3_start_hour_p3;
            bufferedWriter.append("88;" + A88_timechannel_3_end_hour_p3 + ";B\r\n");
            security_sum += A88_timechannel_3_end_hour_p3;
            bufferedWriter.append("89;" + (int)(A89_timechannel_3_setpoint_p3 * 10.0) + ";A\r\n");
            security_sum += (int)(A89_timechannel_3_setpoint_p3 * 10.0);
            bufferedWriter.append("90;" + A90_timechannel_3_fancoil_stage_p3 + ";B\r\n");
            security_sum += A90_timechannel_3_fancoil_stage_p3;
            bufferedWriter.append("91;" + A91_timechannel_3_eco_mode_p3 + ";A\r\n");
            security_sum += A91_timechannel_3_eco_mode_p3;
            bufferedWriter.append("92;" + A92_timechannel_3_start_hour_p4 + ";B\r\n");
            security_sum += A92_timechannel_3_start_hour_p4;
            bufferedWriter.append("93;" + A93_timechannel_3_end_hour_p4 + ";A\r\n");
            security_sum += A93_timechannel_3_end_hour_p4;
            bufferedWriter.append("94;" + (int)(A94_timechannel_3_setpoint_p4 * 10.0) + ";B\r\n");
            security_sum += (int)(A94_timechannel_3_setpoint_p4 * 10.0);
            bufferedWriter.append("95;" + A95_timechannel_3_fancoil_stage_p4 + ";A\r\n");
            security_sum += A95_timechannel_3_fancoil_stage_p4;
            bufferedWriter.append("96;" + A96_timechannel_3_eco_mode_p4 + ";B\r\n");
            security_sum += A96_timechannel_3_eco_mode_p4;
            bufferedWriter.append("97;" + A97_daylight_savings + ";A\r\n");
            security_sum += A97_daylight_savings;
            bufferedWriter.append("98;" + A98_fancoil_assignment + ";B\r\n");
            security_sum += A98_fancoil_assignment;
            bufferedWriter.append("99;" + A99_max_load_heating + ";A\r\n");
            security_sum += A99_max_load_heating;
            bufferedWriter.append("100;" + A100_max_load_cooling + ";B\r\n");
            security_sum += A100_max_load_cooling;
            bufferedWriter.append("102;" + (int)(A102_proportional_band_xp_heating * 10.0) + ";A\r\n");
            security_sum += (int)(A102_proportional_band_xp_heating * 10.0);
            bufferedWriter.append("103;" + A103_reset_time_tn_heating + ";B\r\n");
            security_sum += A103_reset_time_tn_heating;
            bufferedWriter.append("104;" + A104_min_manipulating_variable_heating + ";A\r\n");
            security_sum += A104_min_manipulating_variable_heating;
            bufferedWriter.append("105;" + A105_max_manipulating_variable_heating + ";B\r\n");
            security_sum += A105_max_manipulating_variable_heating;
            bufferedWriter.append("106;" + A106_mode_selection_manipulation_var + ";A\r\n");
            security_sum += A106_mode_selection_manipulation_var;
            bufferedWriter.append("107;" + A107_pwm_cycle_time + ";B\r\n");
            security_sum += A107_pwm_cycle_time;
            bufferedWriter.append("108;" + A108_heating_controller_type + ";A\r\n");
            security_sum += A108_heating_controller_type;
            bufferedWriter.append("109;" + A109_cooling_controller_type + ";B\r\n");
            security_sum += A109_cooling_controller_type;
            bufferedWriter.append("110;" + A110_steps_fancoil_control + ";A\r\n");
            security_sum += A110_steps_fancoil_control;
            bufferedWriter.append("111;" + A111_fancoil_min + ";B\r\n");
            security_sum += A111_fancoil_min;
            bufferedWriter.append("112;" + A112_fancoil_max + ";A\r\n");
            security_sum += A112_fancoil_max;
            bufferedWriter.append("113;" + A113_startup_time_fancoil + ";B\r\n");
            security_sum += A113_startup_time_fancoil;
            bufferedWriter.append("114;" + A114_display_setpoint_adjustment + ";A\r\n");
            security_sum += A114_display_setpoint_adjustment;
            bufferedWriter.append("115;" + A115_special_function_on_off + ";B\r\n");
            security_sum += A115_special_function_on_off;
            bufferedWriter.append("116;" + A116_special_function_left_up + ";A\r\n");
            security_sum += A116_special_function_left_up;
            bufferedWriter.append("118;" + A118_special_function_right_up + ";B\r\n");
            security_sum += A118_special_function_right_up;
            bufferedWriter.append("119;" + A119_special_function_left_center + ";A\r\n");
            security_sum += A119_special_function_left_center;
            bufferedWriter.append("120;" + A120_special_function_right_center + ";B\r\n");
            security_sum += A120_special_function_right_center;
            bufferedWriter.append("121;" + A121_special_function_left_down + ";A\r\n");
            security_sum += A121_special_function_left_down;
            bufferedWriter.append("123;" + A123_special_function_right_down + ";B\r\n");
            security_sum += A123_special_function_right_down;
            bufferedWriter.append("124;" + A124_lock_parameter_mode + ";A\r\n");
            security_sum += A124_lock_parameter_mode;
            bufferedWriter.append("125;" + (int)(A125_proportional_band_xp_cooling * 10.0) + ";B\r\n");
            security_sum += (int)(A125_proportional_band_xp_cooling * 10.0);
            bufferedWriter.append("126;" + A126_reset_time_tn_cooling + ";A\r\n");
            security_sum += A126_reset_time_tn_cooling;
            bufferedWriter.append("127;" + A127_min_manipulating_variable_cooling + ";B\r\n");
            security_sum += A127_min_manipulating_variable_cooling;
            bufferedWriter.append("128;" + A128_max_manipulating_variable_cooling + ";A\r\n");
            security_sum += A128_max_manipulating_variable_cooling;
            bufferedWriter.append("129;" + A129_fan_start_manipulated_var + ";B\r\n");
            security_sum += A129_fan_start_manipulated_var;
            bufferedWriter.append("130;" + A130_device_state_after_power_on + ";A\r\n");
            security_sum += A130_device_state_after_power_on;
            bufferedWriter.append("131;" + A131_device_values_after_power_on + ";B\r\n");
            security_sum += A131_device_values_after_power_on;
            bufferedWriter.append("132;" + A132_effective_direction_relay_heating + ";A\r\n");
            security_sum += A132_effective_direction_relay_heating;
            bufferedWriter.append("133;" + A133_effective_direction_relay_cooling + ";B\r\n");
            security_sum += A133_effective_direction_relay_cooling;
            bufferedWriter.append("134;" + A134_key_fan_stage_auto + ";A\r\n");
            security_sum += A134_key_fan_stage_auto;
            bufferedWriter.append("135;" + A135_setpoint_offset_after_occ_change + ";B\r\n");
            security_sum += A135_setpoint_offset_after_occ_change;
            bufferedWriter.append("136;" + A136_occ_eco_override + ";A\r\n");
            security_sum += A136_occ_eco_override;
            bufferedWriter.append("139;" + (int)(A139_sab_offset * 10.0) + ";B\r\n");
            security_sum += (int)(A139_sab_offset * 10.0);
            bufferedWriter.append("146;" + A146_min_runtime_controller_out + ";A\r\n");
            security_sum += A146_min_runtime_controller_out;
            bufferedWriter.append("147;" + A147_delay_time_controller_mode_change + ";B\r\n");
            security_sum += A147_delay_time_controller_mode_change;
            bufferedWriter.append("148;" + A148_effective_direction_analog_out_heating + ";A\r\n");
            security_sum += A148_effective_direction_analog_out_heating;
            bufferedWriter.append("149;" + A149_effective_direction_analog_out_cooling + ";B\r\n");
            security_sum += A149_effective_direction_analog_out_cooling;
            bufferedWriter.append("152;" + A152_heating_100_gen6wayvalve + ";A\r\n");
            security_sum += A152_heating_100_gen6wayvalve;
            bufferedWriter.append("153;" + A153_heating_0_gen6wayvalve + ";B\r\n");
            security_sum += A153_heating_0_gen6wayvalve;
            bufferedWriter.append("154;" + A154_cooling_100_gen6wayvalve + ";A\r\n");
            security_sum += A154_cooling_100_gen6wayvalve;
            bufferedWriter.append("155;" + A155_cooling_0_gen6wayvalve + ";B\r\n");
            security_sum += A155_cooling_0_gen6wayvalve;
            bufferedWriter.append("156;" + A156_fade_in_controller_mode + ";A\r\n");
            security_sum += A156_fade_in_controller_mode;
            bufferedWriter.append("157;" + A157_fan_followup_time + ";B\r\n");
            security_sum += A157_fan_followup_time;
            bufferedWriter.append("161;" + (int)(A161_aux_out_temp_limit * 10.0) + ";A\r\n");
            security_sum += (int)(A161_aux_out_temp_limit * 10.0);
            bufferedWriter.append("162;" + (int)(A162_aux_diff_set * 10.0) + ";B\r\n");
            security_sum += (int)(A162_aux_diff_set * 10.0);
            bufferedWriter.append("163;" + A163_aux_time + ";A\r\n");
            security_sum += A163_aux_time;
            bufferedWriter.append("164;" + A164_heat_pump_fan_stage2_diff + ";B\r\n");
            security_sum += A164_heat_pump_fan_stage2_diff;
            bufferedWriter.append("165;" + A165_heat_pump_fan_stage1_runtime + ";A\r\n");
            security_sum += A165_heat_pump_fan_stage1_runtime;
            bufferedWriter.append("166;" + A166_heat_pump_type + ";B\r\n");
            security_sum += A166_heat_pump_type;
            bufferedWriter.append("167;" + sensorCount + ";A\r\n");
            security_sum += sensorCount;
            // Written times ten, so 68 becomes 680, which loadFromFile divides back to 68.
            bufferedWriter.append("168;" + min_sp_cooling * 10 + ";B\r\n");
            security_sum += min_sp_cooling * 10;
            bufferedWriter.append("169;" + max_sp_heating * 10 + ";A\r\n");
            security_sum += max_sp_heating * 10;
            // Example: with A20 = 21.0 and min_sp_cooling = 68, those two lines add 210 and 680 to
            // this sum.
            bufferedWriter.append("200;" + security_sum + ";A\r\n");
            // The EOF line fails parseInt in loadFromFile and is skipped.
            bufferedWriter.append("EOF;;\r\n");
            // Returning inside try-with-resources still closes the writer. An exception from that
            // close reaches the catch below and turns the result into false.
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Unit code 2 means Fahrenheit (parameter 6 is the unit list index + 1, index 1 = °F). Any
     * other value, not only 1, counts as Celsius. setFahrenheit writes only 2 or 1.
     */
    public final boolean isFahrenheit() {
        if (A6_unit_temperature == 2) {
            return true;
        }
        return false;
    }

    public final void setFahrenheit(final boolean b) {
        // Writes only 2 for Fahrenheit or 1 for Celsius; other unit codes from a device or file
        // stay until this is called.
        if (b) {
            A6_unit_temperature = 2;
        } else {
            A6_unit_temperature = 1;
        }
    }

    /**
     * Whole units as carried in byte 15 of block 6; no tenths scaling.
     */
    public final int getMinSpCooling() {
        return min_sp_cooling;
    }

    public final void setMinSpCooling(final int min_sp_cooling) {
        this.min_sp_cooling = min_sp_cooling;
    }

    /**
     * Whole units as carried in byte 16 of block 6; no tenths scaling.
     */
    public final int getMaxSpHeating() {
        return max_sp_heating;
    }

    public final void setMaxSpHeating(final int max_sp_heating) {
        this.max_sp_heating = max_sp_heating;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copyDevice();
    }

    @Override
    public int compareTo(final Object o) {
        final SensorView sensorView = (SensorView)o;
        // Devices without a message on either side compare as equal, whatever the mode.
        if (sensorMessage != null && sensorView != null && sensorView.getMessage() != null) {
            switch (AirConfig.getSortMode()) {
                case 0: {
                    // A stronger signal sorts later, since it returns 1.
                    if (sensorMessage.getSignalStrength() == sensorView.getMessage().getSignalStrength()) {
                        return 0;
                    }
                    if (sensorMessage.getSignalStrength() > sensorView.getMessage().getSignalStrength()) {
                        return 1;
                    }
                    return -1;
                }
                case 1: {
                    // String.compareTo is case-sensitive, so "Z" sorts before "a".
                    return this.getDescription().compareTo(sensorView.getDescription());
                }
                case 2: {
                    return this.getLocation().compareTo(sensorView.getLocation());
                }
                case 3: {
                    // IDs compare as signed longs, so -1 sorts before every real ID.
                    if (enoceanID == sensorView.getEnoceanID()) {
                        return 0;
                    }
                    if (enoceanID > sensorView.getEnoceanID()) {
                        return 1;
                    }
                    return -1;
                }
                default: {
                    // Every pair compares as less than the other here.
                    return -1;
                }
            }
        } else {
            return 0;
        }
    }
}
