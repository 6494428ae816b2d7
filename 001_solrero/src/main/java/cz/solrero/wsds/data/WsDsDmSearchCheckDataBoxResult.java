package cz.solrero.wsds.data;

/**
 * Vysledek operace CheckDataBox: stav schranky (1 = pristupna).
 */
public class WsDsDmSearchCheckDataBoxResult extends WsDsResultData {
	/**
	 * Null when the response has no dbState element.
	 */
	private Integer dbState;

	public Integer getDbState() {
		return dbState;
	}

	public void setDbState(Integer dbState) {
		this.dbState = dbState;
	}
}
