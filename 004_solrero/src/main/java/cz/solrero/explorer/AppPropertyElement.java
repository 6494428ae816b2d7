/*
 * Adds property access to an application-hierarchy element by forwarding every property, name,
 * model, listener and read-only call to an AbstractPropertyElement delegate. The delegate is
 * created on first use by createDelegate or set directly with setDelegate. The default
 * DummyDelegate provides the base property behaviour with no children, comparators or view modes.
 * Foreground and background colours are always null.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.awt.Color;
import java.util.Date;
import java.util.Map;

public class AppPropertyElement extends AppElement implements PropertyElement {

	/**
	 * Holds all property state; it stays null until the first forwarded call or setDelegate.
	 */
	AbstractPropertyElement delegate = null;


    void ensureDelegate() {
        if (delegate == null) {
            delegate = createDelegate();
        }
    }

	/**
	 * Used only when no delegate is present; a subclass overrides it to supply its own property
	 * storage.
	 */
	public AbstractPropertyElement createDelegate() {
		return new AppPropertyElement.DummyDelegate();
	}

	/**
	 * The name is read from and written to the delegate, so AppElement's instantiate (through
	 * setName) and put (through getName) use the delegate's name for this subclass.
	 */
	@Override
	public String getName() {
        ensureDelegate();
        return delegate.getName();
	}

	@Override
	public void setName(String name) {
        ensureDelegate();
        delegate.setName(name);
	}

	@Override
	public Object get(String propertyName) {
        ensureDelegate();
        return delegate.get(propertyName);
	}

	@Override
	public Object get(ElementProperty property) {
        ensureDelegate();
        return delegate.get(property);
	}

	@Override
	public String gets(String propertyName) {
        ensureDelegate();
        return delegate.gets(propertyName);
	}

	@Override
	public Date getD(String propertyName) {
        ensureDelegate();
        return delegate.getD(propertyName);
	}

	@Override
	public Integer geti(String propertyName) {
        ensureDelegate();
        return delegate.geti(propertyName);
	}

	@Override
	public void set(String propertyName, Object value) {
        ensureDelegate();
        delegate.set(propertyName, value);
	}

	@Override
	public void set(Map data) {
        ensureDelegate();
        delegate.set(data);
	}

	@Override
	public Map getProperties() {
        ensureDelegate();
        return delegate.getProperties();
	}

	@Override
	public void set(ElementProperty property, Object value) {
        ensureDelegate();
        delegate.set(property, value);
	}

	@Override
	public ElementPropertyModel getPropertyModel() {
        ensureDelegate();
        return delegate.getPropertyModel();
	}

	public void setPropertyModel(ElementPropertyModel propertyModel) {
        ensureDelegate();
        delegate.setPropertyModel(propertyModel);
	}

	@Override
	public Object[] getPropertyValues(String[] propertyNames) {
        ensureDelegate();
        return delegate.getPropertyValues(propertyNames);
	}

	@Override
	public void addPropertyElementListener(PropertyElementListener l) {
        ensureDelegate();
        delegate.addPropertyElementListener(l);
	}

	@Override
	public void addPropertyElementListener(PropertyElementListener l, String propertyName) {
        ensureDelegate();
        delegate.addPropertyElementListener(l, propertyName);
	}

	@Override
	public void removePropertyListener(PropertyElementListener l) {
        ensureDelegate();
        delegate.removePropertyListener(l);
	}

	@Override
	public void removePropertyListener(PropertyElementListener l, String propertyName) {
        ensureDelegate();
        delegate.removePropertyListener(l, propertyName);
	}

	@Override
	public boolean isReadOnly() {
        ensureDelegate();
        return delegate.isReadOnly();
	}

	@Override
	public void setReadOnly(boolean readOnly) {
        ensureDelegate();
        delegate.setReadOnly(readOnly);
	}

	/**
	 * No colour is given for any property; callers get null in every case.
	 */
	@Override
	public Color getColorFg(String propertyName) {
		return null;
	}

	@Override
	public Color getColorBg(String propertyName) {
		return null;
	}

	/**
	 * Replaces any delegate, including one created on first use, so the properties, name and
	 * listeners held by the old delegate are no longer seen.
	 */
	public void setDelegate(AbstractPropertyElement delegate) {
		this.delegate = delegate;
	}

	/**
	 * Default delegate: it reports that it allows no children and returns null for comparators,
	 * supported view modes and preferred view mode.
	 */
	public static class DummyDelegate extends AbstractPropertyElement {

		@Override
		public ElementComparator[] createDefaultComparators() {
			return null;
		}

		@Override
		public ViewMode[] getSupportedViewModes() {
			return null;
		}

		@Override
		public ViewMode getPreferredViewMode() {
			return null;
		}

		@Override
		public boolean getAllowsChildren() {
			return false;
		}
	}
}
