/*
 * Unit tests, needing no database or window, of the rules explorer lists rely on. They cover
 * CachedElementEnumeration building each element once until refresh, composing and expanding
 * filters, property filters, passing filters into LinkedElementEnumeration,
 * DefaultElementComparator order, ElementDataServer rows after a removal, numeric getters, copied
 * count info, size-growth events and the default property model. Names is a test enumeration: its
 * init copies a source list and its getElementOnceAt counts how many elements are built, so the
 * cache test can observe creations.
 */
package cz.solrero.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.ElementPropertyFilter;
import cz.solrero.explorer.sort.DefaultElementComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Pravidla, na kterych stoji seznamy exploreru: cache enumerace, skladani a rozbalovani filtru,
 * filtr podle vlastnosti, predani filtru do retezene enumerace a razeni.
 */
public class ElementListRulesTest {

	/** Enumerace nad pevnym seznamem jmen, ktera pocita vytvorene elementy. */
	static class Names extends CachedElementEnumeration {
		/**
		 * Snapshot filled by init(). It is null until then, and getSize reports that as 0.
		 */
		List<String> names;
		List<String> source;
		/**
		 * Counts calls to getElementOnceAt, i.e. elements actually built rather than served from
		 * the cache.
		 */
		int created = 0;

		Names(List<String> source) {
			// No parent element is needed for this enumeration.
			super(null);
			this.source = source;
		}

		/**
		 * The cache test expects this to run once per index until refresh.
		 */
		public Object getElementOnceAt(int index) {
			created++;
			return new DefaultElement(names.get(index));
		}

		public int getSize() {
			return names != null ? names.size() : 0;
		}

		public void init() {
			// Because the list is copied, later changes to source appear only after the next init,
			// which refresh is expected to trigger.
			names = new ArrayList<String>(source);
		}
	}

	@Test
	public void cachedEnumerationCreatesEachElementOnceUntilRefresh() {
		List<String> source = new ArrayList<String>(Arrays.asList("a", "b"));
		Names enu = new Names(source);
		// Must run before getElementAt so that init fills names.
		enu.ensureInitialized();
		Object first = enu.getElementAt(0);
		assertSame(first, enu.getElementAt(0));
		assertEquals(1, enu.created);
		// Index 2 is past size 2, so the result is null. It does not count as a creation, as the
		// later total of 2 shows.
		assertNull(enu.getElementAt(2));
		assertEquals(0, enu.getIndexRealQuick((Element) first));
		// A new element that shares a name with a source entry is not found, giving -1.
		assertEquals(-1, enu.getIndexRealQuick(new DefaultElement("b")));

		source.add("c");
		// After refresh the size is 3 and element 0 is rebuilt, so created goes from 1 to 2,
		// showing the cache was cleared.
		enu.refresh();
		assertEquals(3, enu.getSize());
		assertEquals("a", ((Element) enu.getElementAt(0)).getName());
		assertEquals(2, enu.created);
	}

	@Test
	public void filtersCombineAndPropertyFilterTestsValues() {
		DefaultPropertyElement jana = new DefaultPropertyElement();
		jana.set("MESTO", "Brno");
		DefaultPropertyElement petr = new DefaultPropertyElement();
		petr.set("MESTO", "Praha");

		ElementPropertyFilter brno = new ElementPropertyFilter("MESTO", "Brno");
		assertTrue(brno.accept(jana));
		assertFalse(brno.accept(petr));
		// The "name" property is compared with the element's name.
		assertTrue(new ElementPropertyFilter("name", "Složka").accept(new DefaultElement("Složka")));
		assertFalse(new ElementPropertyFilter("name", "Složka").accept(new DefaultElement("Jiná")));

		CompoundElementFilter both = new CompoundElementFilter();
		both.add(brno);
		both.add(new BasicElementFilter("xyz"));
		// brno accepts this element, so the false result comes from the second filter.
		assertFalse(both.accept(jana));
		// The compound's two parts plus the null entry give a length of 3, with brno first.
		ElementFilter[] expanded = AbstractElementEnumeration.expandFilters(new ElementFilter[] { both, null });
		assertEquals(3, expanded.length);
		assertSame(brno, expanded[0]);

		// filtr pridany retezene enumeraci dostanou i jeji casti
		DefaultElementEnumeration part = new DefaultElementEnumeration(null);
		LinkedElementEnumeration linked = new LinkedElementEnumeration(null, part);
		// The first filter gets index 0, and the same filter object reaches the part.
		assertEquals(0, linked.addFilter(brno));
		assertSame(brno, part.getFilter(0));
	}

