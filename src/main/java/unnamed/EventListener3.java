/*
 * Package-private callback through which onEvent receives an EncoderState.
 */
package unnamed;

interface EventListener3 {

	void onEvent(EncoderState encoderState);
}
