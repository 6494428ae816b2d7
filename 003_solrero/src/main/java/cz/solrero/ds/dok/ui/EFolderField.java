/*
 * A picker field for Folder elements whose text cannot be typed into, so a value can only come
 * from the FolderPicker dialog set in the constructor. FolderConvertor converts between Folder
 * elements and the requested target type.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Folder;
import cz.solrero.explorer.ConvertFailedException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementPicker;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.picker.ElementConvertor;
import cz.solrero.explorer.ui.EPickerField;
import cz.solrero.tools.SPUtils;

public class EFolderField
    extends EPickerField
{

  public EFolderField()
  {
    super();
    setPicker((ElementPicker) SPUtils.createDialog(this,FolderPicker.class));
    getTextField().setEditable(false);
  }

  static class FolderConvertor
      implements ElementConvertor
  {
    public Object convert(Element element, TypeTarget target) throws
        ConvertFailedException
    {
      // A null element converts to null. A Folder target returns the element cast to Folder. An
      // Integer target with flavor "id" returns the folder's id. Any other target gets the element
      // back unchanged.
      if (element == null) return null;
      if(Folder.class.equals(target.getType()))return (Folder)element;
      if (Integer.class.equals(target.getType()) &&
          "id".equals(target.getFlavor()))
        return ( (Folder) element).getId();
      return element;
    }

    public Element revert(Object source, TypeTarget target) throws
        ConvertFailedException
    {
      // Only a Folder target with flavor "id" is handled, by looking up the hierarchy element for
      // the source value. Every other target yields null.
      if (Folder.class.equals(target.getType()) &&
          "id".equals(target.getFlavor()))
        return (Folder) DSAPI.getAppHierAPI().getHierElement(source);
      return null;
    }
  }
}
