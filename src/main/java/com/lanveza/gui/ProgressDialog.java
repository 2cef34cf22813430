package com.lanveza.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;

import com.lanveza.util.WizardHeader;

/**
 * This class provides a simple progress dialog to show the progress of some 
 * task by the running SwingWorker. The dialog listens for the "state",
 * "progress", "progressMax", "progressInfo" and "indeterminate"
 * PropertyChange events of the SwingWorker to show its progress.
 * The range of the progressbar can be set with setMax(). By default the
 * range is 0-100.
 * If the "progress" PropertyChange event is fired with a value greater than
 * the set max, the progressbar will be set to indeterminate. After that a
 * "progress" PropertyChange event with a value not greater than the set max
 * causes the progressbar to show the progress once more.
 * Also the informational text of the dialog can be updated by setting a
 * "progressInfo" PropertyChange event (with the text as newValue).
 * By default the dialog is modal.
 * @param <T> the result type of the worker
 */
public final class ProgressDialog<T> extends JDialog
	implements PropertyChangeListener
{
	private static final long serialVersionUID = 4904913850014784350L;
	private SwingWorker<T, ?> worker;
	private JProgressBar progressBar;
	private int max = 100;
	private WizardHeader wizardHeader;
	/**
	 * Loaded once when the class is initialised and shared by every dialog.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	public ProgressDialog()
	{
		// No worker is registered here, so nothing shows or disposes this dialog automatically;
		// the caller must call setVisible(true) and finish() itself.
		this(null, null, null, false);
	}
	
	/**
	 * @param parent the owner of the dialog or null
	 * @param headerText the header text
	 * @param worker the SwingWorker the dialog waits for before it disposes
	 * @param indeterminate not used
	 */
    public ProgressDialog(Window parent, String headerText, SwingWorker<T, ?> worker, boolean indeterminate)
    {
    	super(parent);
		setUndecorated(true);
		setLayout(new GridBagLayout());
		setMinimumSize(new Dimension(450, 60));
		// The dialog is undecorated and ignores close requests, so finish() (run on the worker's
		// DONE state) is the only way it goes away.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setAlwaysOnTop(true);
		setLocationByPlatform(true);
		this.worker = worker;
		// The worker's own property events drive showing, progress and disposal; with a null
		// worker only the setters act on the dialog.
		if (worker != null)
			worker.addPropertyChangeListener(this);
		// A modal setVisible(true) blocks, which is why propertyChange posts it with invokeLater
		// rather than calling it inline.
		setModal(true);
    	
    	// Infopanel (upper panel)
    	wizardHeader = new WizardHeader();
		wizardHeader.setHeaderText(headerText);
		wizardHeader.setBodyText(null);
		
		// Dialogpanel (lower panel)
		progressBar = new JProgressBar(0, max);
		progressBar.setStringPainted(false);
		
		// Construct components
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weighty = 0;
		constraints.weightx = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// Dialog panel
		JPanel dialogPanel = new JPanel();
		dialogPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		dialogPanel.setLayout(new GridBagLayout());
		dialogPanel.add(progressBar, constraints);

		// Header in the outer panel
		GridBagConstraints splitConstraints = new GridBagConstraints();
		splitConstraints.anchor = GridBagConstraints.NORTH;
		splitConstraints.gridx = 0;
		splitConstraints.gridy = 0;
		splitConstraints.weighty = 0;
		splitConstraints.weightx = 1.0;
		splitConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Dialog panel in the outer panel
		GridBagConstraints outerDlgPanelConstraints = new GridBagConstraints();
		outerDlgPanelConstraints.anchor = GridBagConstraints.NORTH;
		outerDlgPanelConstraints.gridx = 0;
		outerDlgPanelConstraints.gridy = 1;
		outerDlgPanelConstraints.weighty = 0;
		outerDlgPanelConstraints.weightx = 1.0;
		outerDlgPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		
		// Construct the outer panel with the header and the dialog panel
		JPanel infoPanelSplitpane = new JPanel();
		infoPanelSplitpane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		infoPanelSplitpane.setLayout(new GridBagLayout());
		infoPanelSplitpane.add(wizardHeader, splitConstraints);
		infoPanelSplitpane.add(dialogPanel, outerDlgPanelConstraints);
		setContentPane(infoPanelSplitpane);
		
		pack();
		setLocationRelativeTo(parent);
    }

	 /**
     * Sets the maximum for the progressbar which represents 100%.
     */
    public final void setMax(int max)
    {
    	// Values above this max switch the bar to indeterminate; e.g. with max 50 a progress of 80
    	// shows no position.
    	this.max = max;
    	progressBar.setMaximum(max);
    }
    
    public final void setHeaderImage(Image image)
    {
    	wizardHeader.setHeaderImage(image);
    }

    public final void finish()
    {
        // Leaves the bar determinate before the window goes away.
        progressBar.setIndeterminate(false);
        dispose();
    }

	@Override
	public final void propertyChange(PropertyChangeEvent pce)
	{
		String property = pce.getPropertyName();
		// Events without a property name are ignored.
		if (property == null)
		{
			return;
		}
		else
		if (property.equals("state"))
		{
			SwingWorker.StateValue value = (SwingWorker.StateValue)pce.getNewValue();
			// PENDING is ignored; only STARTED and DONE change the window.
			if (value == SwingWorker.StateValue.STARTED)
			{
				// Posted so that this listener returns before the modal loop of setVisible(true)
				// starts; the later DONE event is still handled by that loop.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try
						{
							setVisible(true);
						}
						catch (Exception ignore)
						{ }
					}
				});
			}
			else
			if (value == SwingWorker.StateValue.DONE)
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try
						{
							finish();
						}
						catch (Exception ignore)
						{ }
					}
				});
			}
		}
		else
		if (property.equals("progress"))
		{
			// SwingWorker.setProgress() only accepts 0..100, so a value above max arrives from it
			// only when max is below 100, or from a direct firePropertyChange. The value must be
			// an Integer.
			int value = (int)pce.getNewValue();

			if (value > max)
			{
				progressBar.setIndeterminate(true);
			}
			else
			{
				// Leaves indeterminate mode first so the new value is shown.
				if (progressBar.isIndeterminate())
					progressBar.setIndeterminate(false);
				progressBar.setValue(value);
			}	
		}
		else
		if (property.equals("progressMax"))
			setMax((int)pce.getNewValue());
		else
		if (property.equals("progressInfo"))
		{
			// A null value reaches the header too, as in the constructor.
			String value = (String)pce.getNewValue();
			wizardHeader.setBodyText(value);
		}
		else
		if (property.equals("indeterminate"))
		{
			// The new value must be a non-null Boolean, or unboxing throws.
			boolean value = (boolean)pce.getNewValue();
			progressBar.setIndeterminate(value);
		}
	}
}
