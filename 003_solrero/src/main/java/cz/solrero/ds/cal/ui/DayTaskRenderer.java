/*
 * Renders one calendar task as a single row: the priority icon, a group marker, start and end, the
 * type, and then the D100_POZN text, which fills the remaining width. The constructor sets the row
 * date before the element, because setup reads getDate to decide which ends of a multi-day span
 * show a time and which show a day. setup also colours every label by whether the task belongs to
 * the current user. It looks up type and priority captions and icons in shared select lists. The
 * row stays transparent unless setHilighted turns on opacity, which paints its white background.
 */
package cz.solrero.ds.cal.ui;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.picker.DefaultSelectElement;
import cz.solrero.explorer.picker.DefaultSelectItem;
import cz.solrero.explorer.picker.SelectManager;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DayTaskRenderer extends JPanel 
{
  /**
   * Static, so every row shares one group marker icon that is scaled once.
   */
  static Icon groupIcon = ExpIcon.KONTAKTGROUP.getScaledInstance(16);
  /**
   * Text colour for tasks whose D100_A001_ID matches the current user id; all other tasks use
   * someOtherOwnerColor.
   */
  static Color ownerColor = Color.black;
  static Color someOtherOwnerColor = new Color(140, 140, 50);
  
	public DayTaskRenderer() 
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
	 * setDate must come before setElement, because setElement runs setup, which compares the task
	 * ends with getDate.
	 */
	public DayTaskRenderer(DayTaskElement element, final Date date)
	{
		this();
		setDate(date);
		setElement(element);
		
		addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e) 
			{
		  }
			
			public void mouseMoved(MouseEvent e) 
			{
				System.out.println("1.mouseMoved(e)");
			}
			
			private boolean hilighted;
			public void setHilighted(boolean b)
			{
				hilighted = b;
			}
			public boolean isHilighted()
			{
				return hilighted;
			}
			
		});
	}
	
	 /**
	  * The one-pixel top inset moves the note text down by a pixel.
	  */
	 Border border2 = BorderFactory.createEmptyBorder(1,0,0,0);
	private void jbInit() throws Exception 
	{
		// The west panel packs the fixed-width labels left to right with no gaps, and the centre
		// panel gives the note all of the remaining width.
		this.setLayout(borderLayout1);
		
		jPanel1.setLayout(flowLayout1);
		
		jLabel1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
		jLabel1.setPreferredSize(new Dimension(35, 16));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("10:00");
		
		jLabel2.setPreferredSize(new Dimension(40, 16));
		jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel2.setText("11:58");
		
		jLabel3.setPreferredSize(new Dimension(85, 16));
		jLabel3.setText("Schůzka");
		
		jLabel4.setForeground(Color.lightGray);
		jLabel4.setBorder(border4);
		jLabel4.setPreferredSize(new Dimension(8, 16));
		jLabel4.setText("-");
		
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		
		jPanel2.setBorder(null);
		jPanel2.setOpaque(false);
		
		jPanel2.setLayout(borderLayout2);
		
		jLabel5.setBorder(border2);
		jLabel5.setText("Oběd Josef Ukázka, nezapomenout materiály");
		jLabel5.setVerticalAlignment(SwingConstants.TOP);
		
		jLabel6.setBorder(border5);
		jLabel6.setPreferredSize(new Dimension(18, 16));
		
		this.setOpaque(false);
		jPanel1.setOpaque(false);
		
		jLabel7.setPreferredSize(new Dimension(18, 16));
		this.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(jLabel6);
		jPanel1.add(jLabel7);
		jPanel1.add(jLabel1);
		jPanel1.add(jLabel4);
		jPanel1.add(jLabel2);
		jPanel1.add(jLabel3);
		
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabel5, BorderLayout.CENTER);
		
		jLabel3.setIcon(DSIcon.CALENDAR.getScaledInstance(16));

		// A one-pixel bottom line separates stacked rows; the white background shows only when
		// setHilighted makes the row opaque.
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(232, 229, 195)));
		this.setBackground(Color.white);
	  this.setOpaque(false);
	}
	
	/**
	 * A null element is stored but leaves the labels as they were.
	 */
	public void setElement(DayTaskElement element)
	{
		this.element = element;
		if(element != null)
		  setup(element);
	}
	
	public void setDate(Date date)
	{
		this.date = date;
	}
	
	/**
	 * Highlighting is done only through opacity, which lets the white background set in jbInit
	 * paint.
	 */
	public void setHilighted(boolean hilighted)
	{
	  setOpaque(hilighted);
	}
	
	void setup(DayTaskElement e)
	{
	  // Ownership is decided by comparing D100_A001_ID with the current user id from the default
	  // AppContext, and the chosen colour is applied to all seven labels.
	  Color textColor = SPUtils.equals(e.get("D100_A001_ID"), AppContext.getDefaultInstance().getCurrentUserId()) ? ownerColor : someOtherOwnerColor;
	  jLabel1.setForeground(textColor);
	  jLabel2.setForeground(textColor);
	  jLabel3.setForeground(textColor);
	  jLabel4.setForeground(textColor);
	  jLabel5.setForeground(textColor);
	  jLabel6.setForeground(textColor);
	  jLabel7.setForeground(textColor);
		Date datOd = (Date)e.get("D100_DATOD");
		Date datDo = (Date)e.get("D100_DATDO");
		Date curr = getDate();
		
		// A missing end counts as time 0; the span test below applies only when both ends are
		// set.
		long datOdL = datOd != null ? datOd.getTime() : 0;
		long datDoL = datDo != null ? datDo.getTime() : 0;
		
		String hrTime1 = DateUtil.humanReadableTime(datOd);
		String hrTime2 = DateUtil.humanReadableTime(datDo);
		
		// Ends more than 24 hours apart (86,400,000 ms) show a time only for the end that falls on
		// the row's own day. For example, a task from 1 June 14:00 to 4 June 10:00 on the 4 June
		// row shows 1.6. in plain type and 10:00 in bold.
		if(datOd != null && datDo != null && Math.abs(datOdL - datDoL) > (1000*60*60*24))
		{
			jLabel4.setText("-");
			//Kraji obdobi
			Calendar calOd = Calendar.getInstance();
			Calendar calDo = Calendar.getInstance();
			// Both ends are set here, since Calendar.setTime needs a date.
			calOd.setTime(datOd);
			calDo.setTime(datDo);
			
			if(DateUtil.equalsDate(datOd, curr))
			{
				jLabel1.setText(hrTime1);
				jLabel1.setFont(new java.awt.Font(jLabel1.getFont().getName(), Font.BOLD, jLabel1.getFont().getSize()));
			}
			else
			{
				// Calendar.MONTH counts from 0, hence the +1, so 3 March gives 3.3.
				jLabel1.setText(String.valueOf(calOd.get(Calendar.DAY_OF_MONTH)) + "." + (calOd.get(Calendar.MONTH)+1) + ".");
				jLabel1.setFont(new java.awt.Font(jLabel1.getFont().getName(), Font.PLAIN, jLabel1.getFont().getSize()));
			}
			
			if(DateUtil.equalsDate(datDo, curr))
			{
				jLabel2.setText(hrTime2);
				jLabel2.setFont(new java.awt.Font(jLabel1.getFont().getName(), Font.BOLD, jLabel2.getFont().getSize()));
			}
			else
			{
				jLabel2.setText(String.valueOf(calDo.get(Calendar.DAY_OF_MONTH)) + "." + (calDo.get(Calendar.MONTH)+1) + ".");
				jLabel2.setFont(new java.awt.Font(jLabel1.getFont().getName(), Font.PLAIN, jLabel2.getFont().getSize()));
			}
		}
		else
		if("00:00".equals(hrTime1) && "00:00".equals(hrTime2))
		{
			// All-day, nezobrazuje se cas
			jLabel1.setText(null);
			jLabel2.setText(null);
			jLabel4.setText(null);
		}
		else
		if(SPUtils.equals(hrTime1, hrTime2))
		{
			//Pouze zacatek
			jLabel1.setText(hrTime1);
			jLabel2.setText(null);
			jLabel4.setText(null);
		}
		else
		{
			//Celyho termin
			jLabel1.setText(hrTime1);
			jLabel2.setText(hrTime2);
			jLabel4.setText("-");
		}
		
		jLabel5.setText(e.gets("D100_POZN"));
		
		// Raw keys are kept so that they can be shown when the select lists have no matching item.
		String typKey = e.gets("D100_TYP");
		String priKey = e.gets("D100_PRI");

		// Both lists are fetched from the shared SelectManager on every setup call.
		DefaultSelectElement sele = (DefaultSelectElement)SelectManager.getInstance().getSelect("calendar.type", false);
		DefaultSelectElement pele = (DefaultSelectElement)SelectManager.getInstance().getSelect("calendar.priority", false);
		
		DefaultSelectItem typ = (DefaultSelectItem)sele.get(typKey);
		DefaultSelectItem pri = (DefaultSelectItem)pele.get(priKey);
		
		if(typ != null)
		{
			jLabel3.setText(typ.getValueAsText());
			
	    Icon typIco = null;
	    // A failed icon load is printed and leaves the type without an icon.
	    if(typ.get("D101_ICON") != null)
	      try { typIco = new ImageIcon(getClass().getResource(typ.gets("D101_ICON"))); } catch(Exception ex) {ex.printStackTrace();}
			jLabel3.setIcon(typIco);
		}
		else
		{
      jLabel3.setIcon(null);
			jLabel3.setText(typKey);
		}
		
		// The group marker appears only when the task's group has more than one member id.
		jLabel7.setIcon(e.getGroup().getMemberIds().length > 1? groupIcon : null);
		if(pri != null)
		{
			jLabel6.setToolTipText(pri.getValueAsText());
	    Icon priIco = null;
	    if(pri.get("D101_ICON") != null)
	      try { priIco = new SPIcon(getClass().getResource(pri.gets("D101_ICON"))).getScaledInstance(12); } catch(Exception ex) {}
			jLabel6.setIcon(priIco);
		}
		else
		{
      // A priority key with no matching item is shown as raw text instead of an icon.
      jLabel6.setIcon(null);
			jLabel6.setText(priKey);
		}
	}
	
	public DayTaskElement getElement()
	{
		return element;
	}
	
	public Date getDate()
	{
		return date;
	}
	
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	Border border1 = BorderFactory.createEmptyBorder(0,8,0,0);
	JLabel jLabel5 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel6 = new JLabel();
	private DayTaskElement element;
	/**
	 * Row date that setup compares with each end of a long span.
	 */
	private Date date;
	Border border3 = BorderFactory.createEmptyBorder(0,0,0,2);
	Border border4 = BorderFactory.createEmptyBorder(0, 2, 0, 2);
	Border border5 = BorderFactory.createEmptyBorder(0, 2, 0, 0);
	JLabel jLabel7 = new JLabel();
}
