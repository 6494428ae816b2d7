/*
 * A wizard step panel for picking documents into the wizard's archiving list and choosing a target
 * archive. The embedded VyberDokumentuForm does the picking: setup points its target at the wizard
 * element's getDokumentyKArchivaci collection and its source at a SkartaceElement built from the
 * wizard's selected units. A south panel holds a titled settings area with the archive combo, and
 * getArchiveId returns the value of the selected combo record. Each selection change reported by
 * the form reruns setButton.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.archive.Archive;
import cz.solrero.ds.dok.skartace.SkartaceElement;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class VyberKArchivaciStep extends SkartacniRizeniStep implements VyberDokumentuSelectionListener {

    public static final String ID = "vyberKArchivaciStep";
    private JPanel southPanel = null;
    private VyberDokumentuForm vyberDokumentuForm = null;
    private StrokeLabel strokeLabel = null;
    private JPanel strokePanel = null;
    private JPanel nastaveniPanel = null;
    private DefaultElement fromElement = null;

    public VyberKArchivaciStep() {
        super();
        setFormId(ID);
        setName("Výběr dokumentů k archivování");
        setDescription("Výběr dokumentů k archivování");
        // initialize runs after the form id, name and description are set, and it creates the form
        // eagerly, so setup can use the vyberDokumentuForm field directly.
        initialize();
    }

    private void initialize() {
        super.initializeUI();
        setLayout(new BorderLayout());
        add(getVyberDokumentuForm(), BorderLayout.CENTER);
        add(getSouthPanel(), BorderLayout.SOUTH);
    }

    @Override
    public void setup(Element e) {
        // The casts below require e to be a SkartaceWizardElement. The form is set up first, then
        // given the archiving collection as its target, and the target panel is then pointed at
        // that same collection so it shows what the form now writes to.
        vyberDokumentuForm.setup(e);

        vyberDokumentuForm.setToElement(((SkartaceWizardElement) e).getDokumentyKArchivaci());

        vyberDokumentuForm.getToElementPanel().setElement(vyberDokumentuForm.getToElement());

        // A fresh source element is built on every setup from the units chosen earlier, replacing
        // any previous one in both this step and the form.
        SkartaceElement skartaceElement = new SkartaceElement(((SkartaceWizardElement) e).getVybraneUtvary());
        setFromElement(skartaceElement);

        setButton();
    }

    public JPanel getSouthPanel() {
        if (southPanel == null) {
            // The label must exist before getStrokePanel runs, because that panel adds it on first
            // creation; in the other order it would be handed null.
            strokeLabel = new StrokeLabel("Nastavení archivování");
            southPanel = new JPanel();
            southPanel.setLayout(new BorderLayout());
            southPanel.setPreferredSize(new Dimension(100, 100));
            southPanel.add(getStrokePanel(), BorderLayout.NORTH);
            southPanel.add(getNastaveniPanel(), BorderLayout.CENTER);
        }
        return southPanel;
    }

    EComboBox comboArchive = null;

    public EComboBox getArchiveCombo() {
        if (comboArchive == null) {
            // The combo comes from Archive and is cached, so the settings panel and getArchiveId
            // read the same instance.
            comboArchive = Archive.getArchiveCombo();
        }
        return comboArchive;
    }

    public void setSouthPanel(JPanel southPanel) {
        this.southPanel = southPanel;
    }

    public VyberDokumentuForm getVyberDokumentuForm() {
        if (vyberDokumentuForm == null) {
            vyberDokumentuForm = new VyberDokumentuForm();
            vyberDokumentuForm.addSelectionListener(this);
            // The filter is fixed to "A" and then disabled, so the user cannot change it in this
            // step.
            vyberDokumentuForm.setSkartacniZnakOnFilterPanel("A");
            vyberDokumentuForm.disableSkartacniZnak();
        }
        return vyberDokumentuForm;
    }

    public void setVyberDokumentuForm(VyberDokumentuForm vyberDokumentuForm) {
        this.vyberDokumentuForm = vyberDokumentuForm;
    }

    private JPanel getStrokePanel() {
        if (strokePanel == null) {
            strokePanel = new JPanel();
            strokePanel.setLayout(new BorderLayout());
            strokePanel.add(strokeLabel, BorderLayout.CENTER);
        }
        return strokePanel;
    }

    private JPanel getNastaveniPanel() {
        if (nastaveniPanel == null) {
            nastaveniPanel = new JPanel();
            nastaveniPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            nastaveniPanel.add(getArchivPanel());
        }
        return nastaveniPanel;
    }

    private JPanel archivPanel = null;

    public JPanel getArchivPanel() {
        if (archivPanel == null) {
            archivPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            archivPanel.add(new JLabel("Archiv"));
            archivPanel.add(getArchiveCombo());
        }
        return archivPanel;
    }

    public DefaultElement getFromElement() {
        return fromElement;
    }

    public void setFromElement(DefaultElement fromElement) {
        this.fromElement = fromElement;
        getVyberDokumentuForm().setFromElement(fromElement);
    }

    @Override
    protected void setButton() {
        System.err.println("set button v archivaci ");
        // The same mask, 11, is passed for visibility and enablement, so the result does not
        // depend on the current selection.
        setVisibleButtonMask(11);
        ((SkartaceWizardElement) getElement()).getDokumentyKArchivaci().getElements();
        setEnabledButtonsMask(11);
    }

    public Object getArchiveId() {
        // Returns null when nothing is selected; otherwise the selected element must be a
        // DefaultSimpleSelectRecord, and its value is returned as is.
        if (((SimpleSelect.DefaultSimpleSelectRecord) getArchiveCombo().getSelectedElement()) == null) return null;
        return ((SimpleSelect.DefaultSimpleSelectRecord) getArchiveCombo().getSelectedElement()).getValue();
    }

    @Override
    public void selectionChanged(VyberDokumentuSelectionEvent e) {
        setButton();
    }
}
