package cz.solrero.explorer;

/**
 * Vizuální událost je taková událost, která je předána <code>ExplorerVisual</code>, který ji 
 * zpracuje a odpoví událostí, která na ní reaguje.
 *
 */
public interface VisualEvent {
	/**
	 * V případě, že událost reaguje jiná událost, tato metoda vrátí událost, ve které je jiná
	 * událost vnořena
	 */
	public VisualEvent getInReplyTo();
	
	/**
	 * Zdroj vizuální událost
	 */
	public Object getSource();
}
