/*
 * Receives a choice outcome; MultiChoiceDialog pairs false with a null index array.
 */
package unnamed;

public interface ChoiceListener {
	void onChoicesChosen(boolean flag, int ai[]);
}
