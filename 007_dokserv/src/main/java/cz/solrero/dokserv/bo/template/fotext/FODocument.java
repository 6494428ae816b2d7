/*
 * FODocument extends DefaultStyledDocument with a separate annotation tree. An
 * AnnotationRootElement keeps annotation elements sorted by start and end offset, and it is
 * exposed as one extra root beside the styled-text roots. Annotation changes run under the
 * document write lock and go through that root, which merges neighbouring elements, sets a
 * suggestion flag attribute on the covered characters and calls fireSuggestionChange. Text
 * insertion adjusts offsets at the document edges, replacement writes emendation text into
 * annotated ranges, and moveText copies paragraphs, character runs and optionally annotations into
 * another FODocument.
 */
package cz.solrero.dokserv.bo.template.fotext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

public class FODocument extends DefaultStyledDocument {
	/**
	 * These are the key and values of the character attribute the root writes over annotated text:
	 * visible annotations get the true value, and unmarked text gets the false one.
	 */
	public static final String SUGGESTION_FLAG_ATTRIBUTE="suggestion"; 
	public static final String SUGGESTION_FLAG_TRUE="true"; 
	public static final String SUGGESTION_FLAG_FALSE="false"; 
	
	/**
	 * This document's own annotation root. Elements created for another document's root belong to
	 * that root instead.
	 */
	private AnnotationRootElement suggestionRoot;
	private List suggestionListeners;
	
	public FODocument() {
		super();
		suggestionListeners=new ArrayList();
		suggestionRoot=new AnnotationRootElement(this, null, null);
	}

	/** Add annotation into document
	 * @throws BadLocationException 
	 */
	public void addAnnotation(Annotation ann) throws BadLocationException {	
		// The finally releases the write lock even when the root rejects the positions with
		// BadLocationException.
		writeLock(); 
		try {
			getSuggestionRoot().addAnnotation(ann);
		} finally {
			writeUnlock();
		}
	}
	
	/** Remove annotations in the given range from document
	 * @throws BadLocationException 
	 */
	public void removeAnnotations(int from, int to) throws BadLocationException {	
		writeLock(); 
		try {
			// With keepRests false, every element that overlaps or touches from..to is dropped
			// whole rather than trimmed.
			getSuggestionRoot().removeAnnotationElements(from, to, false);
		} finally {
			writeUnlock();
		}
	}

	/** Remove annotation from document
	 */
	public void removeAnnotation(Annotation ann, boolean removeFromAnywhere) {	
		writeLock(); 
		// With removeFromAnywhere, each element is removed from the root it belongs to, which may
		// be another document's root. Otherwise this document's root removes every element the
		// annotation lists.
		if (removeFromAnywhere) {
			Collection elems=ann.getParents();
			Iterator iter=elems.iterator();
			while (iter.hasNext()) {
				AnnotationElement elem=(AnnotationElement)iter.next();
				((AnnotationRootElement)elem.getParentElement()).removeAnnotationElement(elem);
			}
		} else getSuggestionRoot().removeAnnotation(ann);
		writeUnlock();
	}

	/**
	 * Vraci navrhy/anotace v dokumentu
	 * @return <CODE>Collection</CODE>
	 */
	public Collection getAnnotations(int from, int to) {
		readLock();
		// Only the lookup holds the read lock. The conversion below works on a set the root builds
		// for this call.
		Collection elems=getSuggestionRoot().getAnnotationElements(from, to);
		readUnlock();
		// Range queries skip annotations that are not visible, while getAnnotations() with no
		// range also returns hidden ones.
		return getAnnotationsFromElements(elems, true);
	}

	/**
	 * Vraci navrhy/anotace v dokumentu
	 * @return <CODE>Collection</CODE>
	 */
	public Collection getAnnotations() {
		readLock();
		Collection elems=getSuggestionRoot().getAnnotationElements();
		readUnlock();
		return getAnnotationsFromElements(elems, false);
	}

