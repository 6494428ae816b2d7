/*
 * Serves list elements lazily from an index-keyed cache. For enumerations that are not immediate
 * children, a missing index queues its page and returns null for now. One FetchThread blocks in
 * pollNextRequest, loads the page through getElementOnceAtInBackground, stores each element with
 * cachePut and fires a contents-changed event so views read again. The enumeration's own monitor
 * guards the queue and cache and carries the wait/notify handshake between requesters and the
 * thread. init resets the state, starts the thread and schedules initInBackground on a task queue
 * named after the class.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.Cache;
import cz.solrero.tools.SPConfigure;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.event.ListDataEvent;

/**
 * Alternative implementation of {@link ElementEnumeration} with asynchronous data loading
 */
public abstract class AsyncElementEnumeration extends AbstractElementEnumeration {
	
	/**
	 * Read once at class load, falling back to 2000 when not configured.
	 */
	public static final int DEFAULT_CACHE_SIZE =
			SPConfigure.getConfig().getInt("asyncElementEnumeration.cacheSize", 2000);

	/**
	 * Cache of already loaded elements, keyed by index
	 */
	protected Cache cache;

	private int size = 0;//Velkost datasetu

	private boolean initializationStarted = false;

	String myInitQueue;//Vlastny fronta vlakna
	FetchThread fetchThread;
	/**
	 * Holds the base indexes of pages; as a ConstrainedList it keeps only the three most recent
	 * requests and drops the oldest.
	 */
	ConstrainedList<Integer> fetchQueue = new ConstrainedList();
	
	/**
	 * Vsetky posledne nacitane stranky poziadavky. Ostane v pamati aby sme vedeli ze nemusime znova nacitat
	 */
	protected ConstrainedList<Integer> recentlyFetchedPages = new ConstrainedList();
	
	
	
	boolean cancelled = false;
	
	//Velkost time stranky pre nacitanie stocku.
	int pageSize = SPConfigure.getConfig().getInt("asyncElementEnumeration.pageSize", 200);

	public AsyncElementEnumeration(Element parent, int cacheCapacity, ElementFilter... filter) {
		super(parent, filter);
		cache = new Cache(cacheCapacity, "CTEE");
		// For example, a class named OrderList gets the queue "orderlist-init".
		myInitQueue = this.getClass().getSimpleName().toLowerCase() + "-init";
	}

	public AsyncElementEnumeration(Element parent, ElementFilter... filter) {
		this(parent, DEFAULT_CACHE_SIZE, filter);
	}

	public abstract Object getElementOnceAtInBackground(int index);
	
	public int getIndexRealQuickFromDB(Element e) {
		return -1;
	}

	/**
	 * Returns null when cancelled or not yet loaded; the value arrives later through the fetch
	 * thread's contents-changed event. With immediate children it loads on the caller's thread
	 * instead and caches the result.
	 */
	@Override
	public final synchronized Object getElementAt(int index) {
		if(isCancelled()) {
			return null;
		}
		Integer key = new Integer(index);
		if(cache.containsKey(key)) {
			return cache.get(key);
		}

		if(isImmediateChildren()) {
			//If there are mostly only few elements in the parent enumeration, then we do not need to use background tasks
			//for now, get single element for the given index
			Object o = getElementOnceAtInBackground(index);
			cache.put(key, o);
			return o;			
		}
		else {
			requestIndexToCache(index);
		}
		return null;
	}
	
	synchronized void requestIndexToCache(int index) {
		// Index 437 with page size 200 gives page base 400.
		int pageBase = index / pageSize * pageSize;
		if(fetchThread != null && fetchThread.getProcessingPageBase() == pageBase) {
			return;
		}
		if(recentlyFetchedPages.contains(pageBase)) {
			return;//Uz som nacital data stranky a aktualne drzim v pamati
		}
		if(fetchQueue.contains(pageBase)) {
			//Move the page to the end of the queue so it is fetched next
			int i = fetchQueue.indexOf(pageBase);
			if(i != fetchQueue.size() - 1 && i >= 0) {
				fetchQueue.remove(i);
				fetchQueue.add(pageBase);
			}
		}
		else {
			// Pages are taken from the end in pollNextRequest, so the newest request is served
			// first; a fourth pending page pushes out the oldest.
			fetchQueue.add(pageBase);
		}
		// Wakes the fetch thread waiting in pollNextRequest; the synchronized method holds the
		// monitor that notify requires.
		notify();
	}

