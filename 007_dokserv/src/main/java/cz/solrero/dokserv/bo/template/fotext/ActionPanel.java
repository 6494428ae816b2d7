/*
 * Builds a Swing formatting toolbar for a styled text editor, and holds static helpers that paint
 * a component into a PDF page or a preview dialog. Each combo box and button runs a
 * StyledEditorKit or FoEditorKit action on the focused text component. caretChange works the other
 * way: it reads the attributes at the caret and sets the controls to match. It holds the action
 * lock while it does this, so the combo-box listeners do not write those values back into the
 * text. For the PDF export, SPFontMapper turns AWT fonts into PDF base fonts, using fonts
 * registered from a font directory when it can.
 */
package cz.solrero.dokserv.bo.template.fotext;

import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import cz.solrero.db.template.Template;
import cz.solrero.tools.SPConfigure;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;

public class ActionPanel extends Template {
    /**
     * These controls are created in the constructor, and caretChange updates every one of them
     * except the justified, indent, image and colour buttons.
     */
    JComboBox fontFamily;
    JComboBox fontSize;
    JToggleButton boldButton;
    JToggleButton italicButon;
    JToggleButton underlinedButton;
    JToggleButton alignmentLeft;
    JToggleButton alignmentCenter;
    JToggleButton alignmentRight;
    JToggleButton alignmentJustified;
    JToggleButton superscriptButton;
    JToggleButton subscriptButton;
    JToggleButton strikeTroughButton;
    JButton outdentButton;
    JButton indentButton;
    JButton imageButton;
    JButton foregroundColorButton;
    JButton backgroundColorButton;
    /**
     * Set only while caretChange syncs the controls. Both combo-box listeners check it, so a
     * change made in code does not run a font action on the editor.
     */
    private boolean actionLock = false;

