/*
 * Three filter kinds, each holding a one-letter key and a display name, which getKey and getName
 * return.
 */
package cz.solrero.ds.dok.skartace;

public enum SkartaceFilterType 
{
	ARCHIV("A", "Archív"),
	SKARTACE("S", "Skartace"),
	VYBER("V", "Výběr");

	private String name = null;
	private String key = null;

	SkartaceFilterType(String key, String name) 
	{
		this.key = key;
		this.name = name;
	}
		

	public String getKey() {
		return key;
	}
	
	public String getName() {
		return name;
	}
}
