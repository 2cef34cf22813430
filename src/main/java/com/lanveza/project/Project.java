package com.lanveza.project;

import com.lanveza.enocean.EnoceanSensor;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Diese Klasse hält die Daten eines Projekts
 */
@Root(name = "MES_RB_Project")
public class Project {

	/**
	 * Der Projektname
	 */
	@Element(name = "ProjectName", required = false)
	private String pName = "";

	/**
	 * Hier werden die Layouts aufgenommen
	 */
	@ElementList(inline = true, name = "Layouts", data = true, required = false)
	private Vector<Layout> layoutVector;

	/**
	 * Hier werden die Räume aufgenommen
	 */
	@ElementList(inline = true, name = "Rooms", data = true, required = false)
	private Vector<RoomConfig> roomVector;

	/**
	 * Hier wird das letzte ausgewählte Gebäude gespeichert
	 */
	@Element(name = "LastBuilding", required = false)
	private String lastBuilding;

	/**
	 * Hier wird die letzte ausgewählte Etage gespeichert
	 */
	@Element(name = "LastFloor", required = false)
	private String lastFloor;

	/**
	 * Hier wird der letzte ausgewählte Raum gespeichert
	 */
	@Element(name = "LastRoom", required = false)
	private String lastRoom;

	/**
	 * Hier wird der letzte Hochzähler Stand gespeichert
	 */
	@Element(name = "LastIncrement", required = false)
	private Boolean lastIncrement;

	// ------------------------------------------------ Interne Variable
	// -----------------------------------------------

	/**
	 * Aktuelles Baugruppenlayout
	 */
	private Layout selectedLayout;

	/**
	 * Laufende Nummer für das Suffix des aktuellen Sensors
	 */
	private int suffixCounter;

	/**
	 * Zähler hält die aktuelle ID des Sensors fest
	 */
	private long lastDeviceId;

	// ------------------------------------------------------------------------------------------------

	/**
	 * Konstruktor
	 */
	public Project() {
		// Simple XML creates the object through this constructor and then overwrites the annotated
		// fields it finds. Elements marked required = false that are missing keep these defaults.
		// The fields without annotations are never stored, so they always start from the values
		// set here.
		pName = "";

		// Vektoren initialisieren
		layoutVector = new Vector<Layout>();
		roomVector = new Vector<RoomConfig>();

		// Letzte Auswahl
		lastBuilding = "";
		lastFloor = "";
		lastRoom = "";
		lastIncrement = Boolean.TRUE;

		// Aktuelles Geräte Layout auswählen
		selectedLayout = null;

		// Entityzählerdaten
		suffixCounter = 1;
		lastDeviceId = 0;
	}

	/**
	 * Liefert den Namen
	 * 
	 * @return (String)
	 */
	public final String getName() {
		return (pName);
	}

	/**
	 * Liefert den gecachten Layoutvektor
	 * 
	 * @return (Vector)
	 */
	public final Vector<Layout> getLayouts() {
		// The live vector is returned, so callers that change it change the project.
		return layoutVector;
	}

	/**
	 * Sucht das Layout zu dem angegebenen Namen
	 * 
	 * @return (Layout)
	 */
	public final Layout findLayout(String name) {
		// The first layout with an equal name wins, so later layouts with the same name are never
		// found. Null means no match.
		for (int i = 0; i < layoutVector.size(); i++) {
			Layout theLayout = (Layout) layoutVector.get(i);

			// Name prüfen
			if (theLayout.getLayoutName().equals(name)) {
				return theLayout;
			}
		}
		return null;
	}

	/**
	 * Liefert den gecachten Raum Vektor
	 * 
	 * @return (Vector)
	 */
	public final Vector<RoomConfig> getRooms() {
		return roomVector;
	}

	/**
	 * Setzt den Namen
	 * 
	 * @param newName Neuer Name
	 */
	public final void setName(String newName) {
		pName = newName;
	}

	/**
	 * Fügt einen Raum hinzu
	 * 
	 * @param insRoom Einzusetzender Raum
	 */
	public final void addRoom(RoomConfig insRoom) {
		roomVector.add(insRoom);
	}