    /**
     * The text is cleared so the action name is not shown next to the icon. The button is not
     * focusable, so clicking it leaves the caret in the editor. If the icon resource cannot be
     * loaded, the exception is printed and the button is left without an icon.
     */
    private void prepareButton(AbstractButton button, String file) {
    	button.setFocusable(false);
    	button.setText("");
        button.setPreferredSize(new Dimension(25,25));
        String iconPath = "/resource/img/editor/"; 
        try {
			button.setIcon(new ImageIcon(this.getClass().getResource(new StringBuffer().append("/resource/img/editor/").append(file).toString())));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    public ActionPanel() {
        this.setLayout(new FlowLayout());
        this.setPreferredSize(new Dimension(500,30));
        // Lists the font family names available on this machine, in the default locale.
        fontFamily = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.getDefault()));
        fontFamily.addActionListener(new ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent e) {
                if (!isActionLock()) {
	            	Object family = fontFamily.getSelectedItem();
	            	if (family != null) {
	            	    // Applies the chosen family to the text component that last had focus. The
	            	    // TextAction below then gives focus back to that component, because the
	            	    // combo box took it.
	            	    new StyledEditorKit.FontFamilyAction("font family", family.toString()).actionPerformed(e);
	            	    TextAction action = new TextAction("fokus na editor") {
                            public void actionPerformed(ActionEvent e) {
                                getFocusedComponent().requestFocusInWindow();
                            }
                        };
                        action.actionPerformed(e);
	            	}
                }
            }
        });
        // The editor can only show sizes from this list. For a size of 19, setSelectedItem on this
        // non-editable combo box finds no matching Integer, so the combo box keeps showing its
        // previous size.
        int[] sizes = {5,6,7,8,9,10,11,12,13,14,15,16,17,18,20,22,24,26,28,32,36,40,48,72,86};
        ArrayList list = new ArrayList();
        for (int i=0;i<sizes.length;i++)
            list.add(new Integer(sizes[i]));
        fontSize = new JComboBox(list.toArray());
        fontSize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!isActionLock()) {
	            	Object size = fontSize.getSelectedItem();
	            	// Skips the action when nothing is selected.
	            	if (size != null && size instanceof Integer) {
	                    new StyledEditorKit.FontSizeAction("font family", ((Integer)size).intValue()) {
		                    public void actionPerformed(java.awt.event.ActionEvent ev) {
		                        super.actionPerformed(ev);
	                            // Gives focus back to the editor after resizing. This runs after
	                            // super.actionPerformed, so the size is applied first.
	                            getFocusedComponent().requestFocusInWindow();
		                    }
		                }.actionPerformed(e);
	            	}
                }
            }
        });
        
        boldButton = new JToggleButton(new StyledEditorKit.BoldAction());
        prepareButton(boldButton, "bold.gif");
        
        italicButon = new JToggleButton(new StyledEditorKit.ItalicAction());
        prepareButton(italicButon, "italic.gif");
        
        underlinedButton = new JToggleButton(new StyledEditorKit.UnderlineAction());
        prepareButton(underlinedButton, "underline.gif");
        
        alignmentLeft =  new JToggleButton(new StyledEditorKit.AlignmentAction("left",StyleConstants.ALIGN_LEFT));
        prepareButton(alignmentLeft, "left.gif");
        alignmentCenter =  new JToggleButton(new StyledEditorKit.AlignmentAction("center",StyleConstants.ALIGN_CENTER));
        prepareButton(alignmentCenter, "center.gif");
        alignmentRight =  new JToggleButton(new StyledEditorKit.AlignmentAction("right",StyleConstants.ALIGN_RIGHT));
        // In a ButtonGroup, selecting one alignment button clears the others. caretChange
        // therefore only has to select one of them.
        ButtonGroup alignmentGroup = new ButtonGroup();
        prepareButton(alignmentRight, "right.gif");

        alignmentGroup.add(alignmentLeft);
        alignmentGroup.add(alignmentCenter);
        alignmentGroup.add(alignmentRight);
        
        
        // The same action class is used for outdent and indent, with an argument of -40 or 40.
        outdentButton = new JButton(new FoEditorKit.LeftIndentChangeAction(-40));
        prepareButton(outdentButton, "outdent.gif");
        
        indentButton = new JButton(new FoEditorKit.LeftIndentChangeAction(40));
        prepareButton(indentButton, "indent.gif");
        
        superscriptButton = new JToggleButton(new FoEditorKit.SuperscriptAction());
        prepareButton(superscriptButton, "superscript.gif");

        subscriptButton = new JToggleButton(new FoEditorKit.SubscriptAction());
        prepareButton(subscriptButton, "subscript.gif");

        strikeTroughButton = new JToggleButton(new FoEditorKit.StrikeTroughAction());
        prepareButton(strikeTroughButton, "delete.gif");

        imageButton = new JButton(new FoEditorKit.InsertImageAction());
        prepareButton(imageButton, "image.gif");
        
        foregroundColorButton = new JButton(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // showColorDialog blocks until the modal dialog closes, and returns null unless OK
                // was pressed.
                Color c = showColorDialog(Color.white, foregroundColorButton, "Barva pop\u0159ed\u00ed");
                new StyledEditorKit.ForegroundAction("Barva pop\u0159ed\u00ed", c).actionPerformed(e);
            }
        });
        prepareButton(foregroundColorButton, "forecol.gif");

        backgroundColorButton = new JButton(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Color c = showColorDialog(Color.white, backgroundColorButton, "Barva pozad\u00ed");
                new FoEditorKit.BackgroundAction(c).actionPerformed(e);
            }
        });
        prepareButton(backgroundColorButton, "bgcol.gif");

        // These three toggles are placed on the panel here.
        this.add(boldButton);
        this.add(italicButon);
        this.add(underlinedButton);
    }
    
    /**
     * Call this when the caret moves in the editor, so the toolbar shows the formatting at the
     * caret.
     */
    public void caretChange(JTextPane editor) {
        SimpleAttributeSet attribs = new SimpleAttributeSet();
        attribs.addAttributes(editor.getParagraphAttributes());
        // When the caret is at the end, for example at offset 10 in a 10-character document, there
        // is no character after it. Input attributes, which hold what the next typed text will
        // get, are used there. Anywhere else the character attributes at the caret are used.
        if (editor.getCaretPosition() == editor.getDocument().getLength()) {
            attribs.addAttributes(editor.getInputAttributes());
        }
        else {
            attribs.addAttributes(editor.getCharacterAttributes());
        }
        int size = StyleConstants.getFontSize(attribs);
        String family = "";
        // When the family is not set at the caret, the editor's "default" style supplies it, so
        // the family combo box always gets a value.
        if (attribs.isDefined(StyleConstants.FontFamily)) family = StyleConstants.getFontFamily(attribs);
        else family = StyleConstants.getFontFamily(editor.getStyle("default"));
        
        boolean isBold = StyleConstants.isBold(attribs);
        boolean isItalic = StyleConstants.isItalic(attribs);
        boolean isUnderline = StyleConstants.isUnderline(attribs);
        boolean isSuperscript = StyleConstants.isSuperscript(attribs);
        boolean isSubscript = StyleConstants.isSubscript(attribs);
        boolean isStrikeTrough = StyleConstants.isStrikeThrough(attribs);
        
        int alignment = StyleConstants.getAlignment(attribs);
        
        // Setting the combo-box selections fires their listeners. The lock makes those listeners
        // do nothing until it is released below.
        setActionLock(true);
        fontSize.setSelectedItem(new Integer(size));
        fontFamily.setSelectedItem(family);
        boldButton.setSelected(isBold);
        italicButon.setSelected(isItalic);
        underlinedButton.setSelected(isUnderline);
        superscriptButton.setSelected(isSuperscript);
        subscriptButton.setSelected(isSubscript);
        strikeTroughButton.setSelected(isStrikeTrough);
        
        switch (alignment) {
	        case StyleConstants.ALIGN_CENTER: {
	            this.alignmentCenter.setSelected(true);
	            break;
	        }
	        case StyleConstants.ALIGN_RIGHT: {
	            this.alignmentRight.setSelected(true);
	            break;
	        }
	        // Any alignment other than center or right, justified included, selects the left
	        // button.
	        default: {
	            this.alignmentLeft.setSelected(true);
	            break;
	        }
        }
        setActionLock(false);
    }
    
    Component divider() {
        JPanel div = new JPanel();
        div.setPreferredSize(new Dimension(5,20));
        return div;
    }
    
    private boolean isActionLock() {
        return actionLock;
    }

    private void setActionLock(boolean actionLock) {
        this.actionLock = actionLock;
    }

    /**
     * Returns the colour accepted with OK. If the dialog is closed or cancelled it returns null,
     * because ColorTracker is registered only as the OK listener.
     */
    public Color showColorDialog(Color initialColor, Component parentComponent, String title) {
        JColorChooser pane = new JColorChooser(initialColor);
        pane.setPreviewPanel(null);
        ColorTracker ok = new ColorTracker(pane);
        JDialog dialog = JColorChooser.createDialog(parentComponent, title, true, pane, ok, null);
        // The dialog is modal, so this call returns only after the user closes it. The tracker has
        // been filled in by then.
        dialog.show();
        return ok.getColor();
    }

    /**
     * Keeps the chooser's colour at the moment OK is pressed. Its colour stays null until then.
     */
    class ColorTracker implements ActionListener {
        JColorChooser chooser;
        Color color;

        public ColorTracker(JColorChooser c) {
            chooser = c;
        }
        public void actionPerformed(ActionEvent e) {
            color = chooser.getColor();
        }

        public Color getColor() {
            return color;
        }
    }
    
    public static class SPFontMapper extends DefaultFontMapper {
        /**
         * First looks up the font's face name among fonts registered with insertDirectory, using
         * Cp1250 encoding. Otherwise it maps the logical name and style to a built-in PDF font.
         * For example, Monospaced bold italic gives COURIER_BOLDOBLIQUE, and an unregistered
         * "Arial" falls back to HELVETICA. Checked exceptions are wrapped in the unchecked
         * ExceptionConverter.
         */
        public BaseFont awtToPdf(Font font) {
            try {
                BaseFontParameters p = getBaseFontParameters(font.getFontName());
                if (p != null)
                    return BaseFont.createFont(p.fontName, "Cp1250", p.embedded, p.cached, p.ttfAfm, p.pfb);
                String fontKey = null;
                String logicalName = font.getName();
                if (logicalName.equalsIgnoreCase("DialogInput")
                        || logicalName.equalsIgnoreCase("Monospaced")
                        || logicalName.equalsIgnoreCase("Courier")) {
                    if (font.isItalic()) {
                        if (font.isBold())
                            fontKey = BaseFont.COURIER_BOLDOBLIQUE;
                        else
                            fontKey = BaseFont.COURIER_OBLIQUE;
                    }
                    else {
                        if (font.isBold())
                            fontKey = BaseFont.COURIER_BOLD;
                        else
                            fontKey = BaseFont.COURIER;
                    }
                }
                else if (logicalName.equalsIgnoreCase("Serif")
                        || logicalName.equalsIgnoreCase("TimesRoman")) {
                    if (font.isItalic()) {
                        if (font.isBold())
                            fontKey = BaseFont.TIMES_BOLDITALIC;
                        else
                            fontKey = BaseFont.TIMES_ITALIC;
                    }
                    else {
                        if (font.isBold())
                            fontKey = BaseFont.TIMES_BOLD;
                        else
                            fontKey = BaseFont.TIMES_ROMAN;
                    }
                }
                else {
                    if (font.isItalic()) {
                        if (font.isBold())
                            fontKey = BaseFont.HELVETICA_BOLDOBLIQUE;
                        else
                            fontKey = BaseFont.HELVETICA_OBLIQUE;
                    }
                    else {
                        if (font.isBold())
                            fontKey = BaseFont.HELVETICA_BOLD;
                        else
                            fontKey = BaseFont.HELVETICA;
                    }
                }
                return BaseFont.createFont(fontKey, "Cp1250", false);
            }
            catch (Exception e) {
                throw new ExceptionConverter(e);
            }
        }

        /**
         * Registers every font file in dir and its subfolders and returns how many files were
         * registered. Files that fail to load are skipped silently; a path that is not a directory
         * gives 0.
         */
        public int insertDirectory(String dir) {
            File file = new File(dir);
            if (!file.exists() || !file.isDirectory())
                return 0;
            File[] files = file.listFiles();
            int count = 0;
            // Subfolders are searched through recursion, and their counts are added to this total.
            for (int k = 0; k < files.length; ++k) {
                file = files[k];
                String name = file.getPath().toLowerCase();
                if (file.isDirectory()) {
                    count += insertDirectory(file.getPath());
                    continue;
                }
                try {
                    if (name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".afm")) {
                        Object allNames[] = BaseFont.getAllFontNames(file.getPath(), "Cp1250", null);
                        insertNames(allNames, file.getPath());
                        ++count;
                    }
                    else if (name.endsWith(".ttc")) {
                        // Each face in a TrueType collection is registered as "path,index", for
                        // example "fonts.ttc,0" and "fonts.ttc,1". The whole collection still adds
                        // only 1 to the count.
                        String[] ttcs = BaseFont.enumerateTTCNames(file.getPath());
                        for (int j = 0; j < ttcs.length; ++j) {
                            String nt = file.getPath() + "," + j;
                            Object[] allNames = BaseFont.getAllFontNames(nt, "Cp1250", null);
                            insertNames(allNames, nt);
                        }
                        ++count;
                    }
                }
                catch (Exception e) {
                }
            }
            return count;
        }

    }

    /**
     * Paints the component into a single PDF page the size of the component, into the file named
     * by the setting dokserv.export.pdf.
     */
    public static void exportToPDF(Component component) {
        // Uses Chap0101.pdf in the system temporary directory when the setting is absent.
        exportToPDF(component, SPConfigure.getConfig().get("dokserv.export.pdf",
                new File(System.getProperty("java.io.tmpdir"), "Chap0101.pdf").getPath()));
    }

    /**
     * Paints the component into a single PDF page the size of the component, into pdfFile.
     */
    public static void exportToPDF(Component component, String pdfFile) {
        int width = component.getWidth();
        int height = component.getHeight();
        // The page is the component's width and height, with one pixel taken as one PDF unit.
        Document document = new Document(new Rectangle(width, height));
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();
            PdfContentByte cb = writer.getDirectContent();
            DefaultFontMapper mapper = new SPFontMapper();
            // fonts of this machine (setting dokserv.export.fonts)
            String dir = SPConfigure.getConfig().get("dokserv.export.fonts", "/usr/share/fonts");
            if(dir != null) {
                File f = new File(dir);
                if(f.exists() && f.isDirectory())
                    mapper.insertDirectory(dir);
            }
            Graphics2D g = cb.createGraphics(width, height, mapper);
            Graphics cg = component.getGraphics();
            // Copies the component's on-screen rendering hints, for example antialiasing, into the
            // PDF graphics. This is skipped when getGraphics gives no Graphics2D.
            if(cg instanceof Graphics2D) {
                Graphics2D cg2 = (Graphics2D)cg;
                RenderingHints rh = cg2.getRenderingHints();
                g.setRenderingHints(rh);
            }
            Color bckg = null;
            // A text component is painted with a white background for the export. Its own
            // background is put back right after printAll.
            if (component instanceof JTextComponent) {
                bckg = component.getBackground();
                component.setBackground(Color.white);
            }
            component.printAll(g);
            if (bckg != null)
                component.setBackground(bckg);
            // The graphics are disposed before document.close, so what was painted is written to
            // the page before the file is closed. Any exception is only printed.
            g.dispose();
            document.close();
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * Paints the component into an offscreen image and shows it in a dialog as a preview.
     */
    public static void draw(Component component) {
        try {
            int width = component.getWidth();
            int height = component.getHeight();
            Image image = component.createImage(width+20, height+20);
            Graphics g = image.getGraphics();
            Color bckg = null;
            if (component instanceof JTextComponent) {
                bckg = component.getBackground();
                component.setBackground(Color.white);
            }
            // Moves the drawing 20 pixels right and down. The component fills the width+20 by
            // height+20 image, leaving a 20-pixel margin on the top and left.
            g.translate(20, 20);
            component.printAll(g);
            if (bckg != null)
                component.setBackground(bckg);
            g.dispose();
            JDialog frame = new JDialog();
            frame.setSize(width+50, height+50);
            frame.getContentPane().add(new JLabel(new ImageIcon(image)));
            frame.show();
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
    }


}
