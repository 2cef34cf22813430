package com.lanveza.gui.dialog;

import com.lanveza.enocean.serial.MorgenVortex;
import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.CodecUtils;
import com.lanveza.util.SensorIcons;
import com.lanveza.util.WizardHeader;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.ByteBuffer;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dialog that replaces the sensor identified by the given four ID bytes with a new 32-bit ID. The
 * new ID is typed in or dropped onto the "New sensor" panel, and the dialog closes after one
 * replace request.
 */
public final class ReplaceSensorDialog2 extends JDialog implements ActionListener {

	private static final long serialVersionUID = 3124515714752308336L;

	private static Properties language = AirConfig.getLanguage();
    
	private JPanel jContentPane;
	private WizardHeader wizardHeader;
	private JPanel panelSettings;
	private JPanel panelWarnings;
	private JPanel panelButtons;

	
	private JButton buttonSet;
	private JButton buttonClose;

	private JPanel panelExample = null;

	private JPanel panelWarning = null;

	private JPanel paneSensorID = null;

	private JTextField textFieldExample = null;
	private JTextField textFieldNewID = null;
	private JTextArea textAreaWarning = null;

	private MorgenVortex vortex = null;
	
	private byte[] sensorIdBytes;
	private byte[] newIdBytes;
	private long sensorIdNumber;

	/**
	 * JVM-local object-reference flavor. Only drags that start inside this same Java process carry
	 * it, so only sensor objects dragged within the application are accepted.
	 */
	private DataFlavor objectFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=java.lang.Object", "Local Object");
	
