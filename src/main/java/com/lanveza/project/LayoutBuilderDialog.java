/*
 * Modal dialog for listing, adding, editing, deleting, saving and loading the layouts held by the
 * shared DeviceVectors.defaultHelper project. Every button press reaches actionPerformed, which
 * changes that shared layout vector and then calls populateTable. populateTable renumbers the
 * layouts 1 to n and rebuilds the table from them. Edit hands the selected layout to a
 * ProjectBuilderDialog, and save and load go through XmlStorage.
 */
package com.lanveza.project;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/**
 * Dialog listing the project's layouts. Row i of the table is always layout i of
 * DeviceVectors.defaultHelper, which edit, delete and save rely on.
 */
public final class LayoutBuilderDialog
        extends JDialog
        implements ActionListener
{
    private static final long serialVersionUID = 6484691553668155592L;
    /**
     * Static, so it is read once when the class loads and every instance takes its texts from the
     * same Properties object.
     */
    private static Properties language = AirConfig.getLanguage();

    private WizardHeader wizardHeader;

    private JPanel panelButtons;

    private JScrollPane scrollPane;
    private JTable table;

    private JButton exitButton;
    private JButton loadButton;
    private JButton saveButton;
    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;

    public LayoutBuilderDialog() {
        setTitle(language.getProperty("ProjectBuilder.Title"));
        setIconImage(SensorIcons.getOemSoftwareIcon());
        setModal(true);


        this.setBounds(100, 100, 627, 558);
        this.setLocationRelativeTo(AirConfig.getMainFrame());
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Row 2 holds the scroll pane and takes all extra height. Row 1 holds nothing, and row 3
        // has no weight entry, so the header and the button bar keep their preferred heights.
        gridBagLayout.rowWeights = new double[] { 0.0D, 0.0D, 1.0D };
        gridBagLayout.columnWeights = new double[] { 1.0D };
        getContentPane().setLayout(gridBagLayout);
        GridBagConstraints gbc_wizardHeader = new GridBagConstraints();
        gbc_wizardHeader.insets = new Insets(0, 0, 5, 0);
        // The header stretches only in width, while the scroll pane and button bar fill their
        // cells.
        gbc_wizardHeader.fill = GridBagConstraints.HORIZONTAL;
        gbc_wizardHeader.gridx = 0;
        gbc_wizardHeader.gridy = 0;
        getContentPane().add(getWizardHeader(), gbc_wizardHeader);
        GridBagConstraints gbc_scrollPane = new GridBagConstraints();
        gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
        gbc_scrollPane.fill = GridBagConstraints.BOTH;
        gbc_scrollPane.gridx = 0;
        gbc_scrollPane.gridy = 2;
        getContentPane().add(getScrollPane(), gbc_scrollPane);
        GridBagConstraints gbc_panelButtons = new GridBagConstraints();
        gbc_panelButtons.fill = GridBagConstraints.BOTH;
        gbc_panelButtons.gridx = 0;
        gbc_panelButtons.gridy = 3;
        getContentPane().add(getPanelButtons(), gbc_panelButtons);

        // This call must come after getScrollPane above, because populateTable installs its new
        // table as the scroll pane's view and would fail on a null scroll pane.
        populateTable();
        // The window's close control is ignored and only the exit button disposes the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    private WizardHeader getWizardHeader() {
        if (this.wizardHeader == null) {
            this.wizardHeader = new WizardHeader();
            this.wizardHeader.setHeaderText(language.getProperty("ProjectBuilder.LB_Dialog.wizardHeader1"));
            this.wizardHeader.setBodyText(language.getProperty("ProjectBuilder.LB_Dialog.wizardHeader2"));
        }
        return this.wizardHeader;
    }

    private JScrollPane getScrollPane() {
        if (this.scrollPane == null) {
            // On the constructor's first call this.table is still null, so the pane starts with no
            // view until populateTable sets one.
            this.scrollPane = new JScrollPane(this.table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        return this.scrollPane;
    }

    private void populateTable() {
        String[][] data = new String[DeviceVectors.defaultHelper.getLayouts().size()][2];
        for (int i = 0; i < DeviceVectors.defaultHelper.getLayouts().size(); i++) {
            // This renumbering overwrites each layout's stored ID so that it always equals row +
            // 1. For example, after deleting the second of three layouts, the former third becomes
            // "Layout 2".
            DeviceVectors.defaultHelper.getLayouts().get(i).setLayoutID(i + 1);
            data[i][0] = "Layout " + DeviceVectors.defaultHelper.getLayouts().get(i).getLayoutID();
            data[i][1] = DeviceVectors.defaultHelper.getLayouts().get(i).getLayoutName();
        }
        // Both column names are blank because the header is removed below.
        String[] col = { "", "" };

        // A new table replaces the old one on every call, so any row selection is cleared after
        // each action that repopulates.
        this.table = new JTable(data, col);







        this.table.setTableHeader(null);

        this.scrollPane.setViewportView(this.table);
    }

    private JPanel getPanelButtons() {
        if (this.panelButtons == null) {
            this.panelButtons = new JPanel();
            this.panelButtons.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            // The leading glue pushes the buttons right, and the wider gaps separate load/save,
            // add/edit/delete and exit.
            this.panelButtons.setLayout(new BoxLayout(this.panelButtons, BoxLayout.X_AXIS));


            this.panelButtons.add(Box.createHorizontalGlue());
            this.panelButtons.add(getLoadButton());
            this.panelButtons.add(Box.createRigidArea(new Dimension(10, 10)));
            this.panelButtons.add(getSaveButton());
            this.panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
            this.panelButtons.add(getAddButton());
            this.panelButtons.add(Box.createRigidArea(new Dimension(10, 10)));
            this.panelButtons.add(getEditButton());
            this.panelButtons.add(Box.createRigidArea(new Dimension(10, 10)));
            this.panelButtons.add(getDeleteButton());
            this.panelButtons.add(Box.createRigidArea(new Dimension(50, 10)));
            this.panelButtons.add(getExitButton());
        }

        return this.panelButtons;
    }

    private JButton getExitButton() {
        if (this.exitButton == null) {
            this.exitButton = new JButton(language.getProperty("ProjectBuilder.btnExit"));
            this.exitButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            // Each command string must match a comparison in actionPerformed, because a command
            // that matches none makes the button do nothing.
            this.exitButton.setActionCommand("exit");
            this.exitButton.addActionListener(this);
        }

        return this.exitButton;
    }

    private JButton getLoadButton() {
        if (this.loadButton == null) {
            this.loadButton = new JButton(language.getProperty("ProjectBuilder.btnLoad"));
            this.loadButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_load16.png")));
            this.loadButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            this.loadButton.setActionCommand("load");
            this.loadButton.addActionListener(this);
        }

        return this.loadButton;
    }

    private JButton getSaveButton() {
        if (this.saveButton == null) {
            this.saveButton = new JButton(language.getProperty("ProjectBuilder.btnSave"));
            this.saveButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_save16.png")));
            this.saveButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            this.saveButton.setActionCommand("save");
            this.saveButton.addActionListener(this);
        }

        return this.saveButton;
    }

    private JButton getAddButton() {
        if (this.addButton == null) {
            this.addButton = new JButton(language.getProperty("ProjectBuilder.btnAdd"));
            this.addButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_add16.png")));
            this.addButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            this.addButton.setActionCommand("add");
            this.addButton.addActionListener(this);
        }

        return this.addButton;
    }

    private JButton getEditButton() {
        if (this.editButton == null) {
            this.editButton = new JButton(language.getProperty("ProjectBuilder.btnEdit"));
            this.editButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_settings_h.png")));
            this.editButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            this.editButton.setActionCommand("edit");
            this.editButton.addActionListener(this);
        }

        return this.editButton;
    }

    private JButton getDeleteButton() {
        if (this.deleteButton == null) {
            this.deleteButton = new JButton(language.getProperty("ProjectBuilder.btnDelete"));
            this.deleteButton.setIcon(new ImageIcon(SensorIcons.getIcon("btn_clear16.png")));
            this.deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
            this.deleteButton.setActionCommand("delete");
            this.deleteButton.addActionListener(this);
        }

        return this.deleteButton;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String cmd = actionEvent.getActionCommand();

        // A null command is ignored here, which keeps the equals calls below from throwing.
        if (cmd == null) {
            return;
        }

        if (cmd.equals("exit")) {
            dispose();
        } else if (cmd.equals("add")) {
            // The new layout gets ID size + 1, which is also the number populateTable gives it as
            // the last row. Its name starts as "".
            DeviceVectors.defaultHelper.getLayouts().add(new Layout(DeviceVectors.defaultHelper.getLayouts().size() + 1));
            populateTable();
        } else if (cmd.equals("edit")) {
            // The row index is used as the layout index. With no selection getSelectedRow returns
            // -1, so nothing opens.
            if (DeviceVectors.defaultHelper.getLayouts().size() > 0 && this.table.getSelectedRow() >= 0) {
                ProjectBuilderDialog projectDialog = new ProjectBuilderDialog(DeviceVectors.defaultHelper.getLayouts().get(this.table.getSelectedRow()));
                projectDialog.setVisible(true);
                populateTable();
            }
        } else if (cmd.equals("delete")) {
            // Both checks are needed because remove with -1 would throw. The table is rebuilt even
            // when nothing was removed, which also clears the selection.
            if (DeviceVectors.defaultHelper.getLayouts().size() > 0 && this.table.getSelectedRow() >= 0) {
                DeviceVectors.defaultHelper.getLayouts().remove(this.table.getSelectedRow());
            }
            populateTable();
        } else if (cmd.equals("new")) {
            DeviceVectors.defaultHelper = new Project();
            populateTable();
        } else if (cmd.equals("save")) {
            // With a row selected, only that layout is saved; for example, row 1 of three saves
            // the second layout alone. With no selection every layout is saved as a vector, and
            // with no layouts nothing is written.
            if (DeviceVectors.defaultHelper.getLayouts().size() > 0 && this.table.getSelectedRow() >= 0) {
                XmlStorage.saveObject(DeviceVectors.defaultHelper.getLayouts().get(this.table.getSelectedRow()));
            } else if (DeviceVectors.defaultHelper.getLayouts().size() > 0) {
                XmlStorage.saveLayouts(DeviceVectors.defaultHelper.getLayouts());
            }
        } else if (cmd.equals("load")) {
            // The raw Vector's elements are cast one by one to Layout, so a non-Layout element
            // throws ClassCastException partway through and leaves the earlier ones added.
            Vector loadLayouts = XmlStorage.loadLayouts();
            // Loaded layouts are appended rather than replacing the current ones. populateTable
            // then renumbers them, so with two existing layouts, loaded IDs 1 and 2 become 3 and
            // 4.
            for (int i = 0; i < loadLayouts.size(); i++) {
                DeviceVectors.defaultHelper.getLayouts().add((Layout) loadLayouts.get(i));
            }
            populateTable();
        }
    }
}