	/**
	 * Entfernt einen Raum
	 * 
	 * @param removeRoom Zu entfernender Raum
	 */
	public final void removeRoom(RoomConfig removeRoom) {
		// This removes the first element equal to removeRoom and does nothing if there is none.
		roomVector.remove(removeRoom);
	}

	/**
	 * Liefert das aktuelle Layout
	 * 
	 * @return
	 */
	public final Layout getSelectedLayout() {
		// With no selection the first layout is the default. This needs at least one layout,
		// because Vector.get(0) throws on an empty vector.
		if (selectedLayout == null) {
			// Default Layout ist das auf erster Position
			return layoutVector.get(0);
		} else {
			return selectedLayout;
		}
	}

	/**
	 * Setzt das aktuelle Layout
	 * 
	 * @param newLayout
	 */
	public final void setSelectedLayout(Layout newLayout) {
		selectedLayout = newLayout;
	}

	/**
	 * Liefert den letzten Hochzähler Status
	 * 
	 * @return (Boolean)
	 */
	public final Boolean getLastIncrement() {
		return lastIncrement;
	}

	/**
	 * Setzt den letzten Hochzähler Status
	 * 
	 * @param newIncrement
	 */
	public final void setLastIncrement(Boolean newIncrement) {
		lastIncrement = newIncrement;
	}

	/**
	 * Liefert den letzten ausgewählten Raum
	 * 
	 * @return (String)
	 */
	public final String getLastRoom() {
		return lastRoom;
	}

	/**
	 * Setzt den letzten ausgewählten Raum
	 */
	public final void setLastRoom(String newRoom) {
		lastRoom = newRoom;
	}

	/**
	 * Liefert den letzten ausgewählten Etagennamen
	 * 
	 * @return (String)
	 */
	public final String getLastFloor() {
		return lastFloor;
	}

	/**
	 * Setzt den letzten ausgewählten Etagennamen
	 */
	public final void setLastFloor(String newFloor) {
		lastFloor = newFloor;
	}

	/**
	 * Liefert den letzten ausgewählten Gebäudenamen
	 * 
	 * @return (String)
	 */
	public final String getLastBuilding() {
		return lastBuilding;
	}

	/**
	 * Setzt den letzten ausgewählten Gebäudenamen
	 */
	public final void setLastBuilding(String newBuilding) {
		lastBuilding = newBuilding;
	}

	/**
	 * Liefert den Raumnamen des Sensors mit der angegebenen ID, ggf. mit
	 * fortlaufendem Suffix, oder null, wenn kein Raum den Sensor enthält
	 * 
	 * @param gwId Sensor-ID
	 * @return (String)
	 */
	public final String getDeviceLabel(long gwId) {
		// Bei neuem Gerät Zähler zurücksetzen
		if (lastDeviceId != gwId) {
			// The suffix counts calls for the same ID in a row. For a room "Office" with increment
			// on, two calls with ID 5 give "Office_1" and "Office_2", and a following call with ID
			// 7 starts again at "_1". lastDeviceId starts at 0, so ID 0 does not reset here, but
			// the counter already starts at 1.
			lastDeviceId = gwId;
			suffixCounter = 1;
		}

		// Durch alle Räume durch
		for (int i = 0; i < roomVector.size(); i++) {
			// Einen Raum ermitteln
			RoomConfig rc = (RoomConfig) roomVector.get(i);

			// Alle Sensoren checken
			for (int j = 0; j < rc.getSensorVector().size(); j++) {
				// Einen Sensor ermitteln
				EnoceanSensor es = (EnoceanSensor) rc.getSensorVector().get(j);

				// Abgleich
				if (es.getEnoceanId() == gwId) {
					String suffix = rc.getDisplayName();

					// Only the first room holding the sensor is used. The counter advances only
					// for rooms with increment on, and a null result still updates lastDeviceId.
					if (rc.isIncrement()) {
						suffix = suffix + "_" + suffixCounter;
						suffixCounter++;
					}
					return suffix;
				}
			}
		}
		return null;
	}
}
