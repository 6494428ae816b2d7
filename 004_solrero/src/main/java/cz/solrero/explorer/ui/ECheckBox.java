/*
 * A check box form field tied by property name to a PropertyElement. setup reads the property into
 * the selection, and put writes the selection back as "A" or "N". Any model change marks the
 * owning form as changed. User actions send an EFormFieldEvent to registered listeners, and bindTo
 * subscribes this box to other fields so it can mirror a bound ECheckBox. setModified takes a
 * snapshot of the selection that isModified compares against.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ECheckBox extends JCheckBox
    implements ChangeListener, EFormField, EFormFieldListener, ActionListener, INotifyEnable{
    public ECheckBox() {
        addChangeListener( this);
        setOpaque( false);
        addActionListener( this);
    }

    public ECheckBox( String newPropertyName) {
        this();
        this.propertyName=newPropertyName;
    }

    public FormExplorerVisual getForm() {
        return form;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setForm(FormExplorerVisual form) {
        this.form = form;
    }

    private String propertyName;

    private FormExplorerVisual form;

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Swing fires this on any button-model change, including setSelected called from setup, so
     * loading a value also marks the form as changed.
     */
    public void stateChanged( ChangeEvent e) {
        if( getForm()!=null)
            getForm().setHasBeenChanged( true);
    }

    public boolean isEmpty() {
        return false;
    }

    public void setup(Element element) {
        if( element!=null && element instanceof PropertyElement){
            PropertyElement pe=(PropertyElement) element;
            // A missing property becomes "", which is unchecked. For example, "y" or "TRUE" checks
            // the box, while "N" or "1" leaves it unchecked.
            String val=pe.get( getPropertyName())!=null ? pe.get( getPropertyName()).toString() : "";
            pe.get(getPropertyName());
            setSelected( isTrue(val));
            if(pe.getPropertyModel() != null){
                ElementProperty prop=pe.getPropertyModel().get(getPropertyName());
                if(prop != null){
                    System.out.println("prop ["+prop+"] is editable: " + prop.isEditable());
                    // The AND can only turn the box off, so once a property is not editable the
                    // box stays disabled until setReadOnly(false) re-enables it.
                    setEnabled(isEnabled() && prop.isEditable());
                }
            }
        }

    }

    private boolean isTrue(String val) {
        return "A".equalsIgnoreCase(val) ||"Y".equalsIgnoreCase(val)||"true".equalsIgnoreCase( val);
    }

    /**
     * Always writes "A" or "N", so a stored "true" or "Y" comes back as "A" after a setup and put
     * round trip.
     */
    public void put( Element element ) {
        if( element!=null && element instanceof PropertyElement){
            ((PropertyElement)element).set( getPropertyName(), isSelected() ? "A" : "N");
        }
    }

    public void setReadOnly( boolean readOnly) {
        setEnabled( !readOnly);
    }

    public void addEFormFieldListener( EFormFieldListener listener) {
        if(listeners == null)
            listeners = new ArrayList<EFormFieldListener>();
        listeners.add( listener);

    }

    public void removeEFormFieldListener( EFormFieldListener listener) {
       if( listeners!= null) listeners.remove( listener);
    }

    private ArrayList<EFormFieldListener> listeners;

    public void fireFormFieldChanged( EFormFieldEvent e) {
        if( listeners!= null)
            for( int i = 0; i < listeners.size( ); i++ )
                listeners.get(i).formFieldChanged( e);

    }

    private ArrayList<EFormField> boundTo;

    /**
     * A null source is ignored. Binding the same source twice adds it twice and registers this box
     * as its listener twice.
     */
    public void bindTo( EFormField source) {
        if(source== null) return;
        if( boundTo==null)
            boundTo=new ArrayList<EFormField>();
        boundTo.add( source);
        source.addEFormFieldListener( this);
    }

    public void unbind( EFormField source) {
        if( boundTo!= null) boundTo.remove( source);
        source.removeEFormFieldListener( this);
    }

    boolean modified = false;
    boolean unmodifiedValue = false;
    public void setModified( boolean b) {
       modified = b;
       unmodifiedValue = isSelected();
    }

    /**
     * For example, after setModified(false) on a checked box, unchecking it gives true and
     * checking it again gives false, unless the flag was set to true.
     */
    public boolean isModified( ) {
        return modified || (unmodifiedValue != isSelected());
    }

    public void formFieldChanged( EFormFieldEvent e) {
        // Events that report this box as their origin are dropped. Mirroring uses setSelected,
        // which fires no ActionEvent, so mirrored boxes do not send the event on again.
        if( e.isOrigin( ( this))) return;
        if( boundTo!= null && boundTo.contains( e.getSourceField())){
            if( e.getSourceField() instanceof ECheckBox)
                setSelected( ((ECheckBox)(e.getSource())).isSelected());

        }
    }

    /**
     * Only user clicks or doClick reach here. Selections set from code do not notify listeners.
     */
    public void actionPerformed( ActionEvent e) {
        fireFormFieldChanged( new EFormFieldEvent( this));
    }

    boolean notifyEnabled = true;

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * Returns the previous flag so that a caller can restore it afterwards.
     */
    public boolean setNotifyEnabled(boolean notifyEnabled) {
        boolean old = this.notifyEnabled;
        this.notifyEnabled = notifyEnabled;
        return old;
    }
}
