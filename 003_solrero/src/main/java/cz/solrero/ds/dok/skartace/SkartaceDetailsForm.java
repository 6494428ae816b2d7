/*
 * Shows a document's details in a collapsible card. The header holds the name, and the body holds
 * content type, owner, org unit, two skartace values, document type and action buttons. jbInit
 * builds the layout once, and setup later fills the labels from a Document's keyed values. The
 * owner link opens a contact window. The "Vlastnosti" button and the version link open the
 * properties window, and "Zobrazit" calls the document's show. The expand button toggles the
 * body's visibility.
 */
package cz.solrero.ds.dok.skartace;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ds.dok.ui.DocumentPropertiesWindow;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.ui.HyperlinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** Form for viewing details of a document in Skartace module.
  * 
  * <p>V tomto vzhledu detailu se navíc zobrazuje
  * vlastník dokumentu a skartační políčka.
  */

public class SkartaceDetailsForm extends FormExplorerVisual {

    private DocumentVersion latest;


    /**
     * Each row pairs a fixed caption with a value label. The value labels and row panels are built
     * lazily by their getters and are shared between jbInit and setup.
     */
    private JLabel vlastnikLabel = new JLabel("Vlastník: ");
    private HyperlinkLabel vlastnikValue = null;

    private JPanel orgJednotkaPanel = null;
    private JLabel orgJednotkaLabel = new JLabel("Organizační jednotka: ");
    private JLabel orgJednotkaValue = null;

    private JPanel skartZnakPanel = null;
    private JLabel skartZnakLabel = new JLabel("Skartační znak: ");
    private JLabel skartZnakValue = null;

    private JPanel skartLhutaPanel = null;
    private JLabel skartLhutaLabel = new JLabel("Skartačí lhůta: ");
    private JLabel skartLhutaValue = null;

    private JPanel typDokumentuPanel = null;
    private JLabel typDokumentuLabel = new JLabel("Typ dokumentu: ");
    private JLabel typDokumentuValue = null;


