/*
 * Lists the shops with the code stored for each. fromCode maps a stored code back to its constant
 * by exact, case-sensitive match.
 */
package app.core;

/**
 * The shops the app sells for; the code is what the pages and the preferences store.
 */
public enum Vendor {
    VelnetroNL("VelnetroNL"),
    VelnetroBE("VelnetroBE"),
    VelnetroDE("VelnetroDE"),
    VelnetroFR("VelnetroFR");

    public final String code;

    Vendor(String code) {
        this.code = code;
    }

    /**
     * Null for an unknown code.
     */
    public static Vendor fromCode(String code) {
        for (Vendor vendor : values()) {
            // A constant's code is never null, so a null argument matches nothing and the method
            // returns null.
            if (vendor.code.equals(code)) {
                return vendor;
            }
        }
        return null;
    }
}
