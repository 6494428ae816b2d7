/*
 * Builds a fixed-size calendar dialog. A header with title and icon sits above a gradient panel
 * that holds a date picker and a large date label on the left, an event table in the center and a
 * button row at the bottom. The constructor runs jbInit, which configures and assembles the
 * components created by the field initializers at the end of the class. It then defines the
 * table's columns and fills them with sample rows through a SimpleDataServer. The close button
 * reaches jButton2_actionPerformed through a separate adapter class.
 */
package cz.solrero.proto;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.db.SimpleDataServer;
import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.CenterDialog;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.SPBorderFactory;
import cz.solrero.ui.datepicker.DatePicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class CalendarWindow extends CenterDialog{
    /**
     * Applies the application look before the dialog is built, so its components pick it up, then
     * shows the dialog owned by a new JFrame.
     */
    public static void main(String [] args) {
        DefaultApp.makeAppLookNice();
        new CalendarWindow(new JFrame()).show();
    }


    public CalendarWindow(JFrame parent) {
        super(parent, "Okno kalend\u00e1\u0159e", true, 0);
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs after all field initializers, because Java executes those before the constructor body,
     * so the components declared below already exist here.
     */
    private void jbInit() throws Exception{
        this.setSize(610, 440);
        this.setResizable(false);
        gradientPainter1.setColor1(Color.white);
        gradientPainter1.setColor2(new Color(97, 117, 161));
        backgroundPanel1.setGradient(gradientPainter1);
        backgroundPanel1.setLayout(borderLayout2);
        windowHeadpanel1.setText("Kalend\u00e1\u0159");
        windowHeadpanel1.setIcon(new ImageIcon(this.getClass().getResource("/resource/img/proto/i48x48/apps/ktimer.png")));
        this.getContentPane().setBackground(SystemColor.control);
        this.getContentPane().setLayout(borderLayout1);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout3);
        datePicker1.setBorder(border1);
        datePicker1.setPreferredSize(new Dimension(227, 220));
        dateLabel.setBorder(border2);
        dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The label's text is set once here; nothing in this class updates it from datePicker1.
        dateLabel.setText("24. leden 2006");
        dateLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        dateLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        dateLabel.setForeground(Color.gray);
        jPanel2.setLayout(borderLayout4);
        jPanel2.setBorder(border3);
        jPanel2.setOpaque(false);
        jPanel3.setBorder(border4);
        jPanel3.setOpaque(false);
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jButton1.setPreferredSize(new Dimension(75, 25));
        jButton1.setMargin(new Insets(2, 8, 2, 8));
        jButton1.setText("Mo\u017enosti");
        jButton2.setPreferredSize(new Dimension(75, 25));
        jButton2.setText("Zav\u0159\u00edt");
        jButton2.addActionListener(new CalendarWindow_jButton2_actionAdapter(this));
        jButton3.setPreferredSize(new Dimension(75, 25));
        jButton3.setText("Nov\u00fd");
        this.getContentPane().add(backgroundPanel1, BorderLayout.CENTER);
        this.getContentPane().add(windowHeadpanel1, BorderLayout.NORTH);
        jPanel1.add(datePicker1, BorderLayout.SOUTH);
        jPanel1.add(dateLabel, BorderLayout.CENTER);
        backgroundPanel1.add(jPanel2, BorderLayout.CENTER);
        backgroundPanel1.add(jPanel1, BorderLayout.WEST);
        jPanel2.add(dBComplexTable1, BorderLayout.CENTER);
        backgroundPanel1.add(jPanel3, BorderLayout.SOUTH);
        // The FlowLayout is right-aligned and keeps adding order, so the buttons appear left to
        // right as jButton3, jButton2, jButton1.
        jPanel3.add(jButton3, null);
        jPanel3.add(jButton2, null);
        jPanel3.add(jButton1, null);

        // initTable attaches the DataSource to server and defines the four columns that the rows
        // in initTableData fill.
        initTable();
        initTableData();
    }


    /**
     * Shared by initTable, which hands it the DataSource, and initTableData, which adds rows to
     * it.
     */
    SimpleDataServer server = new SimpleDataServer();
    void initTable() {
        DataSource ds = new DataSource(server);
        ds.killEditMode();
        server.setDataSource(ds);
        dBComplexTable1.getDBTable().setShowVerticalLines(false);
        dBComplexTable1.getDBTable().setColumnSelectionAllowed(false);
        dBComplexTable1.getDBTable().setShowHorizontalLines(false);


        // Each column gets an internal name, a visible caption and String as its value class; the
        // variable is reused for a fresh Column each time.
        Column column = new Column();
        column.setColumnName("TYP");
        column.setCaption("Ud\u00e1lost");
        column.setColumnClass(String.class);
        ds.addColumn(column);

        column = new Column();
        column.setColumnName("OD");
        column.setCaption("Od");
        column.setColumnClass(String.class);
        ds.addColumn(column);

        column = new Column();
        column.setColumnName("DO");
        column.setCaption("Do");
        column.setColumnClass(String.class);
        ds.addColumn(column);

        column = new Column();
        column.setColumnName("POPIS");
        column.setCaption("Popis");
        column.setColumnClass(String.class);
        ds.addColumn(column);

        try {dBComplexTable1.setDataSource(ds);}catch(Exception ex) {}
    }

    void initTableData() {
        // Each array lists values in the column order TYP, OD, DO, POPIS; an empty string leaves a
        // time blank, as in the last two rows.
        server.add(new String[]{"Sch\u016fzka","9:00","11:00", "Porada veden\u00ed - projednat rozpo\u010det na marketing"});
        server.add(new String[]{"Sch\u016fzka","12:00","14:00", "Ob\u011bd, hotel Morava"});
        server.add(new String[]{"Sch\u016fzka","16:00","", "Jedn\u00e1n\u00ed Telecom"});
        server.add(new String[]{"Pozn\u00e1mka","", "", "Rozpracovat koncepci rozvoje spole\u010dnosti"});
    }

    BorderLayout borderLayout1 = new BorderLayout();
    BackgroundPanel backgroundPanel1 = new BackgroundPanel();
    GradientPainter gradientPainter1 = new GradientPainter();
    WindowHeadpanel windowHeadpanel1 = new WindowHeadpanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    DatePicker datePicker1 = new DatePicker();
    Border border1 = BorderFactory.createEmptyBorder(10,10,10,10);
    /**
     * Anonymous subclass that turns on antialiasing before normal painting, so the 18-point bold
     * text renders smoothly; the hint is set only when the Graphics is a Graphics2D.
     */
    JLabel dateLabel = new JLabel() {public void paintComponent(Graphics g) {
    if (g instanceof Graphics2D) {
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    super.paintComponent(g);
}};
    Border border2 = BorderFactory.createEmptyBorder(0,0,5,25);
    JPanel jPanel2 = new JPanel();
    DBComplexTable dBComplexTable1 = new DBComplexTable();
    BorderLayout borderLayout4 = new BorderLayout();
    Border border3 = BorderFactory.createEmptyBorder(0,0,10,10);
    JPanel jPanel3 = new JPanel();
    /**
     * Compound border with the SPBorderFactory top border outside, then padding of 10 on the top,
     * left and bottom and 5 on the right.
     */
    Border border4 = BorderFactory.createCompoundBorder(SPBorderFactory.createTopEtched(jPanel3),BorderFactory.createEmptyBorder(10,10,10,5));
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();

    /**
     * dispose hides the dialog and releases its window resources.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
