/*
 * Confirmation step of the shredding wizard: setup reads the lists of documents to archive and to
 * shred from a SkartaceWizardElement, shows their counts with Detail buttons, and hides the
 * confirmation checkbox when both lists are empty. Components are created lazily by getters, which
 * initialize calls once to lay the rows out top to bottom; later calls return the same instances.
 * setButton derives the wizard button masks from the stored total and the checkbox, and both setup
 * and every checkbox click run it again.
 */
package cz.solrero.ds.dok.skartace.wizard;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog pro potvrzení zadaných údajů před samotným provedením skartačního řízení.
 *
 */
public class InfoStep extends SkartacniRizeniStep {
    
    public static final String ID = "infoStep";
    private JPanel archivaInfoPanel = null;
    private JPanel skartaceInfoPanel = null;
    private JPanel potvrzeniPanel = null;
    private JCheckBox potvrzeniCheckBox = null;
    
    /**
     * Sum of both counts, written by setup and read by setButton; it stays 0 until setup runs, so
     * calling setButton before then takes the empty branch.
     */
    private int celkovyPocet = 0;

    public InfoStep() {
        setFormId( ID );
        setName( "Potvrzení zadaných dat" );
        setDescription( "Potvrzení zadaných dat" );
        
        initialize();
    }

    private void initialize() {
        // Superclass UI setup runs before this layout is set, and the four rows are then added in
        // display order: intro, archive count, shred count, confirmation.
        super.initializeUI();
        
        setLayout( new VerticalFlowLayout() );
        setSize( new Dimension(513, 351) );
        add(getPovidaniPanel(), null);
        add(getArchivaInfoPanel(), null);
        add(getSkartaceInfoPanel(), null);
        add(getPotvrzeniPanel(), null);
    }
  
    int pocetArchiv = 0;
    int pocetSkartace = 0;
    
    @Override
    public void setup( Element element ) {
        // The cast throws ClassCastException for any other element type; a null element passes the
        // cast but fails with NullPointerException on the next line.
        SkartaceWizardElement skElement = (SkartaceWizardElement)element;
        // A null element list counts as 0 documents, the same as an empty one; for example 3 to
        // archive and 0 to shred give celkovyPocet 3.
        pocetArchiv = skElement.getDokumentyKArchivaci().getElements()==null?0:skElement.getDokumentyKArchivaci().getElements().size();
        pocetSkartace = skElement.getDokumentyKeSkartaci().getElements()==null?0:skElement.getDokumentyKeSkartaci().getElements().size();
        celkovyPocet = pocetArchiv+pocetSkartace;
        
        // skryjeme zaskrtavaci box pokud nemame co potvrzovat
        getPotvrzeniCheckBox().setVisible(celkovyPocet != 0);
        getPocetArchivaceLabel().setVisible(celkovyPocet != 0);
        getPocetSkartaceLabel().setVisible(celkovyPocet != 0);
        
        // The label starts with the standard text, so switching back to it here matters when an
        // earlier call with no documents set the empty text.
        getPovidaniLabel().setText( celkovyPocet==0?getEmptyText():getStandardText());

        // When only this list is empty, its label stays visible because the total is above 0 and
        // reports no document, while the Detail button is hidden.
        if(pocetArchiv == 0){
            getPocetArchivaceLabel().setText("K  archivování neni určen žádný dokument.");
            getArchivaceDetailButton().setVisible( false );
        }else{
            // SPUtils.sklon gets the count with a singular phrase and two plural phrases and
            // returns the one to append; the plural phrases already contain the number.
            getPocetArchivaceLabel().setText("K archivaci "+SPUtils.sklon(pocetArchiv,
                    "je určen 1 dokument.",
                    "jsou určeny "+pocetArchiv+" dokumety.",
                    " je určeno "+pocetArchiv+" dokumetů."));
            getArchivaceDetailButton().setVisible( true );
        }
         
        if(pocetSkartace == 0){
            getPocetSkartaceLabel().setText("K skartování neni určen žádný dokument.");
            getSkartaceDetailButton().setVisible( false );
        }else{
            getPocetSkartaceLabel().setText("K skartování "+SPUtils.sklon(pocetSkartace,
                    " je určen 1 dokument.",
                    "jsou určeny "+pocetSkartace+" dokumety.",
                    "je určeno "+pocetSkartace+" dokumetů."));
            getSkartaceDetailButton().setVisible( true );
        }
        
        // Button masks are recomputed last because they depend on celkovyPocet set above.
        setButton();
    }

    private JPanel getArchivaInfoPanel() {
        if (archivaInfoPanel == null) {
            archivaInfoPanel = new JPanel();
            archivaInfoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            archivaInfoPanel.setPreferredSize(new Dimension(200, 25));
            archivaInfoPanel.setOpaque( false );
            
            archivaInfoPanel.add(getPocetArchivaceLabel());
            archivaInfoPanel.add(getArchivaceDetailButton());
        }
        return archivaInfoPanel;
    }

    private JPanel getSkartaceInfoPanel() {
        if (skartaceInfoPanel == null) {
            skartaceInfoPanel = new JPanel();
            skartaceInfoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            skartaceInfoPanel.setPreferredSize(new Dimension(200, 25));
            skartaceInfoPanel.setOpaque( false );
            
            skartaceInfoPanel.add( getPocetSkartaceLabel());
            skartaceInfoPanel.add( getSkartaceDetailButton());
        }
        return skartaceInfoPanel;
    }

    private JLabel pocetArchivaceLabel = null;
    private JLabel getPocetArchivaceLabel() {
        if (pocetArchivaceLabel == null) {
            pocetArchivaceLabel = new JLabel();
        }
        return pocetArchivaceLabel;
    }

