package cz.solrero.dts;

/**
 * What a target did with one row; EMPTY_RESULT says it was stored with nothing to report.
 */
public class DTSPutRowResult {

    /**
     * A single shared instance whose message is null.
     */
    public static final DTSPutRowResult EMPTY_RESULT = new DTSPutRowResult(null);

    private String message;



    public DTSPutRowResult(String message) {
        this.message = message;
    }



    public String getMessage() {
        return message;
    }
}
