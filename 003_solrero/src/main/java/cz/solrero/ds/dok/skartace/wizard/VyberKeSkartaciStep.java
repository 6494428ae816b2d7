/*
 * A wizard step panel for picking documents into the wizard's getDokumentyKeSkartaci collection
 * through an embedded VyberDokumentuForm. setup wires the form's target to that collection and its
 * source to a SkartaceElement built from the wizard's selected units, and each selection change
 * reruns setButton.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.dok.skartace.SkartaceElement;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;

import java.awt.BorderLayout;

public class VyberKeSkartaciStep extends SkartacniRizeniStep implements VyberDokumentuSelectionListener {

    public static final String ID = "vyberKeSkartaciStep";
    private VyberDokumentuForm vyberDokumentuForm = null;
    private DefaultElement fromElement = null;

    public VyberKeSkartaciStep() {
        super();
        setFormId(ID);
        setName("Výběr dokumentů ke skartování");
        setDescription("Výběr dokumentů ke skartování");
        initialize();
    }

    private void initialize() {
        super.initializeUI();
        setLayout(new BorderLayout());
        add(getVyberDokumentuForm(), BorderLayout.CENTER);
    }

    @Override
    public void setup(Element e) {
        // Requires e to be a SkartaceWizardElement; the form field is non-null here because the
        // constructor creates it through initialize.
        vyberDokumentuForm.setup(e);

        vyberDokumentuForm.setToElement(((SkartaceWizardElement) e).getDokumentyKeSkartaci());

        vyberDokumentuForm.getToElementPanel().setElement(vyberDokumentuForm.getToElement());

        SkartaceElement skartaceElement = new SkartaceElement(((SkartaceWizardElement) e).getVybraneUtvary());
        setFromElement(skartaceElement);

        setButton();
    }

    public DefaultElement getFromElement() {
        return fromElement;
    }

    public void setFromElement(DefaultElement fromElement) {
        this.fromElement = fromElement;
        getVyberDokumentuForm().setFromElement(fromElement);
    }

    public VyberDokumentuForm getVyberDokumentuForm() {
        if (vyberDokumentuForm == null) {
            vyberDokumentuForm = new VyberDokumentuForm();
            vyberDokumentuForm.addSelectionListener(this);
            // The filter is preset to "S" but, unlike in VyberKArchivaciStep, it is left editable.
            vyberDokumentuForm.setSkartacniZnakOnFilterPanel("S");
        }
        return vyberDokumentuForm;
    }

    @Override
    protected void setButton() {
        // Both masks are fixed at 11, so the buttons do not depend on the selection even though
        // each selection change calls this.
        setVisibleButtonMask(11);
        setEnabledButtonsMask(11);
    }

    @Override
    public void selectionChanged(VyberDokumentuSelectionEvent e) {
        setButton();
    }
}
