/*
 * Keeps a list of ExplorerVisual objects and routes visual events between them. addVisual
 * registers a visual and links it back to this manager; notify passes an event to the listeners of
 * one origin, and notifyAll passes it to every registered visual. Both routes skip the sources of
 * the event and of every event it replies to, taken from createExcludeListFromEvent, so a reply
 * does not return to the visuals that started the exchange. The first visual added becomes the
 * root unless one was already set, and dumpStruct prints the listener graph from that root.
 */
package cz.solrero.explorer;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Třída pro explorer........
 */
public class ExplorerManager {

    /**
     * Static, so turning tracing off through setShowConsoleMessages silences notify and dumpStruct
     * in every manager at once. It starts on.
     */
    static boolean showConsoleMessages = true;

    ArrayList visuals = new ArrayList();
    boolean inProgress = false;
    /**
     * Shared by all managers and set only through the static accessors below.
     */
    static boolean DNDinProgress = false;

    private ExplorerVisual root;

    public void setRoot(ExplorerVisual root) {
        this.root = root;
    }

    public ExplorerVisual getRoot() {
        return root;
    }

    public ExplorerManager() {
    }

    public ExplorerManager(ExplorerVisual root) {
        setRoot(root);
    }

    /**
     * Returns the new visual's index, or -1 when an equal visual is already registered; in that
     * case its manager and the root stay unchanged. For example, adding A and then B to an empty
     * manager returns 0 and then 1, and leaves A as root.
     */
    public int addVisual(ExplorerVisual visual) {
        if (!visuals.contains(visual)) {
            visuals.add(visual);
            visual.setManager(this);
            if (getRoot() == null)
                setRoot(visual);
            return visuals.size() - 1;
        } else
            return -1;
    }

    /**
     * Only listeners that are themselves ExplorerVisual can be registered. Any other listener gets
     * -1 and is not stored.
     */
    public int addVisual(ExplorerVisualListener visualListener) {
        if (visualListener instanceof ExplorerVisual)
            return addVisual((ExplorerVisual) visualListener);
        else
            return -1;
    }

    /**
     * Removes the first equal entry but leaves root as it is, so removing the root visual leaves
     * getRoot still returning it.
     */
    public void removeVisual(ExplorerVisualListener visualListener) {
        visuals.remove(visualListener);
    }

    public int getVisualsCount() {
        return visuals.size();
    }

    public ExplorerVisual getVisual(int index) {
        return (ExplorerVisual) visuals.get(index);
    }

    /**
     * Linear search that returns the first visual whose ID equals the given one. A null ID returns
     * null without searching.
     */
    public ExplorerVisual getVisual(Object ID) {
        if (ID == null) {
            return null;
        }

        for (int i = 0; i < visuals.size(); i++) {
            if (ID.equals(getVisual(i).getID())) {
                return getVisual(i);
            }
        }
        return null;
    }

    public void notifyAll(VisualChangedEvent e) {
        notifyAll(e, createExcludeListFromEvent(e));
    }

    /**
     * Dispatches by the event's runtime type to each registered visual not in the exclude list, in
     * registration order.
     */
    public void notifyAll(VisualEvent e, ArrayList excludeList) {
        if (e instanceof VisualChangedEvent) {
            for (int i = 0; i < visuals.size(); i++) {
                if (excludeList != null && !excludeList.contains(visuals.get(i)))
                    getVisual(i).otherVisualElementChanged((VisualChangedEvent) e);
            }
        } else if (e instanceof VisualSelectionEvent) {
            for (int i = 0; i < visuals.size(); i++) {
                if (excludeList != null && !excludeList.contains(visuals.get(i)))
                    getVisual(i).otherVisualSelectionChanged((VisualSelectionEvent) e);
            }
        }
    }

    /**
     * Example: A sends e1, and B replies with e2 in reply to e1. The exclude list for e2 is [B,
     * A], so e2 reaches the origin's listeners except A and B.
     */
    public void notify(ExplorerVisual origin, VisualEvent e) {
        notify(origin, e, createExcludeListFromEvent(e));
    }

    /**
     * Labels each notify call in the trace. It only grows inside the synchronized notify, so calls
     * on one manager get distinct numbers, the first being 0.
     */
    long notificationSerial = 0;

