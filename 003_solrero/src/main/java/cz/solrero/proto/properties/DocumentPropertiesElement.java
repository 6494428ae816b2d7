/*
 * Builds a properties element with two child panes, general properties and versions. Each child is
 * a PaneElement wrapping a newly created Swing pane together with a name and a 32-pixel icon.
 */
package cz.solrero.proto.properties;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ui.viewmode.VelkeIkonyViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.SPIcon;

public class DocumentPropertiesElement extends DefaultElement {
   public DocumentPropertiesElement() {
      super();
      setName("Vlastnosti dokumentu");
      setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/info.png")));
      addChild(
         new PaneElement(
            "Obecné vlastnosti",
            new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/info.png")),
            new GeneralPane()));
      addChild(
         new PaneElement(
            "Verze",
            new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/history.png")),
            new VersionPane()));
      // Limits the element to one large-icon view mode sized for 32-pixel icons, so its children
      // show as icons of that size.
      setSupportedViewModes(
         new ViewMode[] { new VelkeIkonyViewMode(32, VelkeIkonyViewMode.CELLSIZE_32)});
   }
}
