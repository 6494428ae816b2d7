/*
 * Shows a test frame, after starting the domain service and the database connection, with a
 * button, an element picker field bound to a StatyElement picker, and two contact fields, all
 * placed by absolute coordinates. jbInit gives the picker field its own picker dialog and a
 * convertor, and the field prints its value on the console when it fires. Each click on the button
 * builds a separate picker dialog through the adapter class and createPicker.
 */
package cz.solrero.test;

import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.ui.EKontaktField;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ElementPickerFrame;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.adresar.StatyElement;
import cz.solrero.explorer.ui.EPickerField;
import cz.solrero.explorer.ui.PickerField;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class PickerTest
            extends ElementFrame
{
    public PickerTest()
    {
        // Any failure while building the UI is only printed, and the frame is still returned,
        // possibly half built.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        setTitle("PickerTest");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(640,480);
        
        // With the null layout a component shows only with the explicit bounds set below.
        getContentPane().setLayout(null);
        jButton1.setBounds(new Rectangle(61, 31, 121, 26));
        jButton1.setText("picker");
        jButton1.addActionListener(new PickerTest_jButton1_actionAdapter(this));
        ePickerField1.setBounds(new Rectangle(67, 94, 259, 21));
        eKontaktField1.setBounds(new Rectangle(77, 148, 264, 24));
        eKontaktField2.setBounds(new Rectangle(77, 187, 120, 21));
        
        getContentPane().add(jButton1);
        getContentPane().add(ePickerField1);
        getContentPane().add(eKontaktField1);
        getContentPane().add(eKontaktField2);
        
        ePickerField1.setPicker( createPicker() );
        ePickerField1.setConvertor( StatyElement.getConvertor() , new TypeTarget(String.class,"id") );
        
        ePickerField1.addActionListner( new ActionListener() {
                    public void actionPerformed(ActionEvent e) 
                    {
                        System.out.println("elements picker");
                        // The cast assumes events come from a PickerField; the value is printed as
                        // it is, whatever its type.
                        Object vals = ((PickerField)e.getSource()).getValue();
                        System.out.println("vals = " + vals);
                    }});
    }
    
    public static void main(String[] args)
    {
         // inicialize Domain Service
         try
         { 
             // If the domain service cannot start, the process ends with exit code 3 before any
             // database connection or window is attempted.
             DSStartup.start(); 
         } catch (Exception ex)
         { 
             System.exit(3); 
         }

         // connect DB
         DSStartup.connectDB();

         PickerTest pt = new PickerTest();
         
         pt.setVisible(true);
     }

     /**
      * These initializers run before the constructor body, so jbInit finds all four components
      * already created.
      */
     JButton jButton1 = new JButton();
     EPickerField ePickerField1 = new EPickerField(); 
     EKontaktField eKontaktField1 = new EKontaktField();
     EKontaktField eKontaktField2 = new EKontaktField();

     public void jButton1_actionPerformed(ActionEvent e)
    {
        System.out.println("konstruuji picker");
        ElementPickerFrame p = createPicker();
        System.out.println("zobrazuji picker");
        p.setVisible(true);
        System.out.println("zobrazil jsem picker");

    }
    
    /**
     * Each call makes a new dialog owned by this frame, so the field and every button click get
     * pickers of their own.
     */
    private ElementPickerFrame createPicker()
    {
        ElementPickerFrame p = ElementPickerFrame.createDialog( this );
        p.setElement( new StatyElement() );
        return p;
    }
}
