/*
 * Date-range search form for the explorer: an active check box, icon, text label and two date
 * fields labelled "od" and "do" feed a range filter on the configured search column. A committed
 * date goes through the immediate-search path to engageSearch, which builds the filter with
 * createFilter and sends a SearchEvent to every registered SearchFormListener. Visibility and
 * enablement go through toggle and setToggleEnabled, which report each real change to
 * TogglableManager. While otherVisualElementChanged runs, the disableSearchEngage flag suppresses
 * searches.
 */
package cz.solrero.explorer.search;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.ChainEvent;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.TogglableChangeEvent;
import cz.solrero.explorer.TogglableGroup;
import cz.solrero.explorer.TogglableListener;
import cz.solrero.explorer.TogglableManager;
import cz.solrero.explorer.ToggleEvent;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.RoundedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SimpleDateSearchForm extends ASimpleSearchForm
		implements SearchForm, DocumentListener
{
	/**
	 * When true, Escape clears the dates instead of hiding the form, and hiding the form clears
	 * them first.
	 */
	boolean activeSearch;

	private JPanel bodyPanel = null;

	Border border1 = BorderFactory.createEmptyBorder(0,5,0,2);

	BorderLayout borderLayout1 = new BorderLayout();

	private boolean closeEscape = true;

	Color col1 = Color.white;

	Color col2 = new Color(240,240,240);

	/**
	 * While true, engageSearch builds and fires nothing.
	 */
	private boolean disableSearchEngage = false;

	Element element;

	FlowLayout flowLayout2 = new FlowLayout();

	private EDateField fromDate = null;

	private JLabel fromLabel = null;

	TogglableGroup group;

	private JLabel iconLabel = new JLabel();

	private Object ID;

	/**
	 * Notified in insertion order; duplicates are kept, so a listener added twice gets each event
	 * twice.
	 */
	ArrayList listeners = new ArrayList();

	RoundedBorder rb;

	ElementPanel target;

	String text;

	private JLabel textLabel = null;

	/**
	 * Stays null until the first addTogglableListener call.
	 */
	ArrayList togglableListeners;

	boolean toggleEnabled;

	private EDateField untilDate = null;

	private JLabel untilLabel = null;

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	/**
	 * Failures in jbInit are printed rather than thrown, so construction always completes.
	 */
	public SimpleDateSearchForm()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void addSearchFormListener(SearchFormListener listener)
	{
		listeners.add(listener);
		// A listener that is also an ExplorerVisual gets this form registered back, so its content
		// changes reach otherVisualElementChanged.
		if (listener instanceof ExplorerVisual)
		{
			((ExplorerVisual) listener).addVisualListener(this);
		}
	}

	public void addTogglableListener(TogglableListener l)
	{
		if (togglableListeners == null)
		{
			togglableListeners = new ArrayList();
		}
		togglableListeners.add(l);
	}

	public void clearSearch()
	{
		getFromDate().setValue(null);
		getUntilDate().setValue(null);
		getActiveCheckBox().setSelected(false);
	}

	/**
	 * Returns null when the check box is off or both dates are empty; a single empty bound is
	 * passed as null, so only a "from" date gives a range with no upper end.
	 */
	public ElementFilter createFilter()
	{
		if (!getActiveCheckBox().isSelected())
		{
			return null;
		}
		if (getFromDate().getValue() == null
				&& getUntilDate().getValue() == null)
		{
			return null;
		}
		RangeElementPropertyFilter filter = new RangeElementPropertyFilter();
		filter.setPropertyName(getSearchColumn());
		filter.setWhatFrom(getFromDate().getValue());
		filter.setWhatTo(getUntilDate().getValue());
		return filter;
	}

	protected void engageSearch()
	{
		if (!disableSearchEngage)
		{
			ElementFilter filter = createFilter();
			// The event is fired even when createFilter returned null, so listeners also hear
			// about an inactive or empty form.
			fireSearchEngaged(new SearchEvent(this, filter));
		}
	}

	public void fireSearchEngaged(SearchEvent event)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			((SearchFormListener) listeners.get(i)).searchEngage(event);
		}
	}

	public void focus()
	{
	}

	/**
	 * Built once; the order of the adds is the left-to-right order of the row.
	 */
	public JPanel getBodyPanel()
	{
		if (bodyPanel == null)
		{
			bodyPanel = new JPanel();
			FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
			flowLayout1.setHgap(1);
			flowLayout1.setVgap(1);
			bodyPanel.setLayout(flowLayout1);
			bodyPanel.setOpaque(false);
			bodyPanel.add(getActiveCheckBox());
			bodyPanel.add(getIconLabel());
			bodyPanel.add(getTextLabel());
			bodyPanel.add(getFromLabel());
			bodyPanel.add(getFromDate());
			bodyPanel.add(getUntilLabel());
			bodyPanel.add(getUntilDate());
		}
		return bodyPanel;
	}

	public EDateField getFromDate()
	{
		if (fromDate == null)
		{
			fromDate = new EDateField();
			fromDate.setValue(null);
			// Committing a value is forwarded to insertUpdate with no event, reusing the
			// document-listener path to an immediate search.
			fromDate.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					insertUpdate(null);
				}
			});
		}
		return fromDate;
	}

	public JLabel getFromLabel()
	{
		if (fromLabel == null)
		{
			fromLabel = new JLabel("od");
		}
		return fromLabel;
	}

	public TogglableGroup getGroup()
	{
		return group;
	}

	public JLabel getIconLabel()
	{
		return iconLabel;
	}

	public Object getID()
	{
		return ID;
	}

	public String getSearchColumn()
	{
		return searchColumn;
	}

	public ElementPanel getTarget()
	{
		return target;
	}

	public String getText()
	{
		return text;
	}

	public JLabel getTextLabel()
	{
		if (textLabel == null)
		{
			textLabel = new JLabel("");
			textLabel.setBorder(border1);
		}
		return textLabel;
	}

	/**
	 * Returns a snapshot array, or null (not an empty array) when no listener was ever added.
	 */
	public TogglableListener[] getTogglableListeners()
	{
		return togglableListeners != null ? ((TogglableListener[]) togglableListeners
				.toArray(new TogglableListener[togglableListeners.size()]))
				: null;
	}

	public EDateField getUntilDate()
	{
		if (untilDate == null)
		{
			untilDate = new EDateField();
			untilDate.setValue(null);
			// Same forwarding as the "from" field, so either bound triggers the search.
			untilDate.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					insertUpdate(null);
				}
			});
		}
		return untilDate;
	}

	public JLabel getUntilLabel()
	{
		if (untilLabel == null)
		{
			untilLabel = new JLabel("do");
		}
		return untilLabel;
	}

	public void changedUpdate(DocumentEvent e)
	{
		maybeFireImmediateSearch();
	}

	public boolean isActiveSearch()
	{
		return activeSearch;
	}

	public boolean isCloseEscape()
	{
		return closeEscape;
	}

	/**
	 * The toggled state is just component visibility.
	 */
	public boolean isToggled()
	{
		return isVisible();
	}

	public boolean isToggleEnabled()
	{
		// Toggle-enablement is just the component's enabled flag.
		return isEnabled();
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		getIconLabel().setText(null);
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(getBodyPanel(), null);
		verticalFlowLayout1.setHgap(2);
		verticalFlowLayout1.setVgap(1);
		flowLayout2.setHgap(2);
		flowLayout2.setVgap(1);
	}

	public void jButton2_actionPerformed(ActionEvent e)
	{
		clearSearch();
	}

	/**
	 * Escape clears an active search or, if closeEscape allows, hides the form; Up and Down move
	 * the target panel's selection and hand it focus, consuming the key only when a target exists.
	 */
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_ESCAPE:
			if (isActiveSearch())
			{
				clearSearch();
				e.consume();
			}
			else
			{
				if (isCloseEscape())
				{
					setVisible(false);
				}
			}
			break;
		case KeyEvent.VK_UP:
			if (getTarget() != null)
			{
				getTarget().previousElement();
				getTarget().requestFocusInWindow();
				e.consume();
			}
			break;
		case KeyEvent.VK_DOWN:
			// Alt+Down is left alone and not consumed.
			if ((e.getModifiers() & KeyEvent.ALT_MASK) == 0)
			{
				if (getTarget() != null)
				{
					getTarget().nextElement();
					getTarget().requestFocusInWindow();
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							Object o = FocusManager.getCurrentManager()
									.getFocusOwner();

						}
					});
					e.consume();
				}
			}
			break;
		}
	}

	public void keyReleased(KeyEvent e)
	{

	}

	public void keyTyped(KeyEvent e)
	{

	}

	protected void maybeFireImmediateSearch()
	{
		engageSearch();
	}

	public void otherVisualElementChanged(VisualChangedEvent e)
	{
		// no search is fired while the form follows the visual's new content
		disableSearchEngage = true;
		Object selItem = null;
		ElementEnumeration enu = ((ExplorerVisual) e.getSource())
				.getCurrentChildren();
		ElementFilter filter = enu != null ? enu
				.getFilter("cz.solrero.explorer.BasicElementFilter") : null;
		SearchEvent artificialEvent = null;
		if (filter != null)
		{
			selItem = ((BasicElementFilter) filter).getQuery();
			artificialEvent = new SearchEvent(e.getSource(), filter);
		}
		disableSearchEngage = false;
		// Enabled only when the new element exists and allows children; a null element disables,
		// which also hides the form.
		setEnabled(e.getNewElement() != null
				&& e.getNewElement().getAllowsChildren());
	}

	public void otherVisualSelectionChanged(VisualSelectionEvent e)
	{
	}

	public void removeSearchFormListener(SearchFormListener listener)
	{
		// Only the listener list is changed; a visual registered in addSearchFormListener keeps
		// this form as its listener.
		listeners.remove(listener);
	}

	public void removeSearchFormListeners()
	{
		listeners.clear();
	}

	public void removeTogglableListener(TogglableListener l)
	{
		if (togglableListeners != null)
		{
			togglableListeners.remove(l);
		}
	}

	public void removeUpdate(DocumentEvent e)
	{
		maybeFireImmediateSearch();
	}

	public boolean requestFocusInWindow()
	{
		focus();
		return true;
	}

	public void searchPerformed(SearchEvent event)
	{
	}

	public void setCloseEscape(boolean closeEscape)
	{
		this.closeEscape = closeEscape;
	}

	/**
	 * Routed through setToggleEnabled so every real change is reported to TogglableManager.
	 */
	public void setEnabled(boolean enabled)
	{
		setToggleEnabled(enabled, null);
	}

	public void setGroup(TogglableGroup group)
	{
		// The old group is left before the new one is joined, so the form belongs to one group at
		// most; null just detaches it.
		if (this.group != null)
		{
			this.group.remove(this);
		}
		this.group = group;
		if (this.group != null)
		{
			this.group.add(this);
		}
	}

	public void setIconLabel(JLabel iconLabel)
	{
		this.iconLabel = iconLabel;
	}

	public void setID(Object ID)
	{
		this.ID = ID;
	}

	public void setSearchColumn(String searchColumn)
	{
		this.searchColumn = searchColumn;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setToggleEnabled(boolean enabled, TogglableChangeEvent inReplyTo)
	{
		// An unchanged state returns without notifying, so a reply that repeats the current state
		// ends the chain there.
		if (enabled != isToggleEnabled())
		{
			super.setEnabled(enabled);
			// Disabling hides a visible form first, which sends its own toggle notification before
			// the enablement one.
			if (!enabled)
			{
				if (isVisible())
					setVisible(false);
			}
			TogglableManager.notifyTogglableChanged(new TogglableChangeEvent(this,
					inReplyTo));
		}
	}

	/**
	 * Routed through toggle so hiding clears an active search and every call is reported.
	 */
	public void setVisible(boolean visible)
	{
		toggle(visible, null);
	}

	public void somethingTogglableChanged(TogglableChangeEvent e)
	{
		// Peers' enablement changes are mirrored, passing the event on as inReplyTo.
		setToggleEnabled(e.isTogglable(), e);
	}

	public void somethingToggled(ToggleEvent e)
	{
		if (e != null)
		{
			// A null event is ignored.
			toggle(e.isToggled(), e);
		}
	}

	public void toggle(boolean toggled, ChainEvent inReplyTo)
	{
		// Hiding an active search clears the dates first, so the search does not persist while the
		// form is hidden.
		if (!toggled && isActiveSearch())
		{
			clearSearch();
		}
		super.setVisible(toggled);
		// Sent on every call, even when visibility did not change.
		TogglableManager.notifyToggled(new ToggleEvent(this, inReplyTo));
	}

	public void toggle(ChainEvent inReplyTo)
	{
		// Flips the current visibility, e.g. visible becomes hidden.
		toggle(!isToggled(), inReplyTo);
	}

	public void visualContentInfo(VisualContentInfo info)
	{
	}

	@Override
	protected boolean isFillValue()
	{
		// Counts as filled when at least one date is set, whatever the check box state.
		if (getFromDate().getValue()==null && getUntilDate().getValue()==null) return false;
		return true;
	}
}
