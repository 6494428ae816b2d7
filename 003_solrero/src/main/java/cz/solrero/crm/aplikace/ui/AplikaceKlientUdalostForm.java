/*
 * A fixed-layout Swing panel that edits one client event element through widgets bound to D049_
 * column keys. setup accepts only an AplikaceKlientUdalostElement, remembers it and loads the
 * bound widgets from it. The date is formatted into a disabled field instead. verify rejects an
 * empty description or an empty type. apply writes the editable widgets back into the element
 * remembered by setup. Each lazy getter creates its widget once, so initialize, setup, verify and
 * apply all work on the same instances.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.StrokeLabel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class AplikaceKlientUdalostForm extends FormExplorerVisual
{
    private JLabel iconLabel = null;
    private ETextField datumTextField = null;
    private EComboBox typeTextField = null;
    private StrokeLabel poznamkaStrokeLabel = null;
    private ETextArea popisTextArea = null;
    private StrokeLabel detailStrokeLabel = null;
    private JLabel trvaniLabel = null;
    private JLabel kilometruLabel = null;
    private JLabel ucastniciLabel = null;
    private ECheckBox placenyCheckBox = null;
    private ETextField trvaniTextField = null;
    private ETextField kilometruTextField = null;
    private ETextArea ucastniciTextField = null;
    private JScrollPane popisScrollBar = null;
    private ETextArea popisArea = new ETextArea();
    /**
     * The element last accepted by setup. apply writes into this element, so setup with a matching
     * element has to run before apply.
     */
    private AplikaceKlientUdalostElement actualElement = null;
    private JLabel jednotkyTrvaniLabel = null;
    private JLabel jednotkyKilometryLabel = null;
    private JScrollPane ucastniciJScrollPane = null;

    public AplikaceKlientUdalostForm()
    {
        super();
        // initialize runs before setName, so every widget exists and is added to the panel by the
        // time the constructor returns.
        initialize();
        setName("Událost");
    }

    /**
     * This method initializes this
     */
    private void initialize()
    {
        this.setOpaque(true);
        this.setSize(new Dimension(385,665));

        jednotkyKilometryLabel = new JLabel();
        jednotkyKilometryLabel.setBounds(new Rectangle(234,201,47,21));
        jednotkyKilometryLabel.setText("km");

        jednotkyTrvaniLabel = new JLabel();
        jednotkyTrvaniLabel.setBounds(new Rectangle(234,177,47,21));
        jednotkyTrvaniLabel.setText("h");
        
        ucastniciLabel = new JLabel();
        ucastniciLabel.setBounds(new java.awt.Rectangle(16,225,73,21));
        ucastniciLabel.setText("Účastníci");

        kilometruLabel = new JLabel();
        kilometruLabel.setBounds(new java.awt.Rectangle(16,201,78,21));
        kilometruLabel.setText("Doprava");
        
        trvaniLabel = new JLabel();
        trvaniLabel.setBounds(new java.awt.Rectangle(16,177,80,21));
        trvaniLabel.setText("Dobra trvání");
        
        detailStrokeLabel = new StrokeLabel();
        detailStrokeLabel.setBounds(new java.awt.Rectangle(9,162,284,10));
        detailStrokeLabel.setText("Detail");
        
        poznamkaStrokeLabel = new StrokeLabel();
        poznamkaStrokeLabel.setBounds(new java.awt.Rectangle(9,62,284,10));
        poznamkaStrokeLabel.setText("Popis");
        
        iconLabel = new JLabel();
        iconLabel.setPreferredSize(new java.awt.Dimension(48,48));
        iconLabel.setBounds(new java.awt.Rectangle(16,8,48,48));
             
        // With a null layout nothing is sized automatically. Each component added below is drawn
        // only at the bounds set on it, in panel pixels.
        this.setLayout(null);
        this.add(iconLabel, null);
        // The getters create their widget on first call. Calling them here builds the widgets that
        // setup and apply later reuse.
        this.add(getDatumTextField(), null);
        this.add(getTypeTextField(), null);
        
        this.add(poznamkaStrokeLabel, null);
        this.add(trvaniLabel, null);
        this.add(kilometruLabel, null);
        this.add(ucastniciLabel, null);
        
        this.add(getPlacenyCheckBox(), null);
        this.add(getTrvaniTextField(), null);
        this.add(getKilometruTextField(), null);
        
        // The description area is added through its scroll pane rather than directly. A Swing
        // component has only one parent, so adding the area itself would pull it out of the pane.
        this.add(getPopisScrollBar(), null);
        this.add(detailStrokeLabel, null);
        this.add(jednotkyTrvaniLabel, null);
        this.add(jednotkyKilometryLabel, null);
        // The participants area is likewise placed only through its scroll pane, which spans y 227
        // to 275, just above the checkbox at y 278.
        this.add(getUcastniciJScrollPane(), null);
    }
    
    public void setup(Element element)
    {
        // Any other element type is ignored without an error. actualElement then keeps whatever an
        // earlier call set.
        if(! (element instanceof AplikaceKlientUdalostElement))
            return;
        actualElement = (AplikaceKlientUdalostElement) element;
        iconLabel.setIcon(actualElement.getIcon());
        getTypeTextField().setup(actualElement);
        getPopisTextArea().setup(actualElement);
        getTrvaniTextField().setup(actualElement);
        getKilometruTextField().setup(actualElement);
        getUcastniciTextField().setup(actualElement);
        getPlacenyCheckBox().setup(actualElement);
        // The date is not bound through setup. The D049_DATUM value is cast to Date and formatted
        // for display. apply never puts it back, so this field only shows the stored value.
        getDatumTextField().setText(DateUtil.humanReadableDateTime((Date) actualElement.get("D049_DATUM")));
    }
    
    public boolean apply() throws Exception
    {
        // The base class apply runs first. The widgets are then copied into the element in the
        // same order that setup loaded them.
        super.apply();
        getTypeTextField().put(actualElement);
        getPopisTextArea().put(actualElement);
        getTrvaniTextField().put(actualElement);
        getKilometruTextField().put(actualElement);
        getUcastniciTextField().put(actualElement);
        getPlacenyCheckBox().put(actualElement);
        // Returns true whenever it completes. A failing put stops it with an exception instead of
        // a false result.
        return true;
    }

    public boolean verify() throws Exception
    {
        // Whitespace-only text counts as empty: for example "   " trims to "", so the check throws
        // just as it does for null.
        if(getPopisTextArea().getText() == null || getPopisTextArea().getText().trim().equals(""))
            throw new Exception("Vyplňte pole popis.");
        
        // The combo is editable, so a typed value that matches no list entry is accepted as long
        // as it is not empty.
        if(getTypeTextField().getSelectedItem() == null || getTypeTextField().getSelectedItem().toString().trim().equals(""))
            throw new Exception("UUrčete typ události.");
        
        return true;
    }

    /**
     * This method initializes eTextField
     *
     * @return cz.solrero.explorer.ui.ETextField
     */
    private ETextField getDatumTextField() {
        if (datumTextField == null) {
            datumTextField = new ETextField("D049_DATUM");
            datumTextField.setBounds(new java.awt.Rectangle(63,8,230,21));
            // Disabled because the value comes only from the formatted date set in setup, and
            // apply does not write it.
            datumTextField.setEnabled(false);
        }
        return datumTextField;
    }

    /**
     * This method initializes eComboBox
     *
     * @return cz.solrero.explorer.ui.EComboBox
     */
    private EComboBox getTypeTextField() {
        if (typeTextField == null) {
            typeTextField = new EComboBox("D049_TYP");
            typeTextField.setBounds(new java.awt.Rectangle(63,35,230,21));
            // Four preset event types fill the list. The combo stays bound to D049_TYP through
            // setup and put.
            typeTextField.setModel(new DefaultComboBoxModel(new String[] {"schůzka","instalace","servisní zásah","jiné"}));
            typeTextField.setEditable(true);
        }
        return typeTextField;
    }

    /**
     * This method initializes eTextArea
     *
     * @return cz.solrero.explorer.ui.ETextArea
     */
    private ETextArea getPopisTextArea() {
        if (popisTextArea == null) {
            // No bounds are set here because the area is sized and positioned by its scroll pane.
            popisTextArea = new ETextArea("D049_POPIS");
        }
        return popisTextArea;
    }

    /**
     * This method initializes eCheckBox
     *
     * @return cz.solrero.explorer.ui.ECheckBox
     */
    private ECheckBox getPlacenyCheckBox() {
        if (placenyCheckBox == null) {
            placenyCheckBox = new ECheckBox("D049_PLACENY_VYJEZD");
            // Placed at y 278, below the participants pane that ends at y 275, and aligned with
            // the input column at x 103.
            placenyCheckBox.setBounds(new java.awt.Rectangle(103,278,187,21));
            placenyCheckBox.setText("Placený výjezd");
            placenyCheckBox.setOpaque(false);
            placenyCheckBox.setBorder(null);
        }
        return placenyCheckBox;
    }

    /**
     * This method initializes eTextField
     *
     * @return cz.solrero.explorer.ui.ETextField
     */
    private ETextField getTrvaniTextField() {
        if (trvaniTextField == null) {
            trvaniTextField = new ETextField("D049_TRVANI");
            // The input spans x 103 to 229, and the "h" units label starts at x 234, just to its
            // right on the same row.
            trvaniTextField.setBounds(new java.awt.Rectangle(103,177,126,21));
        }
        return trvaniTextField;
    }

    /**
     * This method initializes eTextField
     *
     * @return cz.solrero.explorer.ui.ETextField
     */
    private ETextField getKilometruTextField() {
        if (kilometruTextField == null) {
            kilometruTextField = new ETextField("D049_KILOMETRY");
            // Same row layout as the duration field one row lower, with its "km" units label at x
            // 234.
            kilometruTextField.setBounds(new java.awt.Rectangle(103,201,126,21));
        }
        return kilometruTextField;
    }

    /**
     * This method initializes eTextArea
     *
     * @return cz.solrero.explorer.ui.ETextArea
     */
    private ETextArea getUcastniciTextField() {
        if (ucastniciTextField == null) {
            ucastniciTextField = new ETextArea("D049_UCASTNICI");
        }
        return ucastniciTextField;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getPopisScrollBar() {
        if (popisScrollBar == null) {
            popisScrollBar = new JScrollPane(getPopisTextArea());
            // The pane spans x 9 to 293, matching the width of the "Popis" stroke label above it
            // at y 62.
            popisScrollBar.setBounds(new java.awt.Rectangle(9,78,284,77));
        }
        return popisScrollBar;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getUcastniciJScrollPane() {
        if (ucastniciJScrollPane == null) {
            ucastniciJScrollPane = new JScrollPane(getUcastniciTextField());
            // 190 wide so its right edge lines up at x 293 with the other full-width components.
            ucastniciJScrollPane.setBounds(new java.awt.Rectangle(103,227,190,48));
        }
        return ucastniciJScrollPane;
    }

}
