package cz.solrero.explorer.rights;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

public class SubjectsForm extends FormExplorerVisual
{
        public SubjectsForm()
        {
        }
        public void setup(Element element) {
	}
}
