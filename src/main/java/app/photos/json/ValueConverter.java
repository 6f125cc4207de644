/*
 * Shared helpers for the JSON and map mappers. They coerce numbers whose boxed type depends on how
 * the data was decoded, and map ImageStatus to and from its stored string. statusToString and
 * parseStatus are inverses, with NOT_IMPORTED standing for a null or unrecognised string.
 */
package app.photos.json;

import imaging.model.ImageStatus;

public class ValueConverter {

    /**
     * Anything that is not an Integer, Long or Double, null included, gives 0. A Long above the
     * int range keeps only its low 32 bits, and a Double is truncated toward zero, so 3.9 gives 3.
     */
    public int toInt(Object v) {
        if (v instanceof Integer) {
            return (Integer)v;
        } else if (v instanceof Long) {
            return ((Long)v).intValue();
        } else if (v instanceof Double) {
            return ((Double)v).intValue();
        }
        return 0;
    }

    /**
     * The same coercion as toInt without narrowing to int, so a Double of 1.5E12 gives
     * 1500000000000.
     */
    public long toLong(Object v) {
        if (v instanceof Integer) {
            return ((Integer)v).longValue();
        } else if (v instanceof Long) {
            return (Long)v;
        } else if (v instanceof Double) {
            return ((Double)v).longValue();
        }
        return 0;
    }

    public String statusToString(ImageStatus status) {
        // A null status throws NullPointerException here, because switching on a null enum does.
        switch (status) {
            case NOT_IMPORTED: {
                return null;
            }
            case SCHEDULED_FOR_IMPORT: {
                return "scheduled";
            }
            case IMPORTING: {
                return "importing";
            }
            case IMPORTED: {
                return "imported";
            }
            case UPLOADED: {
                return "uploaded";
            }
            case ERROR_GENERAL: {
                return "error:general";
            }
            case ERROR_SIZE: {
                return "error:size";
            }
            case ERROR_DIMENSIONS: {
                return "error:dimensions";
            }
            case ERROR_MISSING_SOURCE: {
                return "error:missing-source";
            }
            case ERROR_IMAGE_REJECTED: {
                return "error:image-rejected";
            }
        }
        return null;
    }

    public ImageStatus parseStatus(Object v) {
        // Calls equals on the constant, so a null or non-String input falls through to
        // NOT_IMPORTED instead of throwing.
        if ("scheduled".equals(v)) {
            return ImageStatus.SCHEDULED_FOR_IMPORT;
        } else if ("importing".equals(v)) {
            return ImageStatus.IMPORTING;
        } else if ("imported".equals(v)) {
            return ImageStatus.IMPORTED;
        } else if ("uploaded".equals(v)) {
            return ImageStatus.UPLOADED;
        } else if ("error:general".equals(v)) {
            return ImageStatus.ERROR_GENERAL;
        } else if ("error:size".equals(v)) {
            return ImageStatus.ERROR_SIZE;
        } else if ("error:dimensions".equals(v)) {
            return ImageStatus.ERROR_DIMENSIONS;
        } else if ("error:missing-source".equals(v)) {
            return ImageStatus.ERROR_MISSING_SOURCE;
        } else if ("error:image-rejected".equals(v)) {
            return ImageStatus.ERROR_IMAGE_REJECTED;
        }
        return ImageStatus.NOT_IMPORTED;
    }

}
