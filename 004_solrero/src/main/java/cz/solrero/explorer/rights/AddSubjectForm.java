package cz.solrero.explorer.rights;

import javax.swing.JDialog;

/**
 * Dialog with no content yet; the constructor sets nothing up.
 */
public class AddSubjectForm extends JDialog
{
        public AddSubjectForm()
        {
        }
}
