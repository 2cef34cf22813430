/*
 * Static switches shared by the whole program decide which devices pass accepts. A device must
 * first pass optional substring filters on its display name and on getIdString(false), and an
 * optional learned-only check. Its org byte must then be one of six values whose flag is on; any
 * other org byte is rejected.
 */
package com.lanveza.util;

import com.lanveza.enocean.EnoceanSensor;

public final class TelegramFilter {
	public static boolean acceptRps = true;
	public static boolean accept1bs = true;
	public static boolean checkDaFlag = false;
	public static boolean accept4bs = true;
	public static boolean acceptMsc = true;
	public static boolean acceptVld = true;
	public static boolean acceptUte = true;
	public static String name = null;
	public static String profileFilter = null;
	
	/**
	 * Checks whether a device passes the current filter settings.
	 */
	public static boolean accepts(EnoceanSensor device) {
		boolean result = true;
		if (name != null || profileFilter != null) {
			if (name != null) {
				result = device.getDisplayName().contains(name);
			}
			if (profileFilter != null) {
				result = result && device.getIdString(false).contains(profileFilter);
			}
		}
		if (result && checkDaFlag) {
			result = device.isLearned();
		}
		
		// For example, a device with org byte 0xa5 passes only while accept4bs is true.
		if (result) {
			if (device.getOrgByte() == 0xf6 && acceptRps) {
				return true;
			}
			if (device.getOrgByte() == 0xd5 && accept1bs) {
				return true;
			}
			if (device.getOrgByte() == 0xa5 && accept4bs) {
				return true;
			}
			if (device.getOrgByte() == 0xd2 && acceptVld) {
				return true;
			}
			if (device.getOrgByte() == 0xd1 && acceptMsc) {
				return true;
			}
			if (device.getOrgByte() == 0xd4 && acceptUte) {
				return true;
			}
		}
		return false;
	}
}
