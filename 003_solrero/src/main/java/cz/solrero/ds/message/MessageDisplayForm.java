/*
 * Read-only view of a MessageElement: a header of labelled fields above a vertical split, with the
 * scrollable body text on top and an attachments panel below. jbInit builds the layout once, from
 * the constructor. setup then fills it for each message: it clears the header, adds sender, date,
 * recipients and subject, sets the body, and loads the attachments before handing them to the
 * panel. The viewing user, from setUser or else the application's current user, decides which
 * recipients are shown.
 */
package cz.solrero.ds.message;

import cz.solrero.ds.message.ui.ContactLink;
import cz.solrero.ds.message.ui.InfoPanel;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.SPBorderFactory;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

public class MessageDisplayForm extends FormExplorerVisual {
    private BorderLayout borderLayout1 = new BorderLayout();
    private InfoPanel infoPane = new InfoPanel();
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JTextPane jTextPane1 = new JTextPane();
    /**
     * Null means the application's current user, looked up on each getUser call.
     */
    private AdresarKontaktElement user;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private ElementPanel attachmentsPanel = new ElementPanel();

    public MessageDisplayForm() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setup(Element element) {
        // Any other element type leaves the form showing whatever it held before.
        if (element instanceof MessageElement) {
            MessageElement me = (MessageElement)element;

            infoPane.clear();

            infoPane.addLabel("Od:", "; ", new ContactLink(me.gets("D013_FROM")));
            // Requires D013_DATE_SENT to hold a Date; any other type throws ClassCastException.
            infoPane.addLabel("Datum:", DateUtil.humanReadableDateTime((Date)me.get("D013_DATE_SENT")));

            // A blind-copy recipient sees only themselves in the To line, so every other recipient
            // stays hidden. The type is compared exactly here, without the trimming and
            // upper-casing used below.
            Recipient r = me.getRecipient(getUser().getId());
            if (r != null && "BCC".equals(r.get("D014_TYPE"))) {
                infoPane.addLabel("Komu:", null, new ContactLink(getUser()));
            } else {
                ArrayList<Recipient> rs = me.getRecipients();
                ArrayList<Component> komu = new ArrayList<Component>();
                ArrayList<Component> kopie = new ArrayList<Component>();
                for (int i = 0; i < rs.size(); i++) {
                    String type = rs.get(i).gets("D014_TYPE");
                    // A missing type counts as TO, and values are trimmed and upper-cased, so " cc
                    // " becomes a copy; any other type, such as BCC, is listed nowhere.
                    type = type != null ? type.trim().toUpperCase() : "TO";


                    if ("TO".equals(type)) {
                        komu.add(new ContactLink(rs.get(i)));
                    } else if ("CC".equals(type)) {
                        kopie.add(new ContactLink(rs.get(i)));
                    }

                }
                // An empty group adds no label at all, not an empty line.
                if (komu.size() > 0) {
                    infoPane.addLabel("Komu:", "; ", komu.toArray(new Component[komu.size()]));
                }
                if (kopie.size() > 0) {
                    infoPane.addLabel("Kopie:", "; ", kopie.toArray(new Component[kopie.size()]));
                }

            }


            infoPane.addLabel("Předmět:", me.gets("D013_SUBJECT"));

            // Labels are added after layout, so the header is revalidated and repainted to show
            // them.
            infoPane.revalidate();
            infoPane.repaint();

            jTextPane1.setText(me.gets("D013_TEXT"));

            // Runs on every setup, before the panel receives the attachments holder.
            me.fetchAttachments();
            attachmentsPanel.setElement(me.getAttachmentsElement());


        }
    }

    void jbInit() throws Exception {
        setSelfScrollable(true);
        setGradient(null);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);


        add(infoPane, BorderLayout.NORTH);

        jScrollPane1.setBorder(null);
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(15);
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(15);
        jScrollPane1.setViewportView(jTextPane1);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        infoPane.setBorder(BorderFactory.createCompoundBorder(SPBorderFactory.createBottomEtched(infoPane), BorderFactory.createEmptyBorder(5, 0, 5, 0)));
        jTextPane1.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 3));

        final SPSplitPane splitPanel = new SPSplitPane();

        // Attachments
        attachmentsPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));

        add(splitPanel, BorderLayout.CENTER);

        JPanel attachmentsAllPanel = new JPanel(new BorderLayout());
        attachmentsAllPanel.setOpaque(false);
        JLabel attachmentsLabel = new JLabel("Přílohy:");
        attachmentsLabel.setOpaque(true);
        attachmentsLabel.setBackground(Color.WHITE);
        attachmentsLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        attachmentsAllPanel.add(attachmentsLabel, BorderLayout.NORTH);
        attachmentsAllPanel.add(attachmentsPanel, BorderLayout.CENTER);

        // A resize weight of 1 gives any extra height to the body text, so the attachments area
        // keeps its size when the window grows; the divider starts 300 pixels down.
        splitPanel.setDividerLocation(300);
        splitPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPanel.setBorder(null);
        splitPanel.setResizeWeight(1);
        splitPanel.add(jPanel1, JSplitPane.TOP);
        splitPanel.add(attachmentsAllPanel, JSplitPane.BOTTOM);


    }

    public void setUser(AdresarKontaktElement user) {
        this.user = user;
    }

    public AdresarKontaktElement getUser() {
        return user == null ? AppContext.getDefaultInstance().getCurrentUser() : user;
    }
}
