package com.lanveza.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.lanveza.TestProgram;
import com.lanveza.enocean.DeviceVectors;
import com.lanveza.enocean.EnoceanSensor;

/**
 * Printing a sensor from the radio monitor's list. The printer is CUPS's PDF printer (Debian's
 * printer-driver-cups-pdf, the default queue), which writes each job as a PDF to ~/PDF.
 */
class SensorPrintTest {

	private static AbstractButton button(Container root, String text) {
		for (java.awt.Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton b = button((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** The text of a PDF (pdftotext of poppler-utils, which CUPS installs). */
	private static String text(File pdf) {
		try {
			Process p = new ProcessBuilder("pdftotext", pdf.getPath(), "-").redirectErrorStream(true).start();
			return new String(p.getInputStream().readAllBytes());
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	void aSelectedSensorIsPrinted() throws Exception {
		TestProgram.start();
		assertTrue(PrintServiceLookup.lookupDefaultPrintService() != null, "no printer: CUPS with a cups-pdf queue as default");
		File folder = new File(System.getenv("HOME"), "PDF");
		long before = System.currentTimeMillis() - 1000;
		EnoceanSensor sensor = new EnoceanSensor(0x0177EE01L, "A5-02-05");
		sensor.setShortDesc("Printed");
		DeviceVectors.addSensor(sensor);
		JList<?> list = (JList<?>) SensorListPanel2.getScrollPane().getViewport().getView();
		TestProgram.waitFor(() -> { try { SwingUtilities.invokeAndWait(() -> list.setSelectedValue(sensor, false));
			} catch (Exception e) { return false; } return list.getSelectedValue() == sensor; }, 5);
		// the list's "print" command opens the print dialog (modal); its Print button prints
		SwingUtilities.invokeLater(() -> {
			for (Object l : list.getListSelectionListeners()) {
				if (l instanceof SensorListPanel2) {
					((SensorListPanel2) l).actionPerformed(new ActionEvent(l, 0, "prints"));
				}
			}
		});
		AtomicReference<AbstractButton> print = new AtomicReference<AbstractButton>();
		TestProgram.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && button(w, "Print") != null) {
					print.set(button(w, "Print"));
				}
			}
			return print.get() != null;
		}, 10);
		SwingUtilities.invokeLater(() -> print.get().doClick());
		AtomicReference<File> printed = new AtomicReference<File>();
		TestProgram.waitFor(() -> {
			File[] pdfs = folder.listFiles((d, n) -> n.endsWith(".pdf"));
			if (pdfs != null) {
				for (File pdf : pdfs) {
					if (pdf.lastModified() >= before && text(pdf).contains("0177EE01")) {
						printed.set(pdf);
						return true;
					}
				}
			}
			return false;
		}, 30);
		// one page, not the same page twice: pdftotext ends each page with a form feed
		assertEquals(1, text(printed.get()).chars().filter(c -> c == '\f').count());
	}
}
