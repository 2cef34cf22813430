package com.lanveza.gui.config;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.ComboBoxRenderer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * One long form of titled sections stacked top to bottom at absolute coordinates. Every section
 * and control is placed only by setBounds, so nothing reflows when text, font or language changes.
 * Moving, resizing or inserting a section means shifting the y of every section below it and
 * raising the preferred height.
 */
public final class AirConfigPanel extends JPanel {
    /**
     * Loaded once when the class is initialised and shared by every instance. All translated text,
     * including every combo entry, is read from it. Properties.getProperty returns null for an
     * absent key, so a missing translation reaches the component as null instead of failing here.
     */
    private static Properties language = AirConfig.getLanguage();
    /**
     * Controls are fields. Most section panels and fixed unit labels are locals in the constructor
     * and cannot be reached once it returns.
     */
    private JLabel keysLabel1;
    private JLabel keysLabel2;
    private JComboBox<String> keysCombo1;
    private JComboBox<String> keysCombo2;
    private JComboBox<String> keysCombo3;
    private JComboBox<String> keysCombo4;
    private JLabel keysLabel4;
    private JLabel keysLabel3;
    private JComboBox<String> keysCombo5;
    private JLabel keysLabel5;
    private JPanel mainscreenPanel;
    private JPanel commonSettingsPanel;
    private JPanel timeDatePanel;
    private JLabel mainscreenLabel1;
    private JComboBox<String> mainscreenCombo1;
    private JComboBox<String> mainscreenCombo2;
    private JComboBox<String> mainscreenCombo3;
    private JComboBox<String> mainscreenCombo4;
    private JComboBox<String> mainscreenCombo5;
    private JComboBox<String> mainscreenCombo6;
    private JComboBox<String> mainscreenCombo7;
    private JComboBox<String> mainscreenCombo8;
    private JLabel mainscreenLabel2;
    private JLabel mainscreenLabel3;
    private JLabel mainscreenLabel4;
    private JLabel mainscreenLabel5;
    private JLabel mainscreenLabel6;
    private JLabel mainscreenLabel7;
    private JLabel mainscreenLabel8;
    private JComboBox<String> commonCombo1;
    private JComboBox<String> baudRate;
    private JSpinner addressHigh;
    private JSpinner addressLow;
    private JLabel commonLabel1;
    private JLabel commonLabel2;
    private JLabel commonLabel3;
    private JLabel commonLabel4;
    private JComboBox<String> timeDateCombo1;
    private JComboBox<String> buttonMode;
    private JComboBox<String> timeDateCombo3;
    private JLabel timeDateLabel1;
    private JLabel timeDateLabel2;
    private JLabel timeDateLabel3;
    /**
     * Period controls for channels 1 to 3 and periods 1 to 4. Each period has hours, minutes and
     * temperature spinners plus a mode combo and a second combo, giving 3 × 4 × 5 = 60 fields.
     */
    private JSpinner channel1Period1HoursSpinner;
    private JSpinner channel1Period1MinutesSpinner;
    private JSpinner channel1Period1TemperatureSpinner;
    private JComboBox<String> channel1Period1ModeCombo;
    private JComboBox<String> channel1Period1SecondCombo;
    private JSpinner channel1Period2HoursSpinner;
    private JSpinner channel1Period2MinutesSpinner;
    private JSpinner channel1Period2TemperatureSpinner;
    private JComboBox<String> channel1Period2ModeCombo;
    private JComboBox<String> channel1Period2SecondCombo;
    private JSpinner channel1Period3HoursSpinner;
    private JSpinner channel1Period3MinutesSpinner;
    private JSpinner channel1Period3TemperatureSpinner;
    private JComboBox<String> channel1Period3ModeCombo;
    private JComboBox<String> channel1Period3SecondCombo;
    private JSpinner channel1Period4HoursSpinner;
    private JSpinner channel1Period4MinutesSpinner;
    private JSpinner channel1Period4TemperatureSpinner;
    private JComboBox<String> channel1Period4ModeCombo;
    private JComboBox<String> channel1Period4SecondCombo;
    private JSpinner channel2Period1HoursSpinner;
    private JSpinner channel2Period1MinutesSpinner;
    private JSpinner channel2Period1TemperatureSpinner;
    private JComboBox<String> channel2Period1ModeCombo;
    private JComboBox<String> channel2Period1SecondCombo;
    private JSpinner channel2Period2HoursSpinner;
    private JSpinner channel2Period2MinutesSpinner;
    private JSpinner channel2Period2TemperatureSpinner;
    private JComboBox<String> channel2Period2ModeCombo;
    private JComboBox<String> channel2Period2SecondCombo;
    private JSpinner channel2Period3HoursSpinner;
    private JSpinner channel2Period3MinutesSpinner;
    private JSpinner channel2Period3TemperatureSpinner;
    private JComboBox<String> channel2Period3ModeCombo;
    private JComboBox<String> channel2Period3SecondCombo;
    private JSpinner channel2Period4HoursSpinner;
    private JSpinner channel2Period4MinutesSpinner;
    private JSpinner channel2Period4TemperatureSpinner;
    private JComboBox<String> channel2Period4ModeCombo;
    private JComboBox<String> channel2Period4SecondCombo;
    private JSpinner channel3Period1HoursSpinner;
    private JSpinner channel3Period1MinutesSpinner;
    private JSpinner channel3Period1TemperatureSpinner;
    private JComboBox<String> channel3Period1ModeCombo;
    private JComboBox<String> channel3Period1SecondCombo;
    private JSpinner channel3Period2HoursSpinner;
    private JSpinner channel3Period2MinutesSpinner;
    private JSpinner channel3Period2TemperatureSpinner;
    private JComboBox<String> channel3Period2ModeCombo;
    private JComboBox<String> channel3Period2SecondCombo;
    private JSpinner channel3Period3HoursSpinner;
    private JSpinner channel3Period3MinutesSpinner;
    private JSpinner channel3Period3TemperatureSpinner;
    private JComboBox<String> channel3Period3ModeCombo;
    private JComboBox<String> channel3Period3SecondCombo;
    private JSpinner channel3Period4HoursSpinner;
    private JSpinner channel3Period4MinutesSpinner;
    private JSpinner channel3Period4TemperatureSpinner;
    private JComboBox<String> channel3Period4ModeCombo;
    private JComboBox<String> channel3Period4SecondCombo;
    /**
     * Seven day boxes per channel, 21 fields in all, one independent set per channel page.
     */
    private JCheckBox channel1MondayBox;
    private JCheckBox channel1TuesdayBox;
    private JCheckBox channel1WednesdayBox;
    private JCheckBox channel1ThursdayBox;
    private JCheckBox channel1FridayBox;
    private JCheckBox channel1SaturdayBox;
    private JCheckBox channel1SundayBox;
    private JCheckBox channel2MondayBox;
    private JCheckBox channel2TuesdayBox;
    private JCheckBox channel2WednesdayBox;
    private JCheckBox channel2ThursdayBox;
    private JCheckBox channel2FridayBox;
    private JCheckBox channel2SaturdayBox;
    private JCheckBox channel2SundayBox;
    private JCheckBox channel3MondayBox;
    private JCheckBox channel3TuesdayBox;
    private JCheckBox channel3WednesdayBox;
    private JCheckBox channel3ThursdayBox;
    private JCheckBox channel3FridayBox;
    private JCheckBox channel3SaturdayBox;
    private JCheckBox channel3SundayBox;
    /**
     * Period row labels use the same channel and period numbering as the controls above. All
     * twelve periods read identical label keys.
     */
    private JLabel channel1Period1HoursLabel;
    private JLabel channel1Period1MinutesLabel;
    private JLabel channel1Period1TemperatureLabel;
    private JLabel channel1Period1ModeLabel;
    private JLabel channel1Period1SecondLabel;
    private JLabel channel1Period2HoursLabel;
    private JLabel channel1Period2MinutesLabel;
    private JLabel channel1Period2TemperatureLabel;
    private JLabel channel1Period2ModeLabel;
    private JLabel channel1Period2SecondLabel;
    private JLabel channel1Period3HoursLabel;
    private JLabel channel1Period3MinutesLabel;
    private JLabel channel1Period3TemperatureLabel;
    private JLabel channel1Period3ModeLabel;
    private JLabel channel1Period3SecondLabel;
    private JLabel channel1Period4HoursLabel;
    private JLabel channel1Period4MinutesLabel;
    private JLabel channel1Period4TemperatureLabel;
    private JLabel channel1Period4ModeLabel;
    private JLabel channel1Period4SecondLabel;
    private JLabel channel2Period1HoursLabel;
    private JLabel channel2Period1MinutesLabel;
    private JLabel channel2Period1TemperatureLabel;
    private JLabel channel2Period1ModeLabel;
    private JLabel channel2Period1SecondLabel;
    private JLabel channel2Period2HoursLabel;
    private JLabel channel2Period2MinutesLabel;
    private JLabel channel2Period2TemperatureLabel;
    private JLabel channel2Period2ModeLabel;
    private JLabel channel2Period2SecondLabel;
    private JLabel channel2Period3HoursLabel;
    private JLabel channel2Period3MinutesLabel;
    private JLabel channel2Period3TemperatureLabel;
    private JLabel channel2Period3ModeLabel;
    private JLabel channel2Period3SecondLabel;
    private JLabel channel2Period4HoursLabel;
    private JLabel channel2Period4MinutesLabel;
    private JLabel channel2Period4TemperatureLabel;
    private JLabel channel2Period4ModeLabel;
    private JLabel channel2Period4SecondLabel;
    private JLabel channel3Period1HoursLabel;
    private JLabel channel3Period1MinutesLabel;
    private JLabel channel3Period1TemperatureLabel;
    private JLabel channel3Period1ModeLabel;
    private JLabel channel3Period1SecondLabel;
    private JLabel channel3Period2HoursLabel;
    private JLabel channel3Period2MinutesLabel;
    private JLabel channel3Period2TemperatureLabel;

