package com.lanveza.project;

import java.util.Vector;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * @class   LayoutList
 * @brief   Specifies a grouping of layouts
 */

@Root (name = "LayoutList")
public class LayoutList
{
	// Empty constructor used by the Persister when reading.
	public LayoutList()
	{

	}
	
	// Keeps the given vector itself.
	public LayoutList(Vector<Layout> Vector)
	{
		m_layouts = Vector;
	}

	// Can be null after reading, because the list is not required in the XML.
	public final Vector<Layout> getLayouts()
	{
		return m_layouts;
	}

	/* XML data elements */

	@ElementList(name = "LayoutList", inline = true, required = false, data = true)
	private Vector<Layout> m_layouts;
}