    /**
     * Předá událost posluchačům zdroje origin, kromě vyloučených.
     *
     * @param origin
     * @param e
     * @param excludeList
     */
    public synchronized void notify(ExplorerVisual origin, VisualEvent e, ArrayList excludeList) {

        long thisSerial = notificationSerial++;

        // nested counts how many events stand behind e in its reply chain, and indent grows by two
        // spaces per level. A reply to a reply gives nested 2 and four spaces of indent.
        int nested = 0;

        VisualEvent tmp = e.getInReplyTo();
        String indent = "";
        while (tmp != null) {
            nested++;
            indent += "  ";
            tmp = tmp.getInReplyTo();
        }

        if (showConsoleMessages) {
            System.out.println();
            System.out.println(indent + "| (" + thisSerial + ") -------------------- ExplorerManager.notify [" + thisSerial + "] ---------");
            System.out.println(indent + "| (" + thisSerial + ")  origin: " + origin);
            System.out.println(indent + "| (" + thisSerial + ")  event: " + e);
            System.out.println(indent + "| (" + thisSerial + ")  inReply: " + e.getInReplyTo());
            System.out.println(indent + "| (" + thisSerial + ")  nested: " + nested);
            if (e instanceof VisualChangedEvent) {
                System.out.println(indent + "| (" + thisSerial + ")  old node: " + ((VisualChangedEvent) e).getOldElementNode());
                System.out.println(indent + "| (" + thisSerial + ")  new node: " + ((VisualChangedEvent) e).getNewElementNode());
            }
            System.out.println(indent + "| (" + thisSerial + ")  excluded:");
            if (excludeList != null)
                for (int i = 0; i < excludeList.size(); i++)
                    System.out.println(indent + "| (" + thisSerial + ")      " + excludeList.get(i));
        }

        // A null origin or a null listener array ends the call early. An empty array passes this
        // test and simply notifies nobody.
        if (origin != null && origin.getVisualListeners() != null) {

            if (showConsoleMessages)
                System.out.println(indent + "| (" + thisSerial + ")  children to notify total: " + origin.getVisualListeners().length);

            ExplorerVisualListener[] listeners = origin.getVisualListeners();

            // The same listener may appear more than once in the array; this set, based on equals
            // and hashCode, makes it receive the event only once.
            HashSet notified = new HashSet();

            for (int i = 0; i < listeners.length; i++) {
                // A null exclude list excludes nobody here.
                if (!notified.contains(listeners[i]) && (excludeList == null || !excludeList.contains(listeners[i]))) {
                    notified.add(listeners[i]);
                    if (showConsoleMessages)
                        System.out.println(indent + "| (" + thisSerial + ")  notifying child #" + i + ": " + listeners[i]);
                    // Listeners run on the calling thread while this manager's lock is held. A
                    // listener that calls notify again re-enters the lock, since Java monitors are
                    // reentrant, and its trace lines come out one level deeper.
                    if (e instanceof VisualChangedEvent) {
                        listeners[i].otherVisualElementChanged((VisualChangedEvent) e);
                    } else if (e instanceof VisualSelectionEvent) {
                        listeners[i].otherVisualSelectionChanged((VisualSelectionEvent) e);
                    } else if (e instanceof VisualContentInfo) {
                        listeners[i].visualContentInfo((VisualContentInfo) e);
                    }
                } else {
                    if (showConsoleMessages)
                        System.out.println(indent + "| (" + thisSerial + ")  NOT notifying excluded child #" + i + ": " + listeners[i]);
                }
            }
        } else {
            if (showConsoleMessages)
                System.out.println(indent + "| (" + thisSerial + ") -------------------- DENIED [" + thisSerial + "] (null origin or no children) -------------------------");
            return;
        }
        if (showConsoleMessages) {

            System.out.println(indent + "| (" + thisSerial + ") -------------------- END [" + thisSerial + "] -------------------------");
            System.out.println();
        }
    }

    /**
     * Sestaví seznam zdrojů události a všech událostí, na které odpovídá.
     */
    ArrayList createExcludeListFromEvent(VisualEvent e) {

        // Walks from e back through getInReplyTo, adding each source in that order, starting with
        // e's own source.
        ArrayList excludeList = new ArrayList();
        VisualEvent j = e;

        while (j != null) {
            excludeList.add(j.getSource());
            j = j.getInReplyTo();
        }

        return excludeList;
    }

    public static void setDNDinProgress(boolean inProgress) {
        ExplorerManager.DNDinProgress = inProgress;
    }

    public static boolean isDNDinProgress() {
        return DNDinProgress;
    }

    public void dumpStruct() {
        dumpStruct(getRoot());
    }

    public void dumpStruct(ExplorerVisual root) {
        if (showConsoleMessages) {
            System.out.println("ExplorerManager.dumpStruct() START ---------------- for " + root);
            System.out.println(root);
            dumpStruct(root, new ArrayList(), "  ");
            System.out.println("ExplorerManager.dumpStruct() END   ----------------");
        }
    }

    /**
     * Depth-first print of the listener graph. Only ExplorerVisual nodes are added to visitedNodes
     * and descended into, so a visual reachable on two paths appears once, under the first path,
     * while a plain listener is printed each time it is reached.
     */
    public void dumpStruct(ExplorerVisual root, ArrayList visitedNodes, String indent) {

        visitedNodes.add(root);

        if (root.getVisualListeners() != null && root.getVisualListeners().length > 0) {

            ExplorerVisualListener[] listeners = root.getVisualListeners();

            for (int i = 0; i < listeners.length; i++) {
                if (!visitedNodes.contains(listeners[i]) && listeners[i] != null) {
                    System.out.println(indent + listeners[i]);
                    if (listeners[i] instanceof ExplorerVisual)
                        dumpStruct((ExplorerVisual) listeners[i], visitedNodes, indent + "  ");
                }
            }
        }
    }

    public static void setShowConsoleMessages(boolean messagesEnabled) {
        showConsoleMessages = messagesEnabled;
    }
}
