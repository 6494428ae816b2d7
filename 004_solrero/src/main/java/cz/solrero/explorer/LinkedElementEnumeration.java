/*
 * Joins several child element enumerations end to end so they appear as one list model. A global
 * index is mapped to a child by walking the chain and subtracting each child's size, both for
 * elements and for the nested index cache. The total size is kept in a field that recomputeSize
 * rebuilds from the children. That happens on initialization and on every list event a child
 * fires; the event is then re-fired with its indices shifted by that child's base offset. Filters,
 * immediate-children mode, comparators and cancellation are pushed down to each child.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.ArrayList;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class LinkedElementEnumeration extends AbstractElementEnumeration implements ListDataListener, ElementEnumerationListener {
  /**
   * Child enumerations in display order; this order fixes each child's base offset in the joined
   * list.
   */
  ArrayList<ElementEnumeration> chain = new ArrayList<ElementEnumeration>();
  /**
   * Cached sum of the children's sizes returned by getSize; rebuilt by recomputeSize, and lowered
   * directly when an item is removed by reference.
   */
  int size;
  ElementFilter filter; 
  ElementComparator comparator;
  LinkedIndexCache indexCache = new LinkedIndexCache();
  
  public LinkedElementEnumeration() {
    super(); 
  }  

  public LinkedElementEnumeration(Element parent) {
    super(parent);
  } 
  
  public LinkedElementEnumeration(Element parent, ElementEnumeration... items) {
    this(parent);
    for (int i = 0; i < items.length; i++)
      addItem(items[i]);
  }
  
  public void addItem(ElementEnumeration item) {
    if (item == null)
      return;
    
    // Registering both listeners lets child list changes and fetch-progress notices be relayed
    // from this enumeration.
    item.addElementEnumerationListener(this);
    item.addListDataListener(this);
    chain.add(item);
    item.setImmediateChildren(isImmediateChildren());
  }
  
  public void removeItem(int index) {
    // Removing by position recomputes the whole size, while removal by reference below only
    // subtracts the child's current size.
    ElementEnumeration item = chain.remove(index);
    item.removeListDataListener(this);
    item.removeElementEnumerationListener(this);
    recomputeSize();
  }
  
  public void removeItem(ElementEnumeration item) {
    if (item == null)  
      return;
    item.removeListDataListener(this);
    item.removeElementEnumerationListener(this);
    if (chain.remove(item))
      size = size - item.getSize();
  }
  
  public ElementEnumeration getItem(int index) {
    return chain.get(index);
  }
  
  public int getItemIndex(ElementEnumeration item) {
    for (int i = 0; i < getItemCount(); i++)
      if (getItem(i) == item)
        return i;
    return -1;
  }  
  
  /**
   * Sum of the sizes of all children before the given one, e.g. child sizes 3 and 4 give base 3
   * for the second child; an invalid index gives -1.
   */
  public int getItemBaseIndex(int itemIndex) {
    if (itemIndex < 0 || itemIndex >= getItemCount())
      return -1;
    
    int base = 0;
    for (int i = 0; i < itemIndex; i++)
      base = base + getItem(i).getSize();
      
    return base;
  }
  
  public int getItemCount() {
    return chain.size();
  }  
  
  @Override
  public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
  }
  
  @Override
  public boolean ensureInitialized() {
    boolean atLeastSome = false;
    // Every child is initialized, with no short-circuit, and the result is true when at least one
    // of them reported true.
    for (int i = 0; i < getItemCount(); i++) {
      atLeastSome |= getItem(i).ensureInitialized();
    }
    
    recomputeSize();
    
    return atLeastSome;
  }  
  
  @Override
  public void setImmediateChildren(boolean immediateChildren) {
    for (int i = 0; i < getItemCount(); i++)
      getItem(i).setImmediateChildren(immediateChildren);
  }

  @Override
  public boolean isImmediateChildren() {
    // True only when every child is in immediate-children mode, so an empty chain reports true.
    for (int i = 0; i < getItemCount(); i++)
      if (!getItem(i).isImmediateChildren())
        return false;
    return true;
  }    

  @Override
  public ElementComparator getComparator() {
    return comparator;
  }

  @Override
  public void setComparator(ElementComparator comparator) throws UnsupportedComparatorException {
    // A child that rejects the comparator keeps its own ordering; the comparator is still recorded
    // here.
    for (int i = 0; i < getItemCount(); i++)
      try {
        getItem(i).setComparator(comparator);
      } catch (UnsupportedComparatorException uex) {
      }
    this.comparator = comparator;
  }    

  public boolean contains(Element element) {
    Element e = null;
    // Linear scan through getElementAt, matching by identity or equals.
    for (int i = 0; i < getSize(); i++) {
      e = (Element)getElementAt(i);
      if (e != null)
        if (e == element || e.equals(element))
          return true;
    }
    return false;
  }
  
  @Override
  public Object getElementAt(int index) {
    int sizeSoFar = 0;
    int tmp = 0;
    // Example: with child sizes 3 and 4, index 5 skips the first child (sizeSoFar becomes 3) and
    // asks the second child for its element 2; an index past all children yields null.
    for (int i = 0; i < getItemCount(); i++) {
      tmp = getItem(i).getSize();
      if (tmp + sizeSoFar > index)
        return getItem(i).getElementAt((index - sizeSoFar));
      else
        sizeSoFar += tmp;
    }
    return null;
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public void init() {
    for (int i = 0; i < getItemCount(); i++)
      getItem(i).init();
    recomputeSize();
    // Listeners are told the whole range changed, from 0 to the new size.
    fireContentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize()));
  }
  
  @Override
  public int addFilter(ElementFilter filter) {
    int index = super.addFilter(filter);
    // The filter is passed on to every child, as removeFilter does.
    for (int i = 0; i < getItemCount(); i++)
      getItem(i).addFilter(filter);
    return index;
  }
  
  @Override
  public void removeFilter(ElementFilter filter) {
    super.removeFilter(filter);
    for (int i = 0; i < getItemCount(); i++)
      getItem(i).removeFilter(filter);
  }
  
  @Override
  public void removeFilter(int i) {
    super.removeFilter(i);
    for (int j = 0; j < getItemCount(); j++)
      getItem(j).removeFilter(i);
  }  
  
  @Override
  public void replaceFilter(ElementFilter oldFilter, ElementFilter newFilter) {
    super.replaceFilter(oldFilter, newFilter);
    for (int j = 0; j < getItemCount(); j++)
      getItem(j).replaceFilter(oldFilter, newFilter);
  }
  
  @Override
  public void replaceFilter(int i, ElementFilter newFilter) {
    super.replaceFilter(i, newFilter);
    for (int j = 0; j < getItemCount(); j++)
      getItem(j).replaceFilter(i, newFilter);
  }   
  
  @Override
  public void replaceOrAdd(ElementFilter filter) {
    super.replaceOrAdd(filter);
    for (int j = 0; j < getItemCount(); j++)
      getItem(j).replaceOrAdd(filter);
  }  
  
  public void recomputeSize() {
    // Sums the live child sizes, so it must run before events carrying the new indices are
    // re-fired.
    size = 0;
    for (int i = 0; i < getItemCount(); i++)
      size += getItem(i).getSize();
  }  

  @Override
  public ElementEnumerationInfo getInfo() {
    ElementEnumerationInfo eei = new ElementEnumerationInfo();
    eei.setEnumeration(this);
    eei.setSize(getSize());
    // Count info from each child that returns info is merged into one aggregate.
    for (int i = 0; i < getItemCount(); i++) {
      ElementEnumerationInfo eeiTmp = getItem(i).getInfo();
      if (eeiTmp != null)
        eei.addCountInfo(eeiTmp.getCountInfo());
    }
      
    return eei;
  }

  @Override
  public void setInfo(ElementEnumerationInfo info) {
  }
  
  
  @Override 
  public void setIndexCache(IndexCache indexCache) {
    // ignore
  }
  
  @Override 
  public IndexCache getIndexCache() {
    return indexCache;
  }
  
  @Override
  public void cancelImmediately() {
    for (int i = 0; i < getItemCount(); i++)
      getItem(i).cancelImmediately();
  }

  @Override
  public void intervalAdded(ListDataEvent e) {
    recomputeSize();
    // The child's local interval is shifted by its base offset, e.g. an addition at 0..1 in a
    // child whose base is 3 becomes 3..4; a source not in the chain gives base -1.
    int baseIndex = getItemBaseIndex(getItemIndex((ElementEnumeration)e.getSource()));
    fireIntervalAdded(new ListDataEvent(this, e.getType(), baseIndex + e.getIndex0(),
                                        baseIndex + e.getIndex1()));
  }

  @Override
  public void intervalRemoved(ListDataEvent e) {
    recomputeSize();
    int baseIndex = getItemBaseIndex(getItemIndex((ElementEnumeration)e.getSource()));
    fireIntervalRemoved(new ListDataEvent(this, e.getType(), baseIndex + e.getIndex0(),
                                          baseIndex + e.getIndex1()));
  }

  @Override
  public void contentsChanged(ListDataEvent e) {
    recomputeSize();
    int baseIndex = getItemBaseIndex(getItemIndex((ElementEnumeration)e.getSource()));
    fireContentsChanged(new ListDataEvent(this, e.getType(), baseIndex + e.getIndex0(),
                                          baseIndex + e.getIndex1()));
  }

  @Override
  public void elementEnumerationFetching(ElementEnumeration source, boolean inProgress) {
    // Fetch progress is relayed with the original child as its source, unlike list events, which
    // are re-sourced to this enumeration.
    fireElementEnumerationFetching(source, inProgress);
  }

  @Override
  public void destroy() throws Exception {
    // Children are destroyed before the superclass cleanup.
    for (ElementEnumeration childEnum : chain) {
      childEnum.destroy();
    }
    
    super.destroy();
  }
  
  /**
   * Index cache view over the chain that resolves a global index to a child's own cache, using the
   * same size walk as getElementAt.
   */
  class LinkedIndexCache implements IndexCache {

    @Override 
    public String get(int index) {
      int sizeSoFar = 0;
      int tmp = 0;
      for (int i = 0; i < getItemCount(); i++) {
        tmp = getItem(i).getSize();
        if (tmp + sizeSoFar > index) {
          IndexCache ic = getItem(i).getIndexCache();
          if (ic != null)
            return ic.get(index - sizeSoFar);
          else
            return null;
        } else
          sizeSoFar += tmp;
      }
      return null;
    }

    @Override 
    public int size() {
      int size = 0;
      for (int i = 0; i < getItemCount(); i++) {
        IndexCache tmp = getItem(i).getIndexCache();
        // Children without a cache add nothing to the total.
        if (tmp != null)
          size += tmp.size();
      }
      return size;
    }

    @Override 
    public String get(int index, String cacheName) {
      int sizeSoFar = 0;
      int tmp = 0;
      for (int i = 0; i < getItemCount(); i++) {
        tmp = getItem(i).getSize();
        if (tmp + sizeSoFar > index) {
          IndexCache ic = getItem(i).getIndexCache();
          // Also returns null when the child's cache doesn't yet reach the local index.
          if (ic != null && ic.size() > (index - sizeSoFar))
            return ic.get(index - sizeSoFar, cacheName);
          else
            return null;
        } else
          sizeSoFar += tmp;
      }
      return null;
    }

    @Override 
    public int size(String cacheName) {
      // The cache name is ignored; the total across all children is returned.
      return size();
    }

    @Override
    public void clear() {
      // ignore
    }

    @Override
    public boolean isCacheAvailable(String cacheName) {
      return true;
    }
  }  
}
