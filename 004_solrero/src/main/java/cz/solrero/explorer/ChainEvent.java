package cz.solrero.explorer;

/**
 * Udalost, ktera muze byt odpovedi na jinou udalost. Retezec pres getInReplyTo vede k puvodni
 * udalosti, takze posluchaci, kteri jiz udalost zpusobili, nemusi byt znovu notifikovani.
 */
public interface ChainEvent {

	/**
	 * @return udalost, na kterou tato udalost odpovida, nebo null
	 */
	public ChainEvent getInReplyTo();

	/**
	 * @return zdroj udalosti
	 */
	public Object getSource();
}
