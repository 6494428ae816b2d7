/*
 * The general tab for an application element, with text fields bound to C001_ keys and one A001_
 * key. The fields are also collected in an array, so setup and apply handle them in one loop.
 * setup binds every field to the element and shows the element's icon. apply first runs verify,
 * which requires a non-blank name, and then puts every field back into the element. All widgets
 * use fixed pixel bounds on a null layout.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class AplikaceObecneForm extends FormExplorerVisual
{
    /**
     * The element from the last setup call that received an AplikaceElement. apply writes the
     * fields into it.
     */
    private AplikaceElement ae;
    /**
     * The fields that setup and apply loop over, in this order. Widgets left out of it are neither
     * loaded nor saved.
     */
    private ETextField[] elements;
    private JLabel urlLabel = null;
    private JLabel vyrobceLabel = null;
    private JLabel konosLabel = null;
    private JLabel emailLabel = null;
    private JLabel telefonLabel = null;
    private JLabel pluginLabel = null;
    private ETextField nazevTextField = null;
    private ETextField popisTextField = null;
    private ETextField urlTextField = null;
    private ETextField vyrobceTextField = null;
    private ETextField konosTextField = null;
    private ETextField emailTextField = null;
    private ETextField telefonTextField = null;
    private ETextField pluginTextField = null;
    private JLabel iconLabel = null;
    private StrokeLabel strokeLabel = null;

    /**
     * This is the default constructor
     */
    public AplikaceObecneForm()
    {
        super();
        initialize();
        setName("Obecné");
    }

    private void initialize()
    {
        strokeLabel = new StrokeLabel();
        strokeLabel.setBounds(new Rectangle(0,65,304,10));

        iconLabel = new JLabel();
        iconLabel.setBounds(new Rectangle(5, 5, 48, 48));
        iconLabel.setPreferredSize(new Dimension(48, 48));
        iconLabel.setText("JLabel");
        pluginLabel = new JLabel();
        pluginLabel.setBounds(new java.awt.Rectangle(16,207,65,21));
        pluginLabel.setText("Plugin");
        telefonLabel = new JLabel();
        telefonLabel.setBounds(new java.awt.Rectangle(16,183,65,21));
        telefonLabel.setText("Telefon");
        emailLabel = new JLabel();
        emailLabel.setBounds(new java.awt.Rectangle(16,158,65,21));
        emailLabel.setText("Email");
        konosLabel = new JLabel();
        konosLabel.setBounds(new java.awt.Rectangle(16,134,65,21));
        konosLabel.setText("Kon. osoba");
        vyrobceLabel = new JLabel();
        vyrobceLabel.setBounds(new java.awt.Rectangle(16,87,65,21));
        vyrobceLabel.setText("Výrobce");
        urlLabel = new JLabel();
        urlLabel.setBounds(new java.awt.Rectangle(16,110,65,21));
        urlLabel.setText("URL");
        // The null layout makes every component rely on the fixed bounds set on it.
        this.setLayout(null);
        this.setSize(new java.awt.Dimension(585,373));
        this.add(urlLabel, null);
        this.add(vyrobceLabel, null);
        this.add(konosLabel, null);
        this.add(emailLabel, null);
        this.add(telefonLabel, null);
        this.add(pluginLabel, null);
        // The lazy getters create each field on first call. The same instances are collected into
        // the elements array below.
        this.add(getNazevTextField(), null);
        this.add(getPopisTextField(), null);
        this.add(getUrlTextField(), null);
        this.add(getVyrobceTextField(), null);
        this.add(getKonosTextField(), null);
        this.add(getEmailTextField(), null);
        this.add(getTelefonTextField(), null);
        this.add(getPluginTextField(), null);
        this.add(iconLabel, null);
        this.add(strokeLabel, null);

        // Built after the fields are added. The getters return the already created instances, so
        // the array and the panel share the same components.
        elements = new ETextField[]
                                            {
                                                getNazevTextField(),
                                                getPopisTextField(),
                                                getUrlTextField(),
                                                getVyrobceTextField(),
                                                getKonosTextField(),
                                                getKonosTextField(),
                                                getEmailTextField(),
                                                getTelefonTextField(),
                                                getPluginTextField()
                                            };
    }

    @Override
    public void setup(Element element)
    {
        // An element of another type leaves ae as set by an earlier call.
        if (element instanceof AplikaceElement)
        {
            ae = (AplikaceElement) element;
        }
        // Field errors are only printed, so one failing field is skipped and does not block
        // the form from opening.
        for (ETextField item : elements)
        {
            try
            {
                item.setup(ae);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // The icon comes from getSPIcon on the remembered element and is shown in the 48 by 48
        // label at the top left.
        iconLabel.setIcon(ae.getSPIcon());
    }

    /**
     * verify() throws on an empty name rather than returning false, so the exception reaches the
     * caller. Errors while putting fields are printed and passed on to the caller.
     */
    @Override
    public boolean apply() throws Exception
    {
        if (!verify())
        {
            return false;
        }

        try
        {
            for (ETextField item : elements)
            {
                // Fields are written in array order. The first field that throws stops the loop,
                // so the fields after it are not written.
                item.put(ae);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }

        return true;
    }

    @Override
    public boolean verify() throws Exception
    {
        // A whitespace-only name counts as empty, since "  " trims to "" and fails the check.
        if (getNazevTextField().getText() == null || getNazevTextField().getText().trim().equals(""))
            throw new Exception("Název aplikace je prázdný.");

        return true;
    }

    private ETextField getNazevTextField()
    {
        if (nazevTextField == null)
        {
            nazevTextField = new ETextField("C001_NAZEV");
            nazevTextField.setBounds(new java.awt.Rectangle(84,8,220,21));
        }
        return nazevTextField;
    }

    private ETextField getPopisTextField()
    {
        if (popisTextField == null)
        {
            popisTextField = new ETextField("C001_POPIS");
            popisTextField.setBounds(new java.awt.Rectangle(84,31,220,21));
        }
        return popisTextField;
    }

    private ETextField getUrlTextField()
    {
        if (urlTextField == null)
        {
            urlTextField = new ETextField("C001_URL");
            // Positioned at y 110, one row below the vendor field at y 87, matching the URL
            // label's row.
            urlTextField.setBounds(new java.awt.Rectangle(84,110,220,21));
        }
        return urlTextField;
    }

    private ETextField getVyrobceTextField()
    {
        if (vyrobceTextField == null)
        {
            // Unlike the other fields, this one is bound to the A001_ID_VYROBCE key.
            vyrobceTextField = new ETextField("A001_ID_VYROBCE");
            vyrobceTextField.setBounds(new java.awt.Rectangle(84,87,220,21));
        }
        return vyrobceTextField;
    }

    private ETextField getKonosTextField()
    {
        if (konosTextField == null)
        {
            konosTextField = new ETextField("C001_KONOS");
            konosTextField.setBounds(new java.awt.Rectangle(84,134,220,21));
        }
        return konosTextField;
    }

    private ETextField getEmailTextField()
    {
        if (emailTextField == null)
        {
            emailTextField = new ETextField("C001_EMAIL");
            emailTextField.setBounds(new java.awt.Rectangle(84,158,220,21));
        }
        return emailTextField;
    }

    private ETextField getTelefonTextField()
    {
        if (telefonTextField == null)
        {
            telefonTextField = new ETextField("C001_TELEFON");
            telefonTextField.setBounds(new java.awt.Rectangle(84,183,220,21));
        }
        return telefonTextField;
    }

    private ETextField getPluginTextField()
    {
        if (pluginTextField == null)
        {
            pluginTextField = new ETextField("C001_PLUGIN");
            pluginTextField.setBounds(new java.awt.Rectangle(84,207,220,21));
        }
        return pluginTextField;
    }
}