	private Collection getAnnotationsFromElements(Collection elements, boolean onlyVisible) {
		// A HashSet is used so that an annotation split into several elements appears only once.
		Set anots=new HashSet();
		Iterator iter=elements.iterator();
		while (iter.hasNext()){
			AnnotationElement element=(AnnotationElement)iter.next();
			Annotation anot=element.getAnnotationContent();
			if (onlyVisible && !anot.isVisible()) continue;
			anots.add(anot);		
		}
		return anots;
	}
	
	public AnnotationRootElement getSuggestionRoot() {
		return suggestionRoot;
	}

	public Element[ ] getRootElements() {
		Element[ ] s=super.getRootElements();
		Element[ ] r=new Element[s.length+1]; 
		System.arraycopy(s, 0, r, 0, s.length);
		// The annotation root goes after the superclass roots, so it is the last entry in the
		// array.
		r[r.length-1]=getSuggestionRoot();
		return r;
	}
	
	/**
	 * Replaces existing text covered by the annotation with the new text. 
	 * This method splits the new text if it contains more annotations for the same text
	 * @param annotation
	 * @param text
	 */
	public void replaceAnnotationText(Annotation annotation, Object text) {
		// The annotation is hidden before any text is written, even when text is null and nothing
		// else changes.
		annotation.setVisible(false);
		if (text==null) return; 
		String emendation=text.toString();
		int emendationLen=emendation.length();
		// This walks through the emendation. Each element takes at most as many characters as it
		// spans. With element lengths 3 and 2 and "abcdefg", the first gets "abc" and the second
		// "de", and the leftover "fg" is handled after the loop.
		int currentTextStartPos=0;
		List parentElements=annotation.getParents();
		AnnotationElement element=null;
		Iterator iter=parentElements.iterator();
		while (iter.hasNext()) {
			element=(AnnotationElement)iter.next();
			
			int elementLength=element.getEndOffset()-element.getStartOffset();

			String replaceText="";
			int currentTextEndPos=Math.min(currentTextStartPos+elementLength, emendationLen);					
			// Once the emendation is used up, replaceText stays empty, so the remaining elements
			// have their text deleted.
			if (currentTextStartPos<currentTextEndPos) {
				replaceText=emendation.substring(currentTextStartPos, currentTextEndPos);
				currentTextStartPos=currentTextEndPos;
			} 
	
			replaceAnnotationText(element, replaceText);			
		}
		// Leftover characters are appended to the text that getRelatingText returns for the last
		// element processed.
		if (currentTextStartPos<emendationLen) {
			// last piece
			replaceAnnotationText(element, element.getRelatingText()+emendation.substring(currentTextStartPos));
		}
	}
	
