/*
 * Shows one calendar task as a notification panel: a bell icon, the date, the time span, the type
 * with its icon, the D100_POZN text and a countdown to the D100_DATOD moment. setDayTask stores
 * the element and fills the labels through setup, which then starts a repeating one-second timer
 * whose ticks call displayInterval to refresh the countdown. The Zobrazit button opens the same
 * element in a DayTaskWindow, and Zavřít hides the enclosing window. Components sit at absolute
 * bounds, and the sample texts set in jbInit stay visible until setup replaces them.
 */
package cz.solrero.ds.cal.ui;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.picker.DefaultSelectElement;
import cz.solrero.explorer.picker.DefaultSelectItem;
import cz.solrero.explorer.picker.SelectManager;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.AnnoyingPopup;
import cz.solrero.ui.StrokeLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class DayTaskPopupPanel extends JPanel 
{
  /**
   * Ticks every 1000 ms; jbInit makes it repeat with no initial delay, so the first countdown text
   * appears as soon as setup starts it.
   */
  Timer countdownTimer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) 
		{
			displayInterval();
		}
  	});
  
	/**
	 * Builds the components; a failure in jbInit is only printed, which leaves the panel partly
	 * built.
	 */
	public DayTaskPopupPanel() 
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
	
	/**
	 * Calls this() first so that the labels exist before setDayTask fills them.
	 */
	public DayTaskPopupPanel(DayTaskElement dte)
	{
		this();
		setDayTask(dte);
	}
	
	private void jbInit() throws Exception 
	{
	  countdownTimer.setRepeats(true);
	  countdownTimer.setInitialDelay(0);
	  
		// With no layout manager, each component keeps the bounds given below, and the fixed
		// preferred size is what lets an enclosing window size the panel.
		this.setLayout(null);
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(329, 155));
		
		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setBounds(new Rectangle(10, 14, 51, 55));
		jLabel1.setIcon(ExpIcon.BELL.getScaledInstance(48));
		jLabel1.setVerticalAlignment(SwingConstants.TOP);
		
		timeLabel.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
		timeLabel.setText("12:30 - 14:00");
		timeLabel.setBounds(new Rectangle(66, 20, 88, 14));
		
		typeLabel.setText("Schůzka");
		typeLabel.setBounds(new Rectangle(157, 20, 155, 14));
		
		poznLabel.setFont(new java.awt.Font("Tahoma", Font.BOLD, 13));
		poznLabel.setText("Pracovní oběd Karel Vzorek");
		poznLabel.setBounds(new Rectangle(66, 42, 251, 14));
		
		jButton1.setBounds(new Rectangle(181, 119, 73, 23));
		jButton1.setMargin(new Insets(2, 8, 2, 8));
		jButton1.setText("Zobrazit");
		jButton1.addActionListener(new DayTaskPopupPanel_jButton1_actionAdapter(this));
		
		jButton2.setBounds(new Rectangle(259, 119, 58, 23));
		jButton2.setMargin(new Insets(2, 8, 2, 8));
		jButton2.setText("Zavřít");
		jButton2.addActionListener(new DayTaskPopupPanel_jButton2_actionAdapter(this));
		
		strokeLabel1.setBounds(new Rectangle(7, 105, 310, 14));
		strokeLabel1.setTextPadding(0);
		
		countdownLabel.setText("26 minut");
		countdownLabel.setBounds(new Rectangle(66, 76, 97, 19));
		
		dateLabel.setText("25. 5. 2007");
		dateLabel.setBounds(new Rectangle(66, 4, 250, 14));
		
		this.add(poznLabel, null);
		this.add(timeLabel, null);
		this.add(typeLabel, null);
		this.add(jLabel1, null);
		this.add(strokeLabel1, null);
		this.add(countdownLabel, null);
		this.add(jButton2, null);
		this.add(jButton1, null);
		this.add(dateLabel, null);
		
    countdownLabel.setIcon(ExpIcon.CLOCK.getScaledInstance(16));
    typeLabel.setIcon(DSIcon.CALENDAR.getScaledInstance(16));
	}
	
	/**
	 * Shows the panel with its design-time sample texts and no task, so setup never runs and the
	 * countdown timer never starts.
	 */
	public static void main(String args[])
	{
		DefaultApp.makeAppLookNice();
		DayTaskPopupPanel c = new DayTaskPopupPanel();
		AnnoyingPopup ap = new AnnoyingPopup(c, 100000);
		ap.setVisible(true);
	}
	
	public void setDayTask(DayTaskElement dayTask)
	{
		this.dayTask = dayTask;
		setup(dayTask);
	}
	
	public DayTaskElement getDayTask()
	{
		return this.dayTask;
	}
	
	/**
	 * A null element returns at once, leaving the previous texts and the timer state unchanged.
	 */
	void setup(DayTaskElement dte)
	{
	  if(dte == null) return;
	  
  	String hrTime1 = DateUtil.humanReadableTime((Date)dte.get("D100_DATOD"));
  	String hrTime2 = DateUtil.humanReadableTime((Date)dte.get("D100_DATDO"));
  	String hrDate1 = DateUtil.localizedDate((Date)dte.get("D100_DATOD"));
  	
  	// If both ends read 00:00, the time slot shows the date. Equal times show one time. Otherwise
  	// a range is shown, so 09:00 and 10:30 give 09:00 - 10:30.
  	if("00:00".equals(hrTime1) && "00:00".equals(hrTime2))
  	{
  		dateLabel.setText(null);
  		timeLabel.setText(hrDate1);
  	}
  	else
    if(SPUtils.equals(hrTime1, hrTime2))
  		timeLabel.setText(hrTime1);
  	else
  		timeLabel.setText(hrTime1 + " - " + hrTime2);
  	
  	dateLabel.setText(hrDate1);
  	
  	// Type captions and icons come from the shared calendar.type select list, with the D100_TYP
  	// value used as the item key.
  	DefaultSelectElement sele = (DefaultSelectElement)SelectManager.getInstance().getSelect("calendar.type", false);
  	DefaultSelectItem typ = (DefaultSelectItem)sele.get(dte.get("D100_TYP"));
  	if(typ != null)
  	{
  		typeLabel.setText(typ.getValueAsText());
  		
          Icon typIco = null;
          // The icon is loaded as a classpath resource named by D101_ICON; a failed load is
          // printed and leaves the label without an icon.
          if(typ.get("D101_ICON") != null)
            try { typIco = new ImageIcon(getClass().getResource(typ.gets("D101_ICON"))); } catch(Exception ex) {ex.printStackTrace();}
          typeLabel.setIcon(typIco);
  	}
  	else
  	{
      // A type key with no matching item is shown raw, with the icon cleared.
      typeLabel.setIcon(null);
  		typeLabel.setText(dte.gets("D100_TYP"));
    }
    
  	poznLabel.setText(dte.gets("D100_POZN"));
  	
	  // Countdown refreshes begin only after a task has been shown.
	  countdownTimer.start();
  }
  
  void displayInterval() 
  {
    // Without a task the tick changes nothing, so the sample countdown text stays.
    if(getDayTask() != null)
    {
      Date d = (Date)getDayTask().get("D100_DATOD");
      Date now = new Date();
      
      long dl = d.getTime();
      long nowl = now.getTime();
      
      // This gives the milliseconds left until D100_DATOD. Once that moment has passed, the label
      // is hidden instead of showing a negative count.
      long diff = dl - nowl;
      if(diff > 0)
      {
        countdownLabel.setVisible(true);
        // red during the last five minutes
        countdownLabel.setForeground(diff / 1000 > 300 ? Color.black : Color.red);
        // The interval is passed in whole seconds. For example, 240000 ms left gives 240, which is
        // not above 300, so the text turns red.
        countdownLabel.setText(DateUtil.humanReadableInterval((int)(diff / 1000), false));
      }
      else
        countdownLabel.setVisible(false);
      
    }
  }
  
  /**
   * Only hides the window found for this component; nothing happens when the panel is not inside a
   * window.
   */
  void close()
  {
    Window w = SwingUtilities.windowForComponent(this);
    if(w != null) w.setVisible(false);
  }
  
	JLabel jLabel1 = new JLabel();
	JLabel timeLabel = new JLabel();
	JLabel typeLabel = new JLabel();
	JLabel poznLabel = new JLabel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	StrokeLabel strokeLabel1 = new StrokeLabel();
	JLabel countdownLabel = new JLabel();
	/**
	 * Set only through setDayTask; read by displayInterval on each tick and by the Zobrazit
	 * button.
	 */
	private DayTaskElement dayTask;
	JLabel dateLabel = new JLabel();
	public void jButton2_actionPerformed(ActionEvent e) 
	{
	  close();
	}
  /**
   * Opens a fresh DayTaskWindow on the current task; the element is passed to setElement as it is,
   * even when null.
   */
  public void jButton1_actionPerformed(ActionEvent e) 
  {
    DayTaskWindow w = new DayTaskWindow();
    w.setElement(getDayTask());
    w.setVisible(true);
  }
}
