package com.lanveza.enocean.TKO.STCBacnet4;

import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.TKO.StcBacnetGateway;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Opened after a template was loaded onto a gateway in learn mode. It lists the template's
 * sensors; each sensor whose learn button is pressed is given to the first free template input
 * of its profile (DeviceVectors calls addSensor from the receive path). OK creates the sensors
 * and outputs on the gateway, keeps the texts as sensor names and then lets the gateway send the
 * configuration (closeWaitWindow); Cancel sends nothing.
 */
public class SensorWaitWindow extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Profiles that are created with an output profile as well (as in SensorListPane2).
	 */
	private static final List<String> BIDIRECTIONAL = Arrays.asList("D1-50-01", "D2-41-00", "D2-11-01", "D2-11-02",
			"D2-11-03", "D2-11-04", "D2-11-05", "D2-11-06", "D2-11-07", "D2-11-08", "D2-11-10", "D2-FF-00", "A5-20-01");
	private static SensorWaitWindow activeWindow = null;

	private StcBacnetGateway stc;
	private Vector<DummySensor> dummySensors;
	/**
	 * Real ID per template sensor, -1 while none is given.
	 */
	private long[] ids;
	private DefaultTableModel model;
	private JTable table;

	public SensorWaitWindow(StcBacnetGateway stc) {
		super(AirConfig.getMainFrame(), false);
		this.stc = stc;
		this.dummySensors = stc.getDummySensors();
		ids = new long[dummySensors.size()];
		Arrays.fill(ids, -1);

		setTitle("Write template");
		setIconImage(SensorIcons.getOemSoftwareIcon());
		setBounds(AirConfig.getDialogX(), AirConfig.getDialogY(), 620, 440);
		getContentPane().setLayout(null);

		JLabel text = new JLabel("Press the learn button of each sensor.");
		text.setBounds(10, 10, 580, 25);
		getContentPane().add(text);

		model = new DefaultTableModel(new Object[] {"No.", "Profile", "Type", "Text", "ID"}, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return column == 3;
			}
		};
		for (int i = 0; i < dummySensors.size(); i++) {
			DummySensor d = dummySensors.get(i);
			model.addRow(new Object[] {i + 1, d.getProfile(), d.isOutput() ? "Output" : "Input", d.getText(), ""});
		}
		table = new JTable(model);
		JScrollPane scroller = new JScrollPane(table);
		scroller.setBounds(10, 40, 585, 310);
		getContentPane().add(scroller);

		JButton ok = new JButton("OK");
		ok.setBounds(255, 360, 160, 30);
		ok.setActionCommand("ok");
		ok.addActionListener(this);
		getContentPane().add(ok);
		JButton cancel = new JButton("Cancel");
		cancel.setBounds(435, 360, 160, 30);
		cancel.setActionCommand("cancel");
		cancel.addActionListener(this);
		getContentPane().add(cancel);

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				SensorWaitWindow.this.stc.closeWaitWindow(true);
			}
		});
		activeWindow = this;
	}

	public static boolean isWindowActive() {
		return activeWindow != null && activeWindow.isVisible();
	}

	/**
	 * A sensor was heard. An ID already given is ignored; otherwise it goes to the first free input
	 * with the same profile, else to the first free input of the same RORG (first two characters).
	 */
	public static void addSensor(final String profileHint, final long enoceanId) {
		final SensorWaitWindow window = activeWindow;
		if (window == null || profileHint == null) return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.assign(profileHint, enoceanId);
			}
		});
	}

	private void assign(String profileHint, long enoceanId) {
		int found = -1;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == enoceanId) return;
		}
		for (int i = 0; i < ids.length && found == -1; i++) {
			if (ids[i] == -1 && !dummySensors.get(i).isOutput() && profileHint.equals(dummySensors.get(i).getProfile())) found = i;
		}
		for (int i = 0; i < ids.length && found == -1; i++) {
			String profile = dummySensors.get(i).getProfile();
			if (ids[i] == -1 && !dummySensors.get(i).isOutput() && profile != null && profileHint.length() >= 2
					&& profile.startsWith(profileHint.substring(0, 2))) found = i;
		}
		if (found == -1) return;
		ids[found] = enoceanId;
		model.setValueAt(CodecUtils.intToHexStringTrimmed((int) enoceanId, true), found, 4);
	}

	/**
	 * Sends one CreateSensorRequest per given input and per output, then reads the lists back.
	 */
	private void createSensors() {
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
		for (int i = 0; i < dummySensors.size(); i++) {
			DummySensor d = dummySensors.get(i);
			stc.setSensorText(i, (String) model.getValueAt(i, 3));
			if (d.isOutput()) {
				stc.sendRaw(new CreateSensorRequest(null, null, null, d.getProfile(), false, false));
			} else if (ids[i] != -1) {
				String id = CodecUtils.intToHexStringTrimmed((int) ids[i], true);
				DeviceVectors.setDeviceDescription(ids[i], d.getText());
				if (BIDIRECTIONAL.contains(d.getProfile())) {
					stc.sendRaw(new CreateSensorRequest(null, id, d.getProfile(), d.getProfile(), true, false));
				} else {
					stc.sendRaw(new CreateSensorRequest(null, id, d.getProfile(), null, false, false));
				}
			}
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ex) {
			Logger.getLogger(SensorWaitWindow.class.getName()).log(Level.SEVERE, null, ex);
		}
		stc.sendRaw(new SensorIntroRequest(null));
	}

	@Override
	public void dispose() {
		if (activeWindow == this) activeWindow = null;
		super.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "ok":
				createSensors();
				stc.closeWaitWindow(false);
				break;
			case "cancel":
				stc.closeWaitWindow(true);
				break;
		}
	}
}
