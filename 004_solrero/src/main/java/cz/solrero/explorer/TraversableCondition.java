package cz.solrero.explorer;

/**
 * objekt slouzici k testovani pohybu v dataove strukture
 * viz. TraversableExplorerVisual
 * 
 */
public interface TraversableCondition
{
	public boolean canMoveTo(Element e);
}
