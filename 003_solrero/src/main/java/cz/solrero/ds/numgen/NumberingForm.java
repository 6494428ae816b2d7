/*
 * Edits how a document type is numbered, as one of three choices: no numbering, an own format, or
 * a shared generator picked from the D006GEN rows of type "S". setup() reads D006_ID, D006_FORMAT
 * and D006_TYP from the element, fills the combo and selects a radio. apply() runs verify() and
 * then writes those fields back, adding D006_NAZEV for a shared generator. loadedTyp keeps the
 * type as it was loaded, so apply() can tell whether the current D006_ID belongs to an own
 * generator. updateEnabled() must run after any change of the radios or of the read-only state.
 */
package cz.solrero.ds.numgen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;

/**
 * Zalozka "Cislovani" typu dokumentu: bez cislovani, vlastni format (generator typu "U") nebo
 * sdileny ciselny generator (typ "S"). Hodnoty se zapisuji do polozek D006_* typu dokumentu,
 * ze kterych DocumentType.put() generator ulozi nebo pripoji.
 */
public class NumberingForm extends FormExplorerVisual {

    JRadioButton noneRadio = new JRadioButton("Bez \u010d\u00edslov\u00e1n\u00ed");
    JRadioButton ownRadio = new JRadioButton("Vlastn\u00ed form\u00e1t");
    JRadioButton sharedRadio = new JRadioButton("Sd\u00edlen\u00fd \u010d\u00edseln\u00fd gener\u00e1tor");
    ButtonGroup bg = new ButtonGroup();
    NumberGeneratorFormatForm formatForm = new NumberGeneratorFormatForm();
    JComboBox generatorCombo = new JComboBox();
    /** D006_TYP as loaded, to know whether D006_ID belongs to this type's own generator. */
    String loadedTyp;

    public NumberingForm() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setName("\u010c\u00edslov\u00e1n\u00ed");
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel top = new JPanel(new VerticalFlowLayout());
        top.setOpaque(false);
        // Joining the button group keeps exactly one radio selected, and each click re-runs
        // updateEnabled().
        for (JRadioButton r : new JRadioButton[] { noneRadio, ownRadio, sharedRadio }) {
            r.setOpaque(false);
            bg.add(r);
            r.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateEnabled();
                }
            });
        }
        // The combo sits right below the shared radio it belongs to, while the format form takes
        // the centre of the panel.
        top.add(noneRadio);
        top.add(sharedRadio);
        top.add(generatorCombo);
        top.add(ownRadio);
        formatForm.setOpaque(false);
        generatorCombo.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Combo items are the raw row maps from loadGenerators(), and each is shown as its
                // name followed by its format in parentheses.
                if (value instanceof Map) {
                    Map m = (Map) value;
                    value = m.get("D006_NAZEV") + "  (" + m.get("D006_FORMAT") + ")";
                }
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        });
        this.add(top, BorderLayout.NORTH);
        this.add(formatForm, BorderLayout.CENTER);
        noneRadio.setSelected(true);
    }

    /**
     * Shared generators are read anew at each setup, so a generator saved meanwhile is offered.
     */
    void loadGenerators(Object selectedId) {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        try {
            // Only shared generators (D006_TYP "S") are listed, sorted by D006_NAZEV. A database
            // error is printed and leaves the combo empty, which verify() then rejects for the
            // shared choice.
            Map[] rows = DBUtil.select("D006GEN.*", "D006GEN", SQLBuilder.getWherePair("D006_TYP", "S"), "", "D006_NAZEV");
            if (rows != null) {
                for (Map m : rows) {
                    model.addElement(m);
                    // Ids are compared as strings, so number and text ids with the same digits
                    // match. If nothing matches, the model keeps the first row it added as
                    // selected.
                    if (selectedId != null && selectedId.toString().equals(String.valueOf(m.get("D006_ID"))))
                        model.setSelectedItem(m);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The model is replaced as a whole, so a selection from an earlier setup never carries
        // over.
        generatorCombo.setModel(model);
    }

    void updateEnabled() {
        // setReadOnly() signals read-only by disabling noneRadio, and this method reads that
        // state. The combo and the format form are editable only when their radio is chosen and
        // the form is writable.
        generatorCombo.setEnabled(sharedRadio.isSelected() && noneRadio.isEnabled());
        formatForm.setReadOnly(!(ownRadio.isSelected() && noneRadio.isEnabled()));
    }

    public void setup(Element element) {
        if (!(element instanceof PropertyElement))
            return;
        PropertyElement pe = (PropertyElement) element;
        loadedTyp = pe.gets("D006_TYP");
        // Only a type loaded as "S" passes its D006_ID for preselection, so an own generator's id
        // is never matched against the shared list.
        loadGenerators("S".equalsIgnoreCase(loadedTyp) ? pe.get("D006_ID") : null);
        // With neither an id nor a format the choice is no numbering; otherwise type "S" means
        // shared, and any other type, including null, means own format.
        if (pe.get("D006_ID") == null && pe.get("D006_FORMAT") == null)
            noneRadio.setSelected(true);
        else if ("S".equalsIgnoreCase(loadedTyp))
            sharedRadio.setSelected(true);
        else
            ownRadio.setSelected(true);
        // The format form shows the stored format only for the own choice and is blank for the
        // other two.
        formatForm.setValue(ownRadio.isSelected() ? pe.gets("D006_FORMAT") : "");
        updateEnabled();
    }

    public boolean verify() throws Exception {
        // For the own choice, a format that is null, empty or only whitespace is rejected; the
        // no-numbering choice needs no check.
        if (ownRadio.isSelected() && (formatForm.getValue() == null || "".equals(formatForm.getValue().trim())))
            throw new Exception("Form\u00e1t \u010d\u00edseln\u00e9ho gener\u00e1toru je neplatn\u00fd.");
        if (sharedRadio.isSelected() && !(generatorCombo.getSelectedItem() instanceof Map))
            throw new Exception("Vyberte \u010d\u00edseln\u00fd gener\u00e1tor.");
        return true;
    }

    public boolean apply() throws Exception {
        if (!verify())
            return false;
        // Without a PropertyElement there is nothing to write, and the apply still counts as
        // successful.
        if (!(getElement() instanceof PropertyElement))
            return true;
        PropertyElement pe = (PropertyElement) getElement();
        if (noneRadio.isSelected()) {
            // With all three fields cleared, the next setup() selects no numbering again.
            pe.set("D006_ID", null);
            pe.set("D006_FORMAT", null);
            pe.set("D006_TYP", null);
        } else if (sharedRadio.isSelected()) {
            Map m = (Map) generatorCombo.getSelectedItem();
            // The shared row's id, name and format are copied into the type, so the type points at
            // that generator.
            pe.set("D006_ID", m.get("D006_ID"));
            pe.set("D006_NAZEV", m.get("D006_NAZEV"));
            pe.set("D006_FORMAT", m.get("D006_FORMAT"));
            pe.set("D006_TYP", "S");
        } else {
            // A shared generator must not be overwritten by this type's own format.
            if (!"U".equalsIgnoreCase(loadedTyp))
                pe.set("D006_ID", null);
            pe.set("D006_FORMAT", formatForm.getValue());
            pe.set("D006_TYP", "U");
        }
        return true;
    }

    public void setReadOnly(boolean readOnly) {
        // The radios are disabled first, because updateEnabled() reads their state to decide
        // whether the form is read-only.
        super.setReadOnly(readOnly);
        noneRadio.setEnabled(!readOnly);
        ownRadio.setEnabled(!readOnly);
        sharedRadio.setEnabled(!readOnly);
        updateEnabled();
    }
}
