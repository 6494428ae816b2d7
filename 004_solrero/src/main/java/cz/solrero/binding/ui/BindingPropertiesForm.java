/*
 * General tab of a binding's properties window: it shows the binding's two operands, lists in a
 * combo box the binding types that BindingTypeToolkit offers for that pair, and embeds an editor
 * component chosen by the selected type. setup stores the BindingElement, fills the operand labels
 * and the combo, and then calls stateChanged itself. stateChanged also runs on every combo change;
 * it asks the selected type for its BindingEditor, falls back to DefaultBindingEditor, and passes
 * the new component to setCustomEditor, which swaps it into editorPane. verify, apply and
 * hasBeenChanged each combine this form's own result with the current custom editor's.
 */
package cz.solrero.binding.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.binding.BindingElement;
import cz.solrero.binding.BindingType;
import cz.solrero.binding.BindingTypeToolkit;
import cz.solrero.binding.DefaultBindingEditor;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BindingPropertiesForm extends FormExplorerVisual implements ChangeListener{
    /**
     * Binding being edited; it stays null until setup receives a BindingElement, and while it is
     * null apply returns false without writing anything.
     */
    BindingElement bindingElement=null;
    
    public BindingPropertiesForm() {
        setName("Obecné");
        try {
            // A failure while building the layout is only printed, so the form is still
            // constructed, possibly only partly laid out.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void setup(Element element){
        // Any other kind of element is ignored, and the form keeps its previous binding and
        // contents.
        if (element instanceof BindingElement) {
            setBindingElement((BindingElement)element);
            
            // If an operand is null, its label keeps its previous text, which is "neznámý" on a
            // fresh form.
            if (getBindingElement().getOp1()!=null){
                jLabel2.setText(bindingElement.getOp1().getName());
                jLabel2.setIcon(bindingElement.getOp1().getIcon(16));
            } 
            if (getBindingElement().getOp2()!=null){
                jLabel3.setText(bindingElement.getOp2().getName());
                jLabel3.setIcon(bindingElement.getOp2().getIcon(16));
            } 
            
            eComboBox1.setModel(BindingTypeToolkit.getBindingTypesAsModel(
                    BindingTypeToolkit.getBindingTypes(bindingElement.getOp1(),bindingElement.getOp2())
                    ));
            // The explicit stateChanged call brings the custom editor in line with the selected
            // type even if selecting the item sends no change notification.
            eComboBox1.setSelectedItem(getBindingElement().getBindingType());
            stateChanged(new ChangeEvent(eComboBox1));
        }
    }
    /**
     * basicPanel goes NORTH and holds the icon, the operand labels and the "Typ" row with the
     * combo; editorPane goes CENTER and holds either a custom editor or the placeholder with its
     * hint label.
     */
    private void jbInit() throws Exception {
        border4 = BorderFactory.createEmptyBorder(0,8,0,0);
        border3 = BorderFactory.createEmptyBorder(8,0,8,0);
        eComboBox1.setRenderer(new BindingListCellRenderer());
        setLayout(borderLayout1);
        basicPanel.setLayout(verticalFlowLayout2);
        jPanel1.setLayout(borderLayout3);
        jLabel1.setBorder(border2);
        jLabel1.setPreferredSize(new Dimension(60, 60));
        jLabel1.setIcon(ExpIcon.BIND_ICON.getScaledInstance(48));
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        jPanel2.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setHgap(0);
        verticalFlowLayout1.setVgap(4);
        jLabel2.setText("neznámý");
        jLabel3.setText("neznámý");
        jLabel4.setForeground(Color.gray);
        jLabel4.setText("Souvislost mezi:");
        jPanel3.setLayout(verticalFlowLayout3);
        verticalFlowLayout3.setHgap(0);
        verticalFlowLayout3.setVgap(1);
        jPanel4.setLayout(borderLayout2);
        jLabel5.setPreferredSize(new Dimension(60, 14));
        jLabel5.setText("Typ");
        strokeLabel1.setBorder(border1);
        strokeLabel1.setPreferredSize(new Dimension(5, 8));
        strokeLabel1.setIconTextGap(0);
        strokeLabel1.setVerticalTextPosition(SwingConstants.TOP);
        strokeLabel1.setTextPadding(0);
        basicPanel.setOpaque(false);
        jPanel1.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        eComboBox1.setPropertyName("D800_TYP");
        eComboBox1.setForm(this);
        verticalFlowLayout2.setHgap(0);
        this.setBorder(border5);
        editorPane.setLayout(borderLayout6);
        strokeLabel2.setPreferredSize(new Dimension(1, 8));
        strokeLabel2.setTextPadding(0);
        editorPane.setOpaque(false);
        customEditorPlaceholder.setOpaque(false);
        // With a null layout, the hint label's position comes only from the bounds set on it
        // below.
        customEditorPlaceholder.setLayout(null);
        jLabel6.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 15));
        jLabel6.setForeground(Color.gray);
        jLabel6.setText("Vyberte typ souvislosti");
        jLabel6.setBounds(new Rectangle(60, 41, 182, 26));
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        // jLabel3, which shows operand 2, is added before jLabel2 (operand 1), so the second
        // operand appears above the first.
        jPanel2.add(jLabel4);
        jPanel2.add(jLabel3);
        jPanel2.add(jLabel2);
        basicPanel.add(jPanel1, null);
        basicPanel.add(jPanel3, null);
        jPanel3.add(strokeLabel1);
        jPanel3.add(jPanel4);
        jPanel3.add(strokeLabel2);
        jPanel4.add(jLabel5, BorderLayout.WEST);
        jPanel4.add(eComboBox1, BorderLayout.CENTER);
        this.add(basicPanel, BorderLayout.NORTH);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        this.add(editorPane, BorderLayout.CENTER);
        editorPane.add(customEditorPlaceholder, BorderLayout.CENTER);
        customEditorPlaceholder.add(jLabel6);
        
        // The listener is registered after the panels are assembled, so stateChanged runs only on
        // later selection changes or when setup calls it.
        eComboBox1.addChangeListener(this);

    }
    /**
     * ovérí validitu dat ve formuláři.
     */
    public boolean verify() throws Exception {
        // A type must be selected, and a custom editor, if present, must verify as well; with no
        // selection the && short-circuits and the editor is not consulted.
        boolean thisVerify = eComboBox1.getSelectedItem()!=null;
        return  thisVerify && 
                (getCustomEditor()==null || getCustomEditor().verify());
    }
    /**
     * apply only sets the type on the binding and lets the custom editor apply; it does not store
     * the binding, which BindingPropertiesWindow does with put after a successful apply.
     */
    public boolean apply() throws Exception {
        if (!verify()) return false;
        
        if (getBindingElement()!=null) {
            BindingElement be = getBindingElement();
            BindingType bt = (BindingType)eComboBox1.getSelectedItem();
            if (bt!=null) {
                be.setBindingType(bt);
            }
                  
            // The type is already set on the binding at this point, even if the custom editor's
            // apply then returns false.
            return (getCustomEditor()==null || getCustomEditor().apply());
        } else return false;
    }
    
    
    public BindingType getSelectedBindingType(){
        return (BindingType) eComboBox1.getSelectedItem();
    }
    /**
     * The form counts as changed if its own tracked state changed or if the current custom editor
     * reports a change.
     */
    public boolean hasBeenChanged() {
        return super.hasBeenChanged() 
            || (getCustomEditor()!=null && getCustomEditor().hasBeenChanged());
    }
    JPanel basicPanel = new JPanel();
    
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    Border border2 = BorderFactory.createEmptyBorder(3,0,0,0);
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JPanel jPanel3 = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel5 = new JLabel();
    EComboBox eComboBox1 = new EComboBox();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    Border border1 = BorderFactory.createEmptyBorder(0,0,5,0);
    BorderLayout borderLayout5 = new BorderLayout();
    Border border3 = BorderFactory.createEmptyBorder(8,8,8,8);
    Border border4 = BorderFactory.createEmptyBorder(0,8,0,8);
    Border border5 = BorderFactory.createEmptyBorder(0,8,3,8);
    JPanel editorPane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    StrokeLabel strokeLabel2 = new StrokeLabel();

