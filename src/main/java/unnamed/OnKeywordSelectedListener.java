/*
 * Callback for a keyword picked from a list of recommended search keywords.
 */
package unnamed;

public abstract interface OnKeywordSelectedListener {

	/**
	 * Receives the chosen keyword as plain text.
	 */
	public abstract void onKeywordSelected(String keyword);
}
