package cz.solrero.explorer;

/**
 * Receives the picked elements after 'Vybrat' confirms the selection.
 */
public interface ElementPickerListener {
  // odchycuje vybrane prvky po stisku tlacitka 'Vybrat'
  void elementsPicked(ElementPickerEvent e);
}
