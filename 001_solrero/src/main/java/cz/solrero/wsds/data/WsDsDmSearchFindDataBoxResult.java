/*
 * results holds one entry per dbOwnerInfo in dbResults, and is empty when none are found.
 */
package cz.solrero.wsds.data;

import java.util.List;

/**
 * Vysledek operace FindDataBox: nalezene schranky.
 */
public class WsDsDmSearchFindDataBoxResult extends WsDsResultData {
	private List<WsDsOwnerInfo> results;

	public List<WsDsOwnerInfo> getResults() {
		return results;
	}

	public void setResults(List<WsDsOwnerInfo> results) {
		this.results = results;
	}
}
