/*
 * Registers an application element whose only view mode is a SkartacniRizeniSettingsForm, with a
 * fixed name, description and archive icon.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.ui.viewmode.ViewMode;

public class SkartacniRizeniSettingsModule extends AppElement{
  public SkartacniRizeniSettingsModule(){
    setName("Nastvení skartační řízení");
    setIcon(DSIcon.ARCHIVE_ICON);
    setDescription("Nastvení skartační řízení");
    setSupportedViewModes(new ViewMode[]{new SkartacniRizeniSettingsForm()});
  }
}
