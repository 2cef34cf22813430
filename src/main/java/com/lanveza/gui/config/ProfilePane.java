/*
 * Final subclass of STC4Pane that declares no members of its own.
 */
package com.lanveza.gui.config;

public final class ProfilePane extends STC4Pane {
}
