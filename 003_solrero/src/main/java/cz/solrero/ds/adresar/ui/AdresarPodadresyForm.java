/*
 * Builds the "Adresy" tab of a contact: an element panel lists the contact's sub-addresses, and
 * several nested detail forms below it show the entry selected there. setup binds a contact, hands
 * its sub-address element and actions to the panel and the append/remove buttons, and selects the
 * first entry if one exists. The panel, the nested forms and this form share one ExplorerManager,
 * and the panel's visual events reach this form through the listener methods. On every selection
 * change, _setEnabled shows or hides the detail forms, and it blocks removing or editing an entry
 * that is the contact itself. Saving is left to the element panel; this form only chains verify.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.adresar.AdresarPodadresyActions;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarPodadresyElement;
import cz.solrero.explorer.adresar.ui.AdresarPodadresyObecneForm;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.button.FormElementButton;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.ui.StrokeLabel;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.border.BevelBorder;

/**
 *
 * záložka Adresy
 */
public class AdresarPodadresyForm extends FormExplorerVisual {

    /**
     * The contact bound by setup; _setEnabled compares its A001_ID against each selected entry.
     */
    private AdresarKontaktElement ake = null;

    /** RELACE NA PŘÍSLUŠNOST ADRESY ELEMENT PANEL */
    private ElementPanel elementPanel = null;

    /** PODADRESA */
    private AdresarKontaktForm adresarKontaktForm = null;

    /** PODADRESA */
    private AdresarAdresaForm adresarAdresaForm = null;

    /** TLAČÍTKO PŘIDAT ADRESU
     */
    private FormElementButton appendAdresaButton = null;

    /** TLAČÍTKO ODEBRAT ADRESU
     */
    private FormElementButton removeAdresaButton = null;

    /**
     * OBECNÉ POPISY PRO ADRESY
     */
    private AdresarPodadresyObecneForm adresarPodadresyObecneForm = null;

    /**
     * ENV do tlačítka APPEND
     */
    private ExecEnv execEnvAppend = null;

    /**
     * Fomulář pro vlastnosti obecného popisu adresy
     */
    private AdresarObecneMainForm adresarObecneMainForm = null;

    private StrokeLabel strokeLabel = null;

    /**
     * This is the default constructor
     */
    public AdresarPodadresyForm() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Separator labelled "Detail", placed with absolute bounds above the detail area.
        strokeLabel = new StrokeLabel();
        strokeLabel.setBounds(new Rectangle(10, 199, 320, 10));
        strokeLabel.setText("Detail");
        this.setName("Adresy");
        this.setLayout(null);
        this.setOpaque(true);
        this.setLayout(null);

        // setGradient
        setGradient(FormExplorerVisual.BG_GRADIENT);

        // env for append button
        execEnvAppend = new ExecEnv("adresarWindow", "properties", "podadresyPanel", this);

        // The layout is null, so every child is placed by its own setBounds call against this
        // 483x625 size.
        this.setSize(new Dimension(483, 625));
        this.add(getElementPanel(), null);

        this.add(getAdresarKontaktForm(), null);

        this.add(getAdresarAdresaForm(), null);

        this.add(getAppendAdresaButton(), null);

        this.add(getRemoveAdresaButton(), null);

        // The nested forms are made transparent so this form's gradient background shows through
        // them.
        getAdresarPodadresyObecneForm().setOpaque(false);
        getAdresarKontaktForm().setOpaque(false);
        getAdresarAdresaForm().setOpaque(false);

        // nastaveni spolecneho manageru ElementPanelu pro vsechny vnorene fomulare
        ExplorerManager m = new ExplorerManager();
        getElementPanel().setManager(m);
        getAdresarPodadresyObecneForm().setManager(m);
        getAdresarKontaktForm().setManager(m);
        getAdresarAdresaForm().setManager(m);

        setManager(m);

        // The general-description form is added only after the shared manager is set on it; the
        // main form is registered as a panel listener, but it is never added to this container.
        this.add(getAdresarPodadresyObecneForm(), null);
        getElementPanel().addVisualListener(getAdresarPodadresyObecneForm());
        getElementPanel().addVisualListener(getAdresarKontaktForm());
        getElementPanel().addVisualListener(getAdresarAdresaForm());
        getElementPanel().addVisualListener(getAdresarObecneMainForm());
        // nastavit enabled/disabled na this
        getElementPanel().addVisualListener(this);