    /**
      * Constructor. Calls jbInit().
      */
    public SkartaceDetailsForm() 
    {
      // An exception from jbInit is only printed, so the form can exist with a partly built
      // layout.
      try {
        jbInit();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    
    /**
     * Returns a new left-aligned FlowLayout with no gaps on every call, so each row panel gets its
     * own layout instance.
     */
    public FlowLayout getDefaultFlowLayout() 
    {
      FlowLayout layout = new FlowLayout();
      layout.setAlignment(FlowLayout.LEFT);
      layout.setHgap(0);
      layout.setVgap(0);
      return layout;
    }


    /** Initialize form.
     */
    public void setup(Element element)
    {
        // Elements that are not Documents leave every label as it was. Each value is read as a
        // string by its key through gets.
        if (element instanceof Document) 
        {
			Document d = (Document)element;

          	nazevLabel.setText(d.getName());
          	
          	getSkartZnakValue().setText(d.gets("D002_D004_SKARTZN"));
          	getOrgJednotkaValue().setText(d.gets("D002_A001_ORGJEDNOTKA"));
          	getSkartLhutaValue().setText(d.gets("D002_D004_LHUTA"));
          	getTypDokumentuValue().setText(d.gets("D002_TYP"));

			// The content type comes from the working version and replaces the default text
			// "Elektronický dokument" set in jbInit.
			obsahText.setText(d.getWorkingVersion().getTypObsahu().toString());
		
          	// The current version row stays hidden in this form, although jbInit builds it.
          	aktVerzePanel.setVisible(false);
          	
          	// The link shows the "A001_NAZEV" value. Clicking it looks the contact up by
          	// "D012_A001_ID" instead, as shown in getVlastnikValue.
          	getVlastnikValue().setText(d.gets("A001_NAZEV"));
        }
    }
    

    /* Inicializace a udílení eventů.
     */
 	private void jbInit() throws Exception 
    {
    	// The components used here are field initializers, and Java runs those before the
    	// constructor body, so all of them exist even though they are declared below this method.
    	this.setGradient(null);
        this.setLayout(verticalFlowLayout1);
        this.setBackground(Color.white);
        this.setMaximumSize(new Dimension(290, 200));
        nazevLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        nazevLabel.setText("nazev_dokumentu");
        predmetLabel.setText("předmět_dokumentu");
        verticalFlowLayout1.setVgap(3);
        obsahPanel.setLayout(getDefaultFlowLayout());
        obsahLabel.setBorder(border3);
        obsahLabel.setText("Obsah:");
        obsahText.setText("Elektronický dokument");
        obsahPanel.setBorder(border2);
        obsahPanel.setOpaque(false);
        aktVerzePanel.setOpaque(false);
        aktVerzePanel.setLayout(getDefaultFlowLayout());
        aktVerzeLabel.setBorder(border3);
        aktVerzeLabel.setText("Aktuální verze:");
        aktVerzeText.setForeground(Color.blue);
        buttonsPanel.setBorder(border2);
        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(getDefaultFlowLayout());
        jButton1.setPreferredSize(new Dimension(80, 23));
        jButton1.setText("Vlastnosti");
        // Opens a new DocumentPropertiesWindow for the current element, the same thing the version
        // link below does.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        
        bodyPanel.setLayout(verticalFlowLayout2);
        verticalFlowLayout2.setHgap(0);
        verticalFlowLayout2.setVgap(3);
        bodyPanel.setOpaque(false);
        headPanel.setLayout(borderLayout1);
        jPanel2.setLayout(verticalFlowLayout3);
        verticalFlowLayout3.setHgap(0);
        verticalFlowLayout3.setVgap(1);
        jPanel2.setOpaque(false);
        jPanel3.setLayout(flowLayout8);
        flowLayout8.setAlignment(FlowLayout.LEFT);
        flowLayout8.setHgap(0);
        flowLayout8.setVgap(0);
        expandButton.setPreferredSize(new Dimension(23, 23));
        expandButton.addActionListener(
            new TrDocumentDetailsForm_expandButton_actionAdapter(this));
        headPanel.setOpaque(false);
        jPanel3.setOpaque(false);
        jButton2.setPreferredSize(new Dimension(80, 23));
        jButton2.setText("Zobrazit");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(5, 5));
        jPanel1.setLayout(borderLayout2);
        aktVerzePanel.add(aktVerzeLabel);
        aktVerzePanel.add(aktVerzeText);
        this.add(headPanel);
        this.add(bodyPanel);
        jPanel2.add(nazevLabel);
        jPanel2.add(predmetLabel);
        headPanel.add(jPanel3, BorderLayout.EAST);
        jPanel3.add(expandButton);
        bodyPanel.add(obsahPanel);
        bodyPanel.add(aktVerzePanel);
        
        
        // The rows specific to this module sit between the version row and the buttons, in this
        // visible order. Their getters create them here, on the first call.
        bodyPanel.add(getVlastnikPanel());
        bodyPanel.add(getOrgJednotkaPanel());
        bodyPanel.add(getSkartZnakPanelPanel());
        bodyPanel.add(getSkartPanelPanel());
        bodyPanel.add(getTypDokumentuPanel());
        
        
        bodyPanel.add(buttonsPanel);
        buttonsPanel.add(jButton2);
        buttonsPanel.add(jPanel1);
        buttonsPanel.add(jButton1);
        obsahPanel.add(obsahLabel, null);
        obsahPanel.add(obsahText, null);
        headPanel.add(jPanel2, BorderLayout.WEST);
        // The icon is set while the body is visible, so the first toggleBody call hides the body.
        expandButton.setIcon(ExpIcon.ARROW_EXPAND);
        bodyPanel.setVisible(true);
        aktVerzeText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DocumentPropertiesWindow w = new DocumentPropertiesWindow();
                w.setElement(getElement());
                w.setVisible(true);
            }
     });
  }

    /**
     * Widgets and layouts used by jbInit. Package visibility lets code in the same package reach
     * them.
     */
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JLabel nazevLabel = new JLabel();
    JLabel predmetLabel = new JLabel();
    Border border1 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
    Border border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
    JPanel obsahPanel = new JPanel();
    JLabel obsahLabel = new JLabel();
    JLabel obsahText = new JLabel();
    Border border3 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
    JPanel aktVerzePanel = new JPanel();
    JLabel aktVerzeLabel = new JLabel();
    HyperlinkLabel aktVerzeText = new HyperlinkLabel();
    JPanel buttonsPanel = new JPanel();
    JButton jButton1 = new JButton();

    JPanel bodyPanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel headPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout8 = new FlowLayout();
    JButton expandButton = new JButton();
    JButton jButton2 = new JButton();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();

    /* Rozbaluj / zabaluj detaily dokumentu.
     */
    public void expandButton_actionPerformed(ActionEvent e) 
    {
        toggleBody();
    }    
    

    /* Prepinac detailu.
     */ 
    void toggleBody() 
    {
        // Visibility alone decides the state. Showing the body sets the collapse arrow, and hiding
        // it sets the expand arrow.
        if(bodyPanel.isVisible()) 
        {
            bodyPanel.setVisible(false);
            expandButton.setIcon(ExpIcon.ARROW_EXPAND);
        } 
        else 
        {
            bodyPanel.setVisible(true);
            expandButton.setIcon(ExpIcon.ARROW_COLLAPSE);
        }
    }


    public void jButton1_actionPerformed(ActionEvent e) 
    {
		DocumentPropertiesWindow w = new DocumentPropertiesWindow();
		w.setElement(getElement());
		w.setVisible(true);
    }


    /**
     * Opens the document itself by casting the current element to Document.
     */
    public void jButton2_actionPerformed(ActionEvent e) 
    {
      ((Document)getElement()).show();
    }


	private JPanel vlastnikPanel = null;

    
    /**
     * The owner row is built once. Its value label is the hyperlink returned by getVlastnikValue.
     */
    private JPanel getVlastnikPanel() 
    {
		if (vlastnikPanel == null) 
		{
			vlastnikPanel = new JPanel();
			vlastnikPanel.setLayout(getDefaultFlowLayout());
			vlastnikPanel.add(vlastnikLabel);
			vlastnikPanel.add(getVlastnikValue());
			vlastnikPanel.setOpaque(false);
		}
		return vlastnikPanel;
	}


    private HyperlinkLabel getVlastnikValue() 
    {
		if (vlastnikValue == null) 
		{
			vlastnikValue = new HyperlinkLabel();
            vlastnikValue.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
					AdresarKontaktWindow w = new AdresarKontaktWindow();
					// On each click the contact is fetched by the document's "D012_A001_ID" value
					// through the address API, with null passed as the element to fill.
					w.setElement(DSAPI.getAdresarAPI().fill(((Document)getElement()).get("D012_A001_ID"), (AdresarKontaktElement)null));
					w.setVisible(true);
                }
            });
		}
		return vlastnikValue;
	}


    private JPanel getOrgJednotkaPanel() 
    {
		if (orgJednotkaPanel == null) 
		{
			orgJednotkaPanel = new JPanel();
			orgJednotkaPanel.setLayout(getDefaultFlowLayout());
			orgJednotkaPanel.add(orgJednotkaLabel);
			orgJednotkaPanel.add(getOrgJednotkaValue());
			orgJednotkaPanel.setOpaque(false);
			// This local border shadows the field border2 with the same 10-pixel top gap, which
			// separates the org-unit row from the owner row above it.
			Border border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
			orgJednotkaPanel.setBorder(border2);
		}
		return orgJednotkaPanel;
	}


    private JLabel getOrgJednotkaValue() 
    {
		if (orgJednotkaValue == null) 
		{
			// The placeholder text stays visible until setup receives a Document.
			orgJednotkaValue = new JLabel("?Org. jednotka?");
		}
		return orgJednotkaValue;
	}


    private JPanel getSkartZnakPanelPanel() 
    {
		if (skartZnakPanel == null) 
		{
			skartZnakPanel = new JPanel();
			skartZnakPanel.setLayout(getDefaultFlowLayout());
			skartZnakPanel.add(skartZnakLabel);
			skartZnakPanel.add(getSkartZnakValue());
			skartZnakPanel.setOpaque(false);
		}
		return skartZnakPanel;
	}


    private JLabel getSkartZnakValue() 
    {
		if (skartZnakValue == null) 
		{
			skartZnakValue = new JLabel();
		}
		return skartZnakValue;
	}


    /**
     * Row for the "D002_D004_LHUTA" value, built once like the other rows.
     */
    private JPanel getSkartPanelPanel() 
    {
		if (skartLhutaPanel == null)	 
		{
			skartLhutaPanel = new JPanel();
			skartLhutaPanel.setLayout(getDefaultFlowLayout());
			skartLhutaPanel.add(skartLhutaLabel);
			skartLhutaPanel.add(getSkartLhutaValue());
			skartLhutaPanel.setOpaque(false);
		}
		return skartLhutaPanel;
	}


    private JLabel getSkartLhutaValue() 
    {
		if (skartLhutaValue == null) 
		{
			skartLhutaValue = new JLabel();
		}
		return skartLhutaValue;
	}


    private JPanel getTypDokumentuPanel() 
    {
		if (typDokumentuPanel == null) 
		{
			typDokumentuPanel = new JPanel();
			typDokumentuPanel.setLayout(getDefaultFlowLayout());
			typDokumentuPanel.add(typDokumentuLabel);
			typDokumentuPanel.add(getTypDokumentuValue());
			typDokumentuPanel.setOpaque(false);
		}
		return typDokumentuPanel;
	}


    private JLabel getTypDokumentuValue() 
    {
		if (typDokumentuValue == null) 
		{
			typDokumentuValue = new JLabel();
		}
		return typDokumentuValue;
	}
}
