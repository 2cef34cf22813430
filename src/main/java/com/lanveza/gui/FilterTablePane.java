/*
 * Shows a repeater's filter entries in a multi-selection JList inside a scroll pane, and lets the
 * user add, edit, delete and retype them. Entries arrive through addFilter, through setFilters, or
 * as EnoceanSensor objects dropped from elsewhere in the same JVM. Each added entry takes its id
 * from nextFreeId, and both addFilter and drop check the 11-entry cap. Key, mouse and popup-menu
 * actions become action commands for actionPerformed, which edits the selected FilterConfig
 * objects in place and repaints. Selecting an entry asks the current RepeaterPane to show it, and
 * a class-wide key dispatcher shared by all instances supplies the modifier key state.
 */
package com.lanveza.gui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.lanveza.enocean.EnoceanSensor;
import com.lanveza.filter.FilterConfig;
import com.lanveza.gui.config.RepeaterPane;

/**
 * Lists a repeater's filter entries, at most 11. Each new entry gets the lowest unused id, so
 * with ids 1 to 3 the next one gets id 4.
 */
public final class FilterTablePane implements DropTargetListener,ActionListener,ListSelectionListener{
	/**
	 * Loaded once per class; every dialog text and menu label here is looked up by key in it.
	 */
	private static Properties language = AirConfig.getLanguage();
	
	/**
	 * Holds the same FilterConfig objects that getFilters hands out and actionPerformed mutates;
	 * in-place edits fire no model events, which is why callers repaint afterwards.
	 */
	private DefaultListModel<FilterConfig> filterModel = new DefaultListModel<FilterConfig>();
	private JList<FilterConfig> filterList = new JList<FilterConfig>(this.filterModel);
	private FilterTablePaneRenderer renderer = new FilterTablePaneRenderer();
	/**
	 * Matches only transfers of object references local to this JVM; drop accepts nothing else.
	 */
	private java.awt.datatransfer.DataFlavor objectFlavor = new java.awt.datatransfer.DataFlavor("application/x-java-jvm-local-objectref; class=java.lang.Object","Local Object");
	private JScrollPane scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	

	
	/**
	 * Static, so every instance sees the last Shift and Ctrl state recorded by the dispatcher
	 * below; the mouse handlers skip their own logic while either is held, leaving those clicks to
	 * the list's default multi-selection.
	 */
	private static boolean shiftDown=false;
	private static boolean controlDown=false;

	
	static {
	    // Runs once when the class loads and sees each key event in the application before its
	    // target does. Returning false lets the event continue to its normal target.
	    KeyboardFocusManager keyboardManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	    keyboardManager.addKeyEventDispatcher(new KeyEventDispatcher() {
	                         public boolean dispatchKeyEvent( KeyEvent e ) {
                                 shiftDown = e.isShiftDown();
                                 controlDown = e.isControlDown();
								 return false; // event dispatched automatically
	                         }
	                      });
	   }
	
	public FilterTablePane(){
		this.scrollPane.setViewportView(this.filterList);
		this.filterList.setCellRenderer(this.renderer);
		this.filterList.addListSelectionListener(this);
		this.filterList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Drops onto the list are delivered to drop below.
		DropTarget target = new DropTarget(this.filterList, this);
		this.filterList.setDropTarget(target);
		this.filterList.addKeyListener(new KeyListener(){
			public final void keyTyped(KeyEvent ke){
				// The character typed by the Delete key is 0x7F, the same value as VK_DELETE, so
				// this case catches it; with two or more rows selected every selected row is
				// removed.
				switch(ke.getKeyChar()){
					case KeyEvent.VK_DELETE:
						if(FilterTablePane.this.filterList.getSelectedIndices().length < 2){
							actionPerformed(new ActionEvent(this,0,"delete"));				
						}else{
							actionPerformed(new ActionEvent(this,0,"deleteALL"));		
						}
					break;
					default:
				}
			}
			
			public final void keyPressed(KeyEvent ke){
				switch(ke.getKeyCode()){
					case KeyEvent.VK_F2:
						if(FilterTablePane.this.filterList.getSelectedIndices().length < 2){
							actionPerformed(new ActionEvent(this,0,"rename"));	
						}
					break;
				}
			}
			
			public final void keyReleased(KeyEvent ke){}
		});	
		this.filterList.addMouseListener(new MouseAdapter(){
			public final void mouseReleased(MouseEvent evt){
		    	// Popups open only on a plain click; with Shift or Ctrl held the release is left
		    	// to the list.
		    	if((!FilterTablePane.shiftDown) && (!FilterTablePane.controlDown)){
		    		// Either the platform's popup trigger or any button above the middle one, such
		    		// as the right button, opens the menu.
		    		if(evt.isPopupTrigger() || (evt.getButton() > MouseEvent.BUTTON2)){
		    			showPopupMenu(evt);
		    		}
		    	}

			}
			
			public final void mousePressed(MouseEvent e){
		    	// A plain press selects the row under the pointer, so a right-click acts on that
		    	// row. With two or more rows selected the selection is kept, so the popup can
		    	// offer to delete them all.
		    	if((!FilterTablePane.shiftDown) && (!FilterTablePane.controlDown)){
		    		if(FilterTablePane.this.filterList.getSelectedIndices().length < 2){
		    			FilterTablePane.this.filterList.setSelectedIndex(FilterTablePane.this.filterList.locationToIndex(e.getPoint()));	
				    }   		
		    	}
			}
		});
		
	}
	
