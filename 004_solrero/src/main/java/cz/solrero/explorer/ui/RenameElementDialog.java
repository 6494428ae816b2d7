/*
 * Shows a dialog with one text field that edits an element's name or, when an alternate property
 * name is set and the element is a PropertyElement, that property instead. The static
 * renameElement picks a constructor by parent type, records the old value, shows the dialog and
 * compares the stored result to return RENAMED, UNCHANGED, CANCELLED or BAD_PARAMS. The value
 * field carries that result: apply writes the text into the element and stores it, while cancel
 * sets it to null and disposes the window.
 */
package cz.solrero.explorer.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.ui.CenterDialog;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Modal dialog for renaming an element or changing one of its properties.
 */

public class RenameElementDialog extends CenterDialog {
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JButton jButton1 = new JButton();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JPanel jPanel6 = new JPanel();
    JButton jButton2 = new JButton();
    BorderLayout borderLayout4 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    Border border1;
    Border border2;
    /**
     * Result read by renameElement; it stays null unless setValue is called, as apply and cancel
     * do, and opening the dialog does not set it.
     */
    private String value;
    private Element element;
    private String alternatePropertyName;
    /**
     * Return codes of renameElement; BAD_PARAMS covers a null element or a non-null parent that is
     * not a Component.
     */
    public static final int RENAMED=1;
    public static final int UNCHANGED=2;
    public static final int CANCELLED=3;
    public static final int BAD_PARAMS=4;


    /**
     * Constructor for the RenameElementDialog object
     *
     * @param uzel  The element to rename
     */
    public RenameElementDialog(Element uzel) {
        // The title starts as the localized name message and setElement then replaces it with one
        // built from the element's current value; getMessage is static because an instance method
        // cannot be called inside a super() argument.
        super((Frame) null, getMessage("name"), true, 0);
        // A failure while building the layout is only printed, so construction goes on and
        // setElement still runs.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setElement(uzel);
    }

    /**
     * Constructor for the RenameElementDialog object
     *
     * @param uzel         The element to rename
     * @param visualParent The parent component
     */
    public RenameElementDialog(Element uzel, Component visualParent) {
        super(visualParent, getMessage("name"), true, 0);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setElement(uzel);
    }

    /**
     * Constructor for the RenameElementDialog object
     *
     * @param uzel         The element to rename
     * @param visualParent The parent dialog
     */
    public RenameElementDialog(Element uzel, Dialog visualParent) {
        super(visualParent, getMessage("name"), true, 0);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setElement(uzel);
    }

    /**
     * Constructor for the RenameElementDialog object
     *
     * @param uzel         The element to rename
     * @param visualParent The parent frame
     */
    public RenameElementDialog(Element uzel, Frame visualParent) {
        super(visualParent, getMessage("name"), true, 0);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setElement(uzel);
    }
    
    public static int renameElement(Element element, Object visualParent){
    	return renameElement(element,null,visualParent);
    }
    
    public static int renameElement(Element element, String propertyName, Object visualParent){
        if (element==null){
        	return BAD_PARAMS;
        }
        RenameElementDialog dlg = null;
        // Frame and Dialog are tested before Component because both are Components, and each cast
        // selects the matching constructor; any other non-null object leaves dlg null.
        if(visualParent==null){
        	dlg = new RenameElementDialog(element);
        }else if(visualParent instanceof Frame){
        	dlg = new RenameElementDialog(element,(Frame)visualParent);
        }else if(visualParent instanceof Dialog ){
        	dlg = new RenameElementDialog(element,(Dialog)visualParent);        	
        }else if(visualParent instanceof Component){
        	dlg = new RenameElementDialog(element,(Component)visualParent);        	
        }
        if(dlg!=null){
        	// Set after construction, so setElement runs again and the field and title show the
        	// property value instead of the name.
        	dlg.setAlternatePropertyName(propertyName);
        	// Read before showing because apply writes the new text into the element, so read
        	// afterwards it would match the new text; for example, old name Report with Report2
        	// entered gives RENAMED, and Report entered gives UNCHANGED.
        	String oldName = dlg.getPropertyValue(element);
        	dlg.setVisible(true);
        	// Null covers cancel and also any apply whose setPropertyValue returned false, since
        	// value was then never set.
        	if (dlg.getValue()==null){
        		return CANCELLED;
        	}
        	if ( dlg.getValue().toString().equals(oldName) ){
        		return UNCHANGED;
        	}
    		return RENAMED;
        }else{
        	return BAD_PARAMS;
        }
    	
    }

    String getPropertyValue(Element e){
    	// The alternate property is used only for PropertyElement instances, other elements fall
    	// back to getName, and a missing property yields null.
    	if(getAlternatePropertyName()!=null && e instanceof PropertyElement){
    		Object val = ((PropertyElement)e).get(getAlternatePropertyName());
    		return val!=null ? val.toString() : null; 
    	}else{
    		return e.getName();
    	}
    }
    