	/**
	 * Starts the fetch thread unless it is already running
	 */
	FetchThread ensureFetchThread() {
		if(fetchThread != null) {
			return fetchThread;
		}
		// A fresh queue means requests made before the thread existed are discarded.
		fetchQueue = new ConstrainedList();
		fetchThread = new FetchThread(this);
		fetchThread.start();
		return fetchThread;
	}

	/**
	 * wait releases the monitor so requesters can add pages meanwhile. The page is recorded as
	 * recently fetched before loading, so repeat requests for it are ignored from then on.
	 */
	synchronized int pollNextRequest() throws InterruptedException  {
		this.notify();
		while(fetchQueue.size() == 0) {
			wait();
		}
		int toFetch = fetchQueue.removeLast();

		recentlyFetchedPages.add(toFetch);
		return toFetch;
	}

	@Override
	public final int getSize() {
		return size;
	}

	@Override
	public final void init() {//Pokusis sa o pustenie thread-u
		cancelled = false;
		// Immediate children are initialised synchronously on the calling thread, with no fetch
		// thread.
		if(isImmediateChildren()) {
			initializationStarted = true;
			initInBackground();
		}
		else {
			// Resetting size to 0 fires a removal for the old rows before the cache and page
			// history are cleared.
			setSize(0);
			clearCache();
			ensureFetchThread();
			fetchThread.processingPageBase = -1;
			recentlyFetchedPages.clear();
			//Spustim vlakno
			AsyncElementEnumeration.InitTask initTask = new InitTask();

			TaskManager.schedule(initTask, myInitQueue);
			initializationStarted = true;
		}
	}

	/**
	 * Returns false when a live initialisation has already started; otherwise it runs init and
	 * returns true.
	 */
	@Override
	public final boolean ensureInitialized() {
		if(!cancelled && initializationStarted) {
			return false;
		}
		init();
		return true;
	}

