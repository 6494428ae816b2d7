package cz.solrero.explorer;

/** Asociace encapsulated visual se svym parentem (rodicem)
 */
public interface HasParentVisual {

	/**
	 * Links an encapsulated visual to its parent table visual.
	 */
	public void setParentVisual(TableExplorerVisual parentVisual);

	public TableExplorerVisual getParentVisual();

}
