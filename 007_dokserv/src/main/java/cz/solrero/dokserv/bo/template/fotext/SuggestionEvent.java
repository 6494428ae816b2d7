/*
 * Reports that an annotation element was added (ADD) or removed (REMOVE), holding the type code
 * and that element.
 */
package cz.solrero.dokserv.bo.template.fotext;

public class SuggestionEvent {

	public static final int ADD = 0;
	public static final int REMOVE = 1;
	
	private int type;
	private AnnotationElement source;
	
	public SuggestionEvent (int type, AnnotationElement source) {
		this.type = type;
		this.source = source;
	}
	
	public int getType() {
		return type;
	}
	
	public AnnotationElement getSource() {
		return source;
	}
	
}
