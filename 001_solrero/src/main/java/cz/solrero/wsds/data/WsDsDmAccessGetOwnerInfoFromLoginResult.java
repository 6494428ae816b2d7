package cz.solrero.wsds.data;

/**
 * Vysledek operace GetOwnerInfoFromLogin: majitel schranky prihlaseneho uzivatele.
 */
public class WsDsDmAccessGetOwnerInfoFromLoginResult extends WsDsResultData {
	/**
	 * Null when the response carries no dbOwnerInfo element. In that case only the status fields
	 * are set.
	 */
	private WsDsOwnerInfo result;

	public WsDsOwnerInfo getResult() {
		return result;
	}

	public void setResult(WsDsOwnerInfo result) {
		this.result = result;
	}
}
