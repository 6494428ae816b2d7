/*
 * Ordered set of drop reactions, filtered for each Transferable by every reaction's
 * isSupportedTransferable. getInstance keeps one shared instance per Reactions subclass, created
 * through its no-argument constructor. getDefaultReactions lazily builds a shared set holding a
 * BindReaction.
 */
package cz.solrero.explorer.datatransfer;

import cz.solrero.binding.BindReaction;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mnozina reakci pri dropu. Metoda <code>getReactions</code> vraci ty reakce,
 * ktere umi zpracovat dane Transferable. Sdilene instance podle tridy vraci
 * <code>getInstance</code>.
 */
public class Reactions {
	ArrayList<Reaction> reactions = new ArrayList<Reaction>();
	static HashMap instances = new HashMap();
	static Reactions defaultReactions;

	public Reactions() {
		init();
	}

	/**
	 * Runs init first, then appends the sources' current reactions, so reactions added to a source
	 * later are not seen here.
	 */
	public Reactions(Reactions... sources) {
		init();
		for (int i = 0; i < sources.length; i++) {
			addReactions(sources[i]);
		}
	}

	public void init() {
	}

	public void addReaction(Reaction r) {
		reactions.add(r);
	}

	public void addReactions(Reactions reactions) {
		this.reactions.addAll(reactions.getReactionsAll());
	}

	public Reaction[] getReactions(Transferable t) {
		ArrayList supported = new ArrayList();
		for (int i = 0; i < reactions.size(); i++) {
			if (reactions.get(i).isSupportedTransferable(t))
				supported.add(reactions.get(i));
		}
		// Keeps registration order and returns an empty array, not null, when nothing matches.
		return (Reaction[]) supported.toArray(new Reaction[supported.size()]);
	}

	/**
	 * Returns the live list, so changes made through it change this set.
	 */
	public ArrayList getReactionsAll() {
		return reactions;
	}

	public static Reactions getInstance(Class<? extends Reactions> reactionsClass) {
		if (instances.containsKey(reactionsClass))
			return (Reactions) instances.get(reactionsClass);

		try {
			Reactions instance = reactionsClass.newInstance();
			instances.put(reactionsClass, instance);
			return instance;
		} catch (IllegalAccessException ex) {
		} catch (InstantiationException e) {
		}
		// Null when reflective creation fails, for example for an abstract class; nothing is
		// cached then, so the next call tries again.
		return null;
	}

	public static Reactions getDefaultReactions() {
		if (defaultReactions == null) {
			defaultReactions = new Reactions();
			defaultReactions.addReaction(new BindReaction());
		}
		return defaultReactions;
	}
}