/**
 * Component currently shown in editorPane, or null while the placeholder is shown.
 */
private  FormExplorerVisual customEditor;
    JPanel customEditorPlaceholder = new JPanel();
    JLabel jLabel6 = new JLabel();

    public JPanel getEditorPane() {
        return editorPane;
    }
    public void setBindingElement(BindingElement bindingElement) {
        this.bindingElement = bindingElement;
    }

    /**
     * removeAll runs first so only one child is ever in editorPane. The editor gets this form as
     * its parent and then the same BindingElement, which is null if setup has not run. revalidate
     * makes the layout pick up the swapped child.
     */
    public void setCustomEditor(FormExplorerVisual customEditor) {
        this.customEditor = customEditor;
			getEditorPane().removeAll();
			if (customEditor!=null) {
				getEditorPane().add(customEditor,BorderLayout.CENTER);
                                customEditor.setParentElement(this);
                                customEditor.setElement(getBindingElement());
				getEditorPane().revalidate();
			} else {
				// The same placeholder instance is added again whenever no editor applies, so the
				// hint label is reused across swaps.
				getEditorPane().add(customEditorPlaceholder,BorderLayout.CENTER);
				getEditorPane().revalidate();
			}            
    }
    public BindingElement getBindingElement() {
        return bindingElement;
    }

    public FormExplorerVisual getCustomEditor() {
        return customEditor;
    }
    /**
     * Trace: if the selected type has no editor, DefaultBindingEditor.getInstance() creates the
     * component. If nothing is selected, or the item is not a BindingType, form stays null and the
     * placeholder returns. Each call creates a new editor component and drops the previous one.
     */
    public void stateChanged(ChangeEvent e) {
        System.out.println("BindingPropertiesForm.stateChanged(e)");
        final BindingType newBt = (eComboBox1.getSelectedItem() instanceof BindingType ? (BindingType)eComboBox1.getSelectedItem() : null);
        FormExplorerVisual form=null;
        if (newBt!=null){
            cz.solrero.binding.ui.BindingEditor bedit = newBt.getBindingEditor();
            if (bedit==null)
                bedit = DefaultBindingEditor.getInstance();
            form = bedit.createEditorComponent();
        }
        setCustomEditor(form);
    }

    
    static class BindingListCellRenderer extends DefaultListCellRenderer{
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
            // The cast holds because DefaultListCellRenderer returns itself as the rendering
            // component.
            DefaultListCellRenderer comp = (DefaultListCellRenderer) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Every non-null entry gets the bind icon at size 16, and an empty entry gets no icon.
            comp.setIcon( value != null ? ExpIcon.BIND_ICON.getScaledInstance(16) : null);
            return comp;
        }
    }
}
