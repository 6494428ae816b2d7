/*
 * Event object whose source is an Element, carrying an ElementEventType (GENERAL unless one is
 * given), an optional ChangeRange of affected indices, and optionally an ExecEnv and a preceding
 * VisualEvent. All constructors chain to the single-source one, so each leaves the fields it does
 * not take at their defaults: null for the range, env and reply, and GENERAL for the type.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;

import java.util.EventObject;

/**
 * Udalost generovana Elementem pri rozdilne vnitrni zmene.
 */
public class ElementEvent extends EventObject implements VisualEvent
{
    private VisualEvent inReplyTo;
    private ExecEnv env;
    private ElementEventType type = ElementEventType.GENERAL;
    private ChangeRange changeRange;

    public ElementEvent(Element source)
    {
        super(source);
    }

    public ElementEvent(Element source, ElementEventType eventType)
    {
        this(source);
        this.type = eventType;
    }

    public ElementEvent(Element source, ElementEventType eventType, ChangeRange changeRange)
    {
        this(source, eventType);
        this.changeRange = changeRange;
    }

    public ElementEvent(Element source, VisualEvent inReplyTo, ExecEnv env)
    {
        this(source);
        this.inReplyTo = inReplyTo;
        this.env = env;
    }

    public ElementEvent(Element source, ExecEnv env)
    {
        this(source, null, env);
    }

    /**
     * Casts the EventObject source back to Element. Every constructor here takes an Element, so
     * the cast holds for events built by this class.
     */
    public Element getElement()
    {
        return (Element) this.getSource();
    }

    public ElementEventType getType()
    {
        return type;
    }
    public void setType(ElementEventType type)
    {
        this.type = type;
    }

    public ChangeRange getChangeRange()
    {
        return changeRange;
    }
    public void setChangeRange(ChangeRange changeRange)
    {
        this.changeRange = changeRange;
    }

    /* (non-Javadoc)
     * @see cz.solrero.explorer.VisualEvent#getInReplyTo()
     */
    @Override
    public VisualEvent getInReplyTo()
    {
        return null;
    }

    public ExecEnv getEnv()
    {
        return env;
    }

    @Override
    public String toString()
    {
        // The type and the change range are not part of this text.
        return "*** ElementEvent:" + super.toString() + " ***\n" +
            "element=" + this.getElement() + "\n" +
            "inReplyTo=" + getInReplyTo() + "\n" +
            "env=" + getEnv() + "\n" +
            "******** konec ElementEvent ***\n";
    }

    /**
     * Typy zmenoveho eventu, ktere eventuelne vynutí nejakou akci v UI
     */
    public enum ElementEventType
    {
        GENERAL,
        CHILDREN_ADDED,
        CHILDREN_REMOVED,
        CHILDREN_EDITED
    }

    /**
     * Pair of from and to indices stored as given; no ordering between them is enforced.
     */
    public static class ChangeRange
    {
        private int fromIndex;
        private int toIndex;

        /**
         * A single index gives a one-element range with equal ends, so 5 yields 5..5.
         */
        public ChangeRange(int index)
        {
            this.fromIndex = index;
            this.toIndex = index;
        }
        public ChangeRange(int fromIndex, int toIndex)
        {
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
        }

        public int getFromIndex()
        {
            return fromIndex;
        }
        public int getToIndex()
        {
            return toIndex;
        }
    }
}
