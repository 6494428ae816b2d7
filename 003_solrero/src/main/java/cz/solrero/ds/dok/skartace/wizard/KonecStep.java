/*
 * Final wizard step shown after the shredding procedure: it displays a success message with an
 * info icon and rows of buttons that open the archiving and shredding logs of the wizard's
 * SkartaceWizardElement in separate LogWindows. Panels are built lazily by getters that initialize
 * calls once from the constructor, stacking them with a vertical flow layout. setup ignores its
 * element and only sets the button masks and the message text, so it also works with null, which
 * main relies on to show the step alone in a frame.
 */
package cz.solrero.ds.dok.skartace.wizard;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.tools.StringUtil;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Zobrazuje informaci o ukončení skartačního řízení.
 *
 */
public class KonecStep extends SkartacniRizeniStep {
    
    public static final String ID = "konecStep";
    
    /**
     * Standalone launcher: applies the application look, builds the step, calls setup with null,
     * which works because setup never reads its argument, and shows it in a 400x400 frame that
     * exits the JVM when closed.
     */
    public static void main( String args[] ) {
        DefaultApp.makeAppLookNice();
        
        final JFrame frame = new JFrame();
        final KonecStep progress = new KonecStep();
        progress.setup( null );
        frame.add( progress );
        frame.setSize( 400,400 );
        frame.setVisible(true);
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    }
    
    /**
     * Created with the object rather than lazily, because getTextPanel wraps it and setup rewrites
     * its text on every call.
     */
    JLabel textLabel = new JLabel();
    private JPanel textPanel = null;
    private JPanel tiskAll = null;
    private JPanel tiskArchiv = null;
    private JPanel tiskSkartace = null;
    private JPanel zobrazniArchivaceLog = null;
    private JPanel zobrazniSkartaceLog = null;
    
    public KonecStep() {
        setFormId(ID);
        setName( "Informace o provedení");
        setDescription( "Informace o provedení");
        
        initialize();
    }
    
    private JPanel getTextPanel() {
        if(textPanel == null) {
            textPanel = new JPanel(new BorderLayout());
            // The empty border adds 10 pixels at the top and left, offsetting icon and text from
            // the step's edge.
            textPanel.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));
            
            JLabel iconLabel = new JLabel();
            iconLabel.setPreferredSize(new Dimension(64,64));
            iconLabel.setIcon( ExpIcon.INFO.getScaledInstance(64) );
            iconLabel.setBorder(BorderFactory.createEmptyBorder());
            textPanel.add(iconLabel, BorderLayout.WEST);
            
