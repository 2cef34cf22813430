/*
 * Same filtering as the EdeCreator filter, but it reads the extension and description from
 * EdeCreatorFrame's language properties: directories always pass, and files pass only with that
 * extension.
 */
package com.lanveza.ede;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class EdeCreatorFrameFileFilter extends FileFilter {
	private EdeCreatorFrame frame;
	
	EdeCreatorFrameFileFilter(EdeCreatorFrame frame) {
		this.frame = frame;
	}
	
	@Override
	public final boolean accept(File f) {
		String filename = f.getName().toLowerCase();
		if (f.isDirectory())
			return true;
		// Only the file name is lower-cased, so the configured extension must itself be in lower
		// case to match.
		if (!filename.endsWith(EdeCreatorFrame.language.getProperty("EDECreator.XLS.Extension"))) {
			return false;
		}
		return true;
	}


	@Override
	public final String getDescription() {
		return EdeCreatorFrame.language.getProperty("EDECreator.XLS.FileType");
	}

}
