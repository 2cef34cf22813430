/*
 * Swing file-chooser filter for EdeCreator that always shows directories so the user can browse,
 * and shows only files whose lower-cased name ends with the configured extension.
 */
package com.lanveza.ede;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class EdeCreatorFileFilter extends FileFilter {
	private EdeCreator creator;
	
	EdeCreatorFileFilter(EdeCreator creator) {
		this.creator = creator;
	}

	@Override
	public final boolean accept(File f) {
		String filename = f.getName().toLowerCase();
		if (f.isDirectory())
			return true;
		// The name is lower-cased but the property value is not, so an extension given in upper
		// case never matches.
		if (!filename.endsWith(EdeCreator.language.getProperty("EDECreator.XLS.Extension"))) {
			return false;
		}
		return true;
	}

	@Override
	public final String getDescription() {
		return EdeCreator.language.getProperty("EDECreator.XLS.FileType");
	}

}