	/**
	 * Ignores intermediate events while a selection is still being dragged out. getSelectedValue
	 * gives the lowest selected row, so with several rows selected the first one is shown, and
	 * with none nothing happens. The current pane must be a RepeaterPane for the cast to succeed.
	 */
	public final void valueChanged(ListSelectionEvent arg0){
		if(arg0.getValueIsAdjusting()){
			return;
		}
		RepeaterPane repeaterPane = (RepeaterPane)AirConfig.getCurrentPane();
		if(this.filterList.getSelectedValue() != null){
			repeaterPane.showFilterEntry(this.filterList.getSelectedValue());
		}
	}
	
	private void addToModel(FilterConfig filter){
		this.filterModel.addElement(filter);
	}
	
	/**
	 * Restarts the scan at index 0 (i = -1, then i++) each time the candidate is taken, so entry
	 * order doesn't matter. With ids 3, 1, 2 the candidate rises from 1 to 2 to 3 to 4, and a
	 * final full pass finds no 4.
	 */
	private int nextFreeId(){
		int id = 1;
		for(int i = 0;i < this.filterModel.size();i++){
			if(this.filterModel.get(i).getFilterId() == id){
				id++;
				i = -1;
			}
		}
		return id;
	}
	
	/**
	 * Removes only the lowest selected row, because getSelectedIndex returns the smallest selected
	 * index; with no selection it is -1 and nothing is removed.
	 */
	public final void removeSelected(){
		if(this.filterList.getSelectedIndex() >= 0){
			this.filterModel.remove(this.filterList.getSelectedIndex());
		}
	}

