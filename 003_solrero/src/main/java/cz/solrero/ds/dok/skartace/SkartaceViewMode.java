/*
 * Builds a side-panel view for shredding documents: a filter strip on top, the document list from
 * the superclass, and on the right a save/cancel bar above an action panel and a details form.
 * adaptSidePanel binds the details and action panels to the first selected document and listens to
 * it; elementChanged then enables both buttons while any listed document is modified. apply stores
 * every modified document and gathers failures, cancelAll reloads the list, and a filter change
 * rebinds the side panel. Panels and buttons are created lazily by their getters.
 */
package cz.solrero.ds.dok.skartace;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.viewmode.SidePanelViewMode;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.RoundedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SkartaceViewMode extends SidePanelViewMode {
	/**
	 * Document currently bound to the side panel and listened to; adaptSidePanel replaces it.
	 */
	Document document = null;
	JPanel rightPanel = null;
	JPanel buttonPanel = null;
    JButton saveButton = null;
    JButton cancelButton = null;
    JPanel actionPanel = null;
    JPanel bodyPanel = null;
    SkartaceActionPanel skartaceActionPanel = null;
    SkartaceDetailsForm docDetails = null;
    private SkartaceFiltrPanel skartaceFiltrPanel = null;
    
    public SkartaceViewMode() {
      super();
      setSelfScrollable(true);
      layoutRightPanel();
      // layoutRightPanel runs first, so the right panel already holds the button bar and the body
      // when it is handed over.
      setSideComponent(getRightPanel());
      setTopComponent(getSkartaceFiltrPanel());
    }
    
    void layoutRightPanel() {
      this.getRightPanel().setLayout(new BorderLayout());
      this.getRightPanel().setBackground(Color.white);
      this.getRightPanel().setMinimumSize(new Dimension(30,20));
      this.getRightPanel().add(getButtonPanel(),BorderLayout.NORTH);
      this.getRightPanel().add(getBodyPanel(),BorderLayout.CENTER);
    }

    public void adaptSidePanel() {
      // Detaching first keeps this view a listener of at most one document; with an empty
      // selection the old document stays referenced but is no longer listened to.
      if (document!=null) document.removeElementListener(this);
      Element[] selectedElements=getElementPanel(null).getSelectedElements();
      if (selectedElements==null||selectedElements.length==0) {
        return;
      }
      // Only the first selected element is shown, even when several are selected.
      document=(Document)selectedElements[0];
      if(document==null) return;
      getDocDetails().setElement(document);
      getSkartaceActionPanel().setElement(document);//skartace
      document.addElementListener(this);
    }

    public void setup(Element e) {
    	super.setup(e);
        // Buttons start disabled after setup; elementChanged enables them once a listed document
        // reports a change.
        getSaveButton().setEnabled(false);
    	getCancelButton().setEnabled(false);
    }

	public JPanel getRightPanel() {
		if(rightPanel==null) rightPanel=new JPanel();
		return rightPanel;
	}

	public void setRightPanel(JPanel rightPanel) {
		this.rightPanel = rightPanel;
	}

	public boolean apply() throws Exception {
		if(!verify()) return false;
		// All current list children are checked, so edits made to several documents are saved in
		// one pass; unmodified ones are skipped.
		ElementEnumeration enu = getElementPanel(null).getCurrentChildren();
		Document doc = null;
		Exception firstEx = null;
		int errors = 0;
		for(int i=0;i<enu.getSize();i++){
			try{
				doc = (Document)enu.getElementAt(i);
				if(doc.isModified()){
					doc.put();
					System.err.println("Po putu: "+doc.isModified());
				}
			}catch (Exception ex) {
				ex.printStackTrace();
				errors++;
				if(firstEx==null) firstEx = ex;
			}
		}
		// Throwing here skips the lines below, so both buttons stay enabled and saving can be
		// retried.
		if(errors>0) throw new Exception("Během operace došlo k chybám (celkem "+errors+")",firstEx);
		getCancelButton().setEnabled(false);
    	getSaveButton().setEnabled(false);
		getElementPanel(null).repaint();
	  return true;
	}

	public JPanel getButtonPanel() {
		if(buttonPanel==null) {
			buttonPanel=new JPanel();
			RoundedBorder rb = new RoundedBorder(5);
			rb.setBackground(new Color(220,230,255));
			buttonPanel.setBorder(rb);
			buttonPanel.setOpaque(false);
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
			buttonPanel.add(getSaveButton());
			buttonPanel.add(getCancelButton());
		}
		return buttonPanel;
	}

	public void setButtonPanel(JPanel buttonPanel) {
		this.buttonPanel = buttonPanel;
	}

	public JButton getCancelButton() {
		if(cancelButton==null) {
			cancelButton=new JButton("Storno");
			cancelButton.setPreferredSize(new Dimension(70,27));
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelAll();
			}});
		}
		return cancelButton;
	}
	public void cancelAll() {
		// refreshHard reloads the list; adaptSidePanel then rebinds the side panel to whatever is
		// selected after the reload.
		getElementPanel(null).refreshHard();
		getSaveButton().setEnabled(false);
		getCancelButton().setEnabled(false);
		adaptSidePanel();
	}
	public JButton getSaveButton() {
		if(saveButton==null) {
			saveButton=new JButton("Uložit změny",ExpIcon.SAVE.getScaledInstance(16));
			saveButton.setMargin(new Insets(2,4,2,4));
			saveButton.setPreferredSize(new Dimension(110,27));
			saveButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					try{
						// Errors from apply, including the combined one, are shown in a dialog and
						// printed.
						apply();
					}catch (Exception e1) {
						Dlg.exception(e1);
						e1.printStackTrace();
					}
				}
			});
		}
		return saveButton;
	}
	public JPanel getActionPanel() {
		if(actionPanel==null) {
			actionPanel=new JPanel();
			actionPanel.setOpaque(false);
			actionPanel.setPreferredSize(new Dimension(180,100));
			actionPanel.setLayout(new BorderLayout());
			actionPanel.add(getSkartaceActionPanel(),BorderLayout.CENTER);
		}
		return actionPanel;
	}
	public JPanel getBodyPanel() {
		if(bodyPanel==null) {
			bodyPanel=new JPanel();
			VerticalFlowLayout vfl = new VerticalFlowLayout();
			vfl.setHgap(0);
			vfl.setVgap(5);
			vfl.setHorizontalFill(true);
			bodyPanel.setLayout(vfl);
			bodyPanel.setMinimumSize(new Dimension(150,40));
			bodyPanel.setOpaque(false);
			bodyPanel.add(getActionPanel());
			bodyPanel.add(getDocDetails());
		}
		return bodyPanel;
	}
	public SkartaceDetailsForm getDocDetails() {
		if(docDetails==null) {
			docDetails=new SkartaceDetailsForm();
			docDetails.setBorder(getDetailsBorder());
		}
		return docDetails;
	}
	private static Border getDetailsBorder(){
		RoundedBorder rb =new RoundedBorder(5,0);
		rb.setBackground(Color.white);
		GradientPainter gp = new GradientPainter(new Color(240,240,250),Color.white);
		gp.setGradientLength(50);
		gp.setCyclic(false);
		rb.setGradient(gp);
		// The empty border adds 15 pixels above and 5 on the left, outside the rounded gradient
		// border.
		return BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(15,5,0,0),rb);

	}

	public SkartaceActionPanel getSkartaceActionPanel() {
		if(skartaceActionPanel==null) {
			skartaceActionPanel=new SkartaceActionPanel();
		}
		return skartaceActionPanel;
	}
	/**
	 * Zmena zaznamu
	 */	
	public void elementChanged(ElementEvent e) {
		
		// Any change event rescans every listed document, so the buttons reflect the whole list
		// and not just the document that fired; the scan stops at the first modified one.
		ElementEnumeration enu = getElementPanel(null).getCurrentChildren();
		boolean modified = false;
		for(int i=0;i< enu.getSize();i++){
 			if(((Document)enu.getElementAt(i)).isModified()){
 				modified = true;
 				break;
 			}
		}
		getSaveButton().setEnabled(modified);
		getCancelButton().setEnabled(modified);
	}

	/**
	 * Filtr panel
	 */
	private SkartaceFiltrPanel getSkartaceFiltrPanel() {
		if(skartaceFiltrPanel==null) {
			skartaceFiltrPanel = new SkartaceFiltrPanel();
			// The view listens to the filter's forms, so changes to the filter reach searchEngage
			// below.
			skartaceFiltrPanel.addSearchFormListener(this);
			skartaceFiltrPanel.setPreferredSize(new Dimension(500,60));
		}
		return skartaceFiltrPanel;
	}
	
	/**
	 * Spousti se pri zmene filtru
	 */
	public void searchEngage(SearchEvent e){
		System.err.println("Zmena filtru");
		super.searchEngage(e);
		// Once the superclass has applied the filter the selection may differ, so the side panel
		// is bound again.
		adaptSidePanel();
	}
	
}
