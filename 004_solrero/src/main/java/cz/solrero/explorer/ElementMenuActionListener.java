/*
 * ActionListener that, when an action event arrives, runs exec on its element with its ExecEnv and
 * shows a wait cursor around the call. Element and env are plain settable fields read at event
 * time, so either may be swapped between events.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener, ktery po vybrani polozky provede prikaz zadaneho elementu.
 * Behem provadeni zobrazuje cekaci kurzor.
 */
class ElementMenuActionListener implements ActionListener
{
    private Element element;
    private ExecEnv env;

    public ElementMenuActionListener(ExecEnv env, Element element)
    {
        this.setEnv(env);
        this.setElement(element);
    }
    /**
     * @return the element
     */
    public Element getElement()
    {
        return element;
    }
    /**
     * @param element the element to set
     */
    public void setElement(Element element)
    {
        this.element = element;
    }
    /**
     * @param env the env to set
     */
    public void setEnv(ExecEnv env)
    {
        this.env = env;
    }
    /**
     * @return the env
     */
    public ExecEnv getEnv()
    {
        return env;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // Cursors change only when env is non-null: on the env's control component, on its
            // source if that is a Component, and on the event's source cast to Component.
            if(getEnv() != null)
            {
                if(getEnv().getControlAsComponent() != null)
                    env.getControlAsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                if(getEnv().getSource() != null && getEnv().getSource() instanceof Component)
                    ((Component) env.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ((Component) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            // Also runs with a null env, in which case no cursor is touched.
            getElement().exec(getEnv());
            if(getEnv() != null)
            {
                if(getEnv().getControlAsComponent() != null)
                    env.getControlAsComponent().setCursor(Cursor.getDefaultCursor());
                if(getEnv().getSource() != null && getEnv().getSource() instanceof Component)
                    ((Component) env.getSource()).setCursor(Cursor.getDefaultCursor());
                ((Component) e.getSource()).setCursor(Cursor.getDefaultCursor());
            }
        }
        catch(Exception ex)
        {
            // An exception from exec, or an event source that is not a Component, ends up here and
            // is printed. Any cursor already set to waiting is then left unchanged.
            ex.printStackTrace();
        }
    }

    private static String getMessage(String code)
    {
        return DokservKomponentyI18nMessage.getInstance().getMessage(code);
    }

}
