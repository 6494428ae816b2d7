/*
 * Applies an ElementFilter to the children of an ExplorerVisual in one of two ways. If the current
 * children enumeration supports immediate filtering, it is refiltered in place. Otherwise the
 * visual's element is asked for a new filtered enumeration, which replaces the old one and keeps
 * its comparators. In both ways, if a SearchEvent whose source is a SearchForm is given, that form
 * receives searchPerformed with the result size. An empty new enumeration that is not yet loaded
 * also gets a listener that reports the size again later. ApplyFilterTask wraps doApplyFilter so
 * it can run as a named task.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.sort.ElementComparator;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Pomocne metody pro aplikaci filtru na ExplorerVisual.
 */
public class ElementFilterToolkit
{
	
	public static void applyFilter(ElementFilter filter, ExplorerVisual visual) {
		// Same as the three-argument form, but no form is told the result size.
		applyFilter(filter,visual,null);
	}
	public static void applyFilter(ElementFilter filter, ExplorerVisual visual, final SearchEvent inReplyTo) {
		
		System.out.println("ElementFilterToolkit.applyFilter(filter, visual, inReplyTo)");
		System.out.println("ElementFilterToolkit.applyFilter(filter, visual, inReplyTo) thread="+	Thread.currentThread());
	
		if(visual==null) return;
		
		// enumerace umi filtrovat sama, neni treba nacitat nove potomky
		ElementEnumeration enu = visual.getCurrentChildren();
		// In-place path: the existing enumeration takes the filter and refreshes, and its size
		// right after refresh is reported.
		if(enu!=null && enu.isImmediateFilterSupport()) {
				enu.setFilter(filter);
				enu.refresh();
				if(inReplyTo!=null) {
					if(inReplyTo.getSource()!=null) if(inReplyTo.getSource() instanceof SearchForm) {
						((SearchForm)inReplyTo.getSource()).searchPerformed(new SearchEvent(visual, filter, enu.getSize()));
					}
				}
		}
		else
		if(visual.getElementNode()!=null && visual.getCurrentChildren()!=null) {
			// Reached only without immediate filter support and only when the visual has both a
			// node and current children. Both branches make the same call, so a null filter simply
			// goes through to getChildren.
			if(filter==null) doApplyFilter(null, visual, inReplyTo);
			else doApplyFilter(filter, visual, inReplyTo);
		}
	}

	static class ApplyFilterTask extends AbstractTask {
		ElementFilter filter;
		ExplorerVisual visual;
		SearchEvent inReplyTo;
		public ApplyFilterTask (ElementFilter filter, ExplorerVisual visual, SearchEvent inReplyTo) {
			setName("Vyhledávání");
			this.filter=filter;
			this.visual=visual;
			this.inReplyTo=inReplyTo;
		}
		
		public void run() {
			doApplyFilter(filter, visual, inReplyTo);
		}
	}

	static void doApplyFilter(ElementFilter filter, ExplorerVisual visual, final SearchEvent inReplyTo)
	{
		try {
			  ElementComparator[] backup = null;
				if (visual.getCurrentChildren()!=null) {
					System.out.println("ElementFilterToolkit.doApplyFilter(filter, visual, inReplyTo) cancelling " + visual.getCurrentChildren());
					// The old enumeration is cancelled before the new one is built, and its
					// comparators are kept so the sort order carries over.
					visual.getCurrentChildren().cancelImmediately();	
					backup = visual.getCurrentChildren().getComparators();
				}
				
				ElementEnumeration newChildren = visual.getElementNode().getElement().getChildren(filter);
				
			newChildren.setComparators(backup);
			if(visual.getCurrentChildren().getComparators()!=backup) {
				visual.getCurrentChildren().setComparators(backup);
			}
			visual.setCurrentChildren(newChildren);	
			
			if(inReplyTo!=null) {
				if(inReplyTo.getSource()!=null) if(inReplyTo.getSource() instanceof SearchForm) {
					int size = visual.getCurrentChildren().getSize();
					// prazdny vysledek u nenactenych potomku znamena, ze hledani jeste bezi
					boolean inProgress = (size==0 && !visual.getCurrentChildren().isImmediateChildren());
					((SearchForm)inReplyTo.getSource()).searchPerformed(new SearchEvent(visual, filter, size,inProgress));
					// The listener reports the size again on contentsChanged and intervalRemoved;
					// intervalAdded does nothing.
					if(inProgress) newChildren.addListDataListener(new SearchPerformedListDataListener((SearchForm)inReplyTo.getSource(), visual, filter));
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	static public class SearchPerformedListDataListener implements ListDataListener{
		SearchForm target;
		ExplorerVisual visual;
		ElementFilter filter;
		public SearchPerformedListDataListener(SearchForm target, ExplorerVisual visual, ElementFilter filter)
		{
			this.target=target;
			this.visual=visual;
			this.filter=filter;
				
		}

		public void intervalAdded(ListDataEvent e) {
		}
		public void intervalRemoved(ListDataEvent e) {
			int size = ((ElementEnumeration)e.getSource()).getSize();
			target.searchPerformed(new SearchEvent(this.visual, filter, size, false));
			
		}
		public void contentsChanged(ListDataEvent e) {
			

				int size = ((ElementEnumeration)e.getSource()).getSize();

				target.searchPerformed(new SearchEvent(this.visual, filter, size, false));
	
		}


	}

	/**
	 * Returns true for a null or empty array and skips null entries. Otherwise the first filter
	 * that rejects the element makes the result false; for example, {null, f} where f rejects
	 * gives false.
	 */
	static public boolean accept(ElementFilter filters[],Element target) {
		if(filters==null) return true;
		for(int i=0;i<filters.length;i++) {
			if(filters[i]==null) continue;
			if(!filters[i].accept(target)) return false;
		}
		return true;
	}

}
