package cz.solrero.explorer;

/** RootElement je instancí elementu, který se v hierarchickém modelu explorerů chová jako kořen stromové struktury.
 */
public interface RootElement extends Element {
}
