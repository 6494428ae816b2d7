/*
 * Callback interface that receives a PropertyElementChangeEvent when an element's property
 * changes.
 */
package cz.solrero.explorer;

public interface PropertyElementListener {

    void elementPropertyChanged(PropertyElementChangeEvent event);
}
