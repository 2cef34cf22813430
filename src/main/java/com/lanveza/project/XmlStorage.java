package com.lanveza.project;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.FileDialogs;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * @class   XmlStorage
 * @brief   Write/read XML files to/from disk
 */

public final class XmlStorage
{
	/**
	 * @name    saveObject
	 * @brief   Handles opening and writing of files
	 * @return  Status flag
	 */

	public static boolean saveObject(Object object)
	{
		// Any failure while choosing or writing is printed and reported as false.
		try
		{
			/* Specify export targeted file and location */
			File file = FileDialogs.chooseFile(true, "xml", p.getProperty("MES_ScrollPane.XMLFiles"));

			/* Export instance data */
			Serializer serializer = new Persister();
			serializer.write(object, file);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();			
			return false;
		}
	}

	/**
	 * @name    saveLayouts
	 * @brief   Handles exporting of layouts
	 * @return  Status flag
	 */

	public static boolean saveLayouts(Vector<Layout> vec)
	{
		try
		{
			/* Wrap layouts in a list */
			LayoutList layoutInstance = new LayoutList(vec);

			/* Specify export targeted file and location */
			File file = FileDialogs.chooseFile(true, "xml", p.getProperty("MES_ScrollPane.XMLFiles"));

			/* Export instance data */
			Serializer serializer = new Persister();
			serializer.write(layoutInstance, file);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();			
			return false;
		}
	}

	/**
	 * @name    loadLayouts
	 * @brief   Handles importing of layouts
	 * @return  Layout vector
	 */

	public static Vector<Layout> loadLayouts()
	{
		// Stays empty when no file is chosen or both read attempts fail.
		Vector<Layout> vec = new Vector<Layout>();

		/* Specify import targeted file and location */
		File file = FileDialogs.chooseFile(false, "xml", p.getProperty("MES_ScrollPane.XMLFiles"));
		if (file != null)
		{
			/* Import instance data */
			try
			{
				LayoutList layoutInstance;
				Serializer serializer = new Persister();
				layoutInstance = serializer.read(LayoutList.class, file);
				// Can be null if the file holds no layout entries.
				Vector<Layout> layouts = layoutInstance.getLayouts();
				if (layouts != null)
				{
					vec = layouts;
				}
			}

			/* Fall back to a single layout */
			catch (Exception expException)
			{
				expException.printStackTrace();

				try
				{
					Layout layoutInstance;
					Serializer serializer = new Persister();
					layoutInstance = serializer.read(Layout.class, file);
					if (layoutInstance != null)
					{
						vec.add(layoutInstance);
					}
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		}
		return vec;
	}

	/**
	 * @name    loadConfig
	 * @brief   Imports site configuration
	 * @return  Project instance
	 */

	public static Project loadConfig()
	{
		// Stays null when reading fails.
		Project projectInstance = null;

		/* Import instance data */
		try
		{
			/* Specify import targeted file and location */
			File file = FileDialogs.chooseFile(false, "xml", p.getProperty("MES_ScrollPane.XMLFiles"));
			Serializer serializer = new Persister();
			projectInstance = serializer.read(Project.class, file);
		}

		/* Exception handling */
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return projectInstance;
	}

	/**
	 * The static initializer below fills this at class load, before any static method runs.
	 */
	private static Properties p;

	static
	{
		p = AirConfig.getLanguage();
	}
}
