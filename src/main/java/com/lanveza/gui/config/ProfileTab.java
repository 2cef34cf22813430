/*
 * Final subclass of HubConfigPanel that declares no members of its own.
 */
package com.lanveza.gui.config;

public final class ProfileTab extends HubConfigPanel {
}
