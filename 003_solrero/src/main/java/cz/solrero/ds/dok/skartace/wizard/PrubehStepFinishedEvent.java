package cz.solrero.ds.dok.skartace.wizard;

/**
 * Udalost o ukonceni behu kroku PrubehStep.
 */
public class PrubehStepFinishedEvent {

}
