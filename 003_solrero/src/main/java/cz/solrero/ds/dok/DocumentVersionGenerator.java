/*
 * Produces version numbers: the first one, and the next one from a given version or from a
 * document, with major choosing the step.
 */
package cz.solrero.ds.dok;

public interface DocumentVersionGenerator {
	DocumentVersionInfo firstVersion();

	DocumentVersionInfo nextVersion(
	        DocumentVersionInfo fromVersion,
	        boolean major
	        );

	/**
	 * The form that put() uses, with the version's major flag.
	 */
	DocumentVersionInfo nextVersion(
	        Document doc,
	        boolean major
	        );
}