        // nastavit enable
        _setEnabled();
    }

    /**
     * Shows or hides all four detail forms together, and enables the remove button only while they
     * are shown, so nothing can be removed when no entry is displayed.
     */
    void setContentVisible(boolean visible) {
        getAdresarPodadresyObecneForm().setVisible(visible);
        getAdresarKontaktForm().setVisible(visible);
        getAdresarAdresaForm().setVisible(visible);
        getAdresarObecneMainForm().setVisible(visible);
        getRemoveAdresaButton().setEnabled(visible);
    }

    /**
     * Popisy neprovádí apply, ale element panel
     */
    public boolean apply() throws Exception {
        // nic, APPLY provadi exec z elementpanelu
        return true;
    }

    /**
     * Verifikace všech popisů kromě ELEMENT PANELU pro relace
     */
    public boolean verify() throws Exception {
        // The checks short-circuit in this order: the first nested form that returns false stops
        // the chain, and the forms after it are not verified.
        return
                getAdresarPodadresyObecneForm().verify()
                && getAdresarKontaktForm().verify()
                && getAdresarAdresaForm().verify()
                && getAdresarObecneMainForm().verify()
                ;
    }

    /**
     * Set adresar kontakt do formulare FormElement
     * @param element ADRESAR KONTAKT ELEMENT
     */
    public void setup(final Element element) {
        // Only an AdresarKontaktElement is handled; any other element leaves the form as it was.
        System.out.println("AdresarPodadresyForm.setup(element) setup");
        if (element instanceof AdresarKontaktElement) {
            ake = (AdresarKontaktElement) element;
            // The sub-address element is reset and then read back, and the actions provider is
            // attached to that returned element before it is given to the panel, so the append
            // action looked up below exists.
            ake.setPodadresy(null); // kaskada nastavení nového elementu
            AdresarPodadresyElement akep = ake.getPodadresy();
            akep.setActions(UIActionProvider.getInstance(AdresarPodadresyActions.class));
            getElementPanel().setElement(akep); // mapovani kontakt element <- podadresy
            getAppendAdresaButton().setElement(
                    ake.getPodadresy().getActions().get("adresarPodadresyAction.append.podadresa"));
            // Both buttons share execEnvAppend, so setting its reference here gives either button
            // the contact's sub-address element as its context.
            execEnvAppend.setRef(ake.getPodadresy());
            getRemoveAdresaButton().setElement(ake.getActions().get("adresa.podadresa.odeber"));

            // nastavit element panel
            if (getElementPanel().getCurrentChildren() != null) {
                // The children are initialised before their size is read; with at least one child,
                // the first is selected and the details are shown, and with none, or with no
                // children list at all, the whole form is disabled.
                getElementPanel().getCurrentChildren().ensureInitialized();
                if (getElementPanel().getCurrentChildren().getSize() > 0) {
                    getElementPanel().setSelectedElement(
                            (Element) getElementPanel().getCurrentChildren().getElementAt(0), null);
                    setContentVisible(true);
                } else {
                    // nebudou-li v selectedElements žádné elementy, zakáže se i formulář
                    this.setEnabled(false);
                }
            } else {
                this.setEnabled(false);
            }
        }
    }

    /**
     * Nastavit enable/disable podle readonly a podle enabled. Formulář
     * se disablne náhradou pro není aktivní reference v elementPanel
     */
    public void setEnabled(boolean enabled) {
        // The container itself takes the raw flag, but the nested forms also respect read-only:
        // for example, enabled=true with readOnly=true leaves this form enabled and all four
        // nested forms disabled.
        super.setEnabled(enabled);
        enabled = enabled && !this.isReadOnly(); // enable ano ale readOnly ne
        getAdresarPodadresyObecneForm().setEnabled(enabled);
        getAdresarKontaktForm().setEnabled(enabled);
        getAdresarAdresaForm().setEnabled(enabled);
        getAdresarObecneMainForm().setEnabled(enabled);
    }

    /**
     * Nastavit formulář jako ReadOnly
     */
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        // Re-applies the current enabled state so that the new read-only flag reaches the nested
        // forms through setEnabled.
        this.setEnabled(isEnabled());
    }

    /**
     * Element changes in the panel need no reaction here; only selection changes matter.
     */
    public void otherVisualElementChanged(VisualChangedEvent e) {
    }

    /**
     * Zde dostaneme změnu výběru v ElementPanelu.
     *
     * Komplexní event:
     * a) zobrazit/skrýt a zapnout/vypnout vnořené formuláře podle výběru
     * b) nepovolit odebrat vybraný kontakt, pokud je to kontakt sám
     */
    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
        // Re-evaluates visibility and enablement from the panel's current selection.
        _setEnabled();
    }

    /**
     * Called from initialize and on every selection change; an empty selection hides the details,
     * while a non-empty one shows them and then decides whether editing is allowed.
     */
    private void _setEnabled() {

        if (getElementPanel() == null) {
            return;
        }

        Element[] elements = getElementPanel().getSelectedElements();
        if (elements != null && elements.length > 0) {
            setContentVisible(true);
            // Entries are matched by the A001_ID value, not by object identity.
            Object akeId = ake.get("A001_ID");
            boolean enabled = true;
            for (Element item : elements) {
                // Each selected entry is cast to AdresarKontaktElement, so the panel is expected
                // to hold only contact elements.
                Object selectedId = ((AdresarKontaktElement) item).get("A001_ID");
                // nelze vybrat sebe sama
                if (selectedId != null && akeId.equals(selectedId)) {
                    enabled = false;
                    break;
                }
            }
            ((UIAction) ake.getActions().get("adresa.podadresa.odeber")).setEnabled(enabled);
            setEnabled(enabled);
        } else {
            setContentVisible(false);
        }
    }

    /**
     * This method initializes elementPanel
     *
     * @return ElementPanel
     */
    public ElementPanel getElementPanel() {
        // Lazily created on first call; this getter never returns null, so the null check in
        // _setEnabled never returns early.
        if (elementPanel == null) {
            elementPanel = new ElementPanel();
            elementPanel.setBounds(new Rectangle(10, 8, 317, 74));
            
            // Příruční nastavení ViewMode na VedleSebe 16 (nejlepší vzhled)
            VedleSebe16ViewMode viewMode = new VedleSebe16ViewMode();
            // The view mode is fixed with a vertical list orientation, so entries stack in a
            // single column within the 317x74 panel.
            viewMode.setLayoutOrientation(JList.VERTICAL);
            this.elementPanel.setViewModeFixed(viewMode);

            // The panel gets its own ExecEnv with the same window, scope and panel identifiers as
            // execEnvAppend, but as a separate instance.
            elementPanel.setEnv(new ExecEnv("adresarWindow", "properties", "podadresyPanel", this));

            elementPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        }
        return elementPanel;
    }

    /**
     * This method initializes adresarKontaktForm
     *
     * @return AdresarKontaktForm
     */
    private AdresarKontaktForm getAdresarKontaktForm() {
        if (adresarKontaktForm == null) {
            adresarKontaktForm = new AdresarKontaktForm(true);
            // Placed directly below the general-description form, which ends at y=192.
            adresarKontaktForm.setBounds(new Rectangle(10, 193, 364, 173));
        }
        return adresarKontaktForm;
    }

    /**
     * This method initializes adresarAdresaForm
     *
     * @return AdresarAdresaForm
     */
    private AdresarAdresaForm getAdresarAdresaForm() {
        if (adresarAdresaForm == null) {
            adresarAdresaForm = new AdresarAdresaForm(true);
            adresarAdresaForm.setBounds(new Rectangle(10, 363, 364, 134));
        }
        return adresarAdresaForm;
    }

    /**
     * This method initializes appendAdresaButton
     *
     * @return FormElementButton
     */
    private FormElementButton getAppendAdresaButton() {
        if (appendAdresaButton == null) {
            appendAdresaButton = new FormElementButton();
            // The append and remove buttons sit side by side at y=88, just under the element
            // panel, which ends at y=82.
            appendAdresaButton.setBounds(new Rectangle(148, 88, 87, 23));
            appendAdresaButton.setPreferredSize(new Dimension(81, 23));
            appendAdresaButton.setEnv(execEnvAppend);
        }
        return appendAdresaButton;
    }

    /**
     * This method initializes removeAdresaButton
     *
     * @return FormElementButton
     */
    private FormElementButton getRemoveAdresaButton() {
        if (removeAdresaButton == null) {
            removeAdresaButton = new FormElementButton();
            removeAdresaButton.setBounds(new Rectangle(240, 88, 87, 23));
            removeAdresaButton.setPreferredSize(new Dimension(81, 23));
            // Reuses the append environment, so removal runs with the same sub-address reference
            // that setup set.
            removeAdresaButton.setEnv(execEnvAppend);
        }
        return removeAdresaButton;
    }

    /**
     * This method initializes adresarPodadresyObecneForm
     * @return AdresarPodadresyObecneForm
     */
    public AdresarPodadresyObecneForm getAdresarPodadresyObecneForm() {
        if (adresarPodadresyObecneForm == null) {
            adresarPodadresyObecneForm = new AdresarPodadresyObecneForm(true);
            // Occupies the band between the buttons (ending at y=111) and the contact form
            // (starting at y=193).
            adresarPodadresyObecneForm.setBounds(new Rectangle(10, 116, 361, 76));
        }
        return adresarPodadresyObecneForm;
    }

    /**
     * This method initializes adresarObecneMainForm
     * @return AdresarObecneMainForm
     */
    private AdresarObecneMainForm getAdresarObecneMainForm() {
        if (adresarObecneMainForm == null) {
            adresarObecneMainForm = new AdresarObecneMainForm(true);
            adresarObecneMainForm.setBounds(new Rectangle(10, 214, 500, 100));
        }
        return adresarObecneMainForm;
    }
}
