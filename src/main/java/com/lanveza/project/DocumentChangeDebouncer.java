/*
 * Collapses bursts of document edits into single ChangeListener calls with the text component as
 * source. Insert, remove and attribute changes all go through changedUpdate, whose event argument
 * is unused.
 */
package com.lanveza.project;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * @class   DocumentChangeDebouncer
 * @brief   Grouping of multiple changes to a document
 */

final class DocumentChangeDebouncer implements DocumentListener
{
	private final ChangeListener listener;
	private final JTextComponent component;
	private int changeCount;
	private int lastNotifiedCount;

	DocumentChangeDebouncer(ChangeListener l, JTextComponent c)
	{
		this.listener = l;
		this.component = c;
		this.changeCount = 0;
		this.lastNotifiedCount = 0;
	}

	public void insertUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}

	public void removeUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}

	public void changedUpdate(DocumentEvent ev)
	{
		changeCount++;

		// The first queued check after a burst notifies and syncs the counts; for example, three
		// edits queue three checks, but only one notification fires.
		SwingUtilities.invokeLater(() ->
		{
			if (lastNotifiedCount != changeCount)
			{
				lastNotifiedCount = changeCount;
				listener.stateChanged(new ChangeEvent(component));
			}
		});
	}
}