	protected void replaceAnnotationText(AnnotationElement element, String replaceText)  {
		final AnnotationRootElement root=(AnnotationRootElement)element.getParentElement();
		// The element's own root document is edited, which need not be this instance.
		FODocument document=(FODocument)root.getDocument();
		int from=element.getStartOffset();
		int to=element.getEndOffset();
		int elementLength=to-from;
		
		try {
			document.replace(from, elementLength, replaceText, null);
			// min(text-length+startpos, emendation size) is a new endpos of the element
			element.setEndOffset(from+replaceText.length());
			// Both offsets are set after replace, so the element spans exactly the new text
			// from..from+length.
			element.setStartOffset(from);
			// Marking is deferred to the event dispatch thread, so it runs after this call returns
			// and flags the final range.
			SwingUtilities.invokeLater(new Runnable () {
				public void run() {
					root.markRelatedText(element);	
				}				
			});
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	
	public void replaceTextWithEmendation(Annotation annotation, Object emendationName) {
		if (annotation==null) return;
		// The emendation is the annotation's attribute value under the given name. A null value
		// only hides the annotation.
		Object emendation=annotation.getAttributteValue(emendationName);
		replaceAnnotationText(annotation, emendation);
	}
	
	public void addSuggestionListener(SuggestionListener listener) {
		suggestionListeners.add(listener);		
	}
	
	/**
	 * Listeners run in registration order before the change event. The event uses the element's
	 * offsets at firing time and is sent even when no text changed.
	 */
	public void fireSuggestionChange(SuggestionEvent event) {
		Iterator iter = suggestionListeners.iterator();
		while (iter.hasNext()) {
			SuggestionListener listener=(SuggestionListener)iter.next(); 
			listener.suggestionChanged(event);
		}
		AnnotationElement elem=event.getSource();
		// i kdyz se v nic nezmenilo, upozornime na vsechny zmeny
		fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(elem.getStartOffset(), elem.getEndOffset(), DocumentEvent.EventType.CHANGE));
	}

	/**
	 * This exposes the protected DefaultStyledDocument.insert for callers that already have
	 * element specs.
	 */
	public void insertElementSpecs(int from, ElementSpec[ ] data) throws BadLocationException {
		super.insert(from, data);
	}

	public void insertString(int putPos, String text, AttributeSet attributes) throws BadLocationException {
		super.insertString(putPos, text, attributes);
		int docLen=getLength();
		int textLen=text.length();
		writeLock();
		// For an insert at 0, the probe -1..1 finds elements with start <= 1 and end >= -1, and
		// their start is set to textLen. Inserting "ab" at 0 moves a start of 0 to 2, so the new
		// text stays unannotated.
		if (putPos==0) {
			Collection elems=getSuggestionRoot().getAnnotationElements(-1, 1);
			Iterator iter=elems.iterator();
			while (iter.hasNext()) {
				AnnotationElement element=(AnnotationElement)iter.next();
				element.setStartOffset(textLen);
			}
		}
		else if (putPos==(docLen-textLen)) {
			Collection elems=getSuggestionRoot().getAnnotationElements(docLen-1, docLen+1);
			Iterator iter=elems.iterator();
			while (iter.hasNext()) {
				AnnotationElement element=(AnnotationElement)iter.next();
				element.setEndOffset(docLen-textLen);
			}			
		}
		writeUnlock();
	}


	/**
	 * @throws BadLocationException
	 */
	public void moveText(FODocument targetDoc, int startPos, int endPos, int putPos, boolean deleteFrom, boolean moveAnnotations) throws BadLocationException {
		Element charElement=getCharacterElement(startPos);
		ArrayList insertData=new ArrayList();
		int paragraphStart=startPos;

		writeLock();
		try {
		Style defaultStyle=targetDoc.getStyle(StyleContext.DEFAULT_STYLE);

		// The leading end tag closes the paragraph at putPos in the target. Each source paragraph
		// then adds a start tag, one content spec per character run clipped to the range, and an
		// end tag.
		insertData.add(new ElementSpec(defaultStyle, ElementSpec.EndTagType));
		do {
			Element paragraph=getParagraphElement(paragraphStart);
			// Paragraph ends are clipped to endPos, so a partial last paragraph copies only up to
			// endPos.
			int paragraphEnd=Math.min(paragraph.getEndOffset(), endPos); 
			
			SimpleAttributeSet newParagraphAttributes=new SimpleAttributeSet(defaultStyle);
			newParagraphAttributes.addAttributes(paragraph.getAttributes());

			insertData.add(new ElementSpec(paragraph.getAttributes(), ElementSpec.StartTagType));
			int charStart = paragraphStart;
			do {
				charElement=getCharacterElement(charStart);
				// Character runs are clipped to the paragraph end, so each content spec stays
				// inside its paragraph.
				int charEnd=Math.min(charElement.getEndOffset(), paragraphEnd);
				String charText=getText(charStart, charEnd-charStart);
				
				insertData.add(new ElementSpec(charElement.getAttributes(), ElementSpec.ContentType, charText.toCharArray(), 0, charText.length()));
				charStart=charEnd;
			} while (charStart<paragraphEnd);
			insertData.add(new ElementSpec(paragraph.getAttributes(), ElementSpec.EndTagType));
			paragraphStart=paragraphEnd;
		} while (paragraphStart<endPos);
		
		ElementSpec[ ] specs=new ElementSpec[insertData.size()];
		System.arraycopy(insertData.toArray(), 0, specs, 0, specs.length);
		
		targetDoc.insert(putPos, specs);
		
		if (moveAnnotations) {
			AnnotationRootElement root=getSuggestionRoot();
			// These are source elements with start <= endPos and end >= startPos, so elements that
			// only touch the range are copied too.
			Set annotationElements=root.getAnnotationElements(startPos, endPos);
			// Copy annotations to the target subtree
			AnnotationRootElement targetRoot=targetDoc.getSuggestionRoot();
			// new suggestion elements
			Set elementsToCopy = new HashSet();
			Iterator iter = annotationElements.iterator();
			while (iter.hasNext()) {
				AnnotationElement element = (AnnotationElement)iter.next();
				try {
					Annotation annotation = element.getAnnotationContent();
					// Offsets are moved from source coordinates to target coordinates. A source
					// element at 10..14 with startPos 8 and putPos 0 becomes 2..6, clamped to putPos
					// and to the target length.
					int elementStartInCopyArea = element.getStartOffset()-startPos+putPos;
					int elementEndInCopyArea = element.getEndOffset()-startPos+putPos;
					AnnotationElement newElement = new AnnotationElement(targetRoot, annotation);
					newElement.setStartOffset(Math.max(elementStartInCopyArea, putPos));
					newElement.setEndOffset(Math.min(elementEndInCopyArea, targetDoc.getLength()));
					elementsToCopy.add(newElement);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// With deleteFrom, keepRests true keeps the parts of source elements outside
			// startPos..endPos as new elements.
			if (deleteFrom) root.removeAnnotationElements(startPos, endPos, true); //removing from origin
			Iterator iter1 = elementsToCopy.iterator();
			while (iter1.hasNext()) {
				AnnotationElement newElement=(AnnotationElement)iter1.next();
				// The copies are added with markText true and are merged with touching target
				// elements of the same annotation.
				targetRoot.addAnnotationElement(newElement, true);				
			}
		}
		// Text is removed only after the source annotations have been trimmed.
		if (deleteFrom) remove(startPos, endPos-startPos);
		
		} finally {
			writeUnlock();
		}
		
	}
	
	public void clearAnnotations() {
		try {
			// This covers 0..getLength without keeping rests, and a BadLocationException is
			// ignored.
			removeAnnotations(0, getLength());
		} catch (BadLocationException e) {}
	}
	static class ElementStartComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			int result=((ElementOffset)o1).getStartOffset()-((ElementOffset)o2).getStartOffset();
			if (result == 0) {
				// A probe range sorts before the elements with its offset, so headSet leaves them out
				// and tailSet keeps them. Other equal offsets are separated by hash code so that
				// different elements are not treated as duplicates by a TreeSet. Two different
				// objects with the same hash code and offsets would still collide.
				result = o1 instanceof ElementRange ? -1 : o2 instanceof ElementRange ? 1 : o1.hashCode()-o2.hashCode();
			}
			return result;
		}
	}

	/**
	 * This works like the start comparator but orders by end offset, which gives the tailSet
	 * lookup in the root the same probe rule.
	 */
	static class ElementEndComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			int result=((ElementOffset)o1).getEndOffset()-((ElementOffset)o2).getEndOffset();
			if (result == 0) {
				result = o1 instanceof ElementRange ? -1 : o2 instanceof ElementRange ? 1 : o1.hashCode()-o2.hashCode();
			}
			return result;
		}
	}

	/**
	 * Elements and probe ranges both implement this, so they can be compared in the same sorted
	 * sets.
	 */
	interface ElementOffset {
		public int getStartOffset();
		public int getEndOffset();	
	}
	
	/**
	 * This is a lookup key that stores both ints without checking their order. The root builds it
	 * with start greater than end.
	 */
	static class ElementRange implements ElementOffset {
		private int start, end;
		public ElementRange(int from, int to) {
			start=from;
			end=to;
		}
		public int getStartOffset() {
			return start;
		}
		public int getEndOffset() {
			return end;
		}
	}
}
