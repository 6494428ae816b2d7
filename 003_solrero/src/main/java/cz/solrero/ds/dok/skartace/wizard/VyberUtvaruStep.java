/*
 * A wizard step panel for selecting organisational units in a tree; getSelectedUtvary turns that
 * selection into a list of unit ids. The tree has a hidden root with two children: a node for
 * unassigned items and an OrgUnit named "Organizační struktura". Selection changes in the tree
 * rerun setButton, which sets enabled mask 11 or 9 depending on what is selected. A checkbox,
 * ticked by default, makes getSelectedUtvary widen the ids to subordinate units through the system
 * API.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ExplorerVisualAdapter;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;
import cz.solrero.tools.DebugUtil;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.tree.TreePath;

public class VyberUtvaruStep extends SkartacniRizeniStep {

    public final String ID = "vyberUtvaruStep";
    private ElementPanel utvaryPanel = null;
    private ECheckBox podSkupinyCheckBox = null;
    private JPanel southPanel = null;

    public VyberUtvaruStep() {
        super();
        setFormId(ID);
        setName("Výběr útvarů");
        setDescription("Výběr útvarů");
        initialize();
    }

    @Override
    public void setup(Element e) {
        super.setup(e);
    }

    private ElementPanel getUtvaryPanel() {

        if (utvaryPanel == null) {
            utvaryPanel = new ElementPanel();
            utvaryPanel.addMainVisualListener(new ExplorerVisualAdapter() {

                public void otherVisualSelectionChanged(VisualSelectionEvent e) {
                    setButton();
                }
            });
            TreeViewMode tvm = new TreeViewMode();
            tvm.setRootVisible(false);
            utvaryPanel.setSelectionMode(ExplorerVisual.MULTIPLE_SELECTION);
            utvaryPanel.setViewModeFixed(tvm);

            DefaultElement root = new DefaultElement();

            // Overriding getAllowsChildren lets this node show as expandable in the tree even
            // though no children are added here.
            DefaultElement nezaraz = new DefaultElement("Nezařazené (bez příslušnosti k útvaru)") {

                @Override
                public boolean getAllowsChildren() {
                    return true;
                }
            };
            root.addChild(nezaraz);

            OrgUnit ouRoot = new OrgUnit();
            ouRoot.setName("Organizační struktura");
            root.addChild(ouRoot);

            utvaryPanel.setElement(root);
            TreeExplorerVisual tree = (TreeExplorerVisual) utvaryPanel.getMainVisual();
            // Rows are looked up one at a time after each expansion, so rows 1 and 2 are whatever
            // is visible once the earlier rows are opened; with the root hidden, row 0 is its
            // first child. Each null check covers a tree with fewer visible rows.
            TreePath p = tree.getPathForRow(0);
            if (p != null) {
                tree.expandPath(p);
            }
            p = tree.getPathForRow(1);
            if (p != null) {
                tree.expandPath(p);
            }
            p = tree.getPathForRow(2);
            if (p != null) {
                tree.expandPath(p);
            }
        }
        return utvaryPanel;
    }

    private ECheckBox getPodSkupinyCheckBox() {
        if (podSkupinyCheckBox == null) {
            podSkupinyCheckBox = new ECheckBox();
            podSkupinyCheckBox.setText("<html><body>Zahrnout do výběru všechny podřízené útvary zvoleného útvaru.</body></html>");
            podSkupinyCheckBox.setSelected(true);
        }
        return podSkupinyCheckBox;
    }

    private JPanel getSouthPanel() {
        if (southPanel == null) {

            southPanel = new JPanel();
            southPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            southPanel.add(getPodSkupinyCheckBox());
        }
        return southPanel;
    }

    private void initialize() {
        setLayout(new BorderLayout());

        add(getUtvaryPanel(), BorderLayout.CENTER);
        add(getSouthPanel(), BorderLayout.SOUTH);
    }

    public ArrayList<Integer> getSelectedUtvary() {
        ArrayList<Integer> ids = new ArrayList<>();
        Element[] elements = getUtvaryPanel().getSelectedElements();
        // With no selection the result is an empty list and the checkbox is not consulted.
        if (elements == null) {
            return ids;
        }
        for (Element element : elements) {
            processOrgUnitItem(ids, element);
        }
        // The subunit lookup is skipped only when the list is exactly one null. Example: selecting
        // only the unassigned node gives [null], size 1 and containing null, so it is skipped;
        // selecting it together with unit 5 gives [null, 5], size 2, so the lookup runs on both.
        // An empty list passes the test and is still sent to the API.
        if (getPodSkupinyCheckBox().isSelected() && (ids.size() > 1 || !ids.contains(null))) {
            try {
                ids = ExpAPI.getSystemAPI().getIDsPodutvary(ids);
            } catch (Exception e) {
                // On failure the error is shown and the ids collected directly from the selection
                // are returned.
                Dlg.exception(e);
                e.printStackTrace();
            }
        }
        DebugUtil.print(ids);
        return ids;
    }

    /**
     * An OrgUnit without an id adds nothing; any other element adds a null entry, so several
     * non-OrgUnit selections add several nulls.
     */
    private void processOrgUnitItem(ArrayList<Integer> ids, Element element) {
        if (element instanceof OrgUnit) {
            if (((OrgUnit) element).getId() == null) {
                return;
            }
            ids.add((Integer) ((OrgUnit) element).getId());
        }
        else {
            ids.add(null);
        }
    }

    @Override
    protected void setButton() {
        setVisibleButtonMask(11);
        Element[] selectedElements = getUtvaryPanel().getSelectedElements();
        // Example: selecting only the unassigned node gives canNext true, selecting only an
        // OrgUnit with a null id gives false, and selecting two items gives true whatever they
        // are.
        boolean canNext = false;
        if (selectedElements == null || selectedElements.length == 0) {
            canNext = false;
        }
        else if (selectedElements.length > 1) {
            canNext = true;
        }
        else if (selectedElements.length == 1) {
            if (selectedElements[0] instanceof OrgUnit) {
                if ((((OrgUnit) selectedElements[0]).getId() == null)) {
                    canNext = false;
                }
                else {
                    canNext = true;
                }
            }
            else {
                canNext = true;
            }

        }
        if (canNext) {
            setEnabledButtonsMask(11);
        }
        else {
            // When canNext is false the enabled mask drops to 9 while the visible mask stays 11.
            setEnabledButtonsMask(9);
        }
    }
}
