/*
 * Holds no fields and no methods, so an instance of it carries no data.
 */
package cz.solrero.wsds.bo.result;

public class OperationsMessageDownloadResult {
}
