/*
 * Shows the product module as a vertical split: a product table on top and, below, a "Klienti"
 * panel listing the sales of the selected product. Both panels share one ExplorerManager and the
 * same execution environment. Selection events from the top panel drive the bottom one: choosing a
 * product builds a ProdejeProduktuElement for its id, using the product-oriented sale model.
 * Search requests go to the bottom panel, and refresh reloads the top panel before the base
 * refresh.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

public class ProduktyModuleForm extends FormExplorerVisual {

    public ProduktyModuleForm()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            // Layout errors are only printed, so the form is still constructed even if its layout
            // is incomplete.
            ex.printStackTrace();
        }
    }
	
	public void setup(Element element) {
		// Only a ProduktyModule is shown. Any other element leaves both panels unchanged.
		if (element instanceof ProduktyModule){
			elementPanel1.setElement(element);
		}
	}

	public void searchEngage(SearchEvent e) {
		// Searches filter the sales list, not the product table.
		elementPanel2.searchEngage(e);
		
	}

	private void jbInit()
        throws Exception
    {
		setName("Produkty a klienti");
		setSelfScrollable(true);
		setGradient(null);
        setLayout(borderLayout1);
        sPSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        sPSplitPane1.setBorder(null);
        jPanel1.setBackground(Color.white);
        jPanel1.setLayout(borderLayout2);
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setBorder(border1);
        jLabel1.setText("Klienti");
        add(sPSplitPane1, "Center");
        sPSplitPane1.add(elementPanel1, "top");
        sPSplitPane1.add(jPanel1, "bottom");
        jPanel1.add(jLabel1, "North");
        jPanel1.add(elementPanel2, "Center");
        // The product table starts with 250 pixels of height.
        sPSplitPane1.setDividerLocation(250);
        sPSplitPane1.setRecallID("ProduktyModuleFormSplit");

        // The top panel is locked to the table view mode.
        elementPanel1.setViewModeFixed(new TableViewMode());

        elementPanel1.setManager(manager);
        elementPanel2.setManager(manager);
        
        elementPanel1.setEnv(new ExecEnv("produktyModule",
                "root",
                "popupmenu"));
        elementPanel2.setEnv(new ExecEnv("produktyModule",
                "root",
                "popupmenu"));
        
        // Only the top panel is listened to. Its events reach the two handlers below.
        elementPanel1.addVisualListener(this);
    }

	public void otherVisualElementChanged(VisualChangedEvent e) {
		// Changes raised by the top panel are kept from the base handler. Changes from other
		// visuals pass through.
		if (e.getSource() != elementPanel1){
			super.otherVisualElementChanged(e);
		}
	}


	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
		if (e.getSource() == elementPanel1){
			System.out.println("ProduktyModuleForm.otherVisualSelectionChanged(e)");
			Element[] sel = e.getSourceVisual().getSelectedElements();
			// A null or empty selection leaves the bottom panel on its previous element. Only the
			// first selected element is used, and it is cast to ProduktElement, so the top panel
			// must hold product elements only.
			if (sel != null && sel.length > 0){
				ProdejeProduktuElement ppe = new ProdejeProduktuElement();
				ppe.setChildrenPropertyModel(ProdejModelProdukt.instance);
				ppe.setProduktId(((ProduktElement) sel[0] ).getId());
				elementPanel2.setElement(ppe);
			}
		}
		
	}

	public void refresh() {
		elementPanel1.refresh();
		// The product list is reloaded first, then the base refresh runs.
		super.refresh();
	}
	ExplorerManager manager = new ExplorerManager();
	SPSplitPane sPSplitPane1 = new SPSplitPane();
    BorderLayout borderLayout1 = new BorderLayout();
    ElementPanel elementPanel1 = new ElementPanel();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1 = BorderFactory.createEmptyBorder(3,3,3,0);
    ElementPanel elementPanel2 = new ElementPanel();

}
