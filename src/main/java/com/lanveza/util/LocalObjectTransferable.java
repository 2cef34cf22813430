package com.lanveza.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * This class implements the Transferable
 * interface and its TransferDataFlavor
 * enables you to move data within
 * the same JVM.
 */
public final class LocalObjectTransferable implements Transferable {
	
	private Object data;
	/**
	 * The receiver of this JVM-local flavor gets the same object reference back, so the transfer
	 * only works inside this JVM.
	 */
	private static DataFlavor localFlavor = new DataFlavor(
		      DataFlavor.javaJVMLocalObjectMimeType + "; class=java.lang.Object",	"Local Object");

	/**
	 * Creates a transferable for the given object.
	 * @param data the object to transfer
	 */
	public LocalObjectTransferable(Object data) {
		this.data = data;
	}

	@Override
	public final DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { localFlavor };
	}

	@Override
	public final boolean isDataFlavorSupported(DataFlavor df) {
		return (df.equals(localFlavor));
	}

	@Override
	public final Object getTransferData(DataFlavor df) {
		// Any other flavor yields null instead of an UnsupportedFlavorException.
		if (df.equals(localFlavor))
			return data;
		else
			return null;
	}
}