	/**
	 * Example: old 0, new 150, page 200: index 0 is requested, then INTERVAL_ADDED 0..149 fires.
	 * Old 500, new 300: INTERVAL_REMOVED 299..499 fires.
	 */
	public final void setSize(int newSize) {
		int oldSize = getSize();
		size = newSize;
		//Pri mensich datasetoch rovno inicializuj velkost pre dany datasetu
		if(newSize <= pageSize && newSize > 0) {
			getElementAt(0);
		}
		
		if(newSize < oldSize) {
			fireIntervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 
					newSize > 0 ? newSize - 1 : newSize,
					oldSize - 1));
		}
		else if(newSize >= oldSize && newSize > 0) {
			fireIntervalAdded(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED,
					oldSize > 0 ? oldSize - 1 : 0,
					newSize - 1));

		}
	}

	@Override
	public void setFilter(ElementFilter... filter) {
		clearCache();
		super.setFilter(filter);
	}

	/**
	 * Only drops cached elements; super is not called here.
	 */
	@Override
	public void applyComparator(ElementComparator comparator)
			throws UnsupportedComparatorException {
		clearCache();
	}

	@Override
	public void refresh() {
		super.refresh();
		clearCache();

	}

	public void clearCache() {
		if(cache != null) {
			cache.clear();
		}
	}

	@Override
	public void setImmediateChildren(boolean immediateChildren) {
		super.setImmediateChildren(immediateChildren);
	}

	class InitTask extends AbstractTask {
		@Override
		public void run() {
			AsyncElementEnumeration.this.initInBackground();
		}
	}

	/**
	 * Synchronized so the fetch thread's writes do not interleave with getElementAt reads of the
	 * same cache.
	 */
	final synchronized void cachePut(int index, Object element) {
		cache.put(index, element);
	}

	/**
	 * Force initialization of a given enumeration
	 */
	public abstract void initInBackground();
	/**
	 * Catching InterruptedException clears the interrupt flag, so the loop keeps running after an
	 * interrupt unless zastavVlakno is set. That is why destroy sets the flag before interrupting.
	 */
	static class FetchThread extends Thread {
		volatile boolean zastavVlakno = false;

		AsyncElementEnumeration parent;
		public int processingPageBase = -1;
		int lastFetchedPage = -1;

		public FetchThread(AsyncElementEnumeration parent) {
			setDaemon(false);
			setName("FetchThread-" + parent.getClass().getSimpleName());
			this.parent = parent;
		}

		public int getProcessingPageBase() {
			return processingPageBase;
		}

		@Override
		public void run() {
			for (int requestedPageBase = -1; !isInterrupted(); )  {
				if(zastavVlakno) {
					return;
				}

				try {
					System.out.print("FetchThread: polling... please wait... ");
					requestedPageBase = parent.pollNextRequest();

					parent.fireElementEnumerationFetching(parent, true);
					processingPageBase = requestedPageBase;
					lastFetchedPage = requestedPageBase;
					// Base 400, size 530, page 200 gives pageEnd 530, loading indexes 400..529.
					int pageEnd = Math.min(requestedPageBase + parent.pageSize, parent.getSize());

					System.out.println("FetchThread.run(): getting page[" + requestedPageBase + "," + pageEnd + "] " + parent.getClass().getSimpleName());

					for(int i = requestedPageBase; i < pageEnd && !parent.isCancelled(); i ++) {
						parent.cachePut(i, parent.getElementOnceAtInBackground(i));
					}

					if(!parent.isCancelled()) {
						parent.fireContentsChanged(new ListDataEvent(parent, ListDataEvent.CONTENTS_CHANGED, requestedPageBase, pageEnd - 1));

					}
					// Clearing the marker lets requestIndexToCache queue this page again once it
					// leaves recentlyFetchedPages.
					processingPageBase = -1;
					parent.fireElementEnumerationFetching(parent, false);
					parent.fireEnumerationFetchingFinished();


				} catch (InterruptedException ex) {
					processingPageBase = -1;
				}
			}
		}

		public void destroy() {
			zastavVlakno = true;
			interrupt();
		}
	}

	/**
	 * Constrained list of MAX_SIZE elements while adding new items (for recently fetched pages)
	 */
	public static class ConstrainedList<E> extends LinkedList<E> {
		/**
		 * Only add(E) enforces this limit; other LinkedList insertion methods do not.
		 */
		int MAX_SIZE = 3;

		@Override
		public boolean add(E o) {
			if(size() == MAX_SIZE) {
				removeFirst();
			}

			return super.add(o);
		}
	}

	/**
	 * Scans the cache linearly for an equal element and returns its index key, or -1 when it is
	 * not cached.
	 */
	@Override
	public synchronized int getIndexRealQuick(Element e) {
		Iterator iter = cache.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry item = (Map.Entry) iter.next();
			if (((Element) item.getValue()).equals(e)) {
				return ((Integer)item.getKey()).intValue();
			}
		}
		return -1;
	}

	@Override
	public void cancelImmediately() {
		// Pending page requests are dropped; a page being loaded stops at the next isCancelled
		// check.
		super.cancelImmediately();
		fetchQueue.clear();
	}

	@Override
	public void destroy() throws Exception {
		System.out.println("AsyncElementEnumeration.destroy()");
		super.destroy();
		if(fetchThread != null) {
			System.out.println("AsyncElementEnumeration.destroy2()");
			fetchThread.destroy();
			fetchThread = null;
		}
	}
}
