/*
 * Shows read-only fulltext search information for a document source. setup picks a message
 * depending on whether the source is the super repository. For a DocumentDBSource super
 * repository, it also checks whether fulltext is enabled: if not, it shows a red warning and a
 * button that starts index creation. It also lists the document types that support fulltext.
 * verify always passes and apply just returns the card panel's apply result.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.db.DBUtil;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.DocumentDBSource;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.CardFormExplorerVisual;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DocumentSourcePropertiesFulltextForm extends FormExplorerVisual
{
  public DocumentSourcePropertiesFulltextForm()
  {
    super();
    setName("Fulltext");

    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void setup(Element element)
  {
    if (element instanceof DocumentSource)
    {
      cardFormExplorerVisual1.setElement(element);

      DocumentSource ds = (DocumentSource)element;

      jLabel1.setIcon(DSIcon.DOKSERV_FULLTEXT_ICON);

      if(DocumentDBSource.isSuperRepository(ds))
      {
        infoText.setText(" Tohle je standardní úložiště.\n" +
                         " Všechny funkce full-textového vyhledávání jsou dostupné.");
        // Only a DB-backed super repository gets the index warning and the type list; other super
        // repositories see just the message.
        if(ds instanceof DocumentDBSource)
          setInfoForSuperRepository();
      }
      else
      {
        // In this case the index button, the warning and the type list are never filled or shown.
        infoText.setText(" Tohle úložiště není standardní.\n" +
                         " Fulltextové vyhledávání bude omezeno na vyhledávání nad rešerší.");
      }
    }
  }

  public boolean verify() throws Exception
  {
    return true;
  }

  public boolean apply() throws Exception
  {
    if (!verify())
      return false;

    return cardFormExplorerVisual1.apply();
  }

  JLabel jLabel1 = new JLabel();
  JTextArea infoText = new JTextArea();
  JPanel jPanel1 = new JPanel();
  JTextArea fulltextSettingsInfo = new JTextArea();
  BorderLayout borderLayout1 = new BorderLayout();
  CardFormExplorerVisual cardFormExplorerVisual1 = new CardFormExplorerVisual();
  JButton createIndexButton = new JButton("Vytvořit index");
  StrokeLabel separator = new StrokeLabel("Podporované typy dokumentů");
  JLabel supportedDocumentTypesLabel = new JLabel();
  ETextArea supportedDocumentTypesTextArea = new ETextArea();
  JScrollPane suppTypesScrollPane = new JScrollPane();

  private void jbInit() throws Exception
  {
    setGradient(BG_GRADIENT);
    setOpaque(true);

    cardFormExplorerVisual1.setOpaque(false);

    setLayout(borderLayout1);

    jLabel1.setBounds(new Rectangle(5, 5, 45, 45));

    jPanel1.setLayout(null);
    jPanel1.setOpaque(false);
    // A height of 330 makes room for the absolutely placed rows, the lowest being the scroll pane,
    // which spans y 250 to 310.
    jPanel1.setPreferredSize(new Dimension(100, 330));

    infoText.setBounds(new Rectangle(53, 10, 350, 40));
    infoText.setOpaque(true);
    infoText.setBackground(new Color(255, 255, 150));
    infoText.setMargin(new Insets(7, 3, 7, 3));

    // The button is disabled before index creation starts so it cannot be triggered twice, and
    // nothing here enables it again.
    createIndexButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        createIndexButton.setEnabled(false);
        DBUtil.createFulltextIndexWithProgressDialog();
      }
    });

    // fulltextSettingsInfo and createIndexButton are left out here; setInfoForSuperRepository adds
    // them only when fulltext is not enabled.
    jPanel1.add(jLabel1, null);
    jPanel1.add(infoText, null);
    jPanel1.add(supportedDocumentTypesLabel, null);
    jPanel1.add(suppTypesScrollPane, null);
    jPanel1.add(separator, null);

    // These bounds and transparency replace the ones set a few lines above, so the info text is
    // drawn without the yellow background, at x 60.
    infoText.setBounds(new Rectangle(60, 10, 350, 40));
    infoText.setOpaque(false);
    infoText.setMargin(new Insets(7, 3, 7, 3));

    fulltextSettingsInfo.setBounds(new Rectangle(60, 70, 350, 40));
    fulltextSettingsInfo.setOpaque(false);
    fulltextSettingsInfo.setMargin(new Insets(3, 3, 3, 3));

    createIndexButton.setBounds(new Rectangle(255, 115, 100, 21));
    createIndexButton.setOpaque(true);

    separator.setBounds(new Rectangle(53, 180, 320, 10));

    supportedDocumentTypesLabel.setBounds(new Rectangle(53, 220, 350, 20));
    supportedDocumentTypesLabel.setOpaque(false);
    supportedDocumentTypesLabel.setText("Typy dokumentů, nad kterými funguje full-textové vyhledavaní.");

    supportedDocumentTypesTextArea.setEditable(false);

    supportedDocumentTypesTextArea.setMargin(new Insets(7, 5, 7, 5));

    // The text area is placed in this scroll pane's viewport only when a type list is returned.
    suppTypesScrollPane.setBounds(new Rectangle(53, 250, 320, 60));

    add(cardFormExplorerVisual1, BorderLayout.CENTER);
    add(jPanel1, BorderLayout.NORTH);
  }

  /**
   * Fills the super-repository details: a warning and the create-index button if fulltext is
   * disabled, then the supported document types.
   */
  private void setInfoForSuperRepository()
  {
    if(!DBUtil.isFulltextEnabled())
    {
      fulltextSettingsInfo.setForeground(Color.RED);

      fulltextSettingsInfo.setText(
        " Na tabulce D990DOCDATA není vytvořen  fulltextový index.\n" +
        " Klepnutím na tlačítko 'Vytvořit index' nastavíte vše potřebné.");
      jPanel1.add(fulltextSettingsInfo, null);
      jPanel1.add(createIndexButton, null);
    }

    List<String> suppDocTypes = DBUtil.getFulltextSupportedDocumentTypes();

    // With no list, the text area is disabled and never put into the scroll pane, so the pane
    // stays empty.
    if(suppDocTypes == null)
      supportedDocumentTypesTextArea.setEnabled(false);
    else
    {
      // Types are joined with two spaces each, e.g. ["pdf", "doc"] becomes "pdf  doc  " with
      // trailing spaces.
      String supportedDocumentTypes = "";

      for(String docType : suppDocTypes)
        supportedDocumentTypes += docType + "  ";

      supportedDocumentTypesTextArea.setText(supportedDocumentTypes);
      suppTypesScrollPane.getViewport().add(supportedDocumentTypesTextArea);
    }
  }
}
