package cz.solrero.dokserv.bo.template.fotext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Holds the annotation elements of an FODocument as an extra root next to the text roots. Each
 * element sits in the suggestions list and in two sets sorted by start and by end offset, and all
 * three must hold the same elements.
 */
public class AnnotationRootElement implements Element {
	SortedSet startSet, endSet;
	private final FODocument document;
	private Element parent; 
	private List suggestions=new ArrayList();
	MutableAttributeSet attributes;

	public AnnotationRootElement(FODocument doc, Element parentElement, AttributeSet set) {
		document = doc;
		parent=parentElement;
		startSet=new TreeSet(new FODocument.ElementStartComparator());
		endSet=new TreeSet(new FODocument.ElementEndComparator());
		attributes=new SimpleAttributeSet();
		if (set!=null) attributes.addAttributes(set);
	}
	
	/**
	 * Add Suggestion
	 * @param s -- pridavany navrh
	 * @param markText -- oznacit enkloizovany text?
	 */
	protected void addAnnotationElement(AnnotationElement s, boolean markText) {
			// spoj navazujici navrhy
			Collection closeElems = getAnnotationElements(s.getStartOffset() - 1, s.getEndOffset() + 1);
			// Neighbours are searched one position beyond each end, so elements of the same
			// annotation that touch s or lie one position from it are merged into one. Each merge
			// widens s before the next neighbour is compared.
			Iterator iter = closeElems.iterator();
			while (iter.hasNext()) {
				AnnotationElement closeElem = (AnnotationElement)iter.next();
				if (closeElem.getAnnotationContent().equals(s.getAnnotationContent())) {	
					//	vzdy v tomto pripade spoj navrhy
					try {
						s.setStartOffset(Math.min(s.getStartOffset(), closeElem.getStartOffset()));
						s.setEndOffset(Math.max(s.getEndOffset(), closeElem.getEndOffset()));
						removeAnnotationElement(closeElem);
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
				}
			}
			// Offsets must be final before the element goes into the sorted sets, because the
			// comparators place it by start and end offset.
			lock();
			// insert into list
			suggestions.add(s);
			// insert into sorted sets
			startSet.add(s);
			endSet.add(s);
			unlock();
			if (markText) markRelatedText(s);
			document.fireSuggestionChange(new SuggestionEvent(0, s));
	} 

	
	/**
	 * Add Suggestion
	 * @param ann -- pridavana poznamka
	 */
	public void addAnnotation(Annotation ann) throws BadLocationException {
		int from=ann.getInitialStartPos();
		if (from<0) throw new BadLocationException("Chybna pocatecni pozice poznamky "+from, from);
		int to=ann.getInitialEndPos();
		if (to>document.getLength()+1) {
			throw new BadLocationException("Chybna koncova pozice poznamky - "+to+"je vetsi nez "+document.getLength(), to);
		}
		AnnotationElement s=new AnnotationElement(this, ann);
		addAnnotationElement(s, true);
	}
	
	
	/** Na dane pozici oznaci anotovanym textem pisma
	 */
	protected void markRelatedText(AnnotationElement suggestion) {
		setRelatedText(suggestion, suggestion.getAnnotationContent().isVisible());
	}
	
	protected void unmarkRelatedText(AnnotationElement element) {
		setRelatedText(element, false);
	}
	
	/**
	 * Sets the suggestion flag attribute over the element's range without replacing the other
	 * character attributes.
	 */
	private void setRelatedText(AnnotationElement element, boolean isMarked) {
		int from=element.getStartOffset();
		int to=element.getEndOffset();
		MutableAttributeSet suggAttrib= new SimpleAttributeSet();
		suggAttrib.addAttribute(FODocument.SUGGESTION_FLAG_ATTRIBUTE, isMarked?FODocument.SUGGESTION_FLAG_TRUE:FODocument.SUGGESTION_FLAG_FALSE);
		document.setCharacterAttributes(from, to-from, suggAttrib, false);
	}
	
	/**
	 * marks all text for the specified annotation
	 * @param annotation
	 */
	protected void markRelatedText(Annotation annotation) {
		List elements=annotation.getParents();
		Iterator iter=elements.iterator();
		while (iter.hasNext()) {
			AnnotationElement element=(AnnotationElement)iter.next();
			markRelatedText(element);
		}		
	}
	
	public Set getAnnotationElements(int offset) {
		return getAnnotationElements(offset, offset);
	}
	
	public Collection getAnnotationElements() {
		return new ArrayList(suggestions);
	}

	public Set getAnnotationElements(int from,int to) {   
		return getAnnotationElements(new FODocument.ElementRange(from, to));
	}
	
	/**
	 * The probe range is built with start = end+1 and end = start, so the start-sorted headSet
	 * keeps elements starting at or before the end, and the end-sorted tailSet keeps elements
	 * ending at or after the start. For a probe of 5..8, this yields elements with start <= 8 and
	 * end >= 5, so an element starting exactly at 8 or ending exactly at 5 still counts.
	 */
	protected Set getAnnotationElements(FODocument.ElementRange pos) {   
		// vytvor rozsah navrhuju - tah pres vyber je "zleva doprava", proto rozsah zahrnuje i navrh, jehoz konec je v from
		FODocument.ElementRange position=new FODocument.ElementRange(pos.getEndOffset()+1, pos.getStartOffset());
		if (getElementCount()!=0) {
			lock();
			// The head set is taken from a copy so that retainAll does not remove elements from
			// startSet itself.
			SortedSet possibleElements=new TreeSet(startSet);
			// navrhy zacinajici pred koncem (+1)
			possibleElements=possibleElements.headSet(position); 
			// navrhy koncici od zacatku dal
			possibleElements.retainAll(endSet.tailSet(position));
			unlock();
			return possibleElements;
		}
		// An empty root gives an empty, modifiable set rather than null.
		return new HashSet();
	}

	public void removeAnnotationElement(int index) {
		lock();
		AnnotationElement element=(AnnotationElement)suggestions.get(index);
		unlock();
		removeAnnotationElement(element);
	}
	
	public void removeAnnotationElement(AnnotationElement element) {
		lock();
		suggestions.remove(element);	
		startSet.remove(element);
		endSet.remove(element);
		unlock();
		element.getAnnotationContent().removeParent(element);
		unmarkRelatedText(element);
		// Removing the flag may have cleared text that other elements still cover, so their
		// marking is applied again.
		Object[] otherSuggestions = getAnnotationElements(element.getStartOffset(), element.getEndOffset()).toArray();
		for (int i=0; i<otherSuggestions.length; i++) {
			markRelatedText((AnnotationElement)otherSuggestions[i]);
		}
		document.fireSuggestionChange(new SuggestionEvent(1, element));
	}

	public void removeAnnotation(Annotation ann) {
		Collection elems=ann.getParents();
		Iterator iter=elems.iterator();
		while (iter.hasNext()) {
			AnnotationElement element=(AnnotationElement)iter.next();
			removeAnnotationElement(element);
		}
	}
	
	/** odstranni element(y) v intervalu <from, to)
	 * @throws BadLocationException 
	 */
	public void removeAnnotationElements(int from, int to, boolean keepRests) throws BadLocationException {
		if (from<0) throw new BadLocationException("Chybna pocatecni pozice vyberu", from);
		if (to>document.getLength()+1) throw new BadLocationException("Chybna koncova pozice vyberu", to);
		// The found elements are removed first. Their surviving parts before from and after to are
		// then re-added as new elements of the same annotation.
		Set elems=getAnnotationElements(from, to);
		removeAnnotationElements(elems);
		if (keepRests) {
			Iterator iter=elems.iterator();
			// do zbytku ulozit anotace podle zbytku
			while (iter.hasNext()) {
				AnnotationElement element=(AnnotationElement)iter.next();
				int elementStart=element.getStartOffset();
				int elementEnd=element.getEndOffset();
				if (elementStart<from) { // pridej originalni k nove oblasti
					AnnotationElement newElem=new AnnotationElement(this, element.getAnnotationContent());
					// The offsets are set before the new element is added, so it enters the sorted
					// sets with its final offsets.
					// a nastav rozsah
					newElem.setStartOffset(elementStart);
					newElem.setEndOffset(from);
					addAnnotationElement(newElem, false);
					markRelatedText(newElem);
				}
				if (elementEnd>to) {
					AnnotationElement newElem=new AnnotationElement(this, element.getAnnotationContent());
					// a nastav rozsah
					newElem.setStartOffset(to);
					newElem.setEndOffset(elementEnd);
					addAnnotationElement(newElem, false);
					markRelatedText(newElem);
				}
			}
		}
	}
	
	public void removeAnnotationElements(Collection suggests) {
		Object[] sugArray = suggests.toArray();
		for (int i=0; i<sugArray.length; i++) {
			removeAnnotationElement((AnnotationElement)sugArray[i]);	
		}
	}
	
	/**
	 * Spin flag that only serializes access to the three collections. It is not reentrant: a
	 * nested lock() on the same thread would spin forever.
	 */
	private boolean lock = false;
	
	private void lock() {
		while (true) {
			synchronized (this) {
				if (!isLocked()) {
					lock = true;
					return;
				}
			}
			Thread.yield();
		}
	}
	
	private boolean isLocked() {
		return lock;
	}

	private synchronized void unlock() {
		// Unlocking twice indicates unbalanced lock and unlock calls.
		if (!isLocked()) throw new RuntimeException("Odemykam odemcene !?");
		lock = false;
	}
	
	public String toString() {
		StringBuffer stringBuffer=new StringBuffer();
		stringBuffer.append(getName()+" = [\n");
		for (int i=0; i<getElementCount(); i++) {
			stringBuffer.append("\n"+getElement(i)+"\n");
		}
		stringBuffer.append("]\n");
		return stringBuffer.toString();
	}

	public int getElementCount() {
		return suggestions.size();
	}

	public int getEndOffset() {
		// The end is length minus one, unlike the text roots.
		return getDocument().getLength()-1;
	}

	public int getStartOffset() {
		return 0;
	}

	public boolean isLeaf() {
		return false;
	}

	public int getElementIndex(int offset) {
		Set possibleElements=getAnnotationElements(offset);
		if (!possibleElements.isEmpty()) {
			lock();
			// Returns the index of only one of the elements covering the offset, taken in start
			// order, or -1 when none covers it.
			int index = suggestions.indexOf(possibleElements.iterator().next());
			unlock();
			return index;
		}
		return -1;
	}

	public String getName() {
		return "SuggestionRoot";
	}

	public AttributeSet getAttributes() {
		// A copy is returned, so callers cannot change this root's attributes.
		return attributes.copyAttributes();
	}

	public Document getDocument() {
		return document;
	}

	public Element getParentElement() {
		return parent;
	}

	public Element getElement(int index) {
		lock();
		Element el=null;
		if ((index>=0) && (index<getElementCount())) el=(Element) suggestions.get(index);
		unlock();
		return el;
	}

}