	/**
	 * Creates the dialog for replacing the sensor with the given ID.
	 * 
	 */
	public ReplaceSensorDialog2(MorgenVortex vortex, byte[] sensorIdBytes) {
		super();
		
		setTitle("Replace Sensor");
		this.vortex = vortex;
		this.sensorIdBytes = sensorIdBytes;
		this.sensorIdNumber = 0;
		// The first four ID bytes are read big-endian into an unsigned value. The & 0xff stops
		// bytes of 0x80 or more from sign-extending, and the long cast keeps the top byte from
		// turning the result negative. Example: {0x01, 0x80, 0x00, 0xFF} becomes 0x018000FF =
		// 25166079. The array needs at least four bytes; any further bytes are ignored.
		this.sensorIdNumber  |= (long)(this.sensorIdBytes[0] & 0xff) << 24;
		this.sensorIdNumber  |= (long)(this.sensorIdBytes[1] & 0xff) << 16;
		this.sensorIdNumber  |= (long)(this.sensorIdBytes[2] & 0xff) << 8;
		this.sensorIdNumber  |= (long)(this.sensorIdBytes[3] & 0xff);
		
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setSize(290, 284);
        this.setContentPane(getJContentPane());
        this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    	this.pack();
    	// The minimum size is the size that pack() just computed from the preferred sizes.
    	this.setMinimumSize(this.getSize());
        this.setResizable(false);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
        	public void windowClosed(java.awt.event.WindowEvent e){

        	}});
        
        this.setLocationRelativeTo(AirConfig.getMainFrame());
        // Non-modal, so other windows stay usable, for example as the source of a sensor dragged
        // onto the new-sensor panel. Always-on-top keeps the dialog visible while they are in
        // front.
        setModal(false);
        setAlwaysOnTop(true);
	}	
	
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
				    
			GridBagConstraints gridBagHeader = new GridBagConstraints();
		    gridBagHeader.gridx = 0;
		    gridBagHeader.fill = GridBagConstraints.HORIZONTAL;
		    gridBagHeader.gridy = 0;
		    
			GridBagConstraints gridBagWarnings = new GridBagConstraints();
			gridBagWarnings.gridx = 0;
			gridBagWarnings.fill = GridBagConstraints.BOTH;
			gridBagWarnings.weightx = 3.0D;
			gridBagWarnings.weighty = 1.0D;
			gridBagWarnings.gridy = 1;
			
			GridBagConstraints gridBagSettings = new GridBagConstraints();
			gridBagSettings.gridx = 0;
			gridBagSettings.fill = GridBagConstraints.BOTH;
			gridBagSettings.weightx = 1.0D;
			gridBagSettings.weighty = 1.0D;
			gridBagSettings.gridy = 2;
			
			GridBagConstraints gridBagButtons = new GridBagConstraints();
		    gridBagButtons.gridx = 0;
		    gridBagButtons.fill = GridBagConstraints.HORIZONTAL;
		    gridBagButtons.gridy = 3;
		    
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getWizardHeader(), gridBagHeader);
			jContentPane.add(getPanelWarnings(), gridBagWarnings);
			jContentPane.add(getPanelSettings(), gridBagSettings);
			jContentPane.add(getPanelButtons(), gridBagButtons);
		}
		return jContentPane;
	}

	private WizardHeader getWizardHeader(){
		
		if(wizardHeader == null){
			
			wizardHeader = new WizardHeader();
			wizardHeader.setHeaderImage(SensorIcons.getOemSoftwareIcon());
			wizardHeader.setHeaderText("Replace Vortex Sensor");
			wizardHeader.setBodyText(language.getProperty("ChangeBAPIDDialog.Header2"));
		}
		
		return wizardHeader;
	}
	
	/**
	 * This method initializes panelWarnings	
	 * 	
	 * @return javax.swing.JPanel	
	 */	
	
	private JPanel getPanelWarnings(){
		
		if(panelWarnings == null){
			
			GridBagConstraints gridBagWarnings = new GridBagConstraints();
			gridBagWarnings.gridx = 0;
			gridBagWarnings.fill = GridBagConstraints.HORIZONTAL;
			gridBagWarnings.weightx = 1.0D;
			gridBagWarnings.gridy = 1;
			
			GridBagConstraints gridBagWarning = new GridBagConstraints();
			gridBagWarning.gridx = 0;
			gridBagWarning.fill = GridBagConstraints.HORIZONTAL;
			gridBagWarning.weightx = 1.0D;
			gridBagWarning.gridy = 0;
			
			panelWarnings = new JPanel();
			panelWarnings.setLayout(new GridBagLayout());
			panelWarnings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelWarnings.add(getPanelWarning(), gridBagWarning);
			
		}
		
		return panelWarnings;
	}

	private JPanel getPanelSettings() {
		if (panelSettings == null) {
			
			panelSettings = new JPanel();
			
			GridBagConstraints gridBagExample = new GridBagConstraints();
			gridBagExample.gridx = 0;
			gridBagExample.fill = GridBagConstraints.HORIZONTAL;
			gridBagExample.weightx = 1.0D;
			gridBagExample.gridy = 0;
			
			GridBagConstraints gridBagNewID = new GridBagConstraints();
			gridBagNewID.gridx = 0;
			gridBagNewID.fill = GridBagConstraints.HORIZONTAL;
			gridBagNewID.weightx = 1.0;
			gridBagNewID.gridy = 1;
			
			panelSettings.setLayout(new GridBagLayout());
			panelSettings.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			panelSettings.add(getPanelExample(), gridBagExample);
			panelSettings.add(getPaneSensorID(), gridBagNewID);
		}
		return panelSettings;
	}
	
	private JPanel getPanelButtons(){
		
		if(panelButtons == null){
			
			GridBagConstraints gridBagClose = new GridBagConstraints();
			gridBagClose.gridx = 3;
			gridBagClose.gridy = 0;
			gridBagClose.insets = new Insets(5,0,0,0);
			
			GridBagConstraints gridBagSet = new GridBagConstraints();
			gridBagSet.gridx = 2;
			gridBagSet.gridy = 0;
			gridBagSet.insets = new Insets(5,5,0,5);
			gridBagSet.weightx = 1.0D;
			gridBagSet.weighty = 0.0D;
			gridBagSet.anchor = GridBagConstraints.EAST;
			
			panelButtons = new JPanel();
			panelButtons.setLayout(new GridBagLayout());
			panelButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			
			
			GridBagConstraints gridBagLeft = new GridBagConstraints();
			gridBagLeft.insets = new Insets(0,0,0,5);
			gridBagLeft.gridx = 0;
	        gridBagLeft.gridy = 0;
	        
	        GridBagConstraints gridBagRight = new GridBagConstraints();
			gridBagRight.insets = new Insets(0,0,0,5);
			gridBagRight.gridx = 1;
	        gridBagRight.gridy = 0;
			
			panelButtons.add(getButtonSet(), gridBagSet);
			panelButtons.add(getButtonClose(), gridBagClose);
		}
		
		return panelButtons;
	}

	

	/**
	 * This method initializes buttonSet	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonSet() {
		if (buttonSet == null) {
			buttonSet = new JButton();
			buttonSet.setText("Replace");
			buttonSet.setPreferredSize(new java.awt.Dimension(100,25));
			buttonSet.setMaximumSize(new java.awt.Dimension(100,24));
			buttonSet.setMinimumSize(new java.awt.Dimension(100,24));
			buttonSet.setActionCommand("set");
			buttonSet.addActionListener(this);
		}
		return buttonSet;
	}

	/**
	 * This method initializes buttonClose	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonClose() {
		if (buttonClose == null) {
			buttonClose = new JButton();
			buttonClose.setText(language.getProperty("ChangeBAPIDDialog.btnClose"));
			buttonClose.setPreferredSize(new java.awt.Dimension(100,25));
			buttonClose.setMaximumSize(new java.awt.Dimension(100,24));
			buttonClose.setMinimumSize(new java.awt.Dimension(100,24));
			buttonClose.setActionCommand("close");
			buttonClose.addActionListener(this);
		}
		return buttonClose;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		switch(e.getActionCommand()){
		
		case "close":
			
			this.setVisible(false);
			this.dispose();
			break;
			
		case "set":
			
			long newId;
			try {
				newId = parseId(textFieldNewID.getText());
			} catch (NumberFormatException ex) {
				newId = 0;
			}
			
			// A parse result of 0 counts as invalid. This includes a bare "0x", which parseId lets
			// through as 0.
			if(newId == 0){
							JOptionPane.showMessageDialog(this, "Invalid ID!");
				return;
			}
	
			// putLong writes big-endian, so the low 32 bits sit in bytes 4 to 7. Example:
			// 0x018000FF gives 00 00 00 00 01 80 00 FF and new bytes {01, 80, 00, FF}, the same
			// byte order the constructor decodes.
			byte[] idBuffer = ByteBuffer.allocate(8).putLong(newId).array();
			
			newIdBytes = new byte[4];
			
			newIdBytes[0] = idBuffer[4];
			newIdBytes[1] = idBuffer[5];
			newIdBytes[2] = idBuffer[6];
			newIdBytes[3] = idBuffer[7];
			
			// The old ID is passed as the byte array given to the constructor, in its original
			// order.
			vortex.replaceSensorId(sensorIdBytes, newIdBytes);
			
			this.setVisible(false);
			this.dispose();
			break;
		}
	}

	/**
	 * This method initializes panelExample	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelExample() {
		if (panelExample == null) {
			
			GridBagConstraints gridBagExampleField = new GridBagConstraints();
			gridBagExampleField.fill = GridBagConstraints.HORIZONTAL;
		    gridBagExampleField.gridy = 0;
		    gridBagExampleField.weightx = 1.0;
		    gridBagExampleField.gridx = 0;
			
			
			panelExample = new JPanel();
			panelExample.setLayout(new GridBagLayout());
			panelExample.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
					"Current sensor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, 
					new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), null));
			panelExample.add(getTextFieldExample(), gridBagExampleField);
		}
		return panelExample;
	}

	/**
	 * This method initializes panelWarning	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelWarning() {
		if (panelWarning == null) {

			GridBagConstraints gridBagWarning = new GridBagConstraints();
		    gridBagWarning.fill = GridBagConstraints.HORIZONTAL;
		    gridBagWarning.gridy = 0;
		    gridBagWarning.weightx = 1.0;
		    gridBagWarning.gridx = 0;
		    
			panelWarning = new JPanel();
			panelWarning.setLayout(new GridBagLayout());
			panelWarning.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
					"W A R N I N G", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, 
					new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), null));
			panelWarning.add(getTextAreaWarning(), gridBagWarning);
		}
		return panelWarning;
	}

	/**
	 * This method initializes paneSensorID	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPaneSensorID() {
		if (paneSensorID == null) {
			
			GridBagConstraints gridBagNewID = new GridBagConstraints();
			gridBagNewID.fill = GridBagConstraints.HORIZONTAL;
			gridBagNewID.gridy = 0;
			gridBagNewID.weightx = 1.0D;
			gridBagNewID.gridx = 0;
			
			paneSensorID = new JPanel();
			paneSensorID.setLayout(new GridBagLayout());
			paneSensorID.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
					"New sensor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, 
					new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), null));
			paneSensorID.add(getTextFieldNewID(), gridBagNewID);
		
			paneSensorID.setDropTarget(new DropTarget(){

				private static final long serialVersionUID = 1L;
				
				@Override
				public synchronized void drop(DropTargetDropEvent event) {
					
					try {
						Transferable tr = event.getTransferable();
						if (tr.isDataFlavorSupported(objectFlavor)) {
							// The drop has to be accepted before getTransferData may be called.
							event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
							Object o = tr.getTransferData(objectFlavor);
							// The payload must be an Object[] whose first element is the sensor;
							// later elements are ignored. An empty array throws, which the catch
							// below reports and rejects.
							if (o instanceof Object[]) {
								Object[] processes = (Object[])o;
								if (processes[0] instanceof EnoceanSensor) {
									EnoceanSensor sr = (EnoceanSensor)processes[0];
									// The "0x" prefix makes parseId read the ID as hexadecimal.
									// setText passes through SensorIdDocument, so the dropped ID
									// is checked the same way as typed text.
									textFieldNewID.setText("0x" + sr.getIdString(true));
									event.dropComplete(true);
									return;
								}
								event.dropComplete(false);
								return;
							}
							// The dropped data is not an object array.
							event.dropComplete(false);
						} else {
							event.rejectDrop();
						}
					} catch (Exception e) {
						// Any failure while reading the transfer shows the unsupported-data
						// message and rejects the drop.
						JOptionPane.showMessageDialog(null, 
								language.getProperty("SensorPriorityPane.Unsupported.Text"),
								language.getProperty("SensorPriorityPane.Unsupported.Title"),
								JOptionPane.ERROR_MESSAGE);
						event.dropComplete(false);
					}
				}
	    	});
		}
		return paneSensorID;
	}

	/**
	 * This method initializes textFieldExample	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTextFieldExample() {
		if (textFieldExample == null) {
			textFieldExample = new JTextField();
			textFieldExample.setEditable(false);
			// Shows the current ID twice: as the unsigned decimal computed in the constructor, and
			// as hex from the raw bytes.
			textFieldExample.setText(String.format("%d / 0x%s", sensorIdNumber, CodecUtils.toHexString(sensorIdBytes)));
			textFieldExample.setFocusable(false);
		}
		return textFieldExample;
	}

	/**
	 * This method initializes textFieldNewID	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTextFieldNewID() {
		if (textFieldNewID == null) {
			textFieldNewID = new JTextField();
			// Every insertion into the new-ID field is checked by SensorIdDocument before it is
			// applied.
			textFieldNewID.setDocument(new SensorIdDocument(textFieldNewID));
		}
		return textFieldNewID;
	}

	/**
	 * This method initializes textAreaWarning	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTextAreaWarning() {
		if (textAreaWarning == null) {
			textAreaWarning = new JTextArea();
			textAreaWarning.setRows(5);
			java.awt.Font f = textAreaWarning.getFont();
			java.awt.Font fderived = f.deriveFont(16);
			fderived.deriveFont(java.awt.Font.BOLD);
			textAreaWarning.setFont(new java.awt.Font("Monospaced", java.awt.Font.BOLD, 20));
			textAreaWarning.setForeground(java.awt.Color.white);
			textAreaWarning.setBackground(java.awt.Color.red);
			textAreaWarning.setEditable(false);
			textAreaWarning.setText("\n  Only sensors with the same profile  \n\n           can be replaced!");
			// Fixes the preferred size measured now, from the unwrapped text in the 20-point font,
			// so enabling line wrap does not change the area's layout size.
			textAreaWarning.setPreferredSize(textAreaWarning.getPreferredSize());
			textAreaWarning.setLineWrap(true);
			textAreaWarning.setFocusable(false);
		}
		return textAreaWarning;
	}
	
	/**
	 * Text starting with "0x" or "0X" is parsed as hexadecimal, anything else as decimal. Returns
	 * 0 for a bare "0x". Throws NumberFormatException for empty or non-numeric text, for values
	 * beyond the range of long, and for anything below 0 or above 0xFFFFFFFF.
	 */
	private static long parseId(String id) throws NumberFormatException{
		
		long convertedId = 0;
		
		if(id.toLowerCase().startsWith("0x")){
			
			// A bare "0x" returns 0 instead of throwing, so the document check lets the user
			// finish typing the prefix before any digits.
			if(id.length() > 2){
	        	
				long hexVal = Long.parseLong(id.substring(2), 16);
				// 0xFFFFFFFF is the largest value that fits in four ID bytes. For example,
				// 0x100000000 is rejected.
				if(hexVal < 0 || hexVal > 0xffffffffL){
					throw new NumberFormatException();
				}
				
				convertedId = hexVal;
	        }
		} else {
			
			long decimalVal = Long.parseLong(id, 10);
			if(decimalVal < 0 || decimalVal > 0xffffffffL){
				throw new NumberFormatException();
			}
			
			convertedId = decimalVal;
		}
		
		return convertedId;
	}
	
	/**
	 * Plain document that refuses an insertion whenever the field text with the inserted string
	 * placed at its offset would not parse as a sensor ID.
	 */
	private final static class SensorIdDocument extends PlainDocument{

		private static final long serialVersionUID = -975692186695030670L;
		private JTextField textField;
		
		public SensorIdDocument(JTextField textField) {
			this.textField = textField;
		}

		@Override
	    public final void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
	    	// A null insert changes nothing.
	    	if (str == null) {
	    		return;
	    	}
	    	
	    	String lowerStr = str.toLowerCase();
	    	String prefix = textField.getText().toLowerCase();
	    	String checkString = prefix.substring(0, offset) + lowerStr + prefix.substring(offset);
	    	// Reject input that would no longer parse as a sensor ID
	    	try{
	    		ReplaceSensorDialog2.parseId(checkString);
	    	} catch(Exception e){
	    		// A rejected insertion flashes the field red and is dropped, leaving the text as
	    		// it was.
	    		CodecUtils.flashComponent(textField, Color.RED, 2);
	    		return;
	    	}
	    	super.insertString(offset, str, a);
	    }
	}

}