    private JLabel pocetSkartaceLabel = null;

    private JPanel povidaniPanel = null;
    private JLabel povidaniLabel = null;
    
    private JLabel getPocetSkartaceLabel() {
        if (pocetSkartaceLabel == null) {
            pocetSkartaceLabel = new JLabel();
        }
        return pocetSkartaceLabel;
    }

    private JPanel getPotvrzeniPanel() {
        if (potvrzeniPanel == null) {
            potvrzeniPanel = new JPanel();
            potvrzeniPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            potvrzeniPanel.setPreferredSize(new Dimension(400, 23));
            potvrzeniPanel.add(getPotvrzeniCheckBox(), null);
            potvrzeniPanel.setOpaque(false);
        }
        return potvrzeniPanel;
    }

    private JCheckBox getPotvrzeniCheckBox() {
        if (potvrzeniCheckBox == null) {
            potvrzeniCheckBox = new JCheckBox();
            potvrzeniCheckBox.setText("Potvrzuji, že zadané údaje jsou v pořádku.");
            potvrzeniCheckBox.setOpaque(false);
            // Each click recomputes the masks, so while documents are present toggling the box
            // switches the enabled mask between 11 and 9.
            potvrzeniCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setButton();
                }
            });
        }
        return potvrzeniCheckBox;
    }
    
    private JLabel attentionLabel = null;
    private JButton archivaceDetailButton = null;
    private JButton skartaceDetailButton = null;
    
    public JLabel getAttentionLabel() {
        if (attentionLabel == null) {
            attentionLabel = new JLabel();
            attentionLabel.setPreferredSize(new Dimension( 64,64));
            attentionLabel.setBorder( javax.swing.BorderFactory.createEmptyBorder());
            attentionLabel.setIcon( DSIcon.ALERT.getScaledInstance( 64 ) );
        }
        return attentionLabel;
    }

    /**
     * A 64x64 alert icon sits at the west edge and the text label takes the centre; the label is
     * top-aligned so wrapped HTML starts level with the top of the icon.
     */
    private JPanel getPovidaniPanel() {
        if (povidaniPanel == null) {
            povidaniPanel = new JPanel();
            povidaniPanel.setLayout(new BorderLayout());
            povidaniPanel.setPreferredSize( new Dimension(200,70));
            povidaniPanel.setOpaque(false);
            povidaniPanel.add(getAttentionLabel(), BorderLayout.WEST);
            povidaniPanel.add(getPovidaniLabel(), BorderLayout.CENTER);
        }
        return povidaniPanel;
    }

    private JLabel getPovidaniLabel(){
        if(povidaniLabel == null){
            povidaniLabel = new JLabel();
            povidaniLabel.setVerticalAlignment( JLabel.TOP );
            povidaniLabel.setText(getStandardText());
        }
        return povidaniLabel;
    }
    
    private String getStandardText(){
        return "<html><body>Přesvědčte se prosím, že Vámi zadané údaje jsou vyplněny správně.<br>Následující kroj je již nevratný.</body></html>";
    }
    
    private String getEmptyText(){
        return "<html><body>Nebyl vybrán žádný dokument pro skartační řízení.</body></html>";
    }
    
    private JButton getArchivaceDetailButton() {
        if (archivaceDetailButton == null) {
            archivaceDetailButton = new JButton("Detail" );
            archivaceDetailButton.setPreferredSize(new Dimension(60,21));
            archivaceDetailButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Casts getElement() the same way setup casts its argument and shows the
                    // archiving list.
                    showDetail(((SkartaceWizardElement)getElement()).getDokumentyKArchivaci(), "Dokumenty určené pro archivování");
                }
            });
        }
        return archivaceDetailButton;
    }
    
    /**
     * Builds a new window on each call, hands it the list element and title and makes it visible;
     * nothing keeps a reference, so repeated clicks open separate windows.
     */
    private static void showDetail( Element showElement, String title ) {
        SelectedDocInfoWindow window = new SelectedDocInfoWindow(title);
        window.setElement(showElement);
        window.setPreferredSize(new Dimension(400,400));
        window.setVisible(true);
    }
    
    private JButton getSkartaceDetailButton() {
        if (skartaceDetailButton == null) {
            skartaceDetailButton = new JButton("Detail" );
            skartaceDetailButton.setPreferredSize(new Dimension(60,21));
            skartaceDetailButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    showDetail(((SkartaceWizardElement)getElement()).getDokumentyKeSkartaci(), "Dokumenty určené pro skartování");
                }
            });
        }
        return skartaceDetailButton;
    }
    
    /**
     * Nastaví viditelnost a povolení tlačítek podle počtu dokumentů určených
     * ke skartačnímu řízení a podle potvrzení údajů.
     *
     */
    @Override
    protected void setButton(){
        // With total 0 the value 5 serves as both the visible and the enabled mask and the method
        // returns, so the checkbox state plays no part.
        if(celkovyPocet == 0){
            setVisibleButtonMask(5);
            setEnabledButtonsMask(5);
            return;
        }
        
        // With documents present the visible mask is always 11, while the enabled mask is 11 only
        // after confirmation and 9 before it; for example 2 documents and an unticked box give
        // visible 11, enabled 9.
        setVisibleButtonMask(11);
        
        // je zaškrtnuto potvrzení?
        if(getPotvrzeniCheckBox().isSelected() && celkovyPocet > 0 )
            setEnabledButtonsMask(11);
        else
            setEnabledButtonsMask(9);
    }
}
