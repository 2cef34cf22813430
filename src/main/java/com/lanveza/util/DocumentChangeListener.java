/*
 * Adapts Swing document events to a single ChangeListener call, with the text component as the
 * event source, and coalesces bursts of edits into one notification on the event thread.
 */
package com.lanveza.util;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

final class DocumentChangeListener implements DocumentListener {

	private final ChangeListener listener;
	private final JTextComponent component;
	private int changeCount;
	private int notifiedCount;

	DocumentChangeListener(ChangeListener listener, JTextComponent component) {
		this.listener = listener;
		this.component = component;
		changeCount = 0;
		notifiedCount = 0;
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		// Each edit bumps the counter and queues a check. The first queued check copies the latest
		// count and notifies, so three edits before the queue runs give one stateChanged call and
		// two skipped checks.
		changeCount++;
		// notify once per batch of changes
		SwingUtilities.invokeLater(() -> {
			if (notifiedCount != changeCount) {
				notifiedCount = changeCount;
				listener.stateChanged(new ChangeEvent(component));
			}
		});
	}

}
