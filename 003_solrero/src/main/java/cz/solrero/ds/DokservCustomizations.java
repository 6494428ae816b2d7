/*
 * Reads feature switches from the application configuration. A switch is on only when its integer
 * key equals 1, a missing key counts as 0, and tester mode is always off.
 */
package cz.solrero.ds;

import cz.solrero.tools.SPConfigure;

public class DokservCustomizations
{
    public static boolean isTesterMode() {
        return false;
    }

    public static boolean isStable() {
        return SPConfigure.getConfig().getInt("customization.stable", 0) == 1;
    }

    public static boolean isCRMEnabled() {
        return SPConfigure.getConfig().getInt("customization.crm", 0) == 1;
    }
}
