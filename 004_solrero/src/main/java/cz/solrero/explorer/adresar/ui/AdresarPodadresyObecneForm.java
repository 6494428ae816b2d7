/*
 * Edits the general data of a contact's sub-address: a name, a description and an address type,
 * placed by absolute positioning. In instant-edit mode the fields report their changes to this
 * form, and choosing a type copies it into the name for as long as the name is empty, still reads
 * "Nová adresa", or still equals the type copied last. Each such copy also writes the name into
 * the element, fires a change event and remembers the type in the configuration. setup reads that
 * remembered type to preselect the type for elements without an id, and apply writes the type,
 * name and description back into the element.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.picker.SelectElement;
import cz.solrero.explorer.picker.SelectElementItem;
import cz.solrero.explorer.picker.SelectManager;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.NullLayoutUtil;
import cz.solrero.tools.SPConfigure;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

public class AdresarPodadresyObecneForm extends APodadresyForm {

    private AdresarKontaktElement element = null;

    private JLabel nazevLabel = new JLabel("Název");
    private JLabel popisLabel = new JLabel("Popis");
    private JLabel typLabel = new JLabel("Typ");

    private ETextField nazevField = new ETextField("A006_NAZEV");
    private ETextField popisField = new ETextField("A006_POPIS");
    private EComboBox typCombo;

    //last type taken over into the name field, so the name keeps following the type while the user has not changed it
    private String lastTypComboText;

    /**
     * Without an argument the form is built with instant edit turned off.
     */
    public AdresarPodadresyObecneForm() {
        this(false);
    }

    public AdresarPodadresyObecneForm(boolean instantEdit) {
        setInstantEdit(instantEdit);
        // initizalize must run before initizalizeUI, because it creates typCombo, which
        // initizalizeUI then sizes and adds.
        initizalize();
        initizalizeUI();
    }

    private void initizalize() {
        SelectElement se = SelectManager.getInstance().getSelect("typadresy", true);
        se.setFirstNull(true);
        typCombo = new EComboBox(se);
        // Listeners are attached only in instant-edit mode; otherwise the values reach the element
        // only through apply.
        if (isInstantEdit()) {
            nazevField.addEFormFieldListener(this);
            popisField.addEFormFieldListener(this);
            typCombo.addEFormFieldListener(this);
            typCombo.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The name is overwritten only while it still follows the type. For example,
                    // if lastTypComboText is "home " and the name is "Home", the trimmed
                    // upper-case texts match, so a new type replaces the name. A name the user
                    // typed, such as "Office 2", is left alone, and nothing happens when no item
                    // is selected.
                    if ((nazevField.isEmpty() || nazevField.getText().equals("Nová adresa") || (lastTypComboText != null && lastTypComboText.trim().toUpperCase().equals(nazevField.getText().trim().toUpperCase()))) && typCombo.getSelectedItem() != null) {
                        String comboText = typCombo.getSelectedItem().toString();
                        nazevField.setText(comboText);
                        // Before setup has run there is no element, so only the text field is
                        // updated.
                        if (element != null && element instanceof AdresarKontaktElement) {
                            element.set("A006_NAZEV", comboText);
                            element.fireElementChanged(new ElementEvent(element));
                        }
                        // Remembering the copied text lets the next type change recognise the name
                        // as type-derived.
                        lastTypComboText = comboText;
                        // Only non-blank types are stored as the last-used type, which setup
                        // offers for new elements.
                        if (comboText != null && comboText.trim().length() > 0) {
                            SPConfigure.getConfig().set("adresarPodadresyObecneForm.posledniTypAdresy", comboText);
                        }
                    }
                }
            });
            // The editable combo accepts a type that is not in the list; apply then stores its
            // text.
            typCombo.setEditable(true);
        }
    }

    private void initizalizeUI() {
        //layout
        setLayout(null);
        NullLayoutUtil layout = new NullLayoutUtil(5, 5, 50, 21);
        nazevLabel.setBounds(layout.nextRectangleVertical());
        popisLabel.setBounds(layout.nextRectangleVertical());
        typLabel.setBounds(layout.nextRectangleVertical());
        //ostatni komponenty
        layout.setY(nazevLabel.getY());
        layout.setX(nazevLabel.getX() + nazevLabel.getWidth() + 5);
        layout.setWidth(260);
        nazevField.setBounds(layout.nextRectangleVertical());
        popisField.setBounds(layout.nextRectangleVertical());
        typCombo.setBounds(layout.nextRectangleVertical());
        //adds
        add(nazevLabel);
        add(popisLabel);
        add(typLabel);

        add(nazevField);
        add(popisField);
        add(typCombo);
    }

    @Override
    public void setup(Element element) {
        System.out.println("volam setup v AdresarPodadresyObecneForm");
        // The flag is cleared after the try block, so it is reset even when loading throws.
        setTemporarilyDisabled(true);
        if (element instanceof AdresarKontaktElement) {
            this.element = (AdresarKontaktElement) element;
        }
        try {
            nazevField.setup(element);
            popisField.setup(element);

            // A stored element, which has an id, shows its saved A007_TYP; a new one gets the type
            // last chosen in this form.
            if (this.element.getId() != null) {
                typCombo.setSelectedItem(this.element.getS("A007_TYP"));
            } else {
                String typAdresy = SPConfigure.getConfig().get("adresarPodadresyObecneForm.posledniTypAdresy");
                typCombo.setSelectedItem(typAdresy);
            }
            // Seeding lastTypComboText lets a name equal to the loaded type keep following later
            // type changes.
            if (typCombo.getSelectedItem() != null) {
                lastTypComboText = typCombo.getSelectedItem().toString();
            }
        } catch (Exception ex) {
            // Loading errors are only printed, so setup always completes.
            ex.printStackTrace();
        }
        setTemporarilyDisabled(false);
    }

    @Override
    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
        super.otherVisualSelectionChanged(e);
        // Selecting and focusing the name means that typing straight away replaces it.
        nazevField.selectAll();
        nazevField.requestFocusInWindow();
    }

    /**
     * Writes the form values into the element; returns false only if verification fails.
     */
    @Override
    public boolean apply() throws Exception {
        if (!verify()) {
            return false;
        }
        try {
            // A list item stores its key, while free text typed into the combo is stored as is;
            // with no selection A007_TYP is left unchanged.
            if (typCombo.getSelectedItem() instanceof SelectElementItem) {
                element.set("A007_TYP", ((SelectElementItem) typCombo.getSelectedItem()).getKey());
            } else if (typCombo.getSelectedItem() != null) {
                element.set("A007_TYP", typCombo.getSelectedItem().toString());
            }
            nazevField.put(element);
            popisField.put(element);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception is printed and then rethrown, so the caller still sees the failed
            // save.
            throw ex;
        }
        return true;
    }

    @Override
    public boolean verify() throws Exception {
        // No checks are made here, so apply returns false only if a subclass overrides this.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        nazevField.setEnabled(enabled);
        popisField.setEnabled(enabled);
        typCombo.setEnabled(enabled);
    }

    public ETextField getNazevField() {
        return nazevField;
    }
    
}
