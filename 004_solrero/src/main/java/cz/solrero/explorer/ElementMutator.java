package cz.solrero.explorer;

/**
 * Element mutator. Mutator converts an element to another element.
 */
public interface ElementMutator {
	/**
	 * Mutation method that does the actual job.
	 *
	 * @param element Element to mutate.
	 * @param metadata Metadata for mutator.
	 * @return mutated element
	 */
	public Element mutateElement(Element element, Object metadata);
}
