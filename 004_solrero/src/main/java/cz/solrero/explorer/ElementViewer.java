package cz.solrero.explorer;

/**
 * Implementing classes may e.g. show specified element or may execute
 * something with it 
 * 
 *
 */
public interface ElementViewer extends ElementListener {
 
	/**
	 * Viewers receive element changes through ElementListener as well as through these setters.
	 */
	public Element getElement();
	
	public void setElement(Element element);
	
	public ElementNode getElementNode();
	
	public void setElementNode(ElementNode elementNode);
	
	
}
