/*
 * Orders file elements with directories before other entries, then by modification time with the
 * newest first.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.sort.AbstractElementComparator;

class DateComparator extends AbstractElementComparator
{
    
    /** Creates a new instance of DateComparator */
    public DateComparator()
    {
        setName("Podle data");
    }

    
    public int compareElements(Element o1, Element o2)
    {
        // Both arguments must be FileElements; any other Element type throws ClassCastException.
        FileElement e1=(FileElement)o1;
        FileElement e2=(FileElement)o2;

        // Directory-ness is checked before dates, so an old directory still sorts ahead of a new
        // file.
        if(e1.getAllowsChildren() && !e2.getAllowsChildren())
            return -1;
        
        if(!e1.getAllowsChildren() && e2.getAllowsChildren())
            return +1;
                
        // Newest first; equal times are equal.
        return e1.getFile().lastModified()<e2.getFile().lastModified() ?  +1 : (e1.getFile().lastModified()==e2.getFile().lastModified() ? 0 : -1);
    }
}
