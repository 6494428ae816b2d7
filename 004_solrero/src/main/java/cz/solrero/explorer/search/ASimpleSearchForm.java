/*
 * Abstract panel for a single search field. Subclasses supply clearing, filter creation, search
 * execution and whether a value is filled in. The base class lazily builds an "active" checkbox
 * whose checked and enabled state follows isFillValue, and whose clicks ask the subclass for an
 * immediate search. A nested one-shot timer runs the enclosing form's engageSearch 300 ms after it
 * is started.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.ui.ECheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;

public abstract class ASimpleSearchForm
    extends JPanel {

  private ECheckBox activeCheckBox = null;
  public String searchColumn = null;

  public abstract void clearSearch();

  public abstract ElementFilter createFilter();

  public ASimpleSearchForm() {
  }

  public ECheckBox getActiveCheckBox() {
    // The checkbox is created on first request and starts disabled until modifyActiveCheckBox sees
    // a filled value.
    if (activeCheckBox == null) {
      activeCheckBox = new ECheckBox();
      activeCheckBox.setEnabled(false);
      activeCheckBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          maybeFireImmediateSearch();
        }
      });

    }
    return activeCheckBox;
  }

  protected abstract void engageSearch();

  protected abstract boolean isFillValue();

  protected abstract void maybeFireImmediateSearch();

  protected void modifyActiveCheckBox() {
    // The checkbox is both checked and enabled exactly when a value is filled, and both cleared
    // and disabled otherwise.
    if (!isFillValue()) {
      getActiveCheckBox().setSelected(false);
      getActiveCheckBox().setEnabled(false);
    }
    else {
      getActiveCheckBox().setSelected(true);
      getActiveCheckBox().setEnabled(true);
    }
  }

  public String getSearchColumn() {
    return searchColumn;
  }

  public void insertUpdate(DocumentEvent documentEvent) {
    // The search hook runs before the checkbox is updated for the new text.
    maybeFireImmediateSearch();
    modifyActiveCheckBox();
  }

  public void setSearchColumn(String searchColumn) {
    this.searchColumn = searchColumn;
  }

  class ImmediateSearchTimer extends Timer implements ActionListener {
    ASimpleSearchForm source;

    public ImmediateSearchTimer(ASimpleSearchForm source) {
      // The timer waits 300 ms and has no listener yet. Because repeats are turned off, each start
      // fires engageSearch once.
      super(300, null);
      this.setRepeats(false);
      this.source = source;

      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      engageSearch();
    }

  }
}