            textLabel.setAlignmentY( 0.0f );
            // The label sits in a left-aligned FlowLayout panel instead of directly in
            // BorderLayout.CENTER, so it keeps its preferred size at the top left rather than
            // being stretched over the remaining space.
            JPanel pom = new JPanel( new FlowLayout(FlowLayout.LEFT));
            pom.setOpaque(false);
            pom.add( textLabel );
            textPanel.add(pom, BorderLayout.CENTER );
            textPanel.setOpaque(false);
        }
        return textPanel;
    }
    
    private JPanel getTiskAll() {
        if(tiskArchiv == null){
            tiskAll = new JPanel();
            tiskAll.setLayout( new FlowLayout(FlowLayout.LEFT));
            tiskAll.add( new JLabel("Tisk celeho protokolu") );
            tiskAll.setOpaque(false);
            
            JButton button = newTiskButton();
            button.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    tiskProtokolAll();
                }
            } );
            
            tiskAll.add( button );
        }
        return tiskAll;
    }
    
    private JPanel getTiskArchiv() {
        if(tiskArchiv == null){
            tiskArchiv = new JPanel();
            tiskArchiv.setLayout( new FlowLayout(FlowLayout.LEFT));
            tiskArchiv.setOpaque(false);
            tiskArchiv.add( new JLabel("Tisk protokolu o presunu do archivu"));
            JButton button = newTiskButton();
            button.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    tiskProtokolOArchivaci();
                }
            } );
            
            tiskArchiv.add( button );
        }
        return tiskArchiv;
    }
    
    private JPanel getTiskSkartace() {
        if( tiskSkartace == null ) {
            tiskSkartace = new JPanel();
            tiskSkartace.setLayout( new FlowLayout(FlowLayout.LEFT));
            tiskSkartace.setOpaque(false);
            tiskSkartace.add( new JLabel("Tisk protokolu o presunu do skartaci"));
            JButton button = newTiskButton();
            button.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    tiskProtokolOSkartaci();
                }
            } );
            
            tiskSkartace.add( button);
        }
        return tiskSkartace;
    }
    
    private JPanel getZobrazeniSkartaceLog() {
        if( zobrazniSkartaceLog == null ) {
            JButton button = new JButton("Zobrazit");
            button.setPreferredSize(new Dimension(80, 23));
            button.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    zobrazeniSkartaceLog();
                }
            } );
            
            // The row is built once; the listener opens the shredding log of whatever element the
            // step holds at click time.
            zobrazniSkartaceLog = createInfoPanel("Zobrazení protokolu o skartování.", button);
        }
        return zobrazniSkartaceLog;
    }
    
    private JPanel getZobrazeniArchivaceLog() {
        if( zobrazniArchivaceLog == null ) {
            JButton button = new JButton("Zobrazit");
            button.setPreferredSize(new Dimension(80, 23));
            button.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    zobrazeniArchivaceLog();
                }
            } );
            
            // Same pattern as the shredding row, but the button opens the archiving log.
            zobrazniArchivaceLog = createInfoPanel("Zobrazení protokolu o archivování.", button);
        }
        return zobrazniArchivaceLog;
    }
    
    
    JPanel exportArchivaceLog = null;
    private JPanel getExportArchivaceLog() {
        if ( exportArchivaceLog == null ) {
            JButton button = new JButton("Export");
            button.setPreferredSize(new Dimension(80, 23));
            button.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    SkartaceWizardElement archivaceElement = (SkartaceWizardElement) getElement();
                }
            } );
            
            exportArchivaceLog = createInfoPanel("Export dat o archivaci.", button);
        }
        return exportArchivaceLog;
    }
    
    
    JPanel exportSkartaceLog = null;
    private JPanel getExportSkartaceLog() {
        if ( exportSkartaceLog == null ) {
            JButton button = new JButton("Export");
            button.setPreferredSize(new Dimension(80, 23));
            button.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    SkartaceWizardElement archivaceElement = (SkartaceWizardElement) getElement();
                }
            } );
            
            exportSkartaceLog = createInfoPanel("Export dat o skartaci.", button);
        }
        return exportSkartaceLog;
    }
    
    /**
     * Returns a new panel on each call, so the getters store the result in their fields to build
     * each row only once. The fixed 180-pixel label width, together with the same left border in
     * every row, makes the buttons line up in one column whatever the text length.
     */
    private JPanel createInfoPanel( String text, JButton button ) {
        JPanel panel = new JPanel();
        panel.setLayout( new FlowLayout(FlowLayout.LEFT) );
        panel.setOpaque(false);
        panel.setBorder( infoPanelBorder() );
        JLabel label = new JLabel(text);
        label.setPreferredSize( new Dimension(180,21) );
        panel.add( label);
        panel.add( button);
        return panel;
    }
    
    private void zobrazeniArchivaceLog(){
        // The instanceof check also rejects null, so clicking while the step holds no
        // SkartaceWizardElement does nothing instead of throwing.
        if( getElement() instanceof SkartaceWizardElement ) {
            SkartaceWizardElement archivaceElement = (SkartaceWizardElement) getElement();
            // A new LogWindow is made per click and sized 400x400; several clicks open several
            // independent windows.
            LogWindow window = new LogWindow();
            window.setElement( archivaceElement.getArchivaceLog() );
            window.setSize(400,400);
            window.setVisible(true);
        }
    }
    
    private void zobrazeniSkartaceLog(){
        if( getElement() instanceof SkartaceWizardElement ) {
            SkartaceWizardElement archivaceElement = (SkartaceWizardElement) getElement();
            LogWindow window = new LogWindow();
            // Same as zobrazeniArchivaceLog, but the window gets the shredding log.
            window.setElement( archivaceElement.getSkartaceLog() );
            window.setSize(400,400);
            window.setVisible(true);
        }
    }
    
    private void initialize(){
        // Superclass UI setup runs first; rows are then added in display order: message, two log
        // viewers, two export rows.
        super.initializeUI();
        setLayout( new VerticalFlowLayout() );
        
        add( getTextPanel() );
        add( getZobrazeniArchivaceLog() );
        add( getZobrazeniSkartaceLog() );
        add( getExportArchivaceLog() );
        add( getExportSkartaceLog() );
    }
    
    private JButton newTiskButton() {
        JButton button = new JButton("Tisk");
        button.setPreferredSize(new Dimension(50,23));
        return button;
    }
    
    @Override
    protected void setButton() {
        // The value 4 serves as both the visible and the enabled mask, whatever the element holds.
        setVisibleButtonMask(4);
        setEnabledButtonsMask(4);
    }

    @Override
    public void setup( Element element ) {
        setButton();
        // The message contains a <br> line break and goes through StringUtil.getHtmlText before
        // reaching the label.
        textLabel.setText( StringUtil.getHtmlText("Úspěšně jste dokončil skartační řízení.<br>Můžete si zobrazit informace o průběhu." ));
    }
    
    private void tiskProtokolAll(){
        SPDialog.messageMsg("Tisk celeho protokolu.");
    }
    
    private void tiskProtokolOArchivaci(){
        SPDialog.messageMsg("Tisk protokolu o archivaci.");
    }
    
    private void tiskProtokolOSkartaci(){
        SPDialog.messageMsg("Tisk protokolu o skartaci.");
    }
    
    /**
     * Returns a new empty border with 6 pixels of left padding for each info row; all other sides
     * are 0.
     */
    private Border infoPanelBorder() {
        return BorderFactory.createEmptyBorder(0, 6,0,0 );
    }
}
