/*
 * Shows a read-only summary of the contact selected in another explorer view, plus the product
 * sales recorded for that contact. Selection changes arrive in otherVisualSelectionChanged, which
 * passes the first selected element to setup. setup fills the detail card and schedules
 * displayProducts on the Swing event queue to rebuild the sales list. The current contact is kept
 * in ake, which the Vlastnosti button reads through openProperties. Anything other than a contact
 * hides the card and the list and shows a placeholder label instead.
 */
package cz.solrero.ds.adresar;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.crm.prodej.ProdejActions;
import cz.solrero.crm.prodej.ProdejElement;
import cz.solrero.crm.prodej.ProdejeProduktuElement;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.HyperlinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class AdresarSidePanel extends FormExplorerVisual
{
  
  /**
   * Contact currently displayed, or null while the placeholder is shown; openProperties relies on
   * it.
   */
  AdresarKontaktElement ake;
  
  public AdresarSidePanel()
  {
    try
    {
      // jbInit runs after all field initializers, so every component it configures already exists
      // even though the fields are declared below it.
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  public void setup(Element element)
  {
    // A null or non-contact element takes the else branch, which clears ake so the properties
    // button then does nothing.
    if (element != null && (element instanceof AdresarKontaktElement))
    {
System.out.println("AdresarSidePanel.setup(element)");
      final AdresarKontaktElement pe = (AdresarKontaktElement)element;
      ake = pe;
      jPanel1.setVisible(true);
      productsPane.setVisible(true);
      noContactLabel.setVisible(false);
      
      String tmp = pe.getDisplayName();
      nazevField.setText(tmp);
      // Collapses any selection to a caret at offset 1, and the tooltip carries the full value in
      // case the narrow field cuts it off.
      nazevField.select(1,1);
      nazevField.setToolTipText(tmp);
    
      tmp = pe.gets("A001_EMAIL");
      if (tmp != null)
      {
        // getParent is the label-and-value row panel, so a missing value hides the whole row,
        // label included.
        emailField.getParent().setVisible(true);
        emailField.setText(tmp);
        emailField.select(1,1);
        emailField.setToolTipText(tmp);        
      }
      else
        emailField.getParent().setVisible(false);
    
      tmp = pe.gets("A001_TELEFON");
      if (tmp != null)
      {
        telefonField.getParent().setVisible(true);
        telefonField.setText(tmp);
        telefonField.select(1,1);
        telefonField.setToolTipText(tmp);
      }
      else
        telefonField.getParent().setVisible(false);
    
      // The address text comes from adresaAsString rather than a single field; a null result hides
      // its row the same way.
      tmp = AdresarKontaktElement.adresaAsString(pe);
      if (tmp != null)
      {
        adresaField.getParent().setVisible(true);
        adresaField.setText(tmp);
        adresaField.select(1,1);
        adresaField.setToolTipText(tmp);
      }
      else
        adresaField.getParent().setVisible(false);
    
      tmp = pe.gets("A001_ICO");
      if (tmp != null)
      {
        icoField.getParent().setVisible(true);
        icoField.setText(tmp);
        icoField.select(1,1);
        icoField.setToolTipText(tmp);
      }
      else
        icoField.getParent().setVisible(false);
      
      // Loading the sales list is deferred to a later event so the detail fields are updated
      // first; pe is final so the Runnable can capture it.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          displayProducts(pe.getId());
        }
      }
      );
    }
    else
    {
      ake = null;
      jPanel1.setVisible(false);
      productsPane.setVisible(false);
      noContactLabel.setVisible(true);
    }
}

  /**
   * Rebuilds productsPane from the sales whose client is the given contact id: one hyperlink per
   * sale with a status icon, plus an extra indented line of text for expired, future or
   * soon-expiring sales.
   */
  void displayProducts(Object akeId)
  {
    try
     {
       ProdejeProduktuElement ppe = new ProdejeProduktuElement();
       ppe.setKlientId(akeId);
       ElementEnumeration enu = ppe.getChildren((ElementFilter[])null);
       enu.ensureInitialized();
       // Old entries are removed only after the new data has been fetched.
       productsPane.removeAll();
       Date now = new Date();
       long nowl = now.getTime();
       for (int i=0; i<enu.getSize(); i++)
       {
         ProdejElement row = (ProdejElement)enu.getElementAt(i);
         Icon icon;
         String dodatecnyText = null; 
         HyperlinkLabel hl = new HyperlinkLabel((String)row.get("C007_NAZEV"));
         // Dates become epoch milliseconds, with -1 meaning the date is absent, so every check
         // below first requires a value of 0 or more.
         long datod = (row.get("C008_DATPRODEJ") != null) ? ((Date)row.get("C008_DATPRODEJ")).getTime() : -1;
         long datdo = (row.get("C008_DATDO")     != null) ? ((Date)row.get("C008_DATDO"    )).getTime() : -1;
System.out.println("datod = " + datod);
System.out.println("datdo = " + datdo);
         // Order matters: an end date already passed is reported as expired before the other
         // checks, so the 30-day branch never shows a negative remaining time; a start date still
         // in the future is checked next.
         if ((datdo >= 0) && (nowl >= datdo))
         {
           icon = DSIcon.DENY.getScaledInstance(16);
           dodatecnyText = "Platnost vypršela " + DateUtil.humanReadableDate((Date)row.get("C008_DATDO"));
         }
         else if ((datod >= 0) && (nowl < datod))
         {
           icon = DSIcon.ALERT.getScaledInstance(16);
           dodatecnyText = "Bude platný od " + DateUtil.humanReadableDate((Date)row.get("C008_DATPRODEJ"));
         }
         // expires within the next 30 days
         else if ((datdo >= 0) && (datdo < nowl + 30L * 24L * 3600L * 1000L))
         {
           icon = DSIcon.ALERT.getScaledInstance(16);
           dodatecnyText = "Platnost vyprší za " + DateUtil.humanReadableIntervalApprox((int)((datdo - nowl) / 1000L));
         }
         else 
         {
           // Sales with no dates, or with a start already reached and an end more than 30 days
           // ahead, get the plain product icon and no extra text.
           icon  = DSIcon.PRODUCT.getScaledInstance(16);
           dodatecnyText = null;
         }
         hl.setIcon(icon);
         // Final copy of the row for the listener, which opens that sale's properties through
         // ProdejActions.Vlastnosti.
         final ProdejElement pe = row;
         hl.addActionListener(new ActionListener()
         {
         	public void actionPerformed(ActionEvent e)
         	{
         	  UIActionProvider.getInstance(ProdejActions.class).getActionByClass(
                ProdejActions.Vlastnosti.class).exec(pe);
         	}
         }
         );
         productsPane.add(hl);
         if (dodatecnyText != null)
         {
       	   JLabel l = new JLabel(dodatecnyText);
       	   // The 20-pixel left inset indents the status text under the product link.
       	   l.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
           productsPane.add(l);
         }
       }
       // Children changed after layout, so the pane must be revalidated and repainted to show
       // them.
       productsPane.revalidate();
       productsPane.repaint();
     }
     catch (Exception ex)
     {
       
     }
  }

  /**
   * Only the first selected element is shown; an empty or null selection shows the placeholder,
   * and exceptions are printed rather than passed on.
   */
  public void otherVisualSelectionChanged(VisualSelectionEvent e)
  {
System.out.println("AdresarSidePanel.otherVisualSelectionChanged(e)");
    try
    {
      Element[] elements = e.getSourceVisual().getSelectedElements();
      if (elements != null && elements.length > 0)
      {
System.out.println("AdresarSidePanel.otherVisualSelectionChanged(e): element = " + elements[0]);
        setup(elements[0]);
      }
      else
        setup(null);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the component tree, stacked vertically: a light-gray card (jPanel1) holding the name
   * field, the e-mail, phone, address and IČ rows and the Vlastnosti button, then productsPane,
   * then noContactLabel.
   */
  private void jbInit() throws Exception
  {
    this.setName("Detail kontaktu");
    // Replaces the field's initial border, so the placeholder label gets a 20-pixel top gap.
    border3 = BorderFactory.createEmptyBorder(20,5,0,0);
    setGradient(null);
    setOpaque(false);
    this.setPreferredSize(new Dimension(222, 200));
    this.setLayout(verticalFlowLayout2);
    jPanel1.setBackground(Color.lightGray);
    jPanel1.setBorder(border1);
    jPanel1.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(3);
    verticalFlowLayout1.setVgap(4);
    jLabel2.setPreferredSize(new Dimension(60, 14));
    jLabel2.setText("E-mail:");
    jPanel2.setLayout(borderLayout2);
    jPanel2.setOpaque(false);
    jPanel3.setLayout(borderLayout3);
    jLabel5.setPreferredSize(new Dimension(60, 14));
    jLabel5.setText("Telefon:");
    jPanel3.setOpaque(false);
    jPanel4.setLayout(borderLayout4);
    jLabel6.setPreferredSize(new Dimension(60, 14));
    jLabel6.setText("Adresa:");
    jPanel4.setOpaque(false);
    jPanel5.setLayout(borderLayout5);
    jLabel8.setPreferredSize(new Dimension(60, 14));
    jLabel8.setText("IČ:");
    emailField.setBorder(null);
    emailField.setOpaque(false);
    emailField.setEditable(false);
    emailField.setSelectionColor(Color.gray);
    // These texts show only until setup fills in or hides each row.
    emailField.setText("jTextField1");
    telefonField.setBorder(null);
    telefonField.setOpaque(false);
    telefonField.setEditable(false);
    telefonField.setSelectionColor(Color.gray);
    telefonField.setText("jTextField2");
    adresaField.setBorder(null);
    adresaField.setOpaque(false);
    adresaField.setEditable(false);
    adresaField.setSelectionColor(Color.gray);
    adresaField.setText("jTextField3");
    icoField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    icoField.setBorder(null);
    icoField.setOpaque(false);
    icoField.setEditable(false);
    icoField.setSelectionColor(Color.gray);
    icoField.setText("jTextField4");
    nazevField.setBackground(Color.lightGray);
    nazevField.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
    nazevField.setBorder(null);
    nazevField.setPreferredSize(new Dimension(77, 25));
    nazevField.setSelectionColor(Color.gray);
    nazevField.setText("jTextField5");
    jPanel5.setOpaque(false);
    verticalFlowLayout2.setHgap(0);
    verticalFlowLayout2.setVgap(0);
    productsPane.setLayout(verticalFlowLayout3);
    productsPane.setOpaque(false);
    jPanel6.setLayout(flowLayout1);
    jPanel6.setOpaque(false);
    jButton1.setText("Vlastnosti");
    // Clicks go through the adapter class to jButton1_actionPerformed.
    jButton1.addActionListener(new AdresarSidePanel_jButton1_actionAdapter(this));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(3);
    noContactLabel.setBorder(border3);
    noContactLabel.setText("Informace o kontaktu nejsou k dispozici");
    jPanel1.add(nazevField, null);
    jPanel1.add(jPanel2, null);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabel5, BorderLayout.WEST);
    jPanel3.add(telefonField, BorderLayout.CENTER);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabel6, BorderLayout.WEST);
    jPanel4.add(adresaField, BorderLayout.CENTER);
    jPanel1.add(jPanel5, null);
    jPanel5.add(jLabel8, BorderLayout.WEST);
    jPanel5.add(icoField, BorderLayout.CENTER);
    jPanel1.add(jPanel6, null);
    jPanel6.add(jButton1, null);
    jPanel2.add(emailField, BorderLayout.CENTER);
    jPanel2.add(jLabel2, BorderLayout.WEST);
    this.add(jPanel1, null);
    this.add(productsPane,     null);
    this.add(noContactLabel,   null);
  }
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel5 = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(3,5,3,5);
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel6 = new JLabel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel8 = new JLabel();
  JTextField emailField = new JTextField();
  JTextField telefonField = new JTextField();
  JTextField adresaField = new JTextField();
  JTextField icoField = new JTextField();
  JTextField nazevField = new JTextField();
  Border border2 = BorderFactory.createEmptyBorder(0,0,3,0);
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel productsPane = new JPanel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JPanel jPanel6 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JLabel noContactLabel = new JLabel();
  Border border3 = BorderFactory.createEmptyBorder(0,5,0,0);
  public void jButton1_actionPerformed(ActionEvent e)
  {
    openProperties();
  }

  /**
   * Does nothing while no contact is shown.
   */
  void openProperties()
  {
    if (ake != null)
      UIActionProvider.getInstance(AdresarKontaktActions.class).getActionByClass(
        AdresarKontaktActions.Vlastnosti.class).exec(ake);
  }
}