	@Test
	public void defaultComparatorPutsFoldersFirstThenNames() throws Exception {
		DefaultElement parent = new DefaultElement("Kořen");
		parent.setSupportedComparators(new cz.solrero.explorer.sort.ElementComparator[] { new DefaultElementComparator() });
		DefaultElementEnumeration enu = new DefaultElementEnumeration(parent);
		DefaultElement leaf = new DefaultElement("alfa") {
			public boolean getAllowsChildren() {
				return false;
			}
		};
		enu.add(leaf);
		enu.add(new DefaultElement("Zeta"));
		enu.add(new DefaultElement("beta"));
		// Folders come before the leaf, and among the folders "beta" precedes "Zeta". Plain
		// character order would put 'Z' (90) before 'b' (98), so names are compared ignoring case.
		enu.applyComparator(parent.getSupportedComparators()[0]);
		assertEquals("beta", ((Element) enu.getElementAt(0)).getName());
		assertEquals("Zeta", ((Element) enu.getElementAt(1)).getName());
		assertSame(leaf, enu.getElementAt(2));
	}

	@Test
	public void tableRowsFollowAnElementRemovedBeforeThem() {
		DefaultElement a = new DefaultElement("a");
		DefaultElement b = new DefaultElement("b");
		DefaultElement c = new DefaultElement("c");
		DefaultElementEnumeration enu = new DefaultElementEnumeration(null);
		enu.add(new Element[] { a, b, c });
		ElementDataServer server = new ElementDataServer(new DefaultElement("Složka"));
		server.setEnumeration(enu);
		// Rows 0 and 1 are fetched before a is removed. Afterwards they must shift up so that row
		// 0 is b and row 1 is c.
		server.get(0);
		server.get(1);
		enu.remove(a);
		assertSame(b, server.getElementAt(0));
		assertSame(c, server.getElementAt(1));
	}

	@Test
	public void numericGetterKeepsDecimalsAndLongs() {
		AbstractPropertyElement e = new AppPropertyElement.DummyDelegate();
		e.set("CENA", new java.math.BigDecimal("2.70"));
		e.set("ID", 5000000000L);
		// BigDecimal.equals also compares scale, so "2.70" must come back with scale 2. 5000000000
		// exceeds the int maximum 2147483647, so the value must stay a Long.
		assertEquals(new java.math.BigDecimal("2.70"), e.getn("CENA"));
		assertEquals(5000000000L, e.getn("ID"));
	}

	@Test
	public void copiedInfoSumsCountsWithoutChangingTheParent() {
		ElementEnumerationInfo parent = new ElementEnumerationInfo();
		parent.addCountInfo("Kontakty", 3, 3);
		ElementEnumerationInfo copy = new ElementEnumerationInfo(parent);
		copy.addCountInfo("Kontakty", 2, 1);
		// The copy adds 2 and 1 to the parent's 3 and 3, giving 5 total and 4 unique. The parent,
		// whose total and unique count are both 3, shows only 3.
		assertEquals("Kontakty 5 (unikátních 4)", copy.getCountInfoString());
		assertEquals("Kontakty 3", parent.getCountInfoString());
	}

	@Test
	public void asyncEnumerationReportsGrowthAsAddedRows() {
		AsyncElementEnumeration enu = new AsyncElementEnumeration(null) {
			public Object getElementOnceAtInBackground(int index) {
				return new DefaultElement("k" + index);
			}

			public void initInBackground() {
			}
		};
		enu.setImmediateChildren(true);
		final List<Integer> types = new ArrayList<Integer>();
		enu.addListDataListener(new javax.swing.event.ListDataListener() {
			public void intervalAdded(javax.swing.event.ListDataEvent e) {
				types.add(e.getType());
			}

			public void intervalRemoved(javax.swing.event.ListDataEvent e) {
				types.add(e.getType());
			}

			public void contentsChanged(javax.swing.event.ListDataEvent e) {
				types.add(e.getType());
			}
		});
		// Growing from 0 to 2 must produce exactly one INTERVAL_ADDED event and no contentsChanged
		// event.
		enu.setSize(2);
		assertEquals(Arrays.asList(javax.swing.event.ListDataEvent.INTERVAL_ADDED), types);
	}

	@Test
	public void descriptionIsNotTheDisplayNameProperty() {
		cz.solrero.explorer.properties.ElementPropertyModel model = cz.solrero.explorer.properties.ElementPropertyModel.getDefaultModel();
		assertTrue(model.isDescriptionProperty("description"));
		// "description" is the description property but must not count as the display name
		// property.
		assertFalse(model.isDisplayNameProperty("description"));
	}
}
