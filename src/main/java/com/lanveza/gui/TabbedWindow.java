package com.lanveza.gui;

import javax.swing.JTabbedPane;

/**
 * An interface for window tabs which 
 * will be managed from the main window.
 */

public interface TabbedWindow {
	
	/**
	 * Each tab managed by the main window implements this contract. The main window drives
	 * editing, saving, loading, resetting and closing through it.
	 */
	public void setEditable2(boolean editable);
	public void reset();
	public void save();
	public void load();
	public void close();
	public boolean isModified();
	public JTabbedPane getTabbedPane();
	public void setValue2(Object value, boolean modified);

}