    /**
     * Builds every section in its fixed screen order. In each combo, entry i holds the text of key
     * suffix "." + i, so a list index and its key number always agree. Changing an entry count
     * without changing the keys shifts that mapping.
     */
    public AirConfigPanel() {
        // With no layout manager, every child needs explicit bounds. A component added without
        // setBounds keeps a zero size and never shows.
        setLayout(null);
        // Width 385 is a 10 px margin, a 365 px section and another 10 px margin. The height must
        // reach past the lowest section: the heat pump section ends at 3089 + 120 = 3209, leaving
        // 38 px below it. With a null layout the panel cannot derive a size from its children, so
        // this value is the size a surrounding scroll pane sees.
        setPreferredSize(new Dimension(385, 3247));
        // In the TitledBorder arguments, 4 is TitledBorder.LEADING for the title justification and
        // 2 is TitledBorder.TOP for the title position. A null border makes TitledBorder use the
        // look and feel's "TitledBorder.border", the same border some sections below pass
        // explicitly. Null font and colour also fall back to the look and feel defaults.
        JPanel keysPanel;
        (keysPanel = new JPanel())
                .setBorder(
                        new TitledBorder(
                                null,
                                language.getProperty("TKO_JoyPane.Config.Panel.keys"),
                                4,
                                2,
                                null,
                                null));
        // The first section runs from y 10 to 195. The next section starts 11 px lower, at 206,
        // and most later sections keep that 11 px gap.
        keysPanel.setBounds(10, 10, 365, 185);
        add(keysPanel);
        keysPanel.setLayout(null);

        // Rows inside a section step 31 px, with labels at y 25, 56, 87, 118 and 149. Each control
        // sits 3 px higher than its label so the 20 px control and the 14 px label share a centre
        // line. For example, the label at 25..39 and the combo at 22..42 both centre on 32.
        keysLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_115"));
        // Style 0 is Font.PLAIN at 9 pt. The same small font is set separately on each label and
        // combo, so a font change has to be repeated at every site.
        keysLabel1.setFont(new Font("Tahoma", 0, 9));
        keysLabel1.setBounds(10, 25, 160, 14);
        keysPanel.add(keysLabel1);

        keysCombo1 = new JComboBox<>();
        keysCombo1.setFont(new Font("Tahoma", 0, 9));

        // One counter is reused by every fill loop in this constructor. Each loop resets it to 0
        // before use, so no loop depends on where the previous one stopped.
        int ix;
        // Eleven entries, keys cb_115.0 to cb_115.10. The bound must equal the number of keys,
        // because an index past the last key asks for an absent key and getProperty returns null
        // for it.
        for (ix = 0; ix < 11; ++ix) {
            keysCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_115." + ix));
        }

        // Each combo gets its own new renderer instance, always built with the argument 155.
        // Renderers are never shared between combos.
        keysCombo1.setRenderer(new ComboBoxRenderer(155));
        // Combos span x 180 to 355, leaving 10 px to the 365 px section edge and mirroring the 10
        // px indent of the labels on the left.
        keysCombo1.setBounds(180, 22, 175, 20);
        keysPanel.add(keysCombo1);
        keysLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_116"));
        keysLabel2.setFont(new Font("Tahoma", 0, 9));
        keysLabel2.setBounds(10, 56, 160, 14);
        keysPanel.add(keysLabel2);
        keysCombo2 = new JComboBox<>();
        keysCombo2.setFont(new Font("Tahoma", 0, 9));

        // keysCombo2 through keysCombo5 all list the same 31 cb_116 entries, so editing that key
        // set changes all four lists at once.
        for (ix = 0; ix < 31; ++ix) {
            keysCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo2.setRenderer(new ComboBoxRenderer(155));
        keysCombo2.setBounds(180, 53, 175, 20);
        keysPanel.add(keysCombo2);
        // The label keys skip numbers (116, 118, 121, 123). Each key is read by its full name, so
        // the gaps have no effect on order or layout.
        keysLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_118"));
        keysLabel3.setFont(new Font("Tahoma", 0, 9));
        keysLabel3.setBounds(10, 87, 160, 14);
        keysPanel.add(keysLabel3);
        keysCombo3 = new JComboBox<>();
        keysCombo3.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 31; ++ix) {
            keysCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo3.setRenderer(new ComboBoxRenderer(155));
        keysCombo3.setBounds(180, 84, 175, 20);
        keysPanel.add(keysCombo3);
        keysLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_121"));
        keysLabel4.setFont(new Font("Tahoma", 0, 9));
        keysLabel4.setBounds(10, 118, 160, 14);
        keysPanel.add(keysLabel4);
        keysCombo4 = new JComboBox<>();
        keysCombo4.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 31; ++ix) {
            keysCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo4.setRenderer(new ComboBoxRenderer(155));
        keysCombo4.setBounds(180, 115, 175, 20);
        keysPanel.add(keysCombo4);
        keysLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_123"));
        keysLabel5.setFont(new Font("Tahoma", 0, 9));
        keysLabel5.setBounds(10, 149, 160, 14);
        keysPanel.add(keysLabel5);
        keysCombo5 = new JComboBox<>();
        keysCombo5.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 31; ++ix) {
            keysCombo5.addItem(language.getProperty("TKO_JoyPane.Config.cb_116." + ix));
        }

        keysCombo5.setRenderer(new ComboBoxRenderer(155));
        keysCombo5.setBounds(180, 146, 175, 20);
        keysPanel.add(keysCombo5);
        // Unlike the keys section, this section and the next two are kept in fields, so they stay
        // reachable after construction.
        mainscreenPanel = new JPanel();
        mainscreenPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.mainscreen"),
                        4,
                        2,
                        null,
                        null));
        // Starts at 206, which is 195 + 11 below the keys section. The height of 275 holds eight
        // rows; the last combo ends at 239 + 20 = 259.
        mainscreenPanel.setBounds(10, 206, 365, 275);
        add(mainscreenPanel);
        mainscreenPanel.setLayout(null);
        mainscreenLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_10"));
        mainscreenLabel1.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel1.setBounds(10, 25, 160, 14);
        mainscreenPanel.add(mainscreenLabel1);
        mainscreenCombo1 = new JComboBox<>();
        mainscreenCombo1.setFont(new Font("Tahoma", 0, 9));

        // Seven entries, cb_10.0 to cb_10.6.
        for (ix = 0; ix < 7; ++ix) {
            mainscreenCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_10." + ix));
        }

        mainscreenCombo1.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo1.setBounds(180, 22, 175, 20);
        mainscreenPanel.add(mainscreenCombo1);
        mainscreenLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_11"));
        mainscreenLabel2.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel2.setBounds(10, 56, 160, 14);
        mainscreenPanel.add(mainscreenLabel2);
        mainscreenCombo2 = new JComboBox<>();
        mainscreenCombo2.setFont(new Font("Tahoma", 0, 9));

        // mainscreenCombo2 to mainscreenCombo6 all fill from the same six cb_11 entries, so a
        // change to those keys affects five lists.
        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo2.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo2.setBounds(180, 53, 175, 20);
        mainscreenPanel.add(mainscreenCombo2);
        mainscreenLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_12"));
        mainscreenLabel3.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel3.setBounds(10, 87, 160, 14);
        mainscreenPanel.add(mainscreenLabel3);
        mainscreenCombo3 = new JComboBox<>();
        mainscreenCombo3.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo3.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo3.setBounds(180, 84, 175, 20);
        mainscreenPanel.add(mainscreenCombo3);
        mainscreenLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_13"));
        mainscreenLabel4.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel4.setBounds(10, 118, 160, 14);
        mainscreenPanel.add(mainscreenLabel4);
        mainscreenCombo4 = new JComboBox<>();
        mainscreenCombo4.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo4.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo4.setBounds(180, 115, 175, 20);
        mainscreenPanel.add(mainscreenCombo4);
        mainscreenLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_14"));
        mainscreenLabel5.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel5.setBounds(10, 149, 160, 14);
        mainscreenPanel.add(mainscreenLabel5);
        mainscreenCombo5 = new JComboBox<>();
        mainscreenCombo5.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo5.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo5.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo5.setBounds(180, 146, 175, 20);
        mainscreenPanel.add(mainscreenCombo5);
        mainscreenLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_15"));
        mainscreenLabel6.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel6.setBounds(10, 180, 160, 14);
        mainscreenPanel.add(mainscreenLabel6);
        mainscreenCombo6 = new JComboBox<>();
        mainscreenCombo6.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 6; ++ix) {
            mainscreenCombo6.addItem(language.getProperty("TKO_JoyPane.Config.cb_11." + ix));
        }

        mainscreenCombo6.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo6.setBounds(180, 177, 175, 20);
        mainscreenPanel.add(mainscreenCombo6);
        mainscreenLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_114"));
        mainscreenLabel7.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel7.setBounds(10, 211, 160, 14);
        mainscreenPanel.add(mainscreenLabel7);
        mainscreenCombo7 = new JComboBox<>();
        mainscreenCombo7.setFont(new Font("Tahoma", 0, 9));

        // Five entries, cb_114.0 to cb_114.4, a list of its own.
        for (ix = 0; ix < 5; ++ix) {
            mainscreenCombo7.addItem(language.getProperty("TKO_JoyPane.Config.cb_114." + ix));
        }

        mainscreenCombo7.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo7.setBounds(180, 208, 175, 20);
        mainscreenPanel.add(mainscreenCombo7);
        mainscreenLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_156"));
        mainscreenLabel8.setFont(new Font("Tahoma", 0, 9));
        mainscreenLabel8.setBounds(10, 242, 160, 14);
        mainscreenPanel.add(mainscreenLabel8);
        mainscreenCombo8 = new JComboBox<>();
        mainscreenCombo8.setFont(new Font("Tahoma", 0, 9));

        // Two entries, cb_156.0 and cb_156.1.
        for (ix = 0; ix < 2; ++ix) {
            mainscreenCombo8.addItem(language.getProperty("TKO_JoyPane.Config.cb_156." + ix));
        }

        mainscreenCombo8.setRenderer(new ComboBoxRenderer(155));
        mainscreenCombo8.setBounds(180, 239, 175, 20);
        mainscreenPanel.add(mainscreenCombo8);
        commonSettingsPanel = new JPanel();
        commonSettingsPanel.setLayout(null);
        // Passing UIManager's "TitledBorder.border" gives the same result as the null border used
        // by the other sections, so both forms look alike.
        commonSettingsPanel.setBorder(
                new TitledBorder(
                        UIManager.getBorder("TitledBorder.border"),
                        language.getProperty("TKO_JoyPane.Config.Panel.commonsettings"),
                        4,
                        2,
                        null,
                        null));
        // Starts at 492, which is 481 + 11 below the mainscreen section. The height of 215 holds
        // six rows; the last combo sits at 177..197.
        commonSettingsPanel.setBounds(10, 492, 365, 215);
        add(commonSettingsPanel);
        commonLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_124"));
        commonLabel1.setFont(new Font("Tahoma", 0, 9));
        commonLabel1.setBounds(10, 25, 160, 14);
        commonSettingsPanel.add(commonLabel1);
        commonCombo1 = new JComboBox<>();
        commonCombo1.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            commonCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_124." + ix));
        }

        commonCombo1.setRenderer(new ComboBoxRenderer(155));
        commonCombo1.setBounds(180, 22, 175, 20);
        commonSettingsPanel.add(commonCombo1);
        commonLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_3"));
        commonLabel2.setFont(new Font("Tahoma", 0, 9));
        commonLabel2.setBounds(10, 56, 160, 14);
        commonSettingsPanel.add(commonLabel2);
        // Two entries, cb_3.0 and cb_3.1. Index 0 shows the first key.
        baudRate = new JComboBox<>();
        baudRate.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            baudRate.addItem(language.getProperty("TKO_JoyPane.Config.cb_3." + ix));
        }

        baudRate.setRenderer(new ComboBoxRenderer(155));
        baudRate.setBounds(180, 53, 175, 20);
        commonSettingsPanel.add(baudRate);
        commonLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_16"));
        commonLabel3.setFont(new Font("Tahoma", 0, 9));
        // This label is 170 px wide while the other labels here are 160. It still ends at x 180,
        // exactly where the spinner begins.
        commonLabel3.setBounds(10, 87, 170, 14);
        commonSettingsPanel.add(commonLabel3);
        // The no-argument JSpinner starts with an integer number model at 0 with no minimum, no
        // maximum and a step of 1. Nothing in this constructor bounds it. The same holds for every
        // new JSpinner() in this panel.
        addressHigh = new JSpinner();
        addressHigh.setBounds(180, 84, 140, 20);
        commonSettingsPanel.add(addressHigh);
        // Fixed unit labels stay local, so they cannot be reached after the constructor returns.
        // setHorizontalAlignment(0) is SwingConstants.CENTER, which centres the text in its 32 px
        // slot at x 323..355.
        JLabel percentUnitLabel1;
        (percentUnitLabel1 = new JLabel("%")).setHorizontalAlignment(0);
        percentUnitLabel1.setBounds(323, 87, 32, 14);
        commonSettingsPanel.add(percentUnitLabel1);
        commonLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_17"));
        commonLabel4.setFont(new Font("Tahoma", 0, 9));
        commonLabel4.setBounds(10, 118, 160, 14);
        commonSettingsPanel.add(commonLabel4);
        addressLow = new JSpinner();
        addressLow.setBounds(180, 115, 140, 20);
        commonSettingsPanel.add(addressLow);
        JLabel percentUnitLabel2;
        (percentUnitLabel2 = new JLabel("%")).setHorizontalAlignment(0);
        percentUnitLabel2.setBounds(323, 118, 32, 14);
        commonSettingsPanel.add(percentUnitLabel2);
        alarmModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_130"));
        alarmModeLabel.setFont(new Font("Tahoma", 0, 9));
        alarmModeLabel.setBounds(10, 149, 160, 14);
        commonSettingsPanel.add(alarmModeLabel);
        alarmMode = new JComboBox<>();
        alarmMode.setFont(new Font("Tahoma", 0, 9));
        // Here the bounds are set before the entries are added. The order of bounds, items and
        // renderer makes no difference to what is shown.
        alarmMode.setBounds(180, 146, 175, 20);

        // Three entries, cb_130.0 to cb_130.2.
        for (ix = 0; ix < 3; ++ix) {
            alarmMode.addItem(language.getProperty("TKO_JoyPane.Config.cb_130." + ix));
        }

        alarmMode.setRenderer(new ComboBoxRenderer(155));
        commonSettingsPanel.add(alarmMode);
        alarmPriorityLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_131"));
        alarmPriorityLabel.setFont(new Font("Tahoma", 0, 9));
        alarmPriorityLabel.setBounds(10, 180, 160, 14);
        commonSettingsPanel.add(alarmPriorityLabel);
        alarmPriority = new JComboBox<>();
        alarmPriority.setFont(new Font("Tahoma", 0, 9));
        alarmPriority.setBounds(180, 177, 175, 20);

        // Two entries, cb_131.0 and cb_131.1.
        for (ix = 0; ix < 2; ++ix) {
            alarmPriority.addItem(language.getProperty("TKO_JoyPane.Config.cb_131." + ix));
        }

        alarmPriority.setRenderer(new ComboBoxRenderer(155));
        commonSettingsPanel.add(alarmPriority);
        timeDatePanel = new JPanel();
        timeDatePanel.setLayout(null);
        timeDatePanel.setBorder(
                new TitledBorder(
                        UIManager.getBorder("TitledBorder.border"),
                        language.getProperty("TKO_JoyPane.Config.Panel.timedate"),
                        4,
                        2,
                        null,
                        null));
        // Starts at 718, which is 707 + 11 below the common settings section. Three rows; the last
        // combo sits at 84..104.
        timeDatePanel.setBounds(10, 718, 365, 120);
        add(timeDatePanel);
        timeDateLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_7"));
        timeDateLabel1.setFont(new Font("Tahoma", 0, 9));
        timeDateLabel1.setBounds(10, 25, 160, 14);
        timeDatePanel.add(timeDateLabel1);
        timeDateCombo1 = new JComboBox<>();
        timeDateCombo1.setFont(new Font("Tahoma", 0, 9));

        // Three entries, cb_7.0 to cb_7.2.
        for (ix = 0; ix < 3; ++ix) {
            timeDateCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_7." + ix));
        }

        timeDateCombo1.setRenderer(new ComboBoxRenderer(155));
        timeDateCombo1.setBounds(180, 22, 175, 20);
        timeDatePanel.add(timeDateCombo1);
        timeDateLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_8"));
        timeDateLabel2.setFont(new Font("Tahoma", 0, 9));
        timeDateLabel2.setBounds(10, 56, 160, 14);
        timeDatePanel.add(timeDateLabel2);
        buttonMode = new JComboBox<>();
        buttonMode.setFont(new Font("Tahoma", 0, 9));

        // Three entries, cb_8.0 to cb_8.2. Index 0 shows the first key.
        for (ix = 0; ix < 3; ++ix) {
            buttonMode.addItem(language.getProperty("TKO_JoyPane.Config.cb_8." + ix));
        }

        buttonMode.setRenderer(new ComboBoxRenderer(155));
        buttonMode.setBounds(180, 53, 175, 20);
        timeDatePanel.add(buttonMode);
        timeDateLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_97"));
        timeDateLabel3.setFont(new Font("Tahoma", 0, 9));
        timeDateLabel3.setBounds(10, 87, 160, 14);
        timeDatePanel.add(timeDateLabel3);
        timeDateCombo3 = new JComboBox<>();
        timeDateCombo3.setFont(new Font("Tahoma", 0, 9));

        // Two entries, cb_97.0 and cb_97.1.
        for (ix = 0; ix < 2; ++ix) {
            timeDateCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_97." + ix));
        }

        timeDateCombo3.setRenderer(new ComboBoxRenderer(155));
        timeDateCombo3.setBounds(180, 84, 175, 20);
        timeDatePanel.add(timeDateCombo3);
        // JTabbedPane(1) places the tabs at SwingConstants.TOP. This outer pane gets one tab per
        // time channel in the order they are added, so tab index 0 is channel 1 and index 2 is
        // channel 3. Its 300 px height ends at 1149, 9 px above the temperature section.
        JTabbedPane timeChannelTabs1;
        (timeChannelTabs1 = new JTabbedPane(1)).setBounds(10, 849, 365, 300);
        add(timeChannelTabs1);
        // Each channel page repeats the same structure with its own component instances. A Swing
        // component can have only one parent, so no control is shared between pages.
        JPanel channel1TimePanel = new JPanel();
        timeChannelTabs1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Titel.1"), null, channel1TimePanel, null);
        channel1TimePanel.setLayout(null);
        // Seven day boxes, each 50 px wide, at x = 6 + 50 × i, from Monday at i = 0 to Sunday at i
        // = 6, which ends at 356. The boxes are independent, so any set of days, including none,
        // can be ticked.
        channel1MondayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Mo"));
        channel1MondayBox.setBounds(6, 32, 50, 23);
        channel1TimePanel.add(channel1MondayBox);
        channel1TuesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Tu"));
        channel1TuesdayBox.setBounds(56, 32, 50, 23);
        channel1TimePanel.add(channel1TuesdayBox);
        channel1WednesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.We"));
        channel1WednesdayBox.setBounds(106, 32, 50, 23);
        channel1TimePanel.add(channel1WednesdayBox);
        channel1ThursdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Th"));
        channel1ThursdayBox.setBounds(156, 32, 50, 23);
        channel1TimePanel.add(channel1ThursdayBox);
        channel1FridayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Fr"));
        channel1FridayBox.setBounds(206, 32, 50, 23);
        channel1TimePanel.add(channel1FridayBox);
        channel1SaturdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Sa"));
        channel1SaturdayBox.setBounds(256, 32, 50, 23);
        channel1TimePanel.add(channel1SaturdayBox);
        channel1SundayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Su"));
        channel1SundayBox.setBounds(306, 32, 50, 23);
        channel1TimePanel.add(channel1SundayBox);
        // Style 2 is Font.ITALIC at 11 pt. The same key lbl_34_55_75 titles all three channel
        // pages.
        JLabel channel1TitleLabel;
        (channel1TitleLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_34_55_75")))
                .setFont(new Font("Tahoma", 2, 11));
        channel1TitleLabel.setBounds(6, 11, 197, 14);
        channel1TimePanel.add(channel1TitleLabel);
        // The inner pane starts at y 62, just below the day boxes, which end at 32 + 23 = 55. Its
        // four period tabs are added in order, so tab index 0 is Period.1 and index 3 is Period.4.
        JTabbedPane timeChannelPeriods1;
        (timeChannelPeriods1 = new JTabbedPane(1)).setBounds(6, 62, 346, 200);
        channel1TimePanel.add(timeChannelPeriods1);
        JPanel channel1Period1Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.1"), null, channel1Period1Panel, null);
        channel1Period1Panel.setLayout(null);
        // Period rows step 31 px from y 18, with controls 3 px higher, as in the sections. Here,
        // though, the label column is 79 px wide and the controls start at x 159.
        channel1Period1HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period1HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period1Panel.add(channel1Period1HoursLabel);
        // With the default unbounded model, nothing here stops an hour value such as 25 or a
        // minute value such as -1.
        channel1Period1HoursSpinner = new JSpinner();
        channel1Period1HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period1Panel.add(channel1Period1HoursSpinner);
        JLabel channel1Period1HourUnit;
        (channel1Period1HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel1Period1HourUnit.setBounds(300, 18, 32, 14);
        channel1Period1Panel.add(channel1Period1HourUnit);
        channel1Period1MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period1MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period1Panel.add(channel1Period1MinutesLabel);
        channel1Period1MinutesSpinner = new JSpinner();
        channel1Period1MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period1Panel.add(channel1Period1MinutesSpinner);
        JLabel channel1Period1MinuteUnit;
        (channel1Period1MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel1Period1MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period1Panel.add(channel1Period1MinuteUnit);
        channel1Period1TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period1TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period1Panel.add(channel1Period1TemperatureLabel);
        // Also an unbounded integer spinner with step 1, so only whole degrees can be entered as
        // built here.
        channel1Period1TemperatureSpinner = new JSpinner();
        channel1Period1TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period1Panel.add(channel1Period1TemperatureSpinner);
        // Celsius and Fahrenheit unit labels share one spot; only one of them is visible at a time
        channel1Period1CelsiusLabel = new JLabel("°C");
        channel1Period1CelsiusLabel.setHorizontalAlignment(0);
        channel1Period1CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period1Panel.add(channel1Period1CelsiusLabel);
        channel1Period1FahrenheitLabel = new JLabel("°F");
        channel1Period1FahrenheitLabel.setHorizontalAlignment(0);
        channel1Period1FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period1Panel.add(channel1Period1FahrenheitLabel);
        channel1Period1FahrenheitLabel.setVisible(false);
        channel1Period1ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period1ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period1Panel.add(channel1Period1ModeLabel);
        channel1Period1ModeCombo = new JComboBox<>();
        channel1Period1ModeCombo.setFont(new Font("Tahoma", 0, 9));

        // Five entries, cb_38_5D0.0 to cb_38_5D0.4. Every period of every channel uses this same
        // list.
        for (ix = 0; ix < 5; ++ix) {
            channel1Period1ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period1ModeCombo.setRenderer(new ComboBoxRenderer(155));
        // Width 173 ends the combo at 332, the same right edge as the unit labels at 300 + 32.
        channel1Period1ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period1Panel.add(channel1Period1ModeCombo);
        channel1Period1SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period1SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period1Panel.add(channel1Period1SecondLabel);
        channel1Period1SecondCombo = new JComboBox<>();
        channel1Period1SecondCombo.setFont(new Font("Tahoma", 0, 9));

        // Two entries, cb_39_.0 and cb_39_.1, shared by all twelve periods.
        for (ix = 0; ix < 2; ++ix) {
            channel1Period1SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period1SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period1SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period1Panel.add(channel1Period1SecondCombo);
        // Periods 2 to 4 repeat period 1 with the same keys and coordinates. Only the field names
        // differ, so a layout change must be copied to all twelve period pages to keep them
        // aligned.
        JPanel channel1Period2Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.2"), null, channel1Period2Panel, null);
        channel1Period2Panel.setLayout(null);
        channel1Period2HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period2HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period2Panel.add(channel1Period2HoursLabel);
        channel1Period2HoursSpinner = new JSpinner();
        channel1Period2HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period2Panel.add(channel1Period2HoursSpinner);
        JLabel channel1Period2HourUnit;
        (channel1Period2HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel1Period2HourUnit.setBounds(300, 18, 32, 14);
        channel1Period2Panel.add(channel1Period2HourUnit);
        channel1Period2MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period2MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period2Panel.add(channel1Period2MinutesLabel);
        channel1Period2MinutesSpinner = new JSpinner();
        channel1Period2MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period2Panel.add(channel1Period2MinutesSpinner);
        JLabel channel1Period2MinuteUnit;
        (channel1Period2MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel1Period2MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period2Panel.add(channel1Period2MinuteUnit);
        channel1Period2TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period2TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period2Panel.add(channel1Period2TemperatureLabel);
        channel1Period2TemperatureSpinner = new JSpinner();
        channel1Period2TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period2Panel.add(channel1Period2TemperatureSpinner);
        channel1Period2CelsiusLabel = new JLabel("°C");
        channel1Period2CelsiusLabel.setHorizontalAlignment(0);
        channel1Period2CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period2Panel.add(channel1Period2CelsiusLabel);
        channel1Period2FahrenheitLabel = new JLabel("°F");
        channel1Period2FahrenheitLabel.setHorizontalAlignment(0);
        channel1Period2FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period2Panel.add(channel1Period2FahrenheitLabel);
        // As in every period, °F starts hidden, so °C matches temperatureUnit's initial index 0.
        channel1Period2FahrenheitLabel.setVisible(false);
        channel1Period2ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period2ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period2Panel.add(channel1Period2ModeLabel);
        channel1Period2ModeCombo = new JComboBox<>();
        channel1Period2ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel1Period2ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period2ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period2ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period2Panel.add(channel1Period2ModeCombo);
        channel1Period2SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period2SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period2Panel.add(channel1Period2SecondLabel);
        channel1Period2SecondCombo = new JComboBox<>();
        channel1Period2SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel1Period2SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period2SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period2SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period2Panel.add(channel1Period2SecondCombo);
        JPanel channel1Period3Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.3"), null, channel1Period3Panel, null);
        channel1Period3Panel.setLayout(null);
        channel1Period3HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period3HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period3Panel.add(channel1Period3HoursLabel);
        channel1Period3HoursSpinner = new JSpinner();
        channel1Period3HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period3Panel.add(channel1Period3HoursSpinner);
        JLabel channel1Period3HourUnit;
        (channel1Period3HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel1Period3HourUnit.setBounds(300, 18, 32, 14);
        channel1Period3Panel.add(channel1Period3HourUnit);
        channel1Period3MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period3MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period3Panel.add(channel1Period3MinutesLabel);
        channel1Period3MinutesSpinner = new JSpinner();
        channel1Period3MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period3Panel.add(channel1Period3MinutesSpinner);
        JLabel channel1Period3MinuteUnit;
        (channel1Period3MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel1Period3MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period3Panel.add(channel1Period3MinuteUnit);
        channel1Period3TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period3TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period3Panel.add(channel1Period3TemperatureLabel);
        channel1Period3TemperatureSpinner = new JSpinner();
        channel1Period3TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period3Panel.add(channel1Period3TemperatureSpinner);
        channel1Period3CelsiusLabel = new JLabel("°C");
        channel1Period3CelsiusLabel.setHorizontalAlignment(0);
        channel1Period3CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period3Panel.add(channel1Period3CelsiusLabel);
        channel1Period3FahrenheitLabel = new JLabel("°F");
        channel1Period3FahrenheitLabel.setHorizontalAlignment(0);
        channel1Period3FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period3Panel.add(channel1Period3FahrenheitLabel);
        channel1Period3FahrenheitLabel.setVisible(false);
        channel1Period3ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period3ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period3Panel.add(channel1Period3ModeLabel);
        channel1Period3ModeCombo = new JComboBox<>();
        channel1Period3ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel1Period3ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period3ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period3ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period3Panel.add(channel1Period3ModeCombo);
        channel1Period3SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period3SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period3Panel.add(channel1Period3SecondLabel);
        channel1Period3SecondCombo = new JComboBox<>();
        channel1Period3SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel1Period3SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period3SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period3SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period3Panel.add(channel1Period3SecondCombo);
        JPanel channel1Period4Panel = new JPanel();
        timeChannelPeriods1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.4"), null, channel1Period4Panel, null);
        channel1Period4Panel.setLayout(null);
        channel1Period4HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel1Period4HoursLabel.setBounds(10, 18, 79, 14);
        channel1Period4Panel.add(channel1Period4HoursLabel);
        channel1Period4HoursSpinner = new JSpinner();
        channel1Period4HoursSpinner.setBounds(159, 15, 140, 20);
        channel1Period4Panel.add(channel1Period4HoursSpinner);
        JLabel channel1Period4HourUnit;
        (channel1Period4HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel1Period4HourUnit.setBounds(300, 18, 32, 14);
        channel1Period4Panel.add(channel1Period4HourUnit);
        channel1Period4MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel1Period4MinutesLabel.setBounds(10, 49, 79, 14);
        channel1Period4Panel.add(channel1Period4MinutesLabel);
        channel1Period4MinutesSpinner = new JSpinner();
        channel1Period4MinutesSpinner.setBounds(159, 46, 140, 20);
        channel1Period4Panel.add(channel1Period4MinutesSpinner);
        JLabel channel1Period4MinuteUnit;
        (channel1Period4MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel1Period4MinuteUnit.setBounds(300, 49, 32, 14);
        channel1Period4Panel.add(channel1Period4MinuteUnit);
        channel1Period4TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel1Period4TemperatureLabel.setBounds(10, 80, 79, 14);
        channel1Period4Panel.add(channel1Period4TemperatureLabel);
        channel1Period4TemperatureSpinner = new JSpinner();
        channel1Period4TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel1Period4Panel.add(channel1Period4TemperatureSpinner);
        channel1Period4CelsiusLabel = new JLabel("°C");
        channel1Period4CelsiusLabel.setHorizontalAlignment(0);
        channel1Period4CelsiusLabel.setBounds(300, 80, 32, 14);
        channel1Period4Panel.add(channel1Period4CelsiusLabel);
        channel1Period4FahrenheitLabel = new JLabel("°F");
        channel1Period4FahrenheitLabel.setHorizontalAlignment(0);
        channel1Period4FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel1Period4Panel.add(channel1Period4FahrenheitLabel);
        channel1Period4FahrenheitLabel.setVisible(false);
        channel1Period4ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel1Period4ModeLabel.setBounds(10, 111, 79, 14);
        channel1Period4Panel.add(channel1Period4ModeLabel);
        channel1Period4ModeCombo = new JComboBox<>();
        channel1Period4ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel1Period4ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel1Period4ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period4ModeCombo.setBounds(159, 108, 173, 20);
        channel1Period4Panel.add(channel1Period4ModeCombo);
        channel1Period4SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel1Period4SecondLabel.setBounds(10, 142, 79, 14);
        channel1Period4Panel.add(channel1Period4SecondLabel);
        channel1Period4SecondCombo = new JComboBox<>();
        channel1Period4SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel1Period4SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel1Period4SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel1Period4SecondCombo.setBounds(159, 139, 173, 20);
        channel1Period4Panel.add(channel1Period4SecondCombo);
        // Channel 2 repeats channel 1 key for key. Only the tab title key, TimeChannel.Titel.2,
        // differs.
        JPanel channel2TimePanel = new JPanel();
        timeChannelTabs1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Titel.2"), null, channel2TimePanel, null);
        channel2TimePanel.setLayout(null);
        // Channel 2 has its own seven day boxes, so its day choices are independent of the other
        // channels.
        channel2MondayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Mo"));
        channel2MondayBox.setBounds(6, 32, 50, 23);
        channel2TimePanel.add(channel2MondayBox);
        channel2TuesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Tu"));
        channel2TuesdayBox.setBounds(56, 32, 50, 23);
        channel2TimePanel.add(channel2TuesdayBox);
        channel2WednesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.We"));
        channel2WednesdayBox.setBounds(106, 32, 50, 23);
        channel2TimePanel.add(channel2WednesdayBox);
        channel2ThursdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Th"));
        channel2ThursdayBox.setBounds(156, 32, 50, 23);
        channel2TimePanel.add(channel2ThursdayBox);
        channel2FridayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Fr"));
        channel2FridayBox.setBounds(206, 32, 50, 23);
        channel2TimePanel.add(channel2FridayBox);
        channel2SaturdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Sa"));
        channel2SaturdayBox.setBounds(256, 32, 50, 23);
        channel2TimePanel.add(channel2SaturdayBox);
        channel2SundayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Su"));
        channel2SundayBox.setBounds(306, 32, 50, 23);
        channel2TimePanel.add(channel2SundayBox);
        JLabel channel2TitleLabel;
        (channel2TitleLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_34_55_75")))
                .setFont(new Font("Tahoma", 2, 11));
        channel2TitleLabel.setBounds(6, 11, 197, 14);
        channel2TimePanel.add(channel2TitleLabel);
        JTabbedPane timeChannelPeriods2;
        (timeChannelPeriods2 = new JTabbedPane(1)).setBounds(6, 62, 346, 200);
        channel2TimePanel.add(timeChannelPeriods2);
        JPanel channel2Period1Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.1"), null, channel2Period1Panel, null);
        channel2Period1Panel.setLayout(null);
        channel2Period1HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period1HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period1Panel.add(channel2Period1HoursLabel);
        channel2Period1HoursSpinner = new JSpinner();
        channel2Period1HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period1Panel.add(channel2Period1HoursSpinner);
        JLabel channel2Period1HourUnit;
        (channel2Period1HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel2Period1HourUnit.setBounds(300, 18, 32, 14);
        channel2Period1Panel.add(channel2Period1HourUnit);
        channel2Period1MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period1MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period1Panel.add(channel2Period1MinutesLabel);
        channel2Period1MinutesSpinner = new JSpinner();
        channel2Period1MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period1Panel.add(channel2Period1MinutesSpinner);
        JLabel channel2Period1MinuteUnit;
        (channel2Period1MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel2Period1MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period1Panel.add(channel2Period1MinuteUnit);
        channel2Period1TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period1TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period1Panel.add(channel2Period1TemperatureLabel);
        channel2Period1TemperatureSpinner = new JSpinner();
        channel2Period1TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period1Panel.add(channel2Period1TemperatureSpinner);
        channel2Period1CelsiusLabel = new JLabel("°C");
        channel2Period1CelsiusLabel.setHorizontalAlignment(0);
        channel2Period1CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period1Panel.add(channel2Period1CelsiusLabel);
        channel2Period1FahrenheitLabel = new JLabel("°F");
        channel2Period1FahrenheitLabel.setHorizontalAlignment(0);
        channel2Period1FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period1Panel.add(channel2Period1FahrenheitLabel);
        channel2Period1FahrenheitLabel.setVisible(false);
        channel2Period1ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period1ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period1Panel.add(channel2Period1ModeLabel);
        channel2Period1ModeCombo = new JComboBox<>();
        channel2Period1ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period1ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period1ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period1ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period1Panel.add(channel2Period1ModeCombo);
        channel2Period1SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period1SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period1Panel.add(channel2Period1SecondLabel);
        channel2Period1SecondCombo = new JComboBox<>();
        channel2Period1SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period1SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period1SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period1SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period1Panel.add(channel2Period1SecondCombo);
        JPanel channel2Period2Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.2"), null, channel2Period2Panel, null);
        channel2Period2Panel.setLayout(null);
        channel2Period2HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period2HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period2Panel.add(channel2Period2HoursLabel);
        channel2Period2HoursSpinner = new JSpinner();
        channel2Period2HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period2Panel.add(channel2Period2HoursSpinner);
        JLabel channel2Period2HourUnit;
        (channel2Period2HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel2Period2HourUnit.setBounds(300, 18, 32, 14);
        channel2Period2Panel.add(channel2Period2HourUnit);
        channel2Period2MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period2MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period2Panel.add(channel2Period2MinutesLabel);
        channel2Period2MinutesSpinner = new JSpinner();
        channel2Period2MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period2Panel.add(channel2Period2MinutesSpinner);
        JLabel channel2Period2MinuteUnit;
        (channel2Period2MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel2Period2MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period2Panel.add(channel2Period2MinuteUnit);
        channel2Period2TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period2TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period2Panel.add(channel2Period2TemperatureLabel);
        channel2Period2TemperatureSpinner = new JSpinner();
        channel2Period2TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period2Panel.add(channel2Period2TemperatureSpinner);
        channel2Period2CelsiusLabel = new JLabel("°C");
        channel2Period2CelsiusLabel.setHorizontalAlignment(0);
        channel2Period2CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period2Panel.add(channel2Period2CelsiusLabel);
        channel2Period2FahrenheitLabel = new JLabel("°F");
        channel2Period2FahrenheitLabel.setHorizontalAlignment(0);
        channel2Period2FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period2Panel.add(channel2Period2FahrenheitLabel);
        channel2Period2FahrenheitLabel.setVisible(false);
        channel2Period2ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period2ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period2Panel.add(channel2Period2ModeLabel);
        channel2Period2ModeCombo = new JComboBox<>();
        channel2Period2ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period2ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period2ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period2ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period2Panel.add(channel2Period2ModeCombo);
        channel2Period2SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period2SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period2Panel.add(channel2Period2SecondLabel);
        channel2Period2SecondCombo = new JComboBox<>();
        channel2Period2SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period2SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period2SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period2SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period2Panel.add(channel2Period2SecondCombo);
        JPanel channel2Period3Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.3"), null, channel2Period3Panel, null);
        channel2Period3Panel.setLayout(null);
        channel2Period3HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period3HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period3Panel.add(channel2Period3HoursLabel);
        channel2Period3HoursSpinner = new JSpinner();
        channel2Period3HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period3Panel.add(channel2Period3HoursSpinner);
        JLabel channel2Period3HourUnit;
        (channel2Period3HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel2Period3HourUnit.setBounds(300, 18, 32, 14);
        channel2Period3Panel.add(channel2Period3HourUnit);
        channel2Period3MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period3MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period3Panel.add(channel2Period3MinutesLabel);
        channel2Period3MinutesSpinner = new JSpinner();
        channel2Period3MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period3Panel.add(channel2Period3MinutesSpinner);
        JLabel channel2Period3MinuteUnit;
        (channel2Period3MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel2Period3MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period3Panel.add(channel2Period3MinuteUnit);
        channel2Period3TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period3TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period3Panel.add(channel2Period3TemperatureLabel);
        channel2Period3TemperatureSpinner = new JSpinner();
        channel2Period3TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period3Panel.add(channel2Period3TemperatureSpinner);
        channel2Period3CelsiusLabel = new JLabel("°C");
        channel2Period3CelsiusLabel.setHorizontalAlignment(0);
        channel2Period3CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period3Panel.add(channel2Period3CelsiusLabel);
        channel2Period3FahrenheitLabel = new JLabel("°F");
        channel2Period3FahrenheitLabel.setHorizontalAlignment(0);
        channel2Period3FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period3Panel.add(channel2Period3FahrenheitLabel);
        channel2Period3FahrenheitLabel.setVisible(false);
        channel2Period3ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period3ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period3Panel.add(channel2Period3ModeLabel);
        channel2Period3ModeCombo = new JComboBox<>();
        channel2Period3ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period3ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period3ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period3ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period3Panel.add(channel2Period3ModeCombo);
        channel2Period3SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period3SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period3Panel.add(channel2Period3SecondLabel);
        channel2Period3SecondCombo = new JComboBox<>();
        channel2Period3SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period3SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period3SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period3SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period3Panel.add(channel2Period3SecondCombo);
        JPanel channel2Period4Panel = new JPanel();
        timeChannelPeriods2.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.4"), null, channel2Period4Panel, null);
        channel2Period4Panel.setLayout(null);
        channel2Period4HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel2Period4HoursLabel.setBounds(10, 18, 79, 14);
        channel2Period4Panel.add(channel2Period4HoursLabel);
        channel2Period4HoursSpinner = new JSpinner();
        channel2Period4HoursSpinner.setBounds(159, 15, 140, 20);
        channel2Period4Panel.add(channel2Period4HoursSpinner);
        JLabel channel2Period4HourUnit;
        (channel2Period4HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel2Period4HourUnit.setBounds(300, 18, 32, 14);
        channel2Period4Panel.add(channel2Period4HourUnit);
        channel2Period4MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel2Period4MinutesLabel.setBounds(10, 49, 79, 14);
        channel2Period4Panel.add(channel2Period4MinutesLabel);
        channel2Period4MinutesSpinner = new JSpinner();
        channel2Period4MinutesSpinner.setBounds(159, 46, 140, 20);
        channel2Period4Panel.add(channel2Period4MinutesSpinner);
        JLabel channel2Period4MinuteUnit;
        (channel2Period4MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel2Period4MinuteUnit.setBounds(300, 49, 32, 14);
        channel2Period4Panel.add(channel2Period4MinuteUnit);
        channel2Period4TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel2Period4TemperatureLabel.setBounds(10, 80, 79, 14);
        channel2Period4Panel.add(channel2Period4TemperatureLabel);
        channel2Period4TemperatureSpinner = new JSpinner();
        channel2Period4TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel2Period4Panel.add(channel2Period4TemperatureSpinner);
        channel2Period4CelsiusLabel = new JLabel("°C");
        channel2Period4CelsiusLabel.setHorizontalAlignment(0);
        channel2Period4CelsiusLabel.setBounds(300, 80, 32, 14);
        channel2Period4Panel.add(channel2Period4CelsiusLabel);
        channel2Period4FahrenheitLabel = new JLabel("°F");
        channel2Period4FahrenheitLabel.setHorizontalAlignment(0);
        channel2Period4FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel2Period4Panel.add(channel2Period4FahrenheitLabel);
        channel2Period4FahrenheitLabel.setVisible(false);
        channel2Period4ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel2Period4ModeLabel.setBounds(10, 111, 79, 14);
        channel2Period4Panel.add(channel2Period4ModeLabel);
        channel2Period4ModeCombo = new JComboBox<>();
        channel2Period4ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel2Period4ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel2Period4ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period4ModeCombo.setBounds(159, 108, 173, 20);
        channel2Period4Panel.add(channel2Period4ModeCombo);
        channel2Period4SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel2Period4SecondLabel.setBounds(10, 142, 79, 14);
        channel2Period4Panel.add(channel2Period4SecondLabel);
        channel2Period4SecondCombo = new JComboBox<>();
        channel2Period4SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel2Period4SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel2Period4SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel2Period4SecondCombo.setBounds(159, 139, 173, 20);
        channel2Period4Panel.add(channel2Period4SecondCombo);
        // Channel 3 repeats channel 1 key for key and is the third tab, at index 2.
        JPanel channel3TimePanel = new JPanel();
        timeChannelTabs1.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Titel.3"), null, channel3TimePanel, null);
        channel3TimePanel.setLayout(null);
        channel3MondayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Mo"));
        channel3MondayBox.setBounds(6, 32, 50, 23);
        channel3TimePanel.add(channel3MondayBox);
        channel3TuesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Tu"));
        channel3TuesdayBox.setBounds(56, 32, 50, 23);
        channel3TimePanel.add(channel3TuesdayBox);
        channel3WednesdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.We"));
        channel3WednesdayBox.setBounds(106, 32, 50, 23);
        channel3TimePanel.add(channel3WednesdayBox);
        channel3ThursdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Th"));
        channel3ThursdayBox.setBounds(156, 32, 50, 23);
        channel3TimePanel.add(channel3ThursdayBox);
        channel3FridayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Fr"));
        channel3FridayBox.setBounds(206, 32, 50, 23);
        channel3TimePanel.add(channel3FridayBox);
        channel3SaturdayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Sa"));
        channel3SaturdayBox.setBounds(256, 32, 50, 23);
        channel3TimePanel.add(channel3SaturdayBox);
        channel3SundayBox = new JCheckBox(language.getProperty("TKO_JoyPane.Config.TimeChannel.Su"));
        channel3SundayBox.setBounds(306, 32, 50, 23);
        channel3TimePanel.add(channel3SundayBox);
        JLabel channel3TitleLabel;
        (channel3TitleLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_34_55_75")))
                .setFont(new Font("Tahoma", 2, 11));
        channel3TitleLabel.setBounds(6, 11, 197, 14);
        channel3TimePanel.add(channel3TitleLabel);
        JTabbedPane timeChannelPeriods3;
        (timeChannelPeriods3 = new JTabbedPane(1)).setBounds(6, 62, 346, 200);
        channel3TimePanel.add(timeChannelPeriods3);
        JPanel channel3Period1Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.1"), null, channel3Period1Panel, null);
        channel3Period1Panel.setLayout(null);
        channel3Period1HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period1HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period1Panel.add(channel3Period1HoursLabel);
        channel3Period1HoursSpinner = new JSpinner();
        channel3Period1HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period1Panel.add(channel3Period1HoursSpinner);
        JLabel channel3Period1HourUnit;
        (channel3Period1HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel3Period1HourUnit.setBounds(300, 18, 32, 14);
        channel3Period1Panel.add(channel3Period1HourUnit);
        channel3Period1MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period1MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period1Panel.add(channel3Period1MinutesLabel);
        channel3Period1MinutesSpinner = new JSpinner();
        channel3Period1MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period1Panel.add(channel3Period1MinutesSpinner);
        JLabel channel3Period1MinuteUnit;
        (channel3Period1MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel3Period1MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period1Panel.add(channel3Period1MinuteUnit);
        channel3Period1TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period1TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period1Panel.add(channel3Period1TemperatureLabel);
        channel3Period1TemperatureSpinner = new JSpinner();
        channel3Period1TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period1Panel.add(channel3Period1TemperatureSpinner);
        channel3Period1CelsiusLabel = new JLabel("°C");
        channel3Period1CelsiusLabel.setHorizontalAlignment(0);
        channel3Period1CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period1Panel.add(channel3Period1CelsiusLabel);
        channel3Period1FahrenheitLabel = new JLabel("°F");
        channel3Period1FahrenheitLabel.setHorizontalAlignment(0);
        channel3Period1FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period1Panel.add(channel3Period1FahrenheitLabel);
        channel3Period1FahrenheitLabel.setVisible(false);
        channel3Period1ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period1ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period1Panel.add(channel3Period1ModeLabel);
        channel3Period1ModeCombo = new JComboBox<>();
        channel3Period1ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period1ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period1ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period1ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period1Panel.add(channel3Period1ModeCombo);
        channel3Period1SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period1SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period1Panel.add(channel3Period1SecondLabel);
        channel3Period1SecondCombo = new JComboBox<>();
        channel3Period1SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period1SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period1SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period1SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period1Panel.add(channel3Period1SecondCombo);
        JPanel channel3Period2Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.2"), null, channel3Period2Panel, null);
        channel3Period2Panel.setLayout(null);
        channel3Period2HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period2HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period2Panel.add(channel3Period2HoursLabel);
        channel3Period2HoursSpinner = new JSpinner();
        channel3Period2HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period2Panel.add(channel3Period2HoursSpinner);
        JLabel channel3Period2HourUnit;
        (channel3Period2HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel3Period2HourUnit.setBounds(300, 18, 32, 14);
        channel3Period2Panel.add(channel3Period2HourUnit);
        channel3Period2MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period2MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period2Panel.add(channel3Period2MinutesLabel);
        channel3Period2MinutesSpinner = new JSpinner();
        channel3Period2MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period2Panel.add(channel3Period2MinutesSpinner);
        JLabel channel3Period2MinuteUnit;
        (channel3Period2MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel3Period2MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period2Panel.add(channel3Period2MinuteUnit);
        channel3Period2TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period2TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period2Panel.add(channel3Period2TemperatureLabel);
        channel3Period2TemperatureSpinner = new JSpinner();
        channel3Period2TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period2Panel.add(channel3Period2TemperatureSpinner);
        channel3Period2CelsiusLabel = new JLabel("°C");
        channel3Period2CelsiusLabel.setHorizontalAlignment(0);
        channel3Period2CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period2Panel.add(channel3Period2CelsiusLabel);
        channel3Period2FahrenheitLabel = new JLabel("°F");
        channel3Period2FahrenheitLabel.setHorizontalAlignment(0);
        channel3Period2FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period2Panel.add(channel3Period2FahrenheitLabel);
        channel3Period2FahrenheitLabel.setVisible(false);
        channel3Period2ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period2ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period2Panel.add(channel3Period2ModeLabel);
        channel3Period2ModeCombo = new JComboBox<>();
        channel3Period2ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period2ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period2ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period2ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period2Panel.add(channel3Period2ModeCombo);
        channel3Period2SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period2SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period2Panel.add(channel3Period2SecondLabel);
        channel3Period2SecondCombo = new JComboBox<>();
        channel3Period2SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period2SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period2SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period2SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period2Panel.add(channel3Period2SecondCombo);
        JPanel channel3Period3Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.3"), null, channel3Period3Panel, null);
        channel3Period3Panel.setLayout(null);
        channel3Period3HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period3HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period3Panel.add(channel3Period3HoursLabel);
        channel3Period3HoursSpinner = new JSpinner();
        channel3Period3HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period3Panel.add(channel3Period3HoursSpinner);
        JLabel channel3Period3HourUnit;
        (channel3Period3HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel3Period3HourUnit.setBounds(300, 18, 32, 14);
        channel3Period3Panel.add(channel3Period3HourUnit);
        channel3Period3MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period3MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period3Panel.add(channel3Period3MinutesLabel);
        channel3Period3MinutesSpinner = new JSpinner();
        channel3Period3MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period3Panel.add(channel3Period3MinutesSpinner);
        JLabel channel3Period3MinuteUnit;
        (channel3Period3MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel3Period3MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period3Panel.add(channel3Period3MinuteUnit);
        channel3Period3TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period3TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period3Panel.add(channel3Period3TemperatureLabel);
        channel3Period3TemperatureSpinner = new JSpinner();
        channel3Period3TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period3Panel.add(channel3Period3TemperatureSpinner);
        channel3Period3CelsiusLabel = new JLabel("°C");
        channel3Period3CelsiusLabel.setHorizontalAlignment(0);
        channel3Period3CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period3Panel.add(channel3Period3CelsiusLabel);
        channel3Period3FahrenheitLabel = new JLabel("°F");
        channel3Period3FahrenheitLabel.setHorizontalAlignment(0);
        channel3Period3FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period3Panel.add(channel3Period3FahrenheitLabel);
        channel3Period3FahrenheitLabel.setVisible(false);
        channel3Period3ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period3ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period3Panel.add(channel3Period3ModeLabel);
        channel3Period3ModeCombo = new JComboBox<>();
        channel3Period3ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period3ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period3ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period3ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period3Panel.add(channel3Period3ModeCombo);
        channel3Period3SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period3SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period3Panel.add(channel3Period3SecondLabel);
        channel3Period3SecondCombo = new JComboBox<>();
        channel3Period3SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period3SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period3SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period3SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period3Panel.add(channel3Period3SecondCombo);
        JPanel channel3Period4Panel = new JPanel();
        timeChannelPeriods3.addTab(
                language.getProperty("TKO_JoyPane.Config.TimeChannel.Period.4"), null, channel3Period4Panel, null);
        channel3Period4Panel.setLayout(null);
        channel3Period4HoursLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_35_"));
        channel3Period4HoursLabel.setBounds(10, 18, 79, 14);
        channel3Period4Panel.add(channel3Period4HoursLabel);
        channel3Period4HoursSpinner = new JSpinner();
        channel3Period4HoursSpinner.setBounds(159, 15, 140, 20);
        channel3Period4Panel.add(channel3Period4HoursSpinner);
        JLabel channel3Period4HourUnit;
        (channel3Period4HourUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.h"))).setHorizontalAlignment(0);
        channel3Period4HourUnit.setBounds(300, 18, 32, 14);
        channel3Period4Panel.add(channel3Period4HourUnit);
        channel3Period4MinutesLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_36_"));
        channel3Period4MinutesLabel.setBounds(10, 49, 79, 14);
        channel3Period4Panel.add(channel3Period4MinutesLabel);
        channel3Period4MinutesSpinner = new JSpinner();
        channel3Period4MinutesSpinner.setBounds(159, 46, 140, 20);
        channel3Period4Panel.add(channel3Period4MinutesSpinner);
        JLabel channel3Period4MinuteUnit;
        (channel3Period4MinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        channel3Period4MinuteUnit.setBounds(300, 49, 32, 14);
        channel3Period4Panel.add(channel3Period4MinuteUnit);
        channel3Period4TemperatureLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_37_"));
        channel3Period4TemperatureLabel.setBounds(10, 80, 79, 14);
        channel3Period4Panel.add(channel3Period4TemperatureLabel);
        channel3Period4TemperatureSpinner = new JSpinner();
        channel3Period4TemperatureSpinner.setBounds(159, 77, 140, 20);
        channel3Period4Panel.add(channel3Period4TemperatureSpinner);
        channel3Period4CelsiusLabel = new JLabel("°C");
        channel3Period4CelsiusLabel.setHorizontalAlignment(0);
        channel3Period4CelsiusLabel.setBounds(300, 80, 32, 14);
        channel3Period4Panel.add(channel3Period4CelsiusLabel);
        channel3Period4FahrenheitLabel = new JLabel("°F");
        channel3Period4FahrenheitLabel.setHorizontalAlignment(0);
        channel3Period4FahrenheitLabel.setBounds(300, 80, 32, 14);
        channel3Period4Panel.add(channel3Period4FahrenheitLabel);
        channel3Period4FahrenheitLabel.setVisible(false);
        channel3Period4ModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_38_"));
        channel3Period4ModeLabel.setBounds(10, 111, 79, 14);
        channel3Period4Panel.add(channel3Period4ModeLabel);
        channel3Period4ModeCombo = new JComboBox<>();
        channel3Period4ModeCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 5; ++ix) {
            channel3Period4ModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_38_5D0." + ix));
        }

        channel3Period4ModeCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period4ModeCombo.setBounds(159, 108, 173, 20);
        channel3Period4Panel.add(channel3Period4ModeCombo);
        channel3Period4SecondLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_39_"));
        channel3Period4SecondLabel.setBounds(10, 142, 79, 14);
        channel3Period4Panel.add(channel3Period4SecondLabel);
        channel3Period4SecondCombo = new JComboBox<>();
        channel3Period4SecondCombo.setFont(new Font("Tahoma", 0, 9));

        for (ix = 0; ix < 2; ++ix) {
            channel3Period4SecondCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_39_." + ix));
        }

        channel3Period4SecondCombo.setRenderer(new ComboBoxRenderer(155));
        channel3Period4SecondCombo.setBounds(159, 139, 173, 20);
        channel3Period4Panel.add(channel3Period4SecondCombo);
        JPanel temperaturePanel;
        (temperaturePanel = new JPanel())
                .setBorder(
                        new TitledBorder(
                                null,
                                language.getProperty("TKO_JoyPane.Config.Panel.temperature"),
                                4,
                                2,
                                null,
                                null));
        // Starts at 1158, which is 1149 + 9 below the channel tabs; this gap is 2 px smaller than
        // most.
        temperaturePanel.setBounds(10, 1158, 365, 120);
        add(temperaturePanel);
        temperaturePanel.setLayout(null);
        temperatureLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_4"));
        temperatureLabel1.setFont(new Font("Tahoma", 0, 9));
        temperatureLabel1.setBounds(10, 25, 160, 14);
        temperaturePanel.add(temperatureLabel1);
        // Unbounded integer spinner with step 1, so the offset can also go negative.
        calibrationOffsetA = new JSpinner();
        calibrationOffsetA.setBounds(180, 22, 140, 20);
        temperaturePanel.add(calibrationOffsetA);
        // °C and °F share one 32 px slot, and only the °C label is visible at start. That matches
        // temperatureUnit's first entry, which is selected as soon as it is added.
        calibrationOffsetACelsiusLabel = new JLabel("°C");
        calibrationOffsetACelsiusLabel.setHorizontalAlignment(0);
        calibrationOffsetACelsiusLabel.setBounds(323, 25, 32, 14);
        temperaturePanel.add(calibrationOffsetACelsiusLabel);
        calibrationOffsetAFahrenheitLabel = new JLabel("°F");
        calibrationOffsetAFahrenheitLabel.setHorizontalAlignment(0);
        calibrationOffsetAFahrenheitLabel.setBounds(323, 25, 32, 14);
        temperaturePanel.add(calibrationOffsetAFahrenheitLabel);
        calibrationOffsetAFahrenheitLabel.setVisible(false);
        temperatureLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_5"));
        temperatureLabel2.setFont(new Font("Tahoma", 0, 9));
        temperatureLabel2.setBounds(10, 56, 160, 14);
        temperaturePanel.add(temperatureLabel2);
        calibrationOffsetB = new JSpinner();
        calibrationOffsetB.setBounds(180, 53, 140, 20);
        temperaturePanel.add(calibrationOffsetB);
        calibrationOffsetBCelsiusLabel = new JLabel("°C");
        calibrationOffsetBCelsiusLabel.setHorizontalAlignment(0);
        calibrationOffsetBCelsiusLabel.setBounds(323, 56, 32, 14);
        temperaturePanel.add(calibrationOffsetBCelsiusLabel);
        calibrationOffsetBFahrenheitLabel = new JLabel("°F");
        calibrationOffsetBFahrenheitLabel.setHorizontalAlignment(0);
        calibrationOffsetBFahrenheitLabel.setBounds(323, 56, 32, 14);
        temperaturePanel.add(calibrationOffsetBFahrenheitLabel);
        calibrationOffsetBFahrenheitLabel.setVisible(false);
        temperatureUnitLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_6"));
        temperatureUnitLabel.setFont(new Font("Tahoma", 0, 9));
        temperatureUnitLabel.setBounds(10, 87, 160, 14);
        temperaturePanel.add(temperatureUnitLabel);
        // The listener treats index 0 as Celsius and index 1 as Fahrenheit, so keys cb_6.0 and
        // cb_6.1 must keep that order. The first entry added becomes the initial selection, which
        // matches the Celsius unit labels being the visible ones at start.
        temperatureUnit = new JComboBox<>();
        temperatureUnit.setFont(new Font("Tahoma", 0, 9));
        temperatureUnit.setBounds(180, 84, 175, 20);

        for (ix = 0; ix < 2; ++ix) {
            temperatureUnit.addItem(language.getProperty("TKO_JoyPane.Config.cb_6." + ix));
        }

        // The listener is attached only after both entries are added. Adding the first entry to an
        // empty combo selects it and fires an action event, so attaching earlier would run the
        // unit check while the panel is still being built.
        temperatureUnit.setRenderer(new ComboBoxRenderer(155));
        // Switch the units when the selection no longer matches the controller's current unit
        temperatureUnit.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                // JComboBox fires actionPerformed whenever its selection is set, whether by the
                // user or from code. Because of this check, setting the combo to the unit the
                // controller already reports does nothing. Setting the other index starts a
                // switch. A load that sets this combo therefore converts only when it disagrees
                // with controller.isFahrenheit().
                if (temperatureUnit.getSelectedIndex() == 0 && controller.isFahrenheit()) {
                    System.out.println("TO C");
                    // Index 0 with a Fahrenheit controller calls resetRangeDefaults, and index 1
                    // with a Celsius controller calls enableRangeLimits. If neither holds, nothing
                    // happens. That covers index 0 while already Celsius, index 1 while already
                    // Fahrenheit, and index -1 when nothing is selected.
                    AirConfigPanel.this.resetRangeDefaults();
                } else if (temperatureUnit.getSelectedIndex() == 1 && !controller.isFahrenheit()) {
                    System.out.println("TO F");
                    AirConfigPanel.this.enableRangeLimits();
                }

            }
        });
        temperaturePanel.add(temperatureUnit);
        setpointPanel = new JPanel();
        setpointPanel.setLayout(null);
        setpointPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.setpoint"),
                        4,
                        2,
                        null,
                        null));
        // Starts at 1289, which is 1278 + 11. The height of 367 holds eleven rows down to y 338,
        // plus 15 px spare below.
        setpointPanel.setBounds(10, 1289, 365, 367);
        add(setpointPanel);
        setpointLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_20"));
        setpointLabel1.setFont(new Font("Tahoma", 0, 9));
        setpointLabel1.setBounds(10, 25, 160, 14);
        setpointPanel.add(setpointLabel1);
        setpointSpinner1 = new JSpinner();
        setpointSpinner1.setBounds(180, 22, 140, 20);
        setpointPanel.add(setpointSpinner1);
        // Each of the eight setpoint rows pairs a °C and a °F label in the same slot, and only the
        // Fahrenheit one starts hidden.
        setpointCelsiusLabel1 = new JLabel("°C");
        setpointCelsiusLabel1.setHorizontalAlignment(0);
        setpointCelsiusLabel1.setBounds(323, 25, 32, 14);
        setpointPanel.add(setpointCelsiusLabel1);
        setpointFahrenheitLabel1 = new JLabel("°F");
        setpointFahrenheitLabel1.setHorizontalAlignment(0);
        setpointFahrenheitLabel1.setBounds(323, 25, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel1);
        setpointFahrenheitLabel1.setVisible(false);
        setpointLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_21"));
        setpointLabel2.setFont(new Font("Tahoma", 0, 9));
        setpointLabel2.setBounds(10, 56, 160, 14);
        setpointPanel.add(setpointLabel2);
        setpointSpinner2 = new JSpinner();
        setpointSpinner2.setBounds(180, 53, 140, 20);
        setpointPanel.add(setpointSpinner2);
        setpointCelsiusLabel2 = new JLabel("°C");
        setpointCelsiusLabel2.setHorizontalAlignment(0);
        setpointCelsiusLabel2.setBounds(323, 56, 32, 14);
        setpointPanel.add(setpointCelsiusLabel2);
        setpointFahrenheitLabel2 = new JLabel("°F");
        setpointFahrenheitLabel2.setHorizontalAlignment(0);
        setpointFahrenheitLabel2.setBounds(323, 56, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel2);
        setpointFahrenheitLabel2.setVisible(false);
        setpointLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_22"));
        setpointLabel3.setFont(new Font("Tahoma", 0, 9));
        setpointLabel3.setBounds(10, 87, 160, 14);
        setpointPanel.add(setpointLabel3);
        setpointSpinner3 = new JSpinner();
        setpointSpinner3.setBounds(180, 84, 140, 20);
        setpointPanel.add(setpointSpinner3);
        setpointCelsiusLabel3 = new JLabel("°C");
        setpointCelsiusLabel3.setHorizontalAlignment(0);
        setpointCelsiusLabel3.setBounds(323, 87, 32, 14);
        setpointPanel.add(setpointCelsiusLabel3);
        setpointFahrenheitLabel3 = new JLabel("°F");
        setpointFahrenheitLabel3.setHorizontalAlignment(0);
        setpointFahrenheitLabel3.setBounds(323, 87, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel3);
        setpointFahrenheitLabel3.setVisible(false);
        setpointLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_23"));
        setpointLabel4.setFont(new Font("Tahoma", 0, 9));
        setpointLabel4.setBounds(10, 118, 160, 14);
        setpointPanel.add(setpointLabel4);
        setpointSpinner4 = new JSpinner();
        setpointSpinner4.setBounds(180, 115, 140, 20);
        setpointPanel.add(setpointSpinner4);
        setpointCelsiusLabel4 = new JLabel("°C");
        setpointCelsiusLabel4.setHorizontalAlignment(0);
        setpointCelsiusLabel4.setBounds(323, 118, 32, 14);
        setpointPanel.add(setpointCelsiusLabel4);
        setpointFahrenheitLabel4 = new JLabel("°F");
        setpointFahrenheitLabel4.setHorizontalAlignment(0);
        setpointFahrenheitLabel4.setBounds(323, 118, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel4);
        setpointFahrenheitLabel4.setVisible(false);
        setpointLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_24"));
        setpointLabel5.setFont(new Font("Tahoma", 0, 9));
        setpointLabel5.setBounds(10, 149, 160, 14);
        setpointPanel.add(setpointLabel5);
        setpointSpinner5 = new JSpinner();
        setpointSpinner5.setBounds(180, 146, 140, 20);
        setpointPanel.add(setpointSpinner5);
        setpointCelsiusLabel5 = new JLabel("°C");
        setpointCelsiusLabel5.setHorizontalAlignment(0);
        setpointCelsiusLabel5.setBounds(323, 149, 32, 14);
        setpointPanel.add(setpointCelsiusLabel5);
        setpointFahrenheitLabel5 = new JLabel("°F");
        setpointFahrenheitLabel5.setHorizontalAlignment(0);
        setpointFahrenheitLabel5.setBounds(323, 149, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel5);
        setpointFahrenheitLabel5.setVisible(false);
        setpointLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_25"));
        setpointLabel6.setFont(new Font("Tahoma", 0, 9));
        setpointLabel6.setBounds(10, 180, 160, 14);
        setpointPanel.add(setpointLabel6);
        setpointSpinner6 = new JSpinner();
        setpointSpinner6.setBounds(180, 177, 140, 20);
        setpointPanel.add(setpointSpinner6);
        setpointCelsiusLabel6 = new JLabel("°C");
        setpointCelsiusLabel6.setHorizontalAlignment(0);
        setpointCelsiusLabel6.setBounds(323, 180, 32, 14);
        setpointPanel.add(setpointCelsiusLabel6);
        setpointFahrenheitLabel6 = new JLabel("°F");
        setpointFahrenheitLabel6.setHorizontalAlignment(0);
        setpointFahrenheitLabel6.setBounds(323, 180, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel6);
        setpointFahrenheitLabel6.setVisible(false);
        setpointLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_26"));
        setpointLabel7.setFont(new Font("Tahoma", 0, 9));
        setpointLabel7.setBounds(10, 211, 160, 14);
        setpointPanel.add(setpointLabel7);
        setpointSpinner7 = new JSpinner();
        setpointSpinner7.setBounds(180, 208, 140, 20);
        setpointPanel.add(setpointSpinner7);
        setpointCelsiusLabel7 = new JLabel("°C");
        setpointCelsiusLabel7.setHorizontalAlignment(0);
        setpointCelsiusLabel7.setBounds(323, 211, 32, 14);
        setpointPanel.add(setpointCelsiusLabel7);
        setpointFahrenheitLabel7 = new JLabel("°F");
        setpointFahrenheitLabel7.setHorizontalAlignment(0);
        setpointFahrenheitLabel7.setBounds(323, 211, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel7);
        setpointFahrenheitLabel7.setVisible(false);
        setpointLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_27"));
        setpointLabel8.setFont(new Font("Tahoma", 0, 9));
        setpointLabel8.setBounds(10, 242, 160, 14);
        setpointPanel.add(setpointLabel8);
        setpointSpinner8 = new JSpinner();
        setpointSpinner8.setBounds(180, 239, 140, 20);
        setpointPanel.add(setpointSpinner8);
        setpointCelsiusLabel8 = new JLabel("°C");
        setpointCelsiusLabel8.setHorizontalAlignment(0);
        setpointCelsiusLabel8.setBounds(323, 242, 32, 14);
        setpointPanel.add(setpointCelsiusLabel8);
        setpointFahrenheitLabel8 = new JLabel("°F");
        setpointFahrenheitLabel8.setHorizontalAlignment(0);
        setpointFahrenheitLabel8.setBounds(323, 242, 32, 14);
        setpointPanel.add(setpointFahrenheitLabel8);
        setpointFahrenheitLabel8.setVisible(false);
        setpointModeLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_135"));
        setpointModeLabel.setFont(new Font("Tahoma", 0, 9));
        setpointModeLabel.setBounds(10, 273, 160, 14);
        setpointPanel.add(setpointModeLabel);
        setpointModeCombo = new JComboBox<>();
        setpointModeCombo.setFont(new Font("Tahoma", 0, 9));
        setpointModeCombo.setBounds(180, 270, 175, 20);

        // Three entries, cb_135.0 to cb_135.2.
        for (ix = 0; ix < 3; ++ix) {
            setpointModeCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_135." + ix));
        }

        setpointModeCombo.setRenderer(new ComboBoxRenderer(155));
        setpointPanel.add(setpointModeCombo);
        minCoolSetpointLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_minSPCool"));
        minCoolSetpointLabel.setFont(new Font("Tahoma", 0, 9));
        minCoolSetpointLabel.setBounds(10, 304, 160, 14);
        setpointPanel.add(minCoolSetpointLabel);
        // The unit labels are added before this row's spinner. Their bounds do not overlap the
        // spinner, so the add order has no visible effect.
        minCoolSetpointCelsiusLabel = new JLabel("°C");
        minCoolSetpointCelsiusLabel.setHorizontalAlignment(0);
        minCoolSetpointCelsiusLabel.setBounds(323, 304, 32, 14);
        setpointPanel.add(minCoolSetpointCelsiusLabel);
        minCoolSetpointFahrenheitLabel = new JLabel("°F");
        minCoolSetpointFahrenheitLabel.setHorizontalAlignment(0);
        minCoolSetpointFahrenheitLabel.setBounds(323, 304, 32, 14);
        setpointPanel.add(minCoolSetpointFahrenheitLabel);
        minCoolSetpointFahrenheitLabel.setVisible(false);
        minCoolSetpointSpinner = new JSpinner();
        minCoolSetpointSpinner.setBounds(180, 301, 140, 20);
        setpointPanel.add(minCoolSetpointSpinner);
        maxHeatSetpointLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_maxSPHeat"));
        maxHeatSetpointLabel.setFont(new Font("Tahoma", 0, 9));
        // This row is 34 px below the previous one instead of 31. The section height of 367 covers
        // it (338 + 14 = 352).
        maxHeatSetpointLabel.setBounds(10, 338, 160, 14);
        setpointPanel.add(maxHeatSetpointLabel);
        maxHeatSetpointCelsiusLabel = new JLabel("°C");
        maxHeatSetpointCelsiusLabel.setHorizontalAlignment(0);
        maxHeatSetpointCelsiusLabel.setBounds(323, 338, 32, 14);
        setpointPanel.add(maxHeatSetpointCelsiusLabel);
        maxHeatSetpointFahrenheitLabel = new JLabel("°F");
        maxHeatSetpointFahrenheitLabel.setHorizontalAlignment(0);
        maxHeatSetpointFahrenheitLabel.setBounds(323, 338, 32, 14);
        setpointPanel.add(maxHeatSetpointFahrenheitLabel);
        maxHeatSetpointFahrenheitLabel.setVisible(false);
        maxHeatSetpointSpinner = new JSpinner();
        maxHeatSetpointSpinner.setBounds(180, 335, 140, 20);
        setpointPanel.add(maxHeatSetpointSpinner);
        controllerPanel = new JPanel();
        // Starts at 1667, which is 1656 + 11. The height of 555 holds seventeen rows; the last
        // spinner sits at 518..538.
        controllerPanel.setBounds(10, 1667, 365, 555);
        add(controllerPanel);
        controllerPanel.setLayout(null);
        controllerPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.controller"),
                        4,
                        2,
                        null,
                        null));
        controllerLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_28"));
        controllerLabel1.setFont(new Font("Tahoma", 0, 9));
        controllerLabel1.setBounds(10, 25, 160, 14);
        controllerPanel.add(controllerLabel1);
        controllerSpinner1 = new JSpinner();
        controllerSpinner1.setBounds(180, 22, 140, 20);
        controllerPanel.add(controllerSpinner1);
        controllerCelsiusLabel1 = new JLabel("°C");
        controllerCelsiusLabel1.setHorizontalAlignment(0);
        controllerCelsiusLabel1.setBounds(323, 25, 32, 14);
        controllerPanel.add(controllerCelsiusLabel1);
        controllerFahrenheitLabel1 = new JLabel("°F");
        controllerFahrenheitLabel1.setHorizontalAlignment(0);
        controllerFahrenheitLabel1.setBounds(323, 25, 32, 14);
        controllerPanel.add(controllerFahrenheitLabel1);
        controllerFahrenheitLabel1.setVisible(false);
        controllerLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_29"));
        controllerLabel2.setFont(new Font("Tahoma", 0, 9));
        controllerLabel2.setBounds(10, 56, 160, 14);
        controllerPanel.add(controllerLabel2);
        controllerCombo1 = new JComboBox<>();
        controllerCombo1.setFont(new Font("Tahoma", 0, 9));
        controllerCombo1.setBounds(180, 53, 175, 20);

        // Six entries, cb_29.0 to cb_29.5.
        for (ix = 0; ix < 6; ++ix) {
            controllerCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_29." + ix));
        }

        controllerCombo1.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo1);
        controllerLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_33"));
        controllerLabel3.setFont(new Font("Tahoma", 0, 9));
        controllerLabel3.setBounds(10, 87, 160, 14);
        controllerPanel.add(controllerLabel3);
        controllerCombo2 = new JComboBox<>();
        controllerCombo2.setFont(new Font("Tahoma", 0, 9));
        controllerCombo2.setBounds(180, 84, 175, 20);

        // controllerCombo2 and controllerCombo3 both list the same two cb_33 entries.
        for (ix = 0; ix < 2; ++ix) {
            controllerCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_33." + ix));
        }

        controllerCombo2.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo2);
        controllerLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_106"));
        controllerLabel4.setFont(new Font("Tahoma", 0, 9));
        controllerLabel4.setBounds(10, 118, 160, 14);
        controllerPanel.add(controllerLabel4);
        controllerCombo3 = new JComboBox<>();
        controllerCombo3.setFont(new Font("Tahoma", 0, 9));
        controllerCombo3.setBounds(180, 115, 175, 20);

        for (ix = 0; ix < 2; ++ix) {
            controllerCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_33." + ix));
        }

        controllerCombo3.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo3);
        controllerLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_107"));
        controllerLabel5.setFont(new Font("Tahoma", 0, 9));
        controllerLabel5.setBounds(10, 149, 160, 14);
        controllerPanel.add(controllerLabel5);
        controllerSpinner2 = new JSpinner();
        controllerSpinner2.setBounds(180, 146, 140, 20);
        controllerPanel.add(controllerSpinner2);
        // This minute unit label is read from the language file, so it follows the chosen
        // language.
        JLabel pauseMinuteUnit;
        (pauseMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        pauseMinuteUnit.setBounds(323, 149, 32, 14);
        controllerPanel.add(pauseMinuteUnit);
        controllerLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_108"));
        controllerLabel6.setFont(new Font("Tahoma", 0, 9));
        controllerLabel6.setBounds(10, 180, 160, 14);
        controllerPanel.add(controllerLabel6);
        controllerCombo4 = new JComboBox<>();
        controllerCombo4.setFont(new Font("Tahoma", 0, 9));
        controllerCombo4.setBounds(180, 177, 175, 20);

        // controllerCombo4 and controllerCombo5 both list the same two cb_108 entries.
        for (ix = 0; ix < 2; ++ix) {
            controllerCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_108." + ix));
        }

        controllerCombo4.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo4);
        controllerLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_109"));
        controllerLabel7.setFont(new Font("Tahoma", 0, 9));
        controllerLabel7.setBounds(10, 211, 160, 14);
        controllerPanel.add(controllerLabel7);
        controllerCombo5 = new JComboBox<>();
        controllerCombo5.setFont(new Font("Tahoma", 0, 9));
        controllerCombo5.setBounds(180, 208, 175, 20);

        for (ix = 0; ix < 2; ++ix) {
            controllerCombo5.addItem(language.getProperty("TKO_JoyPane.Config.cb_108." + ix));
        }

        controllerCombo5.setRenderer(new ComboBoxRenderer(155));
        controllerPanel.add(controllerCombo5);
        controllerLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_102"));
        controllerLabel8.setFont(new Font("Tahoma", 0, 9));
        controllerLabel8.setBounds(10, 242, 160, 14);
        controllerPanel.add(controllerLabel8);
        controllerSpinner3 = new JSpinner();
        controllerSpinner3.setBounds(180, 239, 140, 20);
        controllerPanel.add(controllerSpinner3);
        // A second °C/°F pair in this section, again with °F hidden at start.
        controllerCelsiusLabel2 = new JLabel("°C");
        controllerCelsiusLabel2.setHorizontalAlignment(0);
        controllerCelsiusLabel2.setBounds(323, 242, 32, 14);
        controllerPanel.add(controllerCelsiusLabel2);
        controllerFahrenheitLabel2 = new JLabel("°F");
        controllerFahrenheitLabel2.setHorizontalAlignment(0);
        controllerFahrenheitLabel2.setBounds(323, 242, 32, 14);
        controllerPanel.add(controllerFahrenheitLabel2);
        controllerFahrenheitLabel2.setVisible(false);
        controllerLabel9 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_103"));
        controllerLabel9.setFont(new Font("Tahoma", 0, 9));
        controllerLabel9.setBounds(10, 273, 160, 14);
        controllerPanel.add(controllerLabel9);
        controllerSpinner4 = new JSpinner();
        controllerSpinner4.setBounds(180, 270, 140, 20);
        controllerPanel.add(controllerSpinner4);
        JLabel intervalAMinuteUnit;
        (intervalAMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        intervalAMinuteUnit.setBounds(323, 273, 32, 14);
        controllerPanel.add(intervalAMinuteUnit);
        controllerLabel10 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_104"));
        controllerLabel10.setFont(new Font("Tahoma", 0, 9));
        controllerLabel10.setBounds(10, 304, 160, 14);
        controllerPanel.add(controllerLabel10);
        controllerSpinner5 = new JSpinner();
        controllerSpinner5.setBounds(180, 301, 140, 20);
        controllerPanel.add(controllerSpinner5);
        // A literal "%" is used, the same in every language.
        JLabel intervalBPercentUnit;
        (intervalBPercentUnit = new JLabel("%")).setHorizontalAlignment(0);
        intervalBPercentUnit.setBounds(323, 304, 32, 14);
        controllerPanel.add(intervalBPercentUnit);
        controllerLabel11 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_105"));
        controllerLabel11.setFont(new Font("Tahoma", 0, 9));
        controllerLabel11.setBounds(10, 335, 160, 14);
        controllerPanel.add(controllerLabel11);
        controllerSpinner6 = new JSpinner();
        controllerSpinner6.setBounds(180, 332, 140, 20);
        controllerPanel.add(controllerSpinner6);
        JLabel intervalCPercentUnit;
        (intervalCPercentUnit = new JLabel("%")).setHorizontalAlignment(0);
        intervalCPercentUnit.setBounds(323, 335, 32, 14);
        controllerPanel.add(intervalCPercentUnit);
        controllerLabel12 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_125"));
        controllerLabel12.setFont(new Font("Tahoma", 0, 9));
        controllerLabel12.setBounds(10, 366, 160, 14);
        controllerPanel.add(controllerLabel12);
        controllerSpinner7 = new JSpinner();
        controllerSpinner7.setBounds(180, 363, 140, 20);
        controllerPanel.add(controllerSpinner7);
        // The third °C/°F pair in the controller section.
        controllerCelsiusLabel3 = new JLabel("°C");
        controllerCelsiusLabel3.setHorizontalAlignment(0);
        controllerCelsiusLabel3.setBounds(323, 366, 32, 14);
        controllerPanel.add(controllerCelsiusLabel3);
        controllerFahrenheitLabel3 = new JLabel("°F");
        controllerFahrenheitLabel3.setHorizontalAlignment(0);
        controllerFahrenheitLabel3.setBounds(323, 366, 32, 14);
        controllerPanel.add(controllerFahrenheitLabel3);
        controllerFahrenheitLabel3.setVisible(false);
        controllerLabel13 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_126"));
        controllerLabel13.setFont(new Font("Tahoma", 0, 9));
        controllerLabel13.setBounds(10, 397, 160, 14);
        controllerPanel.add(controllerLabel13);
        controllerSpinner8 = new JSpinner();
        controllerSpinner8.setBounds(180, 394, 140, 20);
        controllerPanel.add(controllerSpinner8);
        JLabel limitAMinuteUnit;
        (limitAMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        limitAMinuteUnit.setBounds(323, 397, 32, 14);
        controllerPanel.add(limitAMinuteUnit);
        controllerLabel14 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_127"));
        controllerLabel14.setFont(new Font("Tahoma", 0, 9));
        controllerLabel14.setBounds(10, 428, 160, 14);
        controllerPanel.add(controllerLabel14);
        controllerSpinner9 = new JSpinner();
        controllerSpinner9.setBounds(180, 425, 140, 20);
        controllerPanel.add(controllerSpinner9);
        JLabel limitBPercentUnit;
        (limitBPercentUnit = new JLabel("%")).setHorizontalAlignment(0);
        limitBPercentUnit.setBounds(323, 428, 32, 14);
        controllerPanel.add(limitBPercentUnit);
        controllerLabel15 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_128"));
        controllerLabel15.setFont(new Font("Tahoma", 0, 9));
        controllerLabel15.setBounds(10, 459, 160, 14);
        controllerPanel.add(controllerLabel15);
        controllerSpinner10 = new JSpinner();
        controllerSpinner10.setBounds(180, 456, 140, 20);
        controllerPanel.add(controllerSpinner10);
        JLabel limitCPercentUnit;
        (limitCPercentUnit = new JLabel("%")).setHorizontalAlignment(0);
        limitCPercentUnit.setBounds(323, 459, 32, 14);
        controllerPanel.add(limitCPercentUnit);
        controllerLabel16 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_146"));
        controllerLabel16.setFont(new Font("Tahoma", 0, 9));
        controllerLabel16.setBounds(10, 490, 160, 14);
        controllerPanel.add(controllerLabel16);
        controllerSpinner11 = new JSpinner();
        controllerSpinner11.setBounds(180, 487, 140, 20);
        controllerPanel.add(controllerSpinner11);
        JLabel repeatCountMinuteUnit;
        (repeatCountMinuteUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.min"))).setHorizontalAlignment(0);
        repeatCountMinuteUnit.setBounds(323, 490, 32, 14);
        controllerPanel.add(repeatCountMinuteUnit);
        controllerLabel17 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_147"));
        controllerLabel17.setFont(new Font("Tahoma", 0, 9));
        controllerLabel17.setBounds(10, 521, 160, 14);
        controllerPanel.add(controllerLabel17);
        controllerSpinner12 = new JSpinner();
        controllerSpinner12.setBounds(180, 518, 140, 20);
        controllerPanel.add(controllerSpinner12);
        JLabel repeatIntervalSecondUnit;
        (repeatIntervalSecondUnit = new JLabel(language.getProperty("TKO_JoyPane.Config.sec"))).setHorizontalAlignment(0);
        repeatIntervalSecondUnit.setBounds(323, 521, 32, 14);
        controllerPanel.add(repeatIntervalSecondUnit);
        JPanel outputsPanel;
        (outputsPanel = new JPanel()).setLayout(null);
        outputsPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.outputs"),
                        4,
                        2,
                        null,
                        null));
        // Starts at 2232, which is 2222 + 10; this gap is 1 px smaller than most.
        outputsPanel.setBounds(10, 2232, 365, 153);
        add(outputsPanel);
        outputsLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_99"));
        outputsLabel1.setFont(new Font("Tahoma", 0, 9));
        outputsLabel1.setBounds(10, 25, 160, 14);
        outputsPanel.add(outputsLabel1);
        outputsCombo1 = new JComboBox<>();
        outputsCombo1.setFont(new Font("Tahoma", 0, 9));
        outputsCombo1.setBounds(180, 22, 175, 20);

        // Three entries, cb_99.0 to cb_99.2.
        for (ix = 0; ix < 3; ++ix) {
            outputsCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_99." + ix));
        }

        outputsCombo1.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo1);
        outputsLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_100"));
        outputsLabel2.setFont(new Font("Tahoma", 0, 9));
        outputsLabel2.setBounds(10, 56, 160, 14);
        outputsPanel.add(outputsLabel2);
        outputsCombo2 = new JComboBox<>();
        outputsCombo2.setFont(new Font("Tahoma", 0, 9));
        outputsCombo2.setBounds(180, 53, 175, 20);

        // Three entries, cb_100.0 to cb_100.2.
        for (ix = 0; ix < 3; ++ix) {
            outputsCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_100." + ix));
        }

        outputsCombo2.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo2);
        outputsLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_132"));
        outputsLabel3.setFont(new Font("Tahoma", 0, 9));
        outputsLabel3.setBounds(10, 87, 160, 14);
        outputsPanel.add(outputsLabel3);
        outputsCombo3 = new JComboBox<>();
        outputsCombo3.setFont(new Font("Tahoma", 0, 9));
        outputsCombo3.setBounds(180, 84, 175, 20);

        // Two entries, cb_132.0 and cb_132.1.
        for (ix = 0; ix < 2; ++ix) {
            outputsCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_132." + ix));
        }

        outputsCombo3.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo3);
        outputsLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_133"));
        outputsLabel4.setFont(new Font("Tahoma", 0, 9));
        outputsLabel4.setBounds(10, 118, 160, 14);
        outputsPanel.add(outputsLabel4);
        outputsCombo4 = new JComboBox<>();
        outputsCombo4.setFont(new Font("Tahoma", 0, 9));
        outputsCombo4.setBounds(180, 115, 175, 20);

        // Two entries, cb_133.0 and cb_133.1.
        for (ix = 0; ix < 2; ++ix) {
            outputsCombo4.addItem(language.getProperty("TKO_JoyPane.Config.cb_133." + ix));
        }

        outputsCombo4.setRenderer(new ComboBoxRenderer(155));
        outputsPanel.add(outputsCombo4);
        JPanel fanPanel;
        (fanPanel = new JPanel()).setLayout(null);
        fanPanel.setBorder(
                new TitledBorder(
                        null, language.getProperty("TKO_JoyPane.Config.Panel.fan"), 4, 2, null, null));
        // Starts at 2392, which is 2385 + 7. The height of 305 holds nine rows; the last spinner
        // ends at 287.
        fanPanel.setBounds(10, 2392, 365, 305);
        add(fanPanel);
        fanLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_9"));
        fanLabel1.setFont(new Font("Tahoma", 0, 9));
        fanLabel1.setBounds(10, 25, 160, 14);
        fanPanel.add(fanLabel1);
        fanCombo1 = new JComboBox<>();
        fanCombo1.setFont(new Font("Tahoma", 0, 9));
        fanCombo1.setBounds(180, 22, 175, 20);

        // Three entries, cb_9.0 to cb_9.2.
        for (ix = 0; ix < 3; ++ix) {
            fanCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_9." + ix));
        }

        fanCombo1.setRenderer(new ComboBoxRenderer(155));
        fanPanel.add(fanCombo1);
        fanLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_1030"));
        fanLabel2.setFont(new Font("Tahoma", 0, 9));
        fanLabel2.setBounds(10, 56, 160, 14);
        fanPanel.add(fanLabel2);
        fanSpinner1 = new JSpinner();
        fanSpinner1.setBounds(180, 53, 140, 20);
        fanPanel.add(fanSpinner1);
        // Three fan rows carry °C/°F pairs, each with °F hidden at start.
        fanCelsiusLabel1 = new JLabel("°C");
        fanCelsiusLabel1.setHorizontalAlignment(0);
        fanCelsiusLabel1.setBounds(323, 56, 32, 14);
        fanPanel.add(fanCelsiusLabel1);
        fanFahrenheitLabel1 = new JLabel("°F");
        fanFahrenheitLabel1.setHorizontalAlignment(0);
        fanFahrenheitLabel1.setBounds(323, 56, 32, 14);
        fanPanel.add(fanFahrenheitLabel1);
        fanFahrenheitLabel1.setVisible(false);
        fanLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_31"));
        fanLabel3.setFont(new Font("Tahoma", 0, 9));
        fanLabel3.setBounds(10, 87, 160, 14);
        fanPanel.add(fanLabel3);
        fanSpinner2 = new JSpinner();
        fanSpinner2.setBounds(180, 84, 140, 20);
        fanPanel.add(fanSpinner2);
        fanCelsiusLabel2 = new JLabel("°C");
        fanCelsiusLabel2.setHorizontalAlignment(0);
        fanCelsiusLabel2.setBounds(323, 87, 32, 14);
        fanPanel.add(fanCelsiusLabel2);
        fanFahrenheitLabel2 = new JLabel("°F");
        fanFahrenheitLabel2.setHorizontalAlignment(0);
        fanFahrenheitLabel2.setBounds(323, 87, 32, 14);
        fanPanel.add(fanFahrenheitLabel2);
        fanFahrenheitLabel2.setVisible(false);
        fanLabel4 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_32"));
        fanLabel4.setFont(new Font("Tahoma", 0, 9));
        fanLabel4.setBounds(10, 118, 160, 14);
        fanPanel.add(fanLabel4);
        fanSpinner3 = new JSpinner();
        fanSpinner3.setBounds(180, 115, 140, 20);
        fanPanel.add(fanSpinner3);
        fanCelsiusLabel3 = new JLabel("°C");
        fanCelsiusLabel3.setHorizontalAlignment(0);
        fanCelsiusLabel3.setBounds(323, 118, 32, 14);
        fanPanel.add(fanCelsiusLabel3);
        fanFahrenheitLabel3 = new JLabel("°F");
        fanFahrenheitLabel3.setHorizontalAlignment(0);
        fanFahrenheitLabel3.setBounds(323, 118, 32, 14);
        fanPanel.add(fanFahrenheitLabel3);
        fanFahrenheitLabel3.setVisible(false);
        fanLabel5 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_98"));
        fanLabel5.setFont(new Font("Tahoma", 0, 9));
        fanLabel5.setBounds(10, 149, 160, 14);
        fanPanel.add(fanLabel5);
        fanCombo2 = new JComboBox<>();
        fanCombo2.setFont(new Font("Tahoma", 0, 9));
        fanCombo2.setBounds(180, 146, 175, 20);

        // Three entries, cb_98.0 to cb_98.2.
        for (ix = 0; ix < 3; ++ix) {
            fanCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_98." + ix));
        }

        fanCombo2.setRenderer(new ComboBoxRenderer(155));
        fanPanel.add(fanCombo2);
        fanLabel6 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_113"));
        fanLabel6.setFont(new Font("Tahoma", 0, 9));
        fanLabel6.setBounds(10, 180, 160, 14);
        fanPanel.add(fanLabel6);
        fanSpinner4 = new JSpinner();
        fanSpinner4.setBounds(180, 177, 140, 20);
        fanPanel.add(fanSpinner4);
        // The seconds unit is kept in a field here, while the seconds label in the controller
        // section is a local.
        fanSecondsLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.sec"));
        fanSecondsLabel1.setHorizontalAlignment(0);
        fanSecondsLabel1.setBounds(323, 180, 32, 14);
        fanPanel.add(fanSecondsLabel1);
        fanLabel7 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_129"));
        fanLabel7.setFont(new Font("Tahoma", 0, 9));
        fanLabel7.setBounds(10, 211, 160, 14);
        fanPanel.add(fanLabel7);
        fanSpinner5 = new JSpinner();
        fanSpinner5.setBounds(180, 208, 140, 20);
        fanPanel.add(fanSpinner5);
        fanPercentLabel = new JLabel("%");
        fanPercentLabel.setHorizontalAlignment(0);
        fanPercentLabel.setBounds(323, 211, 32, 14);
        fanPanel.add(fanPercentLabel);
        fanLabel8 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_134"));
        fanLabel8.setFont(new Font("Tahoma", 0, 9));
        fanLabel8.setBounds(10, 242, 160, 14);
        fanPanel.add(fanLabel8);
        fanCombo3 = new JComboBox<>();
        fanCombo3.setFont(new Font("Tahoma", 0, 9));
        fanCombo3.setBounds(180, 239, 175, 20);

        // Four entries, cb_134.0 to cb_134.3.
        for (ix = 0; ix < 4; ++ix) {
            fanCombo3.addItem(language.getProperty("TKO_JoyPane.Config.cb_134." + ix));
        }

        fanCombo3.setRenderer(new ComboBoxRenderer(155));
        fanPanel.add(fanCombo3);
        fanLabel9 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_157"));
        fanLabel9.setFont(new Font("Tahoma", 0, 9));
        // This row is 28 px below the previous one, not 31. Its spinner ends at 267 + 20 = 287,
        // inside the 305 px section.
        fanLabel9.setBounds(10, 270, 160, 14);
        fanPanel.add(fanLabel9);
        fanSpinner6 = new JSpinner();
        fanSpinner6.setBounds(180, 267, 140, 20);
        fanPanel.add(fanSpinner6);
        fanSecondsLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.sec"));
        fanSecondsLabel2.setHorizontalAlignment(0);
        fanSecondsLabel2.setBounds(323, 270, 32, 14);
        fanPanel.add(fanSecondsLabel2);
        JPanel occupancyPanel;
        (occupancyPanel = new JPanel()).setLayout(null);
        occupancyPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.occupancy"),
                        4,
                        2,
                        null,
                        null));
        // Starts at 2725, which is 2697 + 28, a wider gap than between the other sections. One
        // row, 60 px high.
        occupancyPanel.setBounds(10, 2725, 365, 60);
        add(occupancyPanel);
        occupancyLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_136"));
        occupancyLabel.setFont(new Font("Tahoma", 0, 9));
        occupancyLabel.setBounds(10, 25, 160, 14);
        occupancyPanel.add(occupancyLabel);
        occupancyCombo = new JComboBox<>();
        occupancyCombo.setFont(new Font("Tahoma", 0, 9));
        occupancyCombo.setBounds(180, 22, 175, 20);

        // Two entries, cb_136.0 and cb_136.1.
        for (ix = 0; ix < 2; ++ix) {
            occupancyCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_136." + ix));
        }

        occupancyCombo.setRenderer(new ComboBoxRenderer(155));
        occupancyPanel.add(occupancyCombo);
        JPanel inputsPanel;
        (inputsPanel = new JPanel()).setBounds(10, 2786, 365, 90);
        add(inputsPanel);
        inputsPanel.setLayout(null);
        inputsPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.inputs"),
                        4,
                        2,
                        null,
                        null));
        inputsLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_18"));
        inputsLabel1.setFont(new Font("Tahoma", 0, 9));
        inputsLabel1.setBounds(10, 25, 160, 14);
        inputsPanel.add(inputsLabel1);
        inputsCombo1 = new JComboBox<>();
        inputsCombo1.setFont(new Font("Tahoma", 0, 9));
        inputsCombo1.setBounds(180, 22, 175, 20);

        // Twenty entries, cb_18.0 to cb_18.19. This is the longest list on the panel after the
        // 31-entry key lists.
        for (ix = 0; ix < 20; ++ix) {
            inputsCombo1.addItem(language.getProperty("TKO_JoyPane.Config.cb_18." + ix));
        }

        inputsCombo1.setRenderer(new ComboBoxRenderer(155));
        inputsPanel.add(inputsCombo1);
        inputsLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_19"));
        inputsLabel2.setFont(new Font("Tahoma", 0, 9));
        inputsLabel2.setBounds(10, 56, 160, 14);
        inputsPanel.add(inputsLabel2);
        inputsCombo2 = new JComboBox<>();
        inputsCombo2.setFont(new Font("Tahoma", 0, 9));
        inputsCombo2.setBounds(180, 53, 175, 20);

        // Thirteen entries, cb_19.0 to cb_19.12.
        for (ix = 0; ix < 13; ++ix) {
            inputsCombo2.addItem(language.getProperty("TKO_JoyPane.Config.cb_19." + ix));
        }

        inputsCombo2.setRenderer(new ComboBoxRenderer(155));
        inputsPanel.add(inputsCombo2);
        JPanel enoceanPanel;
        (enoceanPanel = new JPanel()).setLayout(null);
        enoceanPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.enocean"),
                        4,
                        2,
                        null,
                        null));
        // Starts at 2887, which is 2876 + 11. One row, 60 px high.
        enoceanPanel.setBounds(10, 2887, 365, 60);
        add(enoceanPanel);
        enoceanSpinner = new JSpinner();
        enoceanSpinner.setBounds(180, 22, 140, 20);
        enoceanPanel.add(enoceanSpinner);
        // A literal unit, so it reads the same in every language, unlike the units read from the
        // properties.
        enoceanUnitLabel = new JLabel("K");
        enoceanUnitLabel.setHorizontalAlignment(0);
        enoceanUnitLabel.setBounds(323, 25, 32, 14);
        enoceanPanel.add(enoceanUnitLabel);
        // The label is added after its spinner. The bounds do not overlap, so the add order
        // changes nothing on screen.
        enoceanLabel = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_139"));
        enoceanLabel.setFont(new Font("Tahoma", 0, 9));
        enoceanLabel.setBounds(10, 25, 160, 14);
        enoceanPanel.add(enoceanLabel);
        auxPanel.setLayout(null);
        auxPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.aux"),
                        4,
                        2, null, null));
        // Starts at 2958, which is 2947 + 11. Three rows, 120 px high.
        auxPanel.setBounds(10, 2958, 365, 120);
        add(auxPanel);
        auxLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_160"));
        auxLabel1.setFont(new Font("Tahoma", 0, 9));
        auxLabel1.setBounds(10, 25, 160, 14);
        auxPanel.add(auxLabel1);
        auxLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_161"));
        auxLabel2.setFont(new Font("Tahoma", 0, 9));
        auxLabel2.setBounds(10, 56, 160, 14);
        auxPanel.add(auxLabel2);
        // Both labels are placed before their spinners. Rows still line up by y, with label 25 and
        // spinner 22, then label 56 and spinner 53.
        auxSpinner1 = new JSpinner();
        auxSpinner1.setBounds(180, 22, 140, 20);
        auxPanel.add(auxSpinner1);
        auxSpinner2 = new JSpinner();
        auxSpinner2.setBounds(180, 53, 140, 20);
        auxPanel.add(auxSpinner2);
        // The two temperature rows each pair °C and °F in one slot, with °F hidden at start.
        auxCelsiusLabel1 = new JLabel("°C");
        auxCelsiusLabel1.setHorizontalAlignment(0);
        auxCelsiusLabel1.setBounds(323, 25, 32, 14);
        auxPanel.add(auxCelsiusLabel1);
        auxFahrenheitLabel1 = new JLabel("°F");
        auxFahrenheitLabel1.setHorizontalAlignment(0);
        auxFahrenheitLabel1.setBounds(323, 25, 32, 14);
        auxPanel.add(auxFahrenheitLabel1);
        auxFahrenheitLabel1.setVisible(false);
        auxCelsiusLabel2 = new JLabel("°C");
        auxCelsiusLabel2.setHorizontalAlignment(0);
        auxCelsiusLabel2.setBounds(323, 56, 32, 14);
        auxPanel.add(auxCelsiusLabel2);
        auxFahrenheitLabel2 = new JLabel("°F");
        auxFahrenheitLabel2.setHorizontalAlignment(0);
        auxFahrenheitLabel2.setBounds(323, 56, 32, 14);
        auxPanel.add(auxFahrenheitLabel2);
        auxFahrenheitLabel2.setVisible(false);
        auxLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_162"));
        auxLabel3.setFont(new Font("Tahoma", 0, 9));
        auxLabel3.setBounds(10, 87, 160, 14);
        auxPanel.add(auxLabel3);
        auxSpinner3 = new JSpinner();
        auxSpinner3.setBounds(180, 84, 140, 20);
        auxPanel.add(auxSpinner3);
        // A literal "Min", so it does not follow the language file the way the "min" key used in
        // other sections does.
        auxMinutesLabel = new JLabel("Min");
        auxMinutesLabel.setHorizontalAlignment(0);
        auxMinutesLabel.setBounds(323, 87, 32, 14);
        auxPanel.add(auxMinutesLabel);
        heatPumpPanel.setLayout(null);
        heatPumpPanel.setBorder(
                new TitledBorder(
                        null,
                        language.getProperty("TKO_JoyPane.Config.Panel.heatpump"),
                        4,
                        2, null, null));
        // The lowest section: 3089 + 120 = 3209 must stay within the preferred height of 3247.
        // Anything placed below it needs that height raised.
        heatPumpPanel.setBounds(10, 3089, 365, 120);
        add(heatPumpPanel);
        heatPumpLabel1 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_163"));
        heatPumpLabel1.setFont(new Font("Tahoma", 0, 9));
        heatPumpLabel1.setBounds(10, 25, 160, 14);
        heatPumpPanel.add(heatPumpLabel1);
        heatPumpSpinner1 = new JSpinner();
        heatPumpSpinner1.setBounds(180, 22, 140, 20);
        heatPumpPanel.add(heatPumpSpinner1);
        // A literal unit, the same in every language.
        heatPumpKelvinLabel = new JLabel("°K");
        heatPumpKelvinLabel.setHorizontalAlignment(0);
        heatPumpKelvinLabel.setBounds(323, 25, 32, 14);
        heatPumpPanel.add(heatPumpKelvinLabel);
        heatPumpLabel2 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_164"));
        heatPumpLabel2.setFont(new Font("Tahoma", 0, 9));
        heatPumpLabel2.setBounds(10, 56, 160, 14);
        heatPumpPanel.add(heatPumpLabel2);
        heatPumpSpinner2 = new JSpinner();
        heatPumpSpinner2.setBounds(180, 53, 140, 20);
        heatPumpPanel.add(heatPumpSpinner2);
        heatPumpMinutesLabel = new JLabel("Min");
        heatPumpMinutesLabel.setHorizontalAlignment(0);
        heatPumpMinutesLabel.setBounds(323, 56, 32, 14);
        heatPumpPanel.add(heatPumpMinutesLabel);
        heatPumpLabel3 = new JLabel(language.getProperty("TKO_JoyPane.Config.lbl_165"));
        heatPumpLabel3.setFont(new Font("Tahoma", 0, 9));
        heatPumpLabel3.setBounds(10, 87, 160, 14);
        heatPumpPanel.add(heatPumpLabel3);
        heatPumpCombo = new JComboBox<>();
        heatPumpCombo.setFont(new Font("Tahoma", 0, 9));
        heatPumpCombo.setBounds(180, 84, 175, 20);
        // Two entries are added one by one instead of by a loop, with the same key pattern. Index
        // 0 shows cb_165.0 and index 1 shows cb_165.1.
        heatPumpCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_165.0"));
        heatPumpCombo.addItem(language.getProperty("TKO_JoyPane.Config.cb_165.1"));
        heatPumpCombo.setRenderer(new ComboBoxRenderer(155));
        heatPumpPanel.add(heatPumpCombo);
    }
}
