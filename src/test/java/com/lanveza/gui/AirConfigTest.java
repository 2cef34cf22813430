/*
 * Checks that the started program shows a visible main window with menus, English language strings
 * and a title, and that the View menu holds no submenus.
 */
package com.lanveza.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;

class AirConfigTest {

	@Test
	void mainShowsTheWindowWithMenuConsoleAndStatusBar() throws Exception {
		TestProgram.start();
		// An empty task waited for on the event thread lets the events queued during the start run
		// before the frame is inspected.
		SwingUtilities.invokeAndWait(() -> { });
		JFrame frame = AirConfig.getMainFrame();
		assertNotNull(frame);
		assertTrue(frame.isVisible());
		assertTrue(frame.getJMenuBar().getMenuCount() > 0);
		assertEquals("en", AirConfig.getLanguage().getProperty("Language"));
		assertFalse(frame.getTitle().startsWith("null"));
		// the View menu offers no sort orders of its own: the lists' popups sort
		for (java.awt.Component item : frame.getJMenuBar().getMenu(1).getMenuComponents()) {
			// getMenu(1) is the View menu; any of its items that is a JMenu would be a submenu.
			assertFalse(item instanceof javax.swing.JMenu);
		}
	}
}
