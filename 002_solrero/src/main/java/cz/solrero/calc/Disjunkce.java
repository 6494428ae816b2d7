package cz.solrero.calc;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * Disjunkce podminek (elementy condition): plati, pokud plati alespon jedna z nich.
 */
class Disjunkce {

	private List<Condition> podminky;

	/**
	 * Procte podminky disjunkce.
	 * @param rootElement element disjunkce
	 * @return naplnena disjunkce, nebo null, pokud neobsahuje zadnou platnou podminku
	 */
	public static Disjunkce parseDisjunkce(Element rootElement) {
		List<Condition> podminky = new ArrayList<Condition>();
		List conditionList = XMLResource.getDescendandsWithName(rootElement, "condition");
		for (int i = 0; i < conditionList.size(); i++) {
			// Conditions that parse to null are dropped.
			Condition c = Condition.parseCondition((Element) conditionList.get(i));
			if (c != null) {
				podminky.add(c);
			}
		}
		// Returning null instead of an empty disjunction means isValid never runs on an empty
		// list, where it would always return false.
		if (podminky.isEmpty()) {
			return null;
		}
		Disjunkce disjunkce = new Disjunkce();
		disjunkce.podminky = podminky;
		return disjunkce;
	}

	/**
	 * Zjisti, zda zadane udaje splnuji alespon jednu podminku disjunkce.
	 */
	public boolean isValid(ZadaneUdaje zadaneUdaje) {
		for (Condition c : podminky) {
			if (c.isValid(zadaneUdaje)) {
				return true;
			}
		}
		return false;
	}
}
