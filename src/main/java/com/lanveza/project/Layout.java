/*
 * Maps one layout to and from an MES_RB_Layout XML element through the Simple XML framework: a
 * numeric id, an optional name, and a growable list of integer device types that callers add to or
 * remove by position.
 */
package com.lanveza.project;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MES_RB_Layout")
public class Layout {
    @Element(name = "LayoutID")
    private int layoutID;

    /**
     * Optional, so an unnamed layout (written as an empty element) reads back as "".
     */
    @Element(name = "LayoutName", required = false)
    private String layoutName = "";

    /**
     * The entries sit directly under the layout element with no wrapper. Because the list is not
     * required, a layout without any entries reads back with an empty vector.
     */
    @ElementList(inline = true, name = "DeviceTypes", required = false, data = true)
    private Vector<Integer> requiredDeviceTypes = new Vector<Integer>();

    public Layout() {
    }

    public Layout(int layoutID) {
        this.layoutID = layoutID;
        this.layoutName = "";
    }

    public final int getLayoutID() {
        return this.layoutID;
    }

    public final String getLayoutName() {
        return this.layoutName;
    }

    public final Vector<Integer> getRequiredDeviceTypes() {
        return this.requiredDeviceTypes;
    }

    public final void setLayoutID(int LayoutID) {
        this.layoutID = LayoutID;

    }

    public final void setLayoutName(String LayoutName) {
        this.layoutName = LayoutName;
    }

    public final void addDeviceType(int deviceType) {
        this.requiredDeviceTypes.add(deviceType);
    }

    /**
     * Removes by index, because an int argument selects Vector.remove(int): removeDeviceType(0)
     * drops the first entry, not an entry equal to 0.
     */
    public final void removeDeviceType(int pos) {
        this.requiredDeviceTypes.remove(pos);
    }
}