	/**
	 * Appends at the end of the list; at 11 entries an error dialog is shown and the arguments are
	 * discarded.
	 */
	public final void addFilter(byte filterType,byte filterKind,byte[] filterOption){
		if(this.filterModel.size() < 11){
		// Ids are not renumbered on removal. Deleting id 2 from ids 1, 2, 3 leaves two entries, so
		// the next add reuses the lowest free id, here 2.
		FilterConfig filter = new FilterConfig(nextFreeId(),filterType,filterKind,filterOption);
		addToModel(filter);
		}else{
			JOptionPane.showMessageDialog(null,
					FilterTablePane.language.getProperty("FilterTablePane.MaxReached.Text"),
					FilterTablePane.language.getProperty("FilterTablePane.MaxReached.Title"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Changes in place every entry whose id equals fnr, keeping its position and id; an id not in
	 * the list changes nothing.
	 */
	public final void updateFilter(int fnr,byte filterType,byte filterKind,byte[] filterOption){
		for(int i = 0;i < this.filterModel.size();i++){
			if(this.filterModel.get(i).getFilterId() == fnr){
				this.filterModel.get(i).setFilterType(filterType);
				this.filterModel.get(i).setFilterKind(filterKind);
				this.filterModel.get(i).setFilterOption(filterOption);
				this.filterList.repaint();
				
			}	
		}
		
	}
	
	/**
	 * Callers place this scroll pane, not the bare list, in their layout; it always shows a
	 * vertical bar and never a horizontal one.
	 */
	public final JScrollPane getScrollPane(){
		return this.scrollPane;
	}

	public final void dragEnter(DropTargetDragEvent arg0){}
	public final void dragExit(DropTargetEvent arg0){
	}

	public final void dragOver(DropTargetDragEvent arg0){
	}
	/**
	 * Accepts only an Object[] payload in the local object flavor. Each EnoceanSensor in the array
	 * becomes a type 1 filter with kind 0xC0, which as a byte is -64 and so reads as apply, and
	 * with the sensor's id bytes as option; other elements are skipped. Past 11 entries, each
	 * further sensor raises its own error dialog. The drop is reported complete even when nothing
	 * was added.
	 */
	public final void drop(DropTargetDropEvent arg0){
		java.awt.datatransfer.Transferable aTransferable = arg0.getTransferable();
		try{ 
			if(aTransferable.isDataFlavorSupported(this.objectFlavor)){
				arg0.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				Object transferObject = aTransferable.getTransferData(this.objectFlavor);
				if(transferObject instanceof Object[]){
					Object[] dropObjects = (Object[])transferObject;
					for(int i = 0;i < dropObjects.length;i++){
						if(dropObjects[i] instanceof EnoceanSensor){
							EnoceanSensor sensor = (EnoceanSensor)dropObjects[i];
							if(this.filterModel.size() < 11){
								addToModel(new FilterConfig(nextFreeId(),(byte)0x01,(byte)0xC0,sensor.getIdBytes()));
								}else{
								JOptionPane.showMessageDialog(null,
									FilterTablePane.language.getProperty("FilterTablePane.MaxReached.Text"),
									FilterTablePane.language.getProperty("FilterTablePane.MaxReached.Title"),
									JOptionPane.ERROR_MESSAGE);
								}
							}
						}
					}			
					// Refreshes the list once, after the whole batch of additions.
					this.filterList.updateUI();
				
				arg0.getDropTargetContext().dropComplete(true);
			}else{
					JOptionPane.showMessageDialog(null,
						FilterTablePane.language.getProperty("FilterTablePane.Unsupported.Text"),
						FilterTablePane.language.getProperty("FilterTablePane.Unsupported.Title"),
						JOptionPane.ERROR_MESSAGE);
					// A transfer in any other flavor is refused after the user is told.
					arg0.rejectDrop();
			}
		}catch(IOException ioe){
		}catch(java.awt.datatransfer.UnsupportedFlavorException ufe){
			// getTransferData can still throw for the flavor after the check; that drop is refused
			// the same way.
			JOptionPane.showMessageDialog(null,
				FilterTablePane.language.getProperty("FilterTablePane.Unsupported.Text"),
				FilterTablePane.language.getProperty("FilterTablePane.Unsupported.Title"),
				JOptionPane.ERROR_MESSAGE);
			arg0.rejectDrop();
		}
	}

	public final void dropActionChanged(DropTargetDragEvent arg0){}
	
	/**
	 * With several rows selected the menu holds only a delete-all item, and with none no menu
	 * appears. With one row it offers delete, then for types 1 and 4 a source/destination radio
	 * pair checked to match the current type, then an apply/block pair checked by kind. Types 2
	 * and 3 get no type pair.
	 */
	public final void showPopupMenu(MouseEvent event) {
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem item = new JMenuItem(FilterTablePane.language.getProperty("FilterTablePane.Delete"));
		item.addActionListener(this);	
		if(this.filterList.getSelectedIndices().length > 1){
			item.setActionCommand("deleteALL");
			popupMenu.add(item);
		}else {
		if(this.filterList.getSelectedIndex() < 0){
			return;
		}
		item.setActionCommand("delete");
		popupMenu.add(item);
		FilterConfig filter = this.filterModel.get(this.filterList.getSelectedIndex());

		switch(filter.getFilterType()){
		case 3:
			break;
		case 2:
			break;
		case 1:
			popupMenu.addSeparator();
			ButtonGroup group = new ButtonGroup();
			JCheckBoxMenuItem itemSource = new JCheckBoxMenuItem(FilterTablePane.language.getProperty("FilterTablePane.SourceID"));
			itemSource.setActionCommand("source");
			itemSource.addActionListener(this);
			JCheckBoxMenuItem itemDestination = new JCheckBoxMenuItem(FilterTablePane.language.getProperty("FilterTablePane.DestinationID"));
			itemDestination.setActionCommand("destination");
			itemDestination.addActionListener(this);
			group.add(itemSource);group.add(itemDestination);
			popupMenu.add(itemSource);
			popupMenu.add(itemDestination);
			// A type 1 entry opens with source checked; choosing destination sends the command
			// that sets type 4.
			itemSource.setSelected(true);
		break;
		case 4:
			popupMenu.addSeparator();
			ButtonGroup group2 = new ButtonGroup();
			JCheckBoxMenuItem itemSource2 = new JCheckBoxMenuItem(FilterTablePane.language.getProperty("FilterTablePane.SourceID"));
			itemSource2.setActionCommand("source");
			itemSource2.addActionListener(this);
			JCheckBoxMenuItem itemDestination2 = new JCheckBoxMenuItem(FilterTablePane.language.getProperty("FilterTablePane.DestinationID"));
			itemDestination2.setActionCommand("destination");
			itemDestination2.addActionListener(this);
			group2.add(itemSource2);group2.add(itemDestination2);
			popupMenu.add(itemSource2);
			popupMenu.add(itemDestination2);
			itemDestination2.setSelected(true);
		break;
		}
		popupMenu.addSeparator();
		ButtonGroup group3 = new ButtonGroup();
		JCheckBoxMenuItem itemApply = new JCheckBoxMenuItem(FilterTablePane.language.getProperty("FilterTablePane.Apply"));
		itemApply.setActionCommand("apply");
		itemApply.addActionListener(this);
		JCheckBoxMenuItem itemBlock = new JCheckBoxMenuItem(FilterTablePane.language.getProperty("FilterTablePane.Block"));
		itemBlock.setActionCommand("block");
		itemBlock.addActionListener(this);
		group3.add(itemApply);group3.add(itemBlock);
		popupMenu.add(itemApply);
		popupMenu.add(itemBlock);
		// Only kind -64 counts as apply; any other kind, such as 64, shows block as checked.
		if(filter.getFilterKind() == -64){
			itemApply.setSelected(true);
		}else {
			itemBlock.setSelected(true);
		}
		}
		// Opens at the pointer, in the list's coordinates.
		popupMenu.show(this.filterList, event.getX(), event.getY());
	}

	/**
	 * Handles commands from the popup and the key listener. The type and kind commands edit the
	 * row at getSelectedIndex, so they need a selection, which the popup only offers when one
	 * exists. Every command, known or not, ends in a repaint because in-place edits send no model
	 * event.
	 */
	@Override
	public final void actionPerformed(ActionEvent arg0){
		switch(arg0.getActionCommand()){
		case "delete":
			RepeaterPane repeaterPane = (RepeaterPane)AirConfig.getCurrentPane();
			repeaterPane.clearEditing();
			if(this.filterList.getSelectedIndex() >= 0){
				this.filterModel.remove(this.filterList.getSelectedIndex());
			}
		break;
		case "deleteALL":
			repeaterPane = (RepeaterPane)AirConfig.getCurrentPane();
			repeaterPane.clearEditing();
			// getSelectedIndices is ascending; with rows 1, 3 and 4 selected the loop removes
			// index 1, then 3-1=2, then 4-2=2.
			int[] selectedIndices = this.filterList.getSelectedIndices();
			// each removal shifts the following indices down by one
			for(int i = 0;i < selectedIndices.length;i++){
				this.filterModel.remove(selectedIndices[i]-i);
			}
		break;
		case "source":
			// Source and destination map to types 1 and 4, apply and block to kinds -64 and 64
			// (0xC0 and 0x40), the values the popup and renderer test.
			this.filterModel.get(this.filterList.getSelectedIndex()).setFilterType((byte)1);
		break;
		case "destination":
			this.filterModel.get(this.filterList.getSelectedIndex()).setFilterType((byte)4);
		break;
		case "apply":
			this.filterModel.get(this.filterList.getSelectedIndex()).setFilterKind((byte)-64);
		break;
		case "block":
			this.filterModel.get(this.filterList.getSelectedIndex()).setFilterKind((byte)64);
		break;
		}
		this.filterList.repaint();
	}
	
	/**
	 * The vector is new, but it holds the same FilterConfig objects as the list, so changing them
	 * changes what the list shows.
	 */
	public final Vector<FilterConfig> getFilters(){
		Vector<FilterConfig> filters = new Vector<FilterConfig>();
		for(int i = 0;i < this.filterModel.size();i++){
			filters.add((FilterConfig)this.filterModel.elementAt(i));	
		}
		return filters;
	}
	
	/**
	 * Replaces the whole list in the given order; the ids are kept as given, and later adds fill
	 * any gaps through nextFreeId.
	 */
	public final void setFilters(Vector<FilterConfig> filters){
		this.filterModel.removeAllElements();
		for(int i = 0;i < filters.size();i++){
			this.filterModel.addElement(filters.elementAt(i));	
		}
	}
	
}
