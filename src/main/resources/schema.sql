-- Schema of the sensor database ("cloud") that com.lanveza.backup.DatabaseAccess/DbConnection use.
-- The code reads "select *" rows by column position: keep the column order.

-- sensor names and profiles (getSensor/getSensors/search*: enocean_id, profile, short_description, description)
CREATE TABLE sensor_info (
	enocean_id        bigint PRIMARY KEY,
	profile           text,
	short_description text,
	description       text
);

-- backup times of eBoxes and STC4 gateways in epoch ms, 0 = none (getEBoxBackup: ebox_id, timestamp_manual, timestamp_auto)
CREATE TABLE ebox_backup (
	ebox_id          bigint PRIMARY KEY,
	timestamp_manual bigint NOT NULL DEFAULT 0,
	timestamp_auto   bigint NOT NULL DEFAULT 0
);

-- configuration backups of eBoxes and STC4 gateways (saveStcBackup/getStcBackup)
CREATE TABLE stc_backup (
	enocean_id bigint PRIMARY KEY,
	backup     bytea
);

-- sensor lists of Vortex devices (getVortexSensors/saveVortexSensors)
CREATE TABLE vortex (
	enocean_id bigint PRIMARY KEY,
	sensors    bytea
);

-- updates: the last row of each table is the one offered
CREATE TABLE stc3_file (
	version  integer,
	stc3file bytea
);

CREATE TABLE stc4_file (
	version  integer,
	stc4file bytea
);

CREATE TABLE xml_file (
	version integer,
	xmlfile bytea
);

-- program version; a version above the running one (70300) announces a program update
CREATE TABLE ac_file (
	version integer
);
