/*
 * Pair of integers stored as base-10 strings normalized through Integer.parseInt.
 */
package payment.lib.model;

public final class NumberPair {
	private String first = "0";
	private String second = "0";

	public NumberPair(String first, String second) {
		// If a parse fails, that field and any later one keep "0". For example, ("07", "x") gives
		// first "7" and second "0". Getters reparse the stored strings.
		try {
			this.first = String.valueOf(Integer.parseInt(first, 10));
			this.second = String.valueOf(Integer.parseInt(second, 10));
		} catch (NumberFormatException e) {
		}
	}

	public final String getFirst() {
		return first;
	}

	public final int getFirstInt() {
		return Integer.parseInt(first);
	}

	public final String getSecond() {
		return second;
	}

	public final int getSecondInt() {
		return Integer.parseInt(second);
	}
}
