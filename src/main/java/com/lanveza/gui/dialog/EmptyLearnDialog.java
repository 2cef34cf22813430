/*
 * Declares a VortexConfigPanel subclass that adds no members.
 */
package com.lanveza.gui.dialog;

public final class EmptyLearnDialog extends VortexConfigPanel {

}
