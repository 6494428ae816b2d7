/*
 * Swing styled editor kit for the FO text format. It supplies FODocument as the model, reads and
 * writes content through FOReader and FOWriter, and builds views through a factory that highlights
 * suggested text and draws embedded components. Nested actions do several jobs: they change
 * character and paragraph attributes, insert an image picked from disk as a label component,
 * remove annotations and dump the document structure. Among the nested actions, only a
 * remove-suggestion action is merged into the kit's action list; the others are built by callers.
 * One static default action and one static action panel are shared by every kit instance.
 */
package cz.solrero.dokserv.bo.template.fotext;

import cz.solrero.appmanager.AppManager;
import cz.solrero.tools.SPConfigure;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Caret;
import javax.swing.text.ComponentView;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.ParagraphView;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class FoEditorKit extends StyledEditorKit {
	
	/**
	 * Base for actions that work on an FODocument; subclasses call getFODocument and do nothing
	 * when the editor holds another document type.
	 */
	public static abstract class FODocumentAction extends StyledTextAction {

		public FODocumentAction(String name) {
			super(name);
		}
		
		/**
		 * Vrátí dokument editoru, pokud je typu FODocument.
		 * 
		 * @return Dokument editoru nebo <code>null</code>.
		 */
		protected final FODocument getFODocument(JEditorPane e) {
	    if (e != null) {
      	Document d = e.getDocument();
      	if (d instanceof FODocument)
      		return (FODocument)d;
	    }
	    return null;			
		}
		
	}

/**
 * Sets the character background; the inherited setCharacterAttributes applies it to the selected
 * text, if any, and always to the input attributes used for text typed next.
 */
public static class BackgroundAction extends StyledEditorKit.StyledTextAction {

    private Color background;

    /**
	 * Constructor.
	 * 
	 * @param backgroundColor The background color to apply.
	 */
	public BackgroundAction(Color backgroundColor) {
	    super("background");
	    background = backgroundColor;
	}

    public void actionPerformed(ActionEvent e) {
	    JEditorPane editor = getEditor(e);
	    if (editor != null) {
	    	Color bckg = background;
	    	// When the event comes from the editor itself, its action command may carry a color,
	    	// e.g. "#FFFF00" decodes to yellow; a command that is not a number keeps the
	    	// constructor color.
	    	if ((e != null) && (e.getSource() == editor)) {
		    	String s = e.getActionCommand();
		    	try {
		    		bckg = Color.decode(s);
		    	} catch (NumberFormatException nfe) {}
	    	}
	
	    	// If the constructor color is null and no command was decoded, there is no color to
	    	// apply, so only the look and feel's error feedback is given.
	    	if (bckg != null) {
	    		MutableAttributeSet attr = new SimpleAttributeSet();
	    		StyleConstants.setBackground(attr, bckg);
	    		setCharacterAttributes(editor, attr, false);
	    	} else 
	    		UIManager.getLookAndFeel().provideErrorFeedback(editor);
	    }
		      
    }

  }

  /**
   * Action to change the current paragraph's left inset. This is specified
   * in the AttributeSet as <code>StyleConstants.LeftIndent</code>. This
   * does not effect the first line indent.
   */
	public static class LeftIndentChangeAction extends FODocumentAction {

		/**
		 * Signed amount added to the paragraph's left indent on each invocation.
		 */
		float indentDif;
		
    /**
     * Creates a new LeftIndentChangeAction.
     *
     * @param indentChange the amount to add or subtract from the left indent
     */
    public LeftIndentChangeAction(float indentChange) {
      super("indent");
      indentDif = indentChange;
    }

    /**
     * Changes left inset on the current or pending attribute set.
     */
    public void actionPerformed(ActionEvent e) {
      // Requires a JTextPane editor, because the current paragraph attributes are read from it.
      JTextPane editor = (JTextPane) getEditor(e);
      if (editor != null) {
        AttributeSet parStyle = editor.getParagraphAttributes();
        float leftIndent = StyleConstants.getLeftIndent(parStyle);
        float targetIndent = leftIndent + indentDif;
        // Crossing zero is clamped to zero: indent 10 with change -15 gives -5, which becomes 0.
        // An indent already at 0 is not clamped, so 0 with -15 stays -15.
        if ((leftIndent > 0 && targetIndent < 0) ||
        		(leftIndent < 0 && targetIndent > 0))
        		targetIndent = 0;
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setLeftIndent(attr, targetIndent);
        // Replace is false, so only the left indent of the affected paragraphs changes and their
        // other paragraph attributes stay.
        setParagraphAttributes(editor, attr, false);
      }
    }
  }
	
	public static class SuperscriptAction extends FODocumentAction {

    /**
     * Creates a new SuperscriptAction.
     */
    public SuperscriptAction() {
      super("superscript");
    }

    /**
     * The new state is the opposite of the input attributes at the caret, not of the selected
     * text, so a mixed selection all gets one value.
     */
    public void actionPerformed(ActionEvent e) {
      JTextPane editor = (JTextPane) getEditor(e);
      if (editor != null) {
        StyledEditorKit kit = getStyledEditorKit(editor);
        MutableAttributeSet attr = kit.getInputAttributes();
        boolean superscript = !StyleConstants.isSuperscript(attr);
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setSuperscript(sas, superscript);
        setCharacterAttributes(editor, sas, false);
      }
    }
  }

	public static class StrikeTroughAction extends FODocumentAction {

    /**
     * Creates a new StrikeTroughAction.
     */
    public StrikeTroughAction() {
      super("striketrough");
    }

    /**
     * Toggles strike-through the same way, deciding from the caret's input attributes.
     */
    public void actionPerformed(ActionEvent e) {
      JTextPane editor = (JTextPane) getEditor(e);
      if (editor != null) {
        StyledEditorKit kit = getStyledEditorKit(editor);
        MutableAttributeSet attr = kit.getInputAttributes();
        boolean striketrough = !StyleConstants.isStrikeThrough(attr);
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setStrikeThrough(sas, striketrough);
        setCharacterAttributes(editor, sas, false);
      }
    }
  }

	public static class SubscriptAction extends FODocumentAction {

    /**
     * Creates a new SubscriptAction.
     */
    public SubscriptAction() {
      super("subscript");
    }

    /**
     * Toggles subscript from the caret's input attributes; superscript is left untouched.
     */
    public void actionPerformed(ActionEvent e) {
      JTextPane editor = (JTextPane) getEditor(e);
      if (editor != null) {
        StyledEditorKit kit = getStyledEditorKit(editor);
        MutableAttributeSet attr = kit.getInputAttributes();
        boolean subscript = !StyleConstants.isSubscript(attr);
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setSubscript(sas, subscript);
        setCharacterAttributes(editor, sas, false);
      }
    }
  }



	/**
	 * Action to remove annotations. If the {@code annotation} property
	 * is set, this annotation is removed from the document; otherwise
	 * all annotations within the editor's current selection are removed.
	 */

	public static class RemoveSuggestionAction extends FODocumentAction {

		/**
		 * When null, the action removes the annotations in the selection range; otherwise only
		 * this annotation.
		 */
		Annotation annotation = null;
			
    public RemoveSuggestionAction() {
    	this("Remove suggestion");
    }

    /**
     * Goes through the name constructor, so the action is still named "Remove suggestion".
     */
    public RemoveSuggestionAction(Annotation annotation) {
    	this();
    	this.annotation = annotation;
    }

    public RemoveSuggestionAction(String name) {
			super(name);
		}
    
    public void actionPerformed(ActionEvent e) {
      JEditorPane editor = getEditor(e);
      FODocument doc = getFODocument(editor);
      if (doc != null) {
        if (annotation == null)
					try {
	      		doc.removeAnnotations(
	      				editor.getSelectionStart(), editor.getSelectionEnd());
					} catch (BadLocationException e1) {
						e1.printStackTrace();
					}
        else
        	doc.removeAnnotation(annotation, true);
      }
    }

    
  }

  
  /**
   * Debug action: prints the element tree and the suggestion root to standard output.
   */
  public static class DumpAction extends FODocumentAction {

  	
    public DumpAction() {
			super("Dump");
		}

		public void actionPerformed(ActionEvent e) {
      FODocument doc = getFODocument(getEditor(e));
      if (doc != null) {
        ((AbstractDocument.BranchElement)doc.getDefaultRootElement()).dump(System.out, 0);
        System.out.println(doc.getSuggestionRoot().toString());
      }
    }

    
  }
  
	/**
	 * Its single instance is shared by every kit and appended to the inherited actions in
	 * getActions.
	 */
	private static final Action[] defaultActions = new Action[] {
		new RemoveSuggestionAction()
		};
		
	public static class InsertImageAction extends FODocumentAction {

		/**
		 * Overwritten on each invocation with the file picked in the chooser.
		 */
		File file;
		
		public InsertImageAction() {
			super("Insert image");
		}

		public InsertImageAction(File imageFile) {
			this();
			this.file = imageFile;
		}

		public void actionPerformed(ActionEvent e) {
      JTextPane editor = (JTextPane) getEditor(e);
      FODocument doc = getFODocument(editor);
      if (doc != null) {
      	// Cancelling the chooser yields null, and nothing is inserted.
      	file = getImageFile();
      	if (file == null)
      		return;
        FOWriter.FOImageIcon icon = new FOWriter.FOImageIcon(file.getAbsolutePath());
        // Inserted at the caret with an empty caption; addImage turns the icon into a label
        // component.
        addImage(editor.getStyledDocument(), icon, editor.getCaretPosition(), "");
      }
		}
		
	}
	
	/**
	 * One panel shared by all kits, handed out by getActionPanel.
	 */
	private static ActionPanel actionPanel = new ActionPanel();

  
	/**
	 * Picks the view class from the element name. "content" elements get FOLabelView so suggestion
	 * highlighting applies. Unnamed or unknown elements fall back to a plain LabelView.
	 */
	static class FOViewFactory implements ViewFactory {
		
		/**
	   * Creates a new view that represents the given elem
	   * in the document that is being edited.
	   * 
	   * @param elem an Element representing the View to be created
	   * @return the View defined by the given Element
	   */
		public View create(Element elem) {
			String kind = elem.getName();
			if (kind != null) {
				if (kind.equals("content")) {
					return new FOLabelView(elem);
				} else if (kind.equals("paragraph")) {
					return new ParagraphView(elem);
				} else if (kind.equals("section")) {
					return new BoxView(elem, View.Y_AXIS);
				} else if (kind.equals("component")) {
      	  return new ComponentView(elem) {
      	  	public void paint(Graphics g, Shape a) {
      	  		super.paint(g,a);
      	  		Container editor = getContainer();
      	  		// When the editor is not showing, the embedded component is painted by hand at the
      	  		// view's allocation. The translate is undone afterwards so later painting keeps
      	  		// its coordinates.
      	  		if (!editor.isShowing()) {
      		  		Rectangle alloc = (a instanceof Rectangle) 
      		  			? (Rectangle)a : a.getBounds();
      		  		g.translate(alloc.x, alloc.y);
      		  		getComponent().paint(g);
      		  		g.translate(-alloc.x, -alloc.y);
      	  		}
      	  		
      	  	}
      	  };
      	} else if (kind.equals("icon")) {
      		return new IconView(elem);
      	}
			}
			// default to text display
			return new LabelView(elem);
		}
		
	}

	
	public static class FOLabelView extends LabelView {

		/**
		 * Highlight for text whose "suggestion" attribute equals the string "true".
		 */
		static final Color SUGGESTION_BACKGROUND = Color.YELLOW;
		
		public FOLabelView(Element elem) {
			super(elem);
		}
		
		/**
		 * Null means no background is filled for this run.
		 */
		private Color background;
		
		/**
		 * Sets the properties of the view from the associated element.
		 * Suggested text gets a highlighted background.
		 */
		protected void setPropertiesFromAttributes() {
			super.setPropertiesFromAttributes();
			AttributeSet attribs = getAttributes();
			// The suggestion highlight wins over any explicit background; only the String "true"
			// matches, so a Boolean value would not.
			if ("true".equals(attribs.getAttribute("suggestion"))) {
				background = SUGGESTION_BACKGROUND;
			} else if (attribs.isDefined(StyleConstants.Background)) {
				background = ((StyledDocument)getDocument()).getBackground(attribs);
			} else {
				background = null;
			}
			getDocument();
		}
		
		public Color getBackground() {
			// A null font means the attributes were never loaded, so they are loaded before the
			// cached background is returned.
			if (getFont() == null) // not initialized yet
				setPropertiesFromAttributes();
			return background;
		}
	
	}
	
	public static File getImageFile() {
		// Lets the user pick one .gif file; returns null when the dialog is cancelled.
		JFileChooser fch = new JFileChooser();
  		fch.setMultiSelectionEnabled(false);
  		fch.setFileSelectionMode(JFileChooser.FILES_ONLY);
  		// Starts in the directory remembered under this config key, or in "//" when none is
  		// stored.
  		fch.setCurrentDirectory(
  				new File(SPConfigure.
  						getConfig().get("dokserv.filechooser.image", "//")));
  		fch.setFileFilter(new javax.swing.filechooser.FileFilter() {
  			public boolean accept(File f) {
  				String name = f.getName();
  				// Directories pass the filter so the user can navigate; the extension test ignores
  				// case, so "A.GIF" is accepted.
  				if (name.toLowerCase().endsWith(".gif") || f.isDirectory())
  					return true;
  				return false;
  			}
  			public String getDescription() {
  				return ".gif, .GIF";
  			}
  		});
  		fch.setDialogTitle("Vyberte soubor s obrázkem...");
  		if (fch.showOpenDialog(AppManager.getAppManager().getAppFrame())
  				!= JFileChooser.APPROVE_OPTION)
  			return null;
  		File file = fch.getSelectedFile();
      // The parent directory is stored so the next chooser opens there.
      if (file != null)
      	SPConfigure.getConfig().set("dokserv.filechooser.image", file.getParent());
      return file;
	} 
	
	public static void addImage(
			StyledDocument doc, FOWriter.FOImageIcon icon, int pos, String caption) {
		// A null document or icon is ignored without any feedback.
		if ((doc == null) || (icon == null))
			return;
		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		// The image is carried by a style named after the caption and derived from the default
		// style.
		Style imageStyle = doc.addStyle(caption, def);
		JLabel label = new JLabel(caption, icon, JLabel.CENTER); 
		label.setVerticalTextPosition(JLabel.BOTTOM);
		label.setHorizontalTextPosition(JLabel.CENTER);
		StyleConstants.setComponent(imageStyle, label);
		try {
			// A single space carries the component attribute, which names the element "component";
			// the view factory then renders the label in its place.
			doc.insertString(pos, " ", imageStyle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ActionPanel getActionPanel() {
		return actionPanel;
	}
	
	public String getContentType() {
	  return "text/foxml";
	}
	
	public Action[] getActions() {
		return TextAction.
			augmentList(super.getActions(), defaultActions);
	}

	public Caret createCaret() {
	  return super.createCaret();
	}

	/**
	 * Editors using this kit get an FODocument, which the actions and read depend on.
	 */
	public Document createDefaultDocument() {
	  return new FODocument();
	}
	
	public ViewFactory getViewFactory() {
	  // A new factory on each call; the factory holds no state.
	  return new FOViewFactory();
	}
	
	public void read(InputStream in, Document doc, int pos) 
  throws IOException, BadLocationException {
	  // Bytes are decoded with the platform default charset before delegating.
	  read(new InputStreamReader(in), doc, pos);
	}
	
	public void read(Reader in, Document doc, int pos) 
  throws IOException, BadLocationException {
		// The document is cast to FODocument, so other document types fail here; FOReader gets the
		// start position.
		FOReader rd = new FOReader((FODocument)doc,pos);
		rd.read(in);
	}
	
	public void write(Writer out, Document doc, int pos, int len) 
  throws IOException, BadLocationException {
		// Writes the range of len characters from pos through FOWriter; any DefaultStyledDocument
		// is accepted.
		FOWriter wr = new FOWriter(out,(DefaultStyledDocument)doc,pos,len);
		wr.write();
	}
	
	public void write(OutputStream out, Document doc, int pos, int len) 
  throws IOException, BadLocationException {
	  // Wraps the stream in a PrintWriter and delegates to the Writer variant.
	  write(new PrintWriter(out),  doc, pos, len);
	}

	
}
