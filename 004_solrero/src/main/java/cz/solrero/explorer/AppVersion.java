/*
 * Builds an application version record from the shared configuration and checks it against the
 * version stored in the database. The serial-number and supported-version keys are suffixed with
 * the static commonAppCode, so that field must be set first, either by getCommonAppCode or by
 * getAppVersion(String), before the other two readers run. compareAppVersionWithDB accepts a
 * database version that is listed as supported. It also accepts one newer than every listed
 * version when the app's serial number reaches the database's minimum client version.
 */
package cz.solrero.explorer;

import cz.solrero.db.DBUtil;
import cz.solrero.db.DBVersion;
import cz.solrero.tools.SPConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppVersion {
	private String appCode;
	private int serialNumber;
	private int[] supportedDBVersions;
	private static String commonAppCode;

	public static AppVersion getAppVersion() {
		// Java evaluates the arguments left to right, so getCommonAppCode sets commonAppCode
		// before the serial number and version list are read with it.
		return new AppVersion(getCommonAppCode(), getCommonSerialNumber(), getCommonSupportedDBVersions());
	}

	public static AppVersion getAppVersion(String applicationCode) {
		commonAppCode = applicationCode;

		AppVersion appVersion = new AppVersion(applicationCode, getCommonSerialNumber(), getCommonSupportedDBVersions());
		// dump prints a separate instance built by getAppVersion(), which resets commonAppCode
		// from application.id.
		appVersion.dump();
		return appVersion;
	}

	public AppVersion(String appCode, int serialNumber, int[] supportedDBVersions) {
		this.appCode = appCode;
		this.serialNumber = serialNumber;
		this.supportedDBVersions = supportedDBVersions;
	}

	public String getAppCode() {
		return appCode;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public int[] getSupportedDBVersions() {
		return supportedDBVersions;
	}


	/**
	 * Example: supported {2,3,4} with database version 3 gives true. Database version 6 with
	 * minimum client 5 and serial 7 gives true. Database version 1 gives false.
	 */
	public static boolean compareAppVersionWithDB(String appCode) {
		AppVersion appVersion = AppContext.getAppVersion(appCode);
		//getDBVersion searches by application code
		DBVersion dbVersion = DBUtil.getDBVersion(appCode);
		if(dbVersion == null) {
			return false;
		}
		int[] suppVersions = appVersion.getSupportedDBVersions();
		// Starting at 0 means that with an empty supported list any positive database version
		// counts as newer.
		int maxSupportedVersion = 0;
		for(int i = 0; i < suppVersions.length; i++) {
			if(suppVersions[i] == dbVersion.getDbVer()) {
				return true;
			}

			if(maxSupportedVersion < suppVersions[i]) {
				maxSupportedVersion = suppVersions[i];
			}
		}

		//Database version is newer than any supported one:
		//accept it if app serialNumber is at least the min supported client version on database
		if(dbVersion.getDbVer() > maxSupportedVersion
				&& appVersion.getSerialNumber() >= dbVersion.getMinSuppClientVersion()) {
			return true;
		}

		return false;

	}


	private static String getCommonAppCode() {
		String appCode = SPConfigure.getConfig().getCommon("application.id");
		System.err.println("Bryn appCode: " + appCode);

		commonAppCode = appCode;
		return appCode;
	}

	private static int getCommonSerialNumber() {
		try {
			// A missing or non-numeric value yields serial number 0.
			String version = SPConfigure.getConfig().getCommon("application.version." + commonAppCode);
			if(version == null) {
				return 0;
			}
			return Integer.parseInt(version);
		} catch (Exception e) {
			return 0;
		}
	}

	private final static int[] NO_SUPPORTED_VERSIONS = new int[0];

	/**
	 * Comma separated integer numbers
	 * For example: 2, 5, 7
	 * For interval is supported using hyphen, like 3-6
	 */
	private static int[] getCommonSupportedDBVersions() {
		String supportedVersions = null;
		try {
			supportedVersions = SPConfigure.getConfig().getCommon("database.supportedVersions." + commonAppCode);
			if(supportedVersions == null) {
				return NO_SUPPORTED_VERSIONS;
			}
		} catch (Exception e) {
			return NO_SUPPORTED_VERSIONS;
		}

		// Example: "2, 4-6" gives [2,4,5,6] in input order, with duplicates kept. Any unparsable
		// item, such as "4 - 6", where the range parts keep their spaces, makes the whole result
		// empty.
		List<Integer> suppVersions = new ArrayList<>();
		int[] supportedVers;
		try {
			if(supportedVersions.contains(",")) {
				String[] suppVers = supportedVersions.split(",");

				// Values are trimmed, so "2, 5" parses as 2 and 5.
				if(suppVers.length < 1) {
					return NO_SUPPORTED_VERSIONS;
				}

				for (int i = 0; i < suppVers.length; i++) {
					suppVers[i] = suppVers[i].trim();
					if(suppVers[i].contains("-")) {
						suppVersions.addAll(getListOfVersions(suppVers[i], "-"));

					}
					else {
						suppVersions.add(Integer.parseInt(suppVers[i]));
					}
				}
			}
			else if(supportedVersions.contains("-")) {
				// A lone range without commas, for example "3-6", becomes the whole list.
				suppVersions = getListOfVersions(supportedVersions, "-");
			}
			else {
				suppVersions.add(Integer.parseInt(supportedVersions));
			}

		} catch (NumberFormatException nfe) {
			return NO_SUPPORTED_VERSIONS;
		}

		// Unboxes the list into a primitive array in the same order.
		supportedVers = new int[suppVersions.size()];
		for(int i = 0; i < supportedVers.length; i++) {
			supportedVers[i] = suppVersions.get(i);
		}

		return supportedVers;
	}

	/**
	 * Splits on the hyphen and expands inclusively, so "3-6" gives [3,4,5,6]. "6-3" or a single
	 * number gives an empty list, and parts after the second are ignored. A NumberFormatException
	 * propagates to the caller.
	 */
	private static List<Integer> getListOfVersions(String pattern, String regex) {
		String[] suppVers = pattern.split("-");
		if(suppVers.length < 2) {
			return Collections.EMPTY_LIST;
		}
		int minVer = Integer.parseInt(suppVers[0]);
		int maxVer = Integer.parseInt(suppVers[1]);

		if(minVer > maxVer) {
			return Collections.EMPTY_LIST;
		}

		int interval = maxVer - minVer + 1;

		List<Integer> suppVersions = new ArrayList<>();

		for(int i = 0; i < interval; i++) {
			suppVersions.add(minVer + i);
		}

		return suppVersions;
	}

	public void dump() {
		System.err.println(" getAppVersion(): " + getAppVersion());
	}

	@Override
	public String toString() {
		return "Kod aplikacie: " + appCode + ", seriove cislo klienta: " + serialNumber + ", podporovane verzie databaze" + supportedDBVersions;
	}
}
