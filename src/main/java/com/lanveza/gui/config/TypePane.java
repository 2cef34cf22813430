/*
 * Final subclass of ThanosPane that declares no members of its own.
 */
package com.lanveza.gui.config;

public final class TypePane extends ThanosPane {
}