    /**
     * With an alternate name but a non-PropertyElement, the name is changed instead; false is
     * returned, with nothing written, for a null element or one that fits neither branch.
     */
    boolean setPropertyValue(Element e, String value){
    	if(getAlternatePropertyName()!=null && e instanceof PropertyElement){
    		((PropertyElement)e).set(getAlternatePropertyName(),value);
    		return true;
    	}else if(e instanceof AbstractElement){
    		((AbstractElement)e).setName(value);
    		return true;
    	}
    	return false;
    }
    
    
    /**
     * Besides storing the result, this refills the field, selects its text and asks for focus.
     */
    public void setValue(String value) {
        this.jTextField1.setText(value);
        this.jTextField1.selectAll();
        this.jTextField1.requestFocusInWindow();
        this.value = value;
    }


    /**
     * Gets the value attribute of the RenameElementDialog object
     *
     * @return   The value value
     */
    public String getValue() {
        return value;
    }



    /**
     * Sets the element attribute of the RenameElementDialog object
     *
     * @param element  The new element value
     */
    public void setElement(Element element) {
        // Only the field text and the title change here; value is left untouched.
        this.element = element;
        if(element!=null){
        	jTextField1.setText( getPropertyValue(element));
            this.setTitle(DokservKomponentyI18nMessage.getInstance().getMessageWithParams("RenameElementDialog.renameTo",new Object[]{getPropertyValue(element)}));
        }
    }
    
    public void setAlternatePropertyName(String alternatePropertyName){
    	this.alternatePropertyName = alternatePropertyName;
    	// Re-applies the current element so the field and title switch to the chosen property;
    	// with no element yet, the name is only stored.
    	if(getElement()!=null){
    		setElement(getElement());
    	}
    }



    /**
     * Gets the element attribute of the RenameElementDialog object
     *
     * @return   The element value
     */
    public Element getElement() {
        return element;
    }
    
    public String getAlternatePropertyName() {
        return alternatePropertyName;
    }


    private void jbInit() throws Exception {
        // Fixed 380 by 98 and not resizable; the content is two stacked rows, the first with the
        // OK button at its east edge, the second with the label, the text field and the second
        // button.
        this.setSize(380, 98);
        border1 = BorderFactory.createEmptyBorder(3, 0, 3, 8);
        border2 = BorderFactory.createEmptyBorder(0, 0, 0, 6);
        this.getContentPane().setLayout(verticalFlowLayout1);
        jPanel1.setLayout(borderLayout1);
        jButton1.setMaximumSize(new Dimension(65, 25));
        jButton1.setMinimumSize(new Dimension(49, 25));
        jButton1.setPreferredSize(new Dimension(75, 25));
        jButton1.setText("OK");
        jButton1.addActionListener(new RenameUzelDialog_jButton1_actionAdapter(this));
        jPanel4.setLayout(borderLayout2);
        jPanel5.setLayout(borderLayout3);
        jLabel1.setBorder(border2);
        jLabel1.setText(getMessage("labels.nazev"));
        jButton2.setPreferredSize(new Dimension(75, 25));
        jButton2.setText(getMessage("buttons.storno"));
        jButton2.addActionListener(new RenameUzelDialog_jButton2_actionAdapter(this));
        jPanel2.setBorder(null);
        jPanel2.setLayout(borderLayout4);
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setHgap(1);
        flowLayout1.setVgap(1);
        jPanel6.setLayout(flowLayout2);
        flowLayout2.setHgap(1);
        flowLayout2.setVgap(1);
        jPanel7.setLayout(borderLayout5);
        jPanel7.setBorder(border1);
        this.getContentPane().add(jPanel1, null);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel1.add(jPanel3, BorderLayout.EAST);
        jPanel3.add(jButton1, null);
        this.getContentPane().add(jPanel4, null);
        jPanel4.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jLabel1, BorderLayout.WEST);
        jPanel5.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(jTextField1, BorderLayout.CENTER);
        jPanel4.add(jPanel6, BorderLayout.EAST);
        jPanel6.add(jButton2, null);
        this.setResizable(false);

        // Pressing Enter in the field acts like the OK button and calls the inherited ok().
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        });
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }

    void jButton1_actionPerformed(ActionEvent e) {
        ok();
    }

	public boolean apply() {
        // Blank or whitespace-only text is refused with an error message and false; otherwise the
        // untrimmed text is written, so " a " keeps its spaces.
        if( this.jTextField1.getText() == null || this.jTextField1.getText().trim().equals("") ){
            SPDialog.messageStr( getMessage("messages.nazevNemuzeBytPrazdny"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // value is stored only when the element accepted the text, yet true is returned either
        // way.
        if(setPropertyValue(getElement(), jTextField1.getText())){
        	setValue(jTextField1.getText());
        }
        return true;
	}
	
	public void cancel() {
        // Clearing value makes renameElement report CANCELLED once setVisible returns.
        setValue(null);
        this.dispose();
	}
	
    void jTextField1_actionPerformed(ActionEvent e) {
    	apply();
    }


    /**
     * Shows the dialog with the text field focused and its text selected.
     */
    public void show() {
        // Queued on the event thread rather than run here, so the focus request and text selection
        // happen after showing has begun.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jTextField1.requestFocusInWindow();
                jTextField1.selectAll();
            }
        });
        super.show();
    }

    private static String getMessage(String code) {
        // Prefixes every key with RenameElementDialog., so name is looked up as
        // RenameElementDialog.name.
        return  DokservKomponentyI18nMessage.getInstance().getMessage("RenameElementDialog." +code);
    }
}
