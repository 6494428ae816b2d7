/*
 * Provides the general editing tab for a binding element, where the user edits its description and
 * its user data. setup() attaches the element and loads the description into the text area. It
 * also fills a separate UserDataElement with a copy of the binding's user data and shows it in a
 * property table. Any change to that copy marks the form as changed. apply() writes the edited
 * copy and the description back to the binding. The Swing layout is built once by jbInit() from
 * the constructor.
 */
package cz.solrero.binding.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.binding.BindingElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.properties.UserDataElement;
import cz.solrero.explorer.properties.ui.PropertyTableViewMode;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DefaultBindingEditorForm extends FormExplorerVisual {
  /**
   * Set by setup() or setBindingElement(); while it is null, apply() changes nothing and returns
   * false.
   */
  BindingElement bindingElement = null;
  /**
   * Working copy shown in the property table, so edits reach the binding only when apply() runs.
   */
  UserDataElement tmpUserData;
  public DefaultBindingEditorForm() {
    setName("Obecné");
    // Layout errors are only printed, so constructing the form never throws.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void setup(Element element) {
    // Elements of any other type are ignored, and the form keeps its previous state.
    if(element instanceof BindingElement) {
      this.setBindingElement( (BindingElement) element);
      eTextArea1.setup(getBindingElement());
      // A new copy is made on every setup, so values edited in an earlier session are dropped.
      tmpUserData = new UserDataElement();
      // Only elementChanged reacts; it flags the form as modified whenever the working copy
      // changes.
      tmpUserData.addElementListener(new ElementListener(){
				@Override
				public void elementExecuted(ElementEvent e) {
				}
				@Override
				public void elementChildrenChanged(ElementEvent e) {
				}
				@Override
				public void elementChanged(ElementEvent e) {
					setHasBeenChanged(true);
				}
      	
      });
      // The property model comes from the binding type selected in the parent form; outside that
      // form the copy keeps its default model.
      if (getParentForm() instanceof BindingPropertiesForm) {
      	tmpUserData.setPropertyModel(((BindingPropertiesForm)getParentForm()).getSelectedBindingType().getUserPropertyModel());
			}
      // The binding's current user data is copied into the working copy before the panel shows it.
      PropertyElementEditToolkit.copy(getBindingElement().getUserData(), tmpUserData);
      elementPanel1.setElement(tmpUserData);
    }
  }

  /**
   * basicPanel, in the NORTH slot, holds the description label and the scrollable text area;
   * detailPanel, in the CENTER slot, holds a heading and the user-data property table.
   */
  private void jbInit() throws Exception {
  	setOpaque(false);
  	// These replace the field initializer values, which run before the constructor body; border3
  	// ends up as 8 pixels at top and bottom with no side padding.
  	border4 = BorderFactory.createEmptyBorder(0,8,0,0);
  	border3 = BorderFactory.createEmptyBorder(8,0,8,0);
  	this.setLayout(borderLayout1);
    basicPanel.setLayout(verticalFlowLayout2);
    jLabel1.setBorder(border2);
    jLabel1.setPreferredSize(new Dimension(60, 60));
    jLabel1.setIcon(ExpIcon.BIND_ICON.getScaledInstance(48));
    jLabel1.setVerticalAlignment(SwingConstants.TOP);
    verticalFlowLayout1.setHgap(0);
    verticalFlowLayout1.setVgap(4);
    jPanel3.setLayout(verticalFlowLayout3);
    verticalFlowLayout3.setHgap(0);
    verticalFlowLayout3.setVgap(3);
    jPanel5.setLayout(borderLayout4);
    jLabel6.setPreferredSize(new Dimension(60, 14));
    jLabel6.setText("Popis");
    jLabel6.setVerticalAlignment(SwingConstants.TOP);
    eTextArea1.setPreferredSize(new Dimension(49, 30));
    // The text area reads this property from the element in setup() and writes it back in put().
    eTextArea1.setPropertyName("D800_POPIS");
    eTextArea1.setForm(this);
    detailPanel.setBorder(null);
    detailPanel.setOpaque(false);
    detailPanel.setLayout(borderLayout5);
    basicPanel.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanel5.setOpaque(false);
    jScrollPane1.setPreferredSize(new Dimension(53, 55));
    strokeLabel3.setText("Podrobnosti");
    elementPanel1.setBorder(border3);
    verticalFlowLayout2.setHgap(0);
    basicPanel.add(jPanel3, null);
    jPanel3.add(jPanel5);
    jPanel5.add(jLabel6, BorderLayout.WEST);
    jPanel5.add(jScrollPane1, BorderLayout.CENTER);
    this.add(detailPanel, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(eTextArea1);
    this.add(basicPanel, BorderLayout.NORTH);
    detailPanel.add(strokeLabel3, BorderLayout.NORTH);
    detailPanel.add(elementPanel1, BorderLayout.CENTER);
		// The table is the only view mode, so the user data is always edited as a property table.
		elementPanel1.setViewModeFixed(new PropertyTableViewMode());
  }

  @Override
  public boolean verify() throws Exception {
  	// Always succeeds, so apply() depends only on a binding element being set.
  	return true;
  }

  /**
   * Ulozi upravene uzivatelske data a popis do vazby.
   * @throws Exception
   * @return boolean
   */
  @Override
  public boolean apply() throws Exception {
  	if (!verify()) return false;
    if (getBindingElement() != null) {
      BindingElement be = getBindingElement();
      // The edited user data replaces the binding's user data, then the description text is
      // written into the same element.
      be.setUserData(tmpUserData);
      eTextArea1.put(be);
      return true;
    }
    return false;
  }

  /**
   *
   * @param bindingElement BindingElement
   */
  public void setBindingElement(BindingElement bindingElement) {
    this.bindingElement = bindingElement;
  }

  /**
   *
   * @return BindingElement
   */
  public BindingElement getBindingElement() {
    return bindingElement;
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel basicPanel = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel3 = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel6 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  Border border1 = BorderFactory.createEmptyBorder(0,0,5,0);
  JPanel detailPanel = new JPanel();
  Border border2 = BorderFactory.createEmptyBorder(3,0,0,0);
  StrokeLabel strokeLabel3 = new StrokeLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  ElementPanel elementPanel1 = new ElementPanel();
  Border border3 = BorderFactory.createEmptyBorder(8,8,8,8);
  Border border4 = BorderFactory.createEmptyBorder(0,8,0,8);

	/**
	 * Uses the 16-pixel binding icon for non-null values and no icon for null, such as an empty
	 * selection.
	 */
	static class BindingListCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
										  boolean isSelected, boolean cellHasFocus) {
		  DefaultListCellRenderer comp = (DefaultListCellRenderer)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		  comp.setIcon(value != null ? ExpIcon.BIND_ICON.getScaledInstance(16) : null);
		  return comp;
		}
	}
}
